/*
 * Shares the app's download page to a WeChat chat as soon as the activity starts and reports the
 * outcome in a toast. onCreate builds and registers the IWXAPI, passes the launching Intent to
 * handleIntent with this activity as handler, then calls shareWebpage; results that WeChat sends
 * back arrive in onResp.
 */
package com.ralderio.buyer.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import app.util.LogUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ralderio.buyer.R;

public class WXShareActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxshare);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        api.handleIntent(getIntent(),this);

        shareWebpage();
    }


    /**
     * 微信分享
     */
    private void shareWebpage(){
    	LogUtils.logDebug(getClass().getName(), "微信分享");
        // Without the WeChat client nothing can be sent, so the user is told and no request is
        // built.
        if(!api.isWXAppInstalled()){
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ralderio.buyer";
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "掌上商城";
        msg.description = "您的口袋商城，选购中药材，指尖灵动，好货入库，品种全、价格低。";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.qr_code);


        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two shares started 1
        // ms apart carry different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession targets a single chat rather than Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result = null;
        // Success, user cancel and authorization denied each get their own message; any other
        // error code falls to the generic failure text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功!";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消分享!";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "拒绝分享!";
                break;

            default:
                result = "分享失败!";
                break;
        }
        Toast.makeText(this,result,Toast.LENGTH_LONG).show();
    }

}
