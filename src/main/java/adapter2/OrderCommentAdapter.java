/*
 * Binds an order's goods to editable comment rows, each with the goods picture and name, a
 * good/mid/bad rating group and a text field. Typed text is written straight back into the row's
 * OrderGoodsSku. Rating changes go to an outside listener, which finds the item through the
 * RadioGroup's tag. A collapsed flag, on by default, limits the list to its first item until
 * setCollapsed(false) is called.
 */
package adapter2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderGoodsSku;

import java.util.List;

public class OrderCommentAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<OrderGoodsSku> goods;

    /**
     * Starts true, so a new adapter shows at most one row until it is expanded.
     */
    private boolean collapsed = true;

    private RadioGroup.OnCheckedChangeListener checkListener;

    public void setCheckedChangeListener(RadioGroup.OnCheckedChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public OrderCommentAdapter(List<OrderGoodsSku> goods) {
        super();
        this.goods = goods;
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Redraws at once so that the new row count from getCount takes effect.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

    /**
     * Example: with 3 goods the count is 1 while collapsed and 3 once expanded; with an empty or
     * null list it is 0 either way.
     */
    @Override
    public int getCount() {
        // while collapsed only the first item is shown
        return goods == null ? 0 : (collapsed ? Math.min(1, goods.size()) : goods.size());
    }

    @Override
    public Object getItem(int i) {
        return goods == null ? null : goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentViewHolder viewHolder;
        if (view == null) {
            viewHolder = new CommentViewHolder();
            view = inflater.inflate(R.layout.order_comment_item, null);
            viewHolder.image = (ImageView) view.findViewById(R.id.order_comment_img);
            viewHolder.title = (TextView) view.findViewById(R.id.order_comment_title);
            viewHolder.radioGroup = (RadioGroup) view.findViewById(R.id.order_comment_radio_group);
            viewHolder.content = (TextView) view.findViewById(R.id.order_comment_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) view.getTag();
        }
        // Declared final so that the text watcher below can write into this row's item.
        final OrderGoodsSku order = (OrderGoodsSku) getItem(i);
        ImageLoader.getInstance().displayImage(order.getDefaultPicture(), viewHolder.image);

        // detach the listeners of the recycled row before rebinding
        viewHolder.radioGroup.setOnCheckedChangeListener(null);
        // The watcher from the previous bind is kept in the text view's tag. Removing it stops
        // edits from reaching the item that used this recycled row before. On a row's first bind
        // the tag is null.
        viewHolder.content.removeTextChangedListener((TextWatcher) viewHolder.content.getTag());

        // A kind matching none of the three values makes no check call, so the group's current
        // check is left as it is.
        if (order.getKind() == Enumerations.GoodsCommentType.GOOD.getData()) {
            viewHolder.radioGroup.check(R.id.order_comment_good);
        } else if (order.getKind() == Enumerations.GoodsCommentType.MID.getData()) {
            viewHolder.radioGroup.check(R.id.order_comment_mid);
        } else if (order.getKind() == Enumerations.GoodsCommentType.BAD.getData()) {
            viewHolder.radioGroup.check(R.id.order_comment_bad);
        }
        // The tag and listener are set only after the check above, so that programmatic check does
        // not reach checkListener. The listener reads the item from this tag.
        viewHolder.radioGroup.setTag(order);
        viewHolder.radioGroup.setOnCheckedChangeListener(checkListener);

        // The text is set before the new watcher is attached, so filling the field does not write
        // back into the item.
        viewHolder.content.setText(order.getContent() == null ? "" : order.getContent());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit stores the field's full current text, so the item holds exactly what
                // the field shows.
                order.setContent(editable.toString());
            }
        };
        // The watcher is kept in the tag so that the next bind of this recycled row can remove it
        // first.
        viewHolder.content.setTag(textWatcher);
        viewHolder.content.addTextChangedListener(textWatcher);

        viewHolder.title.setText(order.getProName());
        return view;
    }

    public class CommentViewHolder {

        ImageView image;

        TextView title;

        RadioGroup radioGroup;

        TextView content;
    }
}
