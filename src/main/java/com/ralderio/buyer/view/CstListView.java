/*
 * A ListView whose setCstAdapter installs one BaseListAdapter as both the data adapter and the
 * scroll listener, so the adapter also receives the list's scroll events.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import adapter.BaseListAdapter;

public class CstListView extends ListView {

    public CstListView(Context context) {
        super(context);
    }

    public CstListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CstListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCstAdapter(BaseListAdapter adapter){
        setAdapter(adapter);
        setOnScrollListener(adapter);
    }
}
