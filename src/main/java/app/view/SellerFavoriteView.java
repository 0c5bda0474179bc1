/*
 * Callbacks for favorite sellers: a plain list, paged list responses for first load and refresh,
 * and separate errors for loading, adding and deleting.
 */
package app.view;

import com.ralderio.buyer.entity.SellerFavorite;
import com.ralderio.buyer.json.SellerFavoriteListSC;

import java.util.List;

public interface SellerFavoriteView extends BaseView {

    void showSellerFavoriteList(List<SellerFavorite> list);

    void showSellerFavorites(SellerFavoriteListSC data);

    void showSellerFavoritesRefresh(SellerFavoriteListSC data);

    void showSellerFavoriteError(int code, String message);

    void showSellerFavoriteAddError(int code, String message);

    void showSellerFavoriteDeleteError(int code, String message);
}
