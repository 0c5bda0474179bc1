/*
 * Holds the service command names that requests carry in their CommandName field, two result
 * codes, and a fallback session token. The token is a random UUID created once when the class
 * loads, so it differs on every process start; RequestBuilder sends it when no stored token is
 * available.
 */
package app.net;

import java.util.UUID;

public class ApiConstants {

    /**
     * Each command is a service/method path sent verbatim, so any edit to the text changes which
     * server command the request names.
     */
    public static final String loginCommand = "AndoridBuyerLoginService/Login";
    public static final String registerCommand = "AndroidBuyerUserRegisterService/UserRegisterLogin";
    public static final String sendCheckCodeCommand = "AndroidBuyerUserRegisterService/SendMoblileCheckCode";
    public static final String mobileAuthCommand = "AndroidBuyerUserRegisterService/MobileAuthenticate";

    public static final String pushProductCommand = "AndroidBuyerLargeQueryService/GetPushProduct";
    public static final String orderStatusCountCommand = "AndroidBuyerOrderQueryService/GetOrderStatusCount";
    public static final String shippingAddressListCommand = "AndroidBuyerAddressQueryService/GetShippingAddressList";
    public static final String pcaCommand = "AndroidBuyerPcaQueryService/GetAllPCA";
    public static final String messageCountListCommand = "AndroidBuyerExchangeMessageBoardQueryService/GetMessageCountList";
    public static final String confirmLeavewordCommand = "AndroidBuyerExchangeMessageBoardService/ConfirmLeavewordMessage";

    /**
     * Matches case 0 in CallbackHandler, which passes the payload to onSuccess.
     */
    public static final int successCode = 0;
    /**
     * Matches case 5 in CallbackHandler, which raises onLoginError and then also reports a
     * failure.
     */
    public static final int messageCode = 5;
    //未登录时使用的默认Token
    public static String defaultToken = UUID.randomUUID().toString();


}
