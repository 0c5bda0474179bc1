/*
 * Extends MainProductView, so a shop page also gets main product callbacks, alongside shop info,
 * follow and error callbacks.
 */
package app.view;

import com.ralderio.buyer.entity.ShopInfoData;

public interface ShopInfoView extends MainProductView {

    void showShopInfo(ShopInfoData data);

    void showShopFollowed();

    void showShopInfoError(int code, String message);

    void showShopFollowError(int code, String message);

    void showNoData();
}
