/*
 * Shows favorited goods, with an edit mode that adds a per-row check mark. Selection state lives
 * on the GoodsFavorite items themselves. selectAll, isAnySelected and isAllSelected read or write
 * those flags in the shared list, and getView draws the check mark from them. Leaving edit mode
 * clears every flag, while entering it keeps the existing ones. replaceGoods refills the same list
 * instance.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.GoodsFavorite;

import java.util.List;

public class FavoriteGoodsAdapter extends BaseAdapter {

    private List<GoodsFavorite> goods;
    private LayoutInflater inflater;

    /**
     * Controls only whether the check mark is visible. Selection flags are kept in the items.
     */
    private boolean editing = false;

    public FavoriteGoodsAdapter(List<GoodsFavorite> goods) {
        this.goods = goods;
        this.inflater = (LayoutInflater)RalderioApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean isEditing() {
        return this.editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Leaving edit mode clears all flags and refreshes. Turning it on only sets the field, so
        // rows keep their old look until the next refresh.
        if (!editing) {
            selectAll(false);
        }
    }

    public void selectAll(boolean selected) {
        if (this.goods != null) {
            for (GoodsFavorite goodsFavorite : this.goods) {
                goodsFavorite.setSelected(selected);
            }
            // A refresh happens only when the list exists, and it redraws every check mark image.
            notifyDataSetChanged();
        }
    }

    /**
     * Stops at the first selected item. Returns false for a null or empty list.
     */
    public boolean isAnySelected() {
        if (this.goods != null) {
            for (GoodsFavorite goodsFavorite : this.goods) {
                if (goodsFavorite.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the list is null or empty, because the loop finds no unselected item.
     */
    public boolean isAllSelected() {
        if (this.goods != null) {
            for (GoodsFavorite goodsFavorite : this.goods) {
                if (!goodsFavorite.isSelected()) {
                    return false;
                }
            }
        }

        return true;
    }

    public void replaceGoods(List<GoodsFavorite> goods) {
        // A null argument is ignored. A non-null one is copied into the constructor's list, which
        // must itself be non-null.
        if (goods != null) {
            // Old items leave together with their selection flags, so the selection methods see
            // only the new items.
            this.goods.clear();
            this.goods.addAll(goods);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.goods == null ? 0 : this.goods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goods == null ? null : this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.favorite_goods_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.favorite_goods_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.favorite_goods_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.favorite_goods_price);
            holder.saleNumView = (TextView) convertView.findViewById(R.id.favorite_goods_sale_num);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.favorite_goods_selected);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsFavorite goodsFavorite = (GoodsFavorite) getItem(position);

        ImageLoader.getInstance().displayImage(goodsFavorite.getDefaultPicture(), holder.imageView);
        holder.titleView.setText(goodsFavorite.getProName());
        // The price goes through formatPrice and is followed by the currency label and, after a
        // slash, the unit name.
        holder.priceView.setText(String.format("%s元/%s", StringUtils.formatPrice(goodsFavorite.getUnitPrice()), goodsFavorite.getUnitName()));
        holder.saleNumView.setText(String.format("成交：%s笔", goodsFavorite.getSellCountSum()));
        // Both visibility and image are set on every bind, so recycled rows match the current mode
        // and flag.
        holder.selectedView.setVisibility(editing? View.VISIBLE : View.GONE);
        holder.selectedView.setImageResource(goodsFavorite.isSelected() ? R.mipmap.setting_checked : R.mipmap.setting_uncheck);

        return convertView;
    }

    public static class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;
        TextView saleNumView;
        ImageView selectedView;
    }

}
