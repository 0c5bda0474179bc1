/*
 * Declares callbacks that show a GoodsFavorite list, refresh it, and report a removal at a
 * position.
 */
package app.base;

import com.ralderio.buyer.entity.GoodsFavorite;

import java.util.List;

public interface GoodsFavoriteContract {
    void showFavorites(List<GoodsFavorite> goodsFavorites);

    void refreshFavorites();

    void onFavoriteRemoved(int position);
}
