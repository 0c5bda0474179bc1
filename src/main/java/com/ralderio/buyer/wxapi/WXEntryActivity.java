/*
 * Shares a web link to a WeChat chat as soon as the activity is initialised. initViews creates and
 * registers the WeChat API client with the share app id and hands it the launching intent. onInit
 * then builds and sends the share request, so initViews must have run before onInit. Responses
 * from WeChat are delivered to onResp.
 */
package com.ralderio.buyer.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.BaseMVPActivity;

import app.util.LogUtils;

public class WXEntryActivity extends BaseMVPActivity implements IWXAPIEventHandler{

	private IWXAPI wxApi;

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
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),WxConstants.SHARE_APP_ID , true);
		wxApi.registerApp(WxConstants.SHARE_APP_ID);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onInit() {
		super.onInit();
		shareToWeChat();
	}

	/**
	 * Stops with a toast when WeChat is not installed; otherwise sends a webpage message with a
	 * title, a description and a thumbnail decoded from the app's QR code image.
	 */
	private void shareToWeChat() {
		LogUtils.logDebug(simpleName,"微信分享");
		// 检查手机或模拟器是否安装了微信
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		WXWebpageObject wxWebpageObject = new WXWebpageObject();
		wxWebpageObject.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ralderio.buyer";
		WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
		wxMediaMessage.title = "百草集市";
		wxMediaMessage.description = "您的口袋商城，选购中药材，指尖灵动，好货入库，品种全、价格低。";

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.qr_code);
		wxMediaMessage.setThumbImage(bitmap);


		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id that WeChat returns with
		// its response.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = wxMediaMessage;
		// WXSceneSession sends the message to a chat conversation rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.v("demo_user","hello world");
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				break;
			default:
				break;
		}
	}
}
