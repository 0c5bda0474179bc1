/*
 * Shows favorited shops. Each row has two badges tested against a bit-flag field, the shop name,
 * address and SKU count, and a horizontal strip of product thumbnails rebuilt on every bind. Edit
 * mode and selection work as in the goods list: flags live on the SellerFavorite items, and
 * leaving edit mode clears them all. The listener from the constructor is attached to every
 * thumbnail, with its GoodsRecommend as the tag, so the listener learns which product was tapped.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.GoodsRecommend;
import com.ralderio.buyer.entity.SellerFavorite;

import java.util.List;

public class FavoriteSellerAdapter extends BaseAdapter {

    private List<SellerFavorite> sellers;
    private LayoutInflater inflater;

    private View.OnClickListener clickListener;
    /**
     * Governs only whether each row's check mark is visible.
     */
    private boolean editing = false;

    public FavoriteSellerAdapter(List<SellerFavorite> sellers, View.OnClickListener listener) {
        this.sellers = sellers;
        this.clickListener = listener;
        this.inflater = (LayoutInflater)RalderioApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean isEditing() {
        return this.editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        if (!editing) {
            // editing is false at this point, so this call is selectAll(false).
            selectAll(editing);
        }
    }

    public void selectAll(boolean selected) {
        if (this.sellers != null) {
            for (SellerFavorite sellerFavorite : this.sellers) {
                sellerFavorite.setSelected(selected);
            }
            // Refreshes so the check mark images match the new flags.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false for a null list; isAllSelected returns true in the same case.
     */
    public boolean isAnySelected() {
        if (this.sellers != null) {
            for (SellerFavorite sellerFavorite : this.sellers) {
                if (sellerFavorite.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true for a null or empty list, because the loop never finds an unselected item.
     */
    public boolean isAllSelected() {
        if (this.sellers != null) {
            for (SellerFavorite sellerFavorite : this.sellers) {
                if (!sellerFavorite.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void replaceSellers(List<SellerFavorite> sellers) {
        // A null argument is ignored. Items are copied into the constructor's list, so the
        // selection methods keep working on the same instance.
        if (sellers != null) {
            this.sellers.clear();
            this.sellers.addAll(sellers);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.sellers == null ? 0 : this.sellers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.sellers == null ? null : this.sellers.get(position);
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
            convertView = inflater.inflate(R.layout.favorite_seller_item, null);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.favorite_seller_selected);
            holder.vipView = (ImageView) convertView.findViewById(R.id.favorite_seller_vip);
            holder.safeView = (ImageView) convertView.findViewById(R.id.favorite_seller_safe);
            holder.titleView = (TextView) convertView.findViewById(R.id.favorite_seller_title);
            holder.addressView = (TextView) convertView.findViewById(R.id.favorite_seller_addr);
            holder.saleNumView = (TextView) convertView.findViewById(R.id.favorite_seller_sale_num);
            holder.goodsLayout = (LinearLayout) convertView.findViewById(R.id.favorite_seller_goods_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SellerFavorite sellerFavorite = (SellerFavorite) getItem(position);

        // A badge shows only when every bit of the enum value is set in the flag field. For
        // example, with a value of 4: flags 6 give 6&4 = 4, so the badge is visible; flags 3 give
        // 0, so it is gone.
        holder.vipView.setVisibility((sellerFavorite.getMFlagID() & Enumerations.UserAuthState.R_VIP.getValue())
                == Enumerations.UserAuthState.R_VIP.getValue() ? View.VISIBLE : View.GONE);
        // The same mask test, made independently of the first, so a shop can show both badges,
        // one, or neither.
        holder.safeView.setVisibility((sellerFavorite.getMFlagID() & Enumerations.UserAuthState.BUY_SAFE.getValue())
                == Enumerations.UserAuthState.BUY_SAFE.getValue() ? View.VISIBLE : View.GONE);

        holder.titleView.setText(sellerFavorite.getShopName());
        holder.addressView.setText(sellerFavorite.getAddress());
        // The count is shown as a bare number with no label.
        holder.saleNumView.setText(String.valueOf(sellerFavorite.getSKUCount()));
        holder.selectedView.setVisibility(editing? View.VISIBLE : View.GONE);
        holder.selectedView.setImageResource(sellerFavorite.isSelected() ? R.mipmap.setting_checked : R.mipmap.setting_uncheck);

        // Runs on every bind, recycled rows included, so the strip always matches this shop.
        loadProductImages(holder.goodsLayout, sellerFavorite);

        return convertView;
    }

    private void loadProductImages(LinearLayout parent, SellerFavorite sellerFavorite) {
        // Recycled rows still hold the previous shop's thumbnails, so clearing first keeps this
        // shop's thumbnails from being appended after them.
        parent.removeAllViews();

        // Thumbnails are 45dp squares with a 4dp left margin, converted to pixels for the screen
        // density of the inflater's context.
        int size = (int) DensityUtils.dpToPx(inflater.getContext(), 45);
        int pad = (int) DensityUtils.dpToPx(inflater.getContext(), 4);

        List<GoodsRecommend> goodsRecommends = sellerFavorite.getProductList();
        // A null product list throws here. An empty one leaves the strip empty.
        for (GoodsRecommend goodsRecommend : goodsRecommends) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(pad, 0, 0, 0);

            // Without a listener, thumbnails are neither tagged nor given a click listener.
            if (clickListener != null) {
                imageView.setTag(goodsRecommend);
                imageView.setOnClickListener(clickListener);
            }

            parent.addView(imageView, params);

            // The image is requested after the view is added, and the picture arrives
            // asynchronously.
            ImageLoader.getInstance().displayImage(goodsRecommend.getDefaultPicture(), imageView);
        }
    }

    public static class ViewHolder {
        ImageView selectedView;
        ImageView vipView;
        ImageView safeView;
        TextView titleView;
        TextView addressView;
        TextView saleNumView;
        LinearLayout goodsLayout;
    }
}
