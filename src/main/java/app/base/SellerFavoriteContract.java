/*
 * Declares callbacks that show a SellerFavorite list, refresh it, and report a removal at a
 * position.
 */
package app.base;

import com.ralderio.buyer.entity.SellerFavorite;

import java.util.List;

public interface SellerFavoriteContract {
    void showSellerFavorites(List<SellerFavorite> sellerFavorites);

    void refreshSellerFavorites();

    void onSellerRemoved(int position);
}
