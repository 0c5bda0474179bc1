/*
 * Adds pay-info display and pay-error reporting to the BaseView callbacks.
 */
package com.ralderio.buyer.view;

import com.ralderio.buyer.entity.OrderWxpayPayInfoData;

import app.view.BaseView;

public interface WxpayPayView extends BaseView {

    public void showWxpayInfo(OrderWxpayPayInfoData data);

    public void showPayError(int code, String message);
}
