/*
 * Lists an order's goods on a detail screen, showing each item's picture, name, sku text, unit
 * price and quantity. The list starts collapsed and shows only its first item until
 * setCollapsed(false) is called. setCollapsed redraws immediately. Rows are recycled through a
 * view holder kept in each view's tag.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.OrderGoodsSku;
import app.util.StringUtils;

import java.util.List;

public class OrderDetailGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<OrderGoodsSku> goods;

    /**
     * Defaults to true. Example: with 4 goods, getCount returns 1 until setCollapsed(false) is
     * called, and then 4.
     */
    private boolean collapsed = true;

    public OrderDetailGoodsAdapter(List<OrderGoodsSku> goods) {
        super();
        this.goods = goods;
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * notifyDataSetChanged makes the list ask getCount again, so toggling takes effect without a
     * new adapter.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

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
        // Every row reports id 0; rows are identified only by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsViewHolder viewHolder;
        if (view == null) {
            viewHolder = new GoodsViewHolder();
            view = inflater.inflate(R.layout.order_detail_goods_item, null);
            viewHolder.image = (ImageView) view.findViewById(R.id.order_detail_goods_img);
            viewHolder.title = (TextView) view.findViewById(R.id.order_detail_goods_title);
            viewHolder.description = (TextView) view.findViewById(R.id.order_detail_goods_description);
            viewHolder.price = (TextView) view.findViewById(R.id.order_detail_goods_price);
            viewHolder.quantity = (TextView) view.findViewById(R.id.order_detail_goods_quantity);
            view.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder made when it was first inflated. Every field is
            // rewritten below, so nothing from the previous item remains.
            viewHolder = (GoodsViewHolder) view.getTag();
        }
        OrderGoodsSku order = (OrderGoodsSku) getItem(i);
        ImageLoader.getInstance().displayImage(order.getDefaultPicture(), viewHolder.image);
        viewHolder.title.setText(order.getProName());
        viewHolder.description.setText(order.getSkuText());
        // Example: if formatMoney returns 12.50 and the unit name is 箱, the text reads
        // "单价：12.50元/箱".
        viewHolder.price.setText(String.format("单价：%s元/%s",
            StringUtils.formatMoney(order.getUnitPrice()), order.getUnitName()));
        // The quantity and unit are joined with no space, so 3 with 箱 gives "数量：3箱".
        viewHolder.quantity.setText(String.format("数量：%s%s", order.getQuantity(), order.getUnitName()));
        return view;
    }

    /**
     * Holds the five row views, looked up once per inflation instead of on every bind.
     */
    class GoodsViewHolder {

        ImageView image;

        TextView title;

        TextView description;

        TextView price;

        TextView quantity;
    }
}
