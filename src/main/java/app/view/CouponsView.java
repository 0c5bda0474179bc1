/*
 * Callbacks for coupon screens: list data for first load and refresh, CouponsListByPerIDData
 * results, an empty result, and four separate error methods.
 */
package app.view;

import com.ralderio.buyer.entity.CouponsListByPerIDData;
import com.ralderio.buyer.entity.CouponsListData;

public interface CouponsView extends BaseView {

    void showCoupons(CouponsListData data);

    void showCouponsRefresh(CouponsListData data);

    void showCouponsByPerId(CouponsListByPerIDData data);

    void showCouponsEmpty();

    /**
     * The four error methods share one signature; which one is called tells the view whether a
     * general, claim, use or list step failed.
     */
    void showCouponsError(int code, String message);

    void showCouponsClaimError(int code, String message);

    void showCouponsUseError(int code, String message);

    void showCouponsListError(int code, String message);
}
