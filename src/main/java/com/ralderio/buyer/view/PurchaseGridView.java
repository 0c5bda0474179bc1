/*
 * Adds no behaviour to GridView: each of its four constructors passes its arguments straight up,
 * so layouts can refer to this type by name.
 */
package com.ralderio.buyer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class PurchaseGridView extends GridView {
    public PurchaseGridView(Context context) {
        super(context);
    }

    public PurchaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PurchaseGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
