/*
 * Shows cart products in the same row layout and view ids as the order goods detail list, filling
 * each row's picture, name, sku text, unit price and quantity. Unlike that list it has no
 * collapsed mode, so every item is shown. The list is kept by reference, so changes made to it
 * appear after notifyDataSetChanged.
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
import com.ralderio.buyer.entity.ProductShoppingCar;
import app.util.StringUtils;

import java.util.List;

public class OrderDetailProductAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ProductShoppingCar> items;

    public OrderDetailProductAdapter(List<ProductShoppingCar> products) {
        super();
        // A null list gives zero rows, and getItem then returns null for any position.
        this.items = products;
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are identified only by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DetailViewHolder viewHolder;
        if (view == null) {
            viewHolder = new DetailViewHolder();
            // Reuses order_detail_goods_item, so every id looked up below must exist in that
            // layout.
            view = inflater.inflate(R.layout.order_detail_goods_item, null);
            viewHolder.image = (ImageView) view.findViewById(R.id.order_detail_goods_img);
            viewHolder.title = (TextView) view.findViewById(R.id.order_detail_goods_title);
            viewHolder.description = (TextView) view.findViewById(R.id.order_detail_goods_description);
            viewHolder.price = (TextView) view.findViewById(R.id.order_detail_goods_price);
            viewHolder.quantity = (TextView) view.findViewById(R.id.order_detail_goods_quantity);
            view.setTag(viewHolder);
        } else {
            // A recycled row brings back its holder, and all five views are rewritten below.
            viewHolder = (DetailViewHolder) view.getTag();
        }
        ProductShoppingCar product = (ProductShoppingCar) getItem(i);
        ImageLoader.getInstance().displayImage(product.getDefaultPicture(), viewHolder.image);
        viewHolder.title.setText(product.getProName());
        viewHolder.description.setText(product.getSkuText());
        // Example: if formatMoney returns 8.00 and the unit name is 件, the text reads
        // "单价：8.00元/件".
        viewHolder.price.setText(String.format("单价：%s元/%s",
            StringUtils.formatMoney(product.getUnitPrice()), product.getUnitName()));
        // The quantity and unit are joined with no space, so 2 with 件 gives "数量：2件".
        viewHolder.quantity.setText(String.format("数量：%s%s", product.getQuantity(),
            product.getUnitName()));
        return view;
    }

    class DetailViewHolder {

        ImageView image;

        TextView title;

        TextView description;

        TextView price;

        TextView quantity;
    }
}
