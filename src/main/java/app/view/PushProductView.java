/*
 * Callbacks for a view that receives big push ads, push product data, or a page of area products.
 */
package app.view;

import com.ralderio.buyer.entity.AreaProductListPageData;
import com.ralderio.buyer.entity.BigPushAdsData;
import com.ralderio.buyer.entity.PushProductData;

public interface PushProductView extends BaseView {

    void showBigPushAds(BigPushAdsData data);

    void showPushProduct(PushProductData data);

    void showAreaProducts(AreaProductListPageData data);
}
