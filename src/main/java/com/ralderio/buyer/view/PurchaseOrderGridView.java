/*
 * A GridView subtype with no added behaviour. Every constructor hands its arguments directly to
 * GridView, so XML layouts can name this class.
 */
package com.ralderio.buyer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class PurchaseOrderGridView extends GridView {
    public PurchaseOrderGridView(Context context) {
        super(context);
    }

    public PurchaseOrderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseOrderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs API 21 at runtime because the matching superclass constructor was added there; the
     * annotation does not guard callers.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PurchaseOrderGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
