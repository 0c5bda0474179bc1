/*
 * Starts a WeChat payment. pay registers this object as the activity's pay listener, creates the
 * API client and checks the client app, then asks the presenter built in init to load pay data for
 * the trade code. showWxpayInfo turns that data into a PayReq sent through the same client, and
 * showPayError reports failure through onPayResult. init must run before pay, and pay before
 * showWxpayInfo.
 */
package wxpay;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralderio.buyer.entity.OrderWxpayPayInfoData;
import com.ralderio.buyer.view.WxpayPayView;

import app.util.LogUtils;
import app.util.ToastUtils;

import app.presenter.OrderPayInfoPresenter;

import app.base.RefreshContract;

import app.view.BaseActivityView;

import frame.BasesActivity;

import app.pay.PayResultListener;

/**
 * @Title: WxPayBase.java
 * @Description: 微信支付：检查微信客户端并发起支付请求
 */
public abstract class WxPayBase extends BaseActivityView implements  WxpayPayView, PayResultListener {


    RefreshContract payController;
    private IWXAPI wxApi;


    public void pay(int tradeCode, BasesActivity activity, int optNo) {

        activity.registerPayListener("weChatPay", this);

        wxApi = WXAPIFactory.createWXAPI(activity, "");
        //将应用注册到微信
        wxApi.registerApp("");
        // 支持支付的最低微信 SDK 版本
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        // A missing client is reported through onPayResult; an outdated client only shows a toast
        // and sends no result.
        if (wxApi.isWXAppInstalled()) {
            if (isPaySupported) {
                payController.onTabSelected(tradeCode);
            } else {
                ToastUtils.showToast(activity, "微信版本过低，请更新微信！");
            }
        } else {
            onPayResult(1, -1, "");
        }
    }

    @Override
    public void init() {
        payController = new OrderPayInfoPresenter(this);
    }

    @Override
    public void showWxpayInfo(OrderWxpayPayInfoData info) {

        // Every request field is copied unchanged from info; nothing is computed or signed here.
        PayReq req = new PayReq();
        req.appId = info.getAppId();
        LogUtils.logDebug(getClass().getName(),"appId ====="+info.getAppId());
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.packageValue = info.getPackage();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        wxApi.sendReq(req);

    }

    @Override
    public void showPayError(int orderId, String errorMsg) {
        onPayResult(1, 6, errorMsg);
    }


}
