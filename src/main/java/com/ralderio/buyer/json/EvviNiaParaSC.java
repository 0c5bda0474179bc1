/*
 * Plain data holder for one order's payment parameters: numeric and string order ids, merchant,
 * amount, receive URL, order time, pay type, user and product fields. Each field has a bare getter
 * and setter with no validation, conversion or derived value, so whatever fills it is stored
 * exactly as given.
 */
package com.ralderio.buyer.json;

/**
 * 服务器返回快捷支付的参数
 * <p/>
 */
public class EvviNiaParaSC {

	/**
	 * Numeric order id; OrdID_g holds a string id for the order, and the two are set separately,
	 * so nothing here keeps them consistent.
	 */
	private int OrderId;
	private String EvviNiaOrderNO;
	private String EvviNiaMerchantId;
	/**
	 * Amount is a whole long; no unit, scale or rounding is applied in this class.
	 */
	private long EvviNiaOrderAmount;
	private String EvviNiaReceiveUrl;
	/**
	 * Order time stays raw text and is never parsed here.
	 */
	private String OrderDateTime;
	/**
	 * Pay type is a free string, not an enum, so any value is accepted.
	 */
	private String EvviNiaPayType;
	private String EvviNiaUserId;// 会员id
	private String EvviNiaMobileMD5;// MD5加密的手机号。
	private String OrdID_g;// 订单字符串id
	private String EvviNiaProudctName;

	public String getEvviNiaUserId() {
		return EvviNiaUserId;
	}

	public void setEvviNiaUserId(String evviNiaUserId) {
		EvviNiaUserId = evviNiaUserId;
	}

	public String getOrdID_g() {
		return OrdID_g;
	}

	public void setOrdID_g(String ordID_g) {
		OrdID_g = ordID_g;
	}

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public String getEvviNiaOrderNO() {
		return EvviNiaOrderNO;
	}

	public void setEvviNiaOrderNO(String evviNiaOrderNO) {
		EvviNiaOrderNO = evviNiaOrderNO;
	}

	public String getEvviNiaReceiveUrl() {
		return EvviNiaReceiveUrl;
	}

	public void setEvviNiaReceiveUrl(String evviNiaReceiveUrl) {
		EvviNiaReceiveUrl = evviNiaReceiveUrl;
	}

	public String getEvviNiaMerchantId() {
		return EvviNiaMerchantId;
	}

	public void setEvviNiaMerchantId(String evviNiaMerchantId) {
		EvviNiaMerchantId = evviNiaMerchantId;
	}

	public long getEvviNiaOrderAmount() {
		return EvviNiaOrderAmount;
	}

	public void setEvviNiaOrderAmount(long evviNiaOrderAmount) {
		EvviNiaOrderAmount = evviNiaOrderAmount;
	}

	public String getOrderDateTime() {
		return OrderDateTime;
	}

	public void setOrderDateTime(String orderDateTime) {
		OrderDateTime = orderDateTime;
	}

	public String getEvviNiaPayType() {
		return EvviNiaPayType;
	}

	public void setEvviNiaPayType(String evviNiaPayType) {
		EvviNiaPayType = evviNiaPayType;
	}

	public String getEvviNiaMobileMD5() {
		return EvviNiaMobileMD5;
	}

	public void setEvviNiaMobileMD5(String evviNiaMobileMD5) {
		EvviNiaMobileMD5 = evviNiaMobileMD5;
	}

	public String getEvviNiaProudctName() {
		return EvviNiaProudctName;
	}

	public void setEvviNiaProudctName(String evviNiaProudctName) {
		EvviNiaProudctName = evviNiaProudctName;
	}
}
