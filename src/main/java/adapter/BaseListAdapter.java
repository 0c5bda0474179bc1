package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one item layout: each row is a ViewHolder that convert fills from its item.
 * The adapter is also the list's scroll listener, so convert learns whether the list is scrolling.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    protected Context context;
    private List<T> data;
    private int layoutRes;
    protected boolean isScrolling;

    public BaseListAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        this.data = data;
        this.layoutRes = layoutRes;
    }

    /**
     * Fills one row from its item. isScrolling is true while the list moves, so subclasses can
     * skip costly work then. Every field the row shows must be set here, because the holder may
     * come from an earlier row.
     */
    public abstract void convert(ViewHolder holder, T item, boolean isScrolling);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutRes);
        convert(holder, getItem(position), isScrolling);
        return holder.itemView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both count as scrolling; only idle clears it. This takes
        // effect only while the adapter is the list's scroll listener.
        isScrolling = scrollState != SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
