/*
 * Callbacks for paying an order: OrderPay data and EvviNia parameters, each with its own error
 * method.
 */
package app.view;

import com.ralderio.buyer.entity.OrderPay;
import com.ralderio.buyer.json.EvviNiaParaSC;

public interface OrderPayView extends BaseView {

    void showOrderPay(OrderPay data);

    void showEvviNiaPara(EvviNiaParaSC data);

    void showOrderPayError(int code, String message);

    void showEvviNiaError(int code, String message);
}
