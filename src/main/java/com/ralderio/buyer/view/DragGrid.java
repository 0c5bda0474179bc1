package com.ralderio.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * The grid of bill cards that PurchaseOrderAdapter2 fills: a GridLayout whose cell goes when its
 * bill is removed.
 */
public class DragGrid extends GridLayout {

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Positions at or past the child count are ignored.
     */
    public void onItemRemoved(int position) {
        if (position < getChildCount()) {
            removeViewAt(position);
        }
    }
}
