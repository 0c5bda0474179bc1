// Stand-in for com.zds.frame.view.PullGridView of the maker's private framework (no registry
// serves it): a GridView that asks its ActionListener for a refresh when pulled down at the top
// and for the next page when scrolled to the end.
package com.zds.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;

import app.callback.ActionListener;

public class PullGridView extends GridView implements AbsListView.OnScrollListener {

    private static final float PULL_RATIO = 2f;

    private final int refreshDistance;
    private ActionListener listener;
    private boolean refreshing;
    private int loadState = PullListView.STATE_MORE;
    private float lastY = -1;
    private float pulled;

    public PullGridView(Context context) {
        this(context, null);
    }

    public PullGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public PullGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshDistance = (int) (56 * getResources().getDisplayMetrics().density);
        super.setOnScrollListener(this);
    }

    public void setOnListViewListener(ActionListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh: the grid slides back up. */
    public void stopRefresh() {
        refreshing = false;
        pulled = 0;
        setTranslationY(0);
    }

    public void finishLoading() {
        stopRefresh();
        setLoadState(PullListView.STATE_MORE);
    }

    /** 1 more to load, 2 loading, 3 all loaded, 5 load failed (as in PullListView). */
    public void setLoadState(int state) {
        loadState = state;
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && atTop() && (dy > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + dy / PULL_RATIO);
                    setTranslationY(pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && pulled > 0) {
                    if (pulled >= refreshDistance && listener != null) {
                        refreshing = true;
                        pulled = refreshDistance;
                        setTranslationY(pulled);
                        listener.onRefresh();
                    } else {
                        stopRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadState == PullListView.STATE_MORE && listener != null && !refreshing && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadState = PullListView.STATE_LOADING;
            listener.onLoadMore();
        }
    }
}
