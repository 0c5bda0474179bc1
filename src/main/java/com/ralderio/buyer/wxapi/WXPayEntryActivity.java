/*
 * Receives WeChat Pay results and forwards them to a PayResultListener stored under the key
 * weChatPay before payment starts. initViews reads that listener, creates the API client with the
 * pay app id, lets the client dispatch the launching intent to onResp, and then finishes.
 * onDestroy removes the stored listener. onResp maps the WeChat error code to a status code and a
 * message for the listener.
 */
package com.ralderio.buyer.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralderio.buyer.activity.BaseMVPActivity;
import com.ralderio.buyer.view.PaySuccessDialog;

import app.pay.PayResultListener;
import app.util.LogUtils;

public class WXPayEntryActivity extends BaseMVPActivity implements IWXAPIEventHandler {

	private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI wxApi;

	private PayResultListener payListener;
	private PaySuccessDialog payDialog;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the intent keeps getIntent in step with the result being handled when the
		// activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {}

	@Override
	public void onResp(BaseResp resp) {
		// Non-pay responses, and any response when no listener was stored, are dropped.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payListener != null) {
			switch (resp.errCode) {
				// Each branch passes 1 as the first argument; the second is 0 for success, 5 for
				// cancel, 1 for a general error and 4 for anything else, and WeChat's errStr
				// replaces the default message when it is not empty, except in the default case,
				// which always uses its own text.
				case BaseResp.ErrCode.ERR_OK:// 支付成功
					// Only reached when the stored "weChatPay" listener was found.
					payListener.onPayResult(1, 0, TextUtils.isEmpty(resp.errStr) ? "恭喜您，支付已成功！" : resp.errStr);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户点击取消并返回
					payListener.onPayResult(1, 5, TextUtils.isEmpty(resp.errStr) ? "您已经取消了支付操作!" : resp.errStr);
					break;
				case BaseResp.ErrCode.ERR_COMM:// 一般错误
					// 普通错误类型
					payListener.onPayResult(1, 1, TextUtils.isEmpty(resp.errStr) ? "很抱歉，支付失败了，再试试吧！" : resp.errStr);
					break;
				default:
					payListener.onPayResult(1, 4, "未知错误！");
					break;
			}
		}
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initData() {

	}

	public void initListener() {

	}

	@Override
	public void initViews() {
		payListener = (PayResultListener) get("weChatPay");
		wxApi = WXAPIFactory.createWXAPI(this, WxConstants.PAY_APP_ID);
		wxApi.handleIntent(getIntent(), this);
		if(payListener != null){
			LogUtils.logDebug(LOG_TAG,"weChatPay!=null");
		}
		// The activity has no screen of its own and closes right after handing the intent to the
		// API client.
		finish();
	}

	@Override
	public void onInit() {
		super.onInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the key keeps a later payment from picking up this payment's listener.
		remove("weChatPay");
	}

}
