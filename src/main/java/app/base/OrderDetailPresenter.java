package app.base;

/**
 * Order detail screen: load one order, then act on it according to its state.
 */
public interface OrderDetailPresenter {
    /**
     * Takes both the guid and the numeric id. The other methods take no order and act on the one
     * loaded here.
     */
    void loadOrderDetail(String orderGuid, int orderId);

    void cancelOrder();

    void loadOtherGoods();

    /**
     * The screen's option button: remind the seller to ship, confirm receipt or go to comment,
     * depending on the order state.
     */
    void remindSend();

    void requestReceiveCode();

    void submitReceiveCode(String code);
}
