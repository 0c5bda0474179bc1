package com.ralderio.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * The purchase-bill screen's grid of bill cards (layout test_drag_grid_view): a GridLayout whose
 * cell goes when its bill is removed.
 */
public class DragGrid extends GridLayout {

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onItemRemoved(int position) {
        if (position < getChildCount()) {
            removeViewAt(position);
        }
    }
}
