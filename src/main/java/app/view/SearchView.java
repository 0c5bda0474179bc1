/*
 * Callbacks for search: keyword and history pages, product and shop results, shop info, shop
 * products and shop name. showSearchShops forwards by default to showShopList, which does nothing
 * by default, so an implementer overrides one of them.
 */
package app.view;

import com.ralderio.buyer.entity.KeywordsPageDataData;
import com.ralderio.buyer.entity.ProductListPageData;
import com.ralderio.buyer.entity.ShopInfoData;
import com.ralderio.buyer.entity.ShopListPageData;
import com.ralderio.buyer.entity.ShopMBNameData;
import com.ralderio.buyer.entity.ShopProductListPageData;

public interface SearchView extends BaseView {

    void showKeywords(KeywordsPageDataData data);

    void showKeywordsHistory(KeywordsPageDataData data);

    void showSearchProducts(ProductListPageData data);

    /**
     * Overriding this method instead skips showShopList entirely.
     */
    default void showSearchShops(ShopListPageData data) {
        showShopList(data);
    }

    /**
     * The name SearchActivity gives showSearchShops.
     */
    default void showShopList(ShopListPageData data) {
    }

    void showSearchShopInfo(ShopInfoData data);

    void showShopProducts(ShopProductListPageData data);

    void showShopName(ShopMBNameData data);

}
