// Stand-in for WeChat's SDK (com.tencent.mm.sdk; sign-in, share and payment are not rebuilt).
// A payment request is answered unpaid: sendReq(PayReq) opens the app's
// <package>.wxapi.WXPayEntryActivity with a pay response whose errCode is ERR_COMM, which that
// activity reads through handleIntent. Only a test's own call to setNextPayResult changes the
// next answer. Share requests are not sent anywhere (sendReq answers false); a test may read the
// last request handed over (lastRequest).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_stub_type";
    private static final String EXTRA_ERR_CODE = "wxapi_stub_err_code";
    private static final String EXTRA_TRANSACTION = "wxapi_stub_transaction";
    /** The API level the stand-in reports: the lowest one with payment. */
    private static final int SUPPORT_API = 0x22000001;

    private static int nextPayResult = BaseResp.ErrCode.ERR_COMM;
    private static BaseReq lastRequest;

    private WXAPIFactory() {
    }

    /** For tests only: the errCode of the next pay response (it then falls back to unpaid). */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    /** For tests: the last request the app handed to sendReq (a share is not sent anywhere). */
    public static synchronized BaseReq lastRequest() {
        return lastRequest;
    }

    private static synchronized void keep(BaseReq req) {
        lastRequest = req;
    }

    private static synchronized int takePayResult() {
        int result = nextPayResult;
        nextPayResult = BaseResp.ErrCode.ERR_COMM;
        return result;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true here; the SDK checks that WeChat is installed.
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                // Fixed here; the SDK reads the level of the installed WeChat app.
                return SUPPORT_API;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                keep(req);
                // Non-payment requests answer false here and go nowhere; the SDK hands them to
                // WeChat.
                if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                Intent intent = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_TYPE, req.getType());
                intent.putExtra(EXTRA_ERR_CODE, takePayResult());
                intent.putExtra(EXTRA_TRANSACTION, req.transaction);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0));
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
