/*
 * Declares order-creation callbacks that carry OrderCreateSku lists together with differing extra
 * data: amounts, pay mode, seller, address and status. A parameterless submitOrder completes the
 * set.
 */
package app.base;

import com.ralderio.buyer.entity.AddressPickUp;
import com.ralderio.buyer.entity.Logistic;
import com.ralderio.buyer.entity.OrderCreateSku;

import java.util.List;

public interface OrderCreateContract {
    void showOrderPreview(int addressId, int resultType, float totalAmount, int payMode, List<OrderCreateSku> totalSkuList);

    void showOrderItems(int type, int sellerId, List<OrderCreateSku> singleSkuList);

    /**
     * This is the widest member, with ten arguments that mix seller data, amount, pay mode, a
     * Logistic, an AddressPickUp, the SKU list, counts and a page URL string.
     */
    void showOrderSummary(int sellerId, String sellerName, float totalAmount, int payMode, Logistic invoice, AddressPickUp pickUp, List<OrderCreateSku> singleSkuList, int skuCount, int orderKind, String samplePageUrl);

    void showOrderDetails(int orderId, List<OrderCreateSku> singleSkuList, int addressId, int minOrderAmount);

    void showOrderList(List<OrderCreateSku> singleSkuList, int status);

    void submitOrder();
}
