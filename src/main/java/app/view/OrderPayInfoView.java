/*
 * Callbacks for a view receiving EvviNia pay info data or its error.
 */
package app.view;

import com.ralderio.buyer.entity.OrderEvviniaPayInfoData;

public interface OrderPayInfoView extends BaseView {

    void showPayInfo(OrderEvviniaPayInfoData data);

    void showPayInfoError(int code, String message);
}
