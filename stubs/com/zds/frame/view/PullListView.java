// Stand-in for com.zds.frame.view.PullListView of the maker's private framework (no registry
// serves it): a ListView with a pull-down refresh header and a load-more footer that call the
// ActionListener.
package com.zds.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ActionListener;

public class PullListView extends ListView implements AbsListView.OnScrollListener {

    /** Footer states as the callers pass them. */
    public static final int STATE_MORE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_FAILED = 5;

    private static final float PULL_RATIO = 2f;

    private final TextView header;
    private final LinearLayout headerBox;
    private final TextView footer;
    private final int refreshHeight;

    private ActionListener listener;
    private OnScrollListener scrollListener;
    private boolean refreshEnabled = true;
    private boolean loadEnabled = true;
    private boolean refreshing;
    private int footerState = STATE_MORE;
    private float lastY = -1;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        headerBox = new LinearLayout(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        headerBox.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerBox, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight(refreshHeight);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerState == STATE_MORE || footerState == STATE_FAILED) {
                    startLoadMore();
                }
            }
        });
        addFooterView(footer, null, false);
        setLoadState(STATE_MORE);
        super.setOnScrollListener(this);
    }

    public void setOnListViewListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        if (!enable) {
            stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Ends the refresh: the header folds away. */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void a() {
        stopRefresh();
    }

    /** Ends both the refresh and a running load; more pages may be asked for again. */
    public void finishLoading() {
        stopRefresh();
        setLoadState(STATE_MORE);
    }

    /** Sets the footer: 1 more to load, 2 loading, 3 all loaded, 5 load failed. */
    public void setLoadState(int state) {
        footerState = state;
        switch (state) {
            case STATE_LOADING:
                footer.setText("正在加载…");
                break;
            case STATE_NO_MORE:
                footer.setText("没有更多了");
                break;
            case STATE_FAILED:
                footer.setText("加载失败，点击重试");
                break;
            default:
                footer.setText("加载更多");
                break;
        }
    }

    public void setFooterState(int state) {
        setLoadState(state);
    }

    public void setLoadMoreState(int state) {
        setLoadState(state);
    }

    public void setPullState(int state) {
        setLoadState(state);
    }

    public void stopLoadMore(int state) {
        setLoadState(state);
    }

    public void a(int state) {
        setLoadState(state);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
        if (refreshing) {
            header.setText("正在刷新…");
        } else {
            header.setText(height >= refreshHeight ? "松开刷新" : "下拉刷新");
        }
    }

    private void startLoadMore() {
        if (listener == null || !loadEnabled || refreshing) {
            return;
        }
        setLoadState(STATE_LOADING);
        listener.onLoadMore();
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
                int current = header.getLayoutParams().height;
                if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || current > 0)) {
                    setHeaderHeight(current + (int) (dy / PULL_RATIO));
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && header.getLayoutParams().height > 0) {
                    if (header.getLayoutParams().height >= refreshHeight && listener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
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
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a list with rows between header and footer asks for the next page.
        if (footerState == STATE_MORE && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
