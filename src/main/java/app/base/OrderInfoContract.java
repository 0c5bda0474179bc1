/*
 * Declares one callback that passes five strings: two types, seller info, order number and order
 * time.
 */
package app.base;

public interface OrderInfoContract {
    void showOrderInfo(String type1, String type2, String sellerInfo, String orderNo, String orderTime);
}
