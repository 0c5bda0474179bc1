/*
 * Wraps one inflated row layout and caches lookups of its child views by id, so a list adapter can
 * bind a row through short chained setters. get either reuses the holder stored as a recycled
 * view's tag or inflates a fresh row and tags it; getView then finds each child once and serves
 * later calls from the cache.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row of a BaseListAdapter: keeps the row view (as its tag) and the child views found by id.
 */
public class ViewHolder {

    public final View itemView;
    private final SparseArray<View> views = new SparseArray<View>();

    private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
        itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        itemView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes) {
        // The instanceof check also rejects recycled views tagged by something else; those get a
        // new row instead of a wrong cast.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(context, parent, layoutRes);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A null lookup is cached too, but it still counts as a miss here, so an id absent from
        // the layout is searched again on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View findView(int id) {
        return getView(id);
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setImageUrl(int id, String url) {
        ImageLoader.getInstance().displayImage(url, (ImageView) getView(id));
        return this;
    }

    public ViewHolder setImage(int id, String url) {
        return setImageUrl(id, url);
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder show(int id) {
        getView(id).setVisibility(View.VISIBLE);
        return this;
    }

    public ViewHolder hide(int id) {
        getView(id).setVisibility(View.GONE);
        return this;
    }

    public ViewHolder hideView(int id) {
        return hide(id);
    }
}
