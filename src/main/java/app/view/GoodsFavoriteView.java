/*
 * Callbacks for favorite goods: a plain list, paged list responses for first load and refresh, and
 * separate errors for loading, adding and deleting.
 */
package app.view;

import com.ralderio.buyer.entity.GoodsFavorite;
import com.ralderio.buyer.json.GoodsFavoriteListSC;

import java.util.List;

public interface GoodsFavoriteView extends BaseView {

    void showGoodsFavoriteList(List<GoodsFavorite> list);

    void showGoodsFavorites(GoodsFavoriteListSC data);

    void showGoodsFavoritesRefresh(GoodsFavoriteListSC data);

    void showGoodsFavoriteError(int code, String message);

    void showGoodsFavoriteAddError(int code, String message);

    void showGoodsFavoriteDeleteError(int code, String message);
}
