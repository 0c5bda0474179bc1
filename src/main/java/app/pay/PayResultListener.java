package app.pay;

/**
 * Receives the outcome of a payment: the pay type, a result code and its message.
 */
public interface PayResultListener {
    /**
     * payType tells which channel reported; code and msg belong to that report.
     */
    void onPayResult(int payType, int code, String msg);
}
