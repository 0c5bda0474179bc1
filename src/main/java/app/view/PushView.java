/*
 * Callbacks for a push screen receiving ads lists and push products, with separate general and
 * load error methods.
 */
package app.view;

import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.PushProductData;

public interface PushView extends BaseView {

    void showPushAds(PushAdsListData data);

    void showPushProducts(PushProductData data);

    void showPushError(int code, String message);

    void showPushLoadError(int code, String message);
}
