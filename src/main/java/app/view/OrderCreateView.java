/*
 * Callbacks for building an order: the logistic fee and list, pay ways, products, the default
 * address and the created order each have a show method. Every one of these except the default
 * address also has a matching error method.
 */
package app.view;

import com.ralderio.buyer.json.OrderCreateLogisticFeeSC;
import com.ralderio.buyer.json.OrderCreateLogisticListSC;
import com.ralderio.buyer.json.OrderCreatePayWayListSC;
import com.ralderio.buyer.json.OrderCreateProductSC;
import com.ralderio.buyer.json.OrderCreateSC;
import com.ralderio.buyer.json.ReceiveAddressDefaultSC;

public interface OrderCreateView extends BaseView {

    void showLogisticFee(OrderCreateLogisticFeeSC data);

    void showLogisticList(OrderCreateLogisticListSC data);

    void showPayWayList(OrderCreatePayWayListSC data);

    void showCreateProducts(OrderCreateProductSC data);

    void showCreateOrder(OrderCreateSC data);

    void showDefaultAddress(ReceiveAddressDefaultSC data);

    void showLogisticFeeError(int code, String message);

    void showLogisticListError(int code, String message);

    void showPayWayError(int code, String message);

    void showProductError(int code, String message);

    void showCreateError(int code, String message);

    /**
     * A second logistic fee error method, separate from showLogisticFeeError; the caller decides
     * which one applies.
     */
    void showLogisticFeeError2(int code, String message);
}
