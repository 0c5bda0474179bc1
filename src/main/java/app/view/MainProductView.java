/*
 * Callbacks for a view that shows main product data or a page of shop products; ShopInfoView
 * builds on it.
 */
package app.view;

import com.ralderio.buyer.entity.MainProductData;
import com.ralderio.buyer.entity.ShopProductListPageData;

public interface MainProductView extends BaseView {

    void showMainProducts(MainProductData data);

    void showMainShopProducts(ShopProductListPageData data);
}
