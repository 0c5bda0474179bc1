/*
 * Shows an order's number and amount due and pays it through WeChat. loadOrder asks DataModel for
 * the order detail using the guid and id from the intent, and on success stores the order's id in
 * orderId. The pay button acts only once orderId is above zero. wxPay hands each outcome to
 * showPayResult, which opens a success dialog that closes the screen or a failure dialog that can
 * pay again. A failed load swaps the content for the network error view; onRetry2 or a new login
 * loads again.
 */
package com.ralderio.buyer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.OrderDetail;
import com.ralderio.buyer.entity.OrderDetailInfo;
import com.ralderio.buyer.json.OrderDetailCS;
import com.ralderio.buyer.view.PayFailDialog;
import com.ralderio.buyer.view.PaySuccessDialog;

import app.model.DataModel;
import app.net.ResultHandler;
import app.util.StringUtils;

import dn.TitleBar;

import wxpay.WxPayBase;

/**
 * 订单支付: loads the order that "para_order_guid" (and "para_order_id", where the caller has it)
 * name, shows what is to be paid, and pays it through WeChat: WxPayBase fetches the order's pay
 * information and sends the pay request; the outcome comes back through onPayResult.
 */
public class OrderPayActivity extends BaseMVPActivity implements View.OnClickListener {

    public static final String ORDER_GUID_EXTRA = "para_order_guid";
    public static final String ORDER_ID_EXTRA = "para_order_id";

    private String orderGuid;
    /**
     * 0 when the intent leaves it out; loadOrder overwrites it with the id from the reply.
     */
    private int orderId;

    private TextView orderNumberText;
    private TextView payMoneyText;

    private DataModel model;
    private WxPayBase wxPay;

    @Override
    public void initPresenter() {
        model = new DataModel();
        wxPay = new WxPayBase() {
            @Override
            public void onPayResult(int payType, int code, String msg) {
                showPayResult(code, msg);
            }
        };
    }

    @Override
    public void initData() {
        orderGuid = getIntent().getStringExtra(ORDER_GUID_EXTRA);
        orderId = getIntent().getIntExtra(ORDER_ID_EXTRA, 0);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("订单支付");
        setTitleBar(titleBar);
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.order_pay);
        orderNumberText = (TextView) findViewById(R.id.order_pay_number);
        payMoneyText = (TextView) findViewById(R.id.order_pay_money);
        findViewById(R.id.order_pay_wxpay).setOnClickListener(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        loadOrder();
    }

    private void loadOrder() {
        onLoadState(true, "加载中");
        model.request(new OrderDetailCS(orderGuid, orderId), new ResultHandler<OrderDetail>(this, OrderDetail.class) {
            @Override
            public void deliver(OrderDetail data) {
                OrderDetailInfo info = data.getOrderInfo();
                // The guid alone is enough to open this screen; the pay request needs the id.
                orderId = info.getOrdID();
                // The number shown is the numeric order id, the same value later passed to
                // wxPay.pay.
                orderNumberText.setText(String.format("订单编号：%s", info.getOrdID()));
                payMoneyText.setText(String.format("应付金额：¥%s", StringUtils.formatMoney(info.getShouldPayMoney())));
            }

            @Override
            public void showError(int code, String msg) {
                showMessage(msg);
                contentFrame.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLogin(LoginData data) {
        super.onLogin(data);
        // Reloads so that the order is fetched again after the login.
        loadOrder();
    }

    @Override
    protected void onRetry2() {
        // Undoes the swap a failed load made before asking again.
        contentFrame.setVisibility(View.VISIBLE);
        loadOrder();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_pay_wxpay) {
            // orderId stays 0 until the detail has arrived, so a tap before then only shows a wait
            // message and sends no pay request.
            if (orderId > 0) {
                wxPay.pay(orderId, activity, 0);
            } else {
                showMessage("订单信息加载中，请稍后");
            }
        }
    }

    /**
     * code 0 is a success; any other code (cancel, failure, WeChat missing) leaves the order
     * unpaid and offers to pay again.
     */
    private void showPayResult(int code, String msg) {
        // The pay result can arrive after the screen has begun closing; no dialog is opened then.
        if (isFinishing()) {
            return;
        }
        if (code == 0) {
            final PaySuccessDialog dialog = new PaySuccessDialog(activity);
            dialog.setMessageText(msg);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            final PayFailDialog dialog = new PayFailDialog(activity);
            // An empty message falls back by code: -1 gets the install-WeChat text and any other
            // code gets 支付未完成. Example: code -2 with an empty msg shows 支付未完成.
            dialog.setMessageText(TextUtils.isEmpty(msg) ? (code == -1 ? "请先安装微信客户端！" : "支付未完成") : msg);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Pays again with the same orderId; that outcome comes back through
                    // onPayResult into this method.
                    wxPay.pay(orderId, activity, 0);
                }
            });
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
