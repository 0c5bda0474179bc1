/*
 * Holds the gateway's customer, app and signing identifiers and endpoint address as shared
 * constants.
 */
package app.pay;

public class GatewayConfig {

	public static final String customerId = "YOUR_CUSTOMER_ID";
	public static final String appId = "YOUR_APP_ID";
	/**
	 * Being public static, any class can read this signing value directly.
	 */
	public static final String signKey = "YOUR_SIGN_KEY";
	public static final String gatewayUrl = "https://203.0.113.10:10080/apiweb/weixin";
}
