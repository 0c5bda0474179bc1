/*
 * Supplies the two pages of a favourites pager: products at position 0 and sellers at position 1,
 * with tab titles from string resources. Each fragment that getItem creates is kept in a field so
 * the owner can reach it through the getters. Each fragment gets a flag that is true unless its
 * position equals initialTab.
 */
package adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.order.ProductFavoriteFragment;
import app.order.SellerFavoriteFragment;
import app.util.LogUtils;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;

public class FavoritesPagerAdapter extends FragmentPagerAdapter {
    /**
     * Position of the page the pager opens on. It is compared with each page's position when that
     * page's fragment is built.
     */
    private int initialTab;
    private ProductFavoriteFragment goodsFragment;
    private SellerFavoriteFragment sellerFragment;

    public FavoritesPagerAdapter(FragmentManager fm, int initialTab) {
        super(fm);
        this.initialTab = initialTab;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        LogUtils.logDebug("getItem", String.valueOf(position));
        if (position == 0) {
            // Example: with initialTab 1, the product fragment gets true and the seller fragment
            // gets false.
            goodsFragment = ProductFavoriteFragment.newInstance(initialTab != 0);
            fragment = goodsFragment;
        }
        else if (position == 1){
            sellerFragment = SellerFavoriteFragment.newInstance(initialTab != 1);
            fragment = sellerFragment;
        }
        else
            fragment = new Fragment();
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two positions that getItem and getPageTitle handle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? RalderioApplication.getInstance().getString(R.string.user_favorite_goods_tab)
                :
                position == 1 ? RalderioApplication.getInstance().getString(R.string.user_favorite_goods_seller_tab)
                        : "";
    }

    public ProductFavoriteFragment getGoodsFragment() {
        // Null until getItem has run for position 0. FragmentPagerAdapter skips getItem when its
        // fragment manager already holds that page.
        return goodsFragment;
    }

    public SellerFavoriteFragment getSellerFragment() {
        return sellerFragment;
    }
}
