/*
 * Shows the details of one buyer order and lets the buyer act on it. onInit wires the click
 * listeners, reads the order guid and numeric id from the launching intent and asks the presenter
 * to load. The presenter answers through the OrderManageView callbacks, chiefly
 * showOrderManageDetail, which fills every section and picks status texts, icons and visible time
 * rows from the order's business state. The cancel, receipt and payment-hint dialogs are built
 * lazily, reused, and send their button actions back to the presenter. The guid and id fields key
 * every reload, and the static commented and received flags go back to the caller on back.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.LogisticDataData;
import com.ralderio.buyer.entity.OrderDetail;
import com.ralderio.buyer.entity.OrderDetailInfo;
import com.ralderio.buyer.entity.OrderGoodsSku;
import com.ralderio.buyer.entity.OrderLogisticInfo;
import com.ralderio.buyer.view.MessageDialog;
import com.ralderio.buyer.view.SmileyListView;
import com.ralderio.buyer.view.SureCancelDialog;
import com.ralderio.buyer.view.SureReceiveDialog;

import app.util.StringUtils;
import app.util.ToastUtils;

import adapter2.OrderDetailGoodsAdapter;

import app.presenter.OrderDetailPresenterImpl;

import app.base.OrderDetailPresenter;

import app.view.OrderManageView;

import dn.TitleBar;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import java.util.List;

/**
 * Acts as the MVP view for OrderDetailPresenterImpl and is also the click listener for the fixed
 * buttons and for the goods list rows.
 */
public class OrderDetailActivity extends BaseMVPActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, OrderManageView {
    // 是否做过评价
    public static boolean commented = false;
    /**
     * Static like commented, so it is shared by every instance of this screen; it is set once a
     * receipt confirmation comes back with data, and is sent back to the caller under HAS_RECEIVE.
     */
    public static boolean received = false;
    /**
     * Request code for the comment screen; both comment launch paths use it, and
     * onActivityResultData only reacts to results that carry it with RESULT_OK.
     */
    private static final int REQUEST_COMMENT = 1002;
    /**
     * Serves as the intent extra key, the saved-state key and the extra that the comment screen
     * receives and returns.
     */
    public static final String ORDER_GUID_EXTRA = "order_guid";
    /**
     * A missing id extra reads as 0 in onInit, so 0 means no numeric id was supplied.
     */
    public static final String ORDER_ID_EXTRA = "order_id";
    // 业务号
    private String orderGuid;
    /**
     * Together with orderGuid, this is the key passed unchanged to every presenter.loadOrderDetail
     * call in this class.
     */
    private int orderId;

    /**
     * Result extra keys that onKeyDown fills from the static flags when the screen closes on back.
     */
    public static final String HAS_COMMENT = "hasComment";
    public static final String HAS_RECEIVE = "hasReceive";

    // 所有View控件
    private ScrollView scrollView2;
    private LinearLayout orderDetailLayout;
    private TextView statusText;
    private RelativeLayout statusLayout;
    private ImageView statusIcon;
    private TextView statusDescriptionText;
    private TextView statusDescriptionMore;
    private TextView optionButton;
    private RelativeLayout refundLayout;
    private TextView refundTypeText;
    private TextView refundReasonText;
    private RelativeLayout logisticLayout;
    private ListView logisticList;
    private TextView receiverText;
    private TextView receiverAddressText;
    private TextView transportWayTagText;
    private TextView transportWayText;
    private SmileyListView goodsListView;
    private LinearLayout otherGoodsLayout;
    private TextView otherGoodsNumText;
    private TextView goodsNumText;
    private TextView goodsTotalPriceText;
    private TextView sellerInfoToggle;
    private LinearLayout sellerInfoLayout;
    private TextView sellerNameText;
    private TextView sellerTelText;
    private TextView orderInfoToggle;
    private RelativeLayout orderInfoLayout;
    private TextView orderNumberText;
    private TextView orderTimeText;
    private TextView buyerMessageTagText;
    private TextView buyerMessageText;
    private TextView buyerPayWayText;
    private LinearLayout payLayout;
    private TextView payTagText;
    private TextView payAllText;
    private TextView payChangeText;
    private ImageView payImage;
    private TextView payTimeText;
    private TextView sendTimeText;
    private TextView receiveTimeText;
    private TextView commentTimeText;
    private TextView closeTimeText;
    private RelativeLayout payBar;
    private TextView shouldPayText;
    private TextView freightText;
    private LinearLayout networkErrorLayout;

    // 价格详情控件
    private TextView priceAllMoneyText;
    private TextView priceFreightText;
    private TextView priceCouponText;
    private TextView pricePayMoneyText;

    // 订单商品列表Adapter
    private OrderDetailGoodsAdapter goodsAdapter;

    // 对话框
    private MessageDialog alipayDialog;// 支付宝提示
    private SureCancelDialog cancelDialog;// 确认取消对话框
    private SureReceiveDialog commentDialog;// 确认收货对话框

    private int state = 0;

    /**
     * Set in initPresenter; every load and order action in this class goes through it.
     */
    private OrderDetailPresenter presenter;

    @Override
    public void initPresenter() {
        // Passes this activity as the view, so the presenter reports results through the show*
        // callbacks below.
        presenter = new OrderDetailPresenterImpl(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        setTitleBar(titleBar);
        titleBar.setTitle("订单详情");
    }

    /**
     * Nothing to prepare here; loading is started from onInit, using the intent extras.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onInit() {
        // The super call runs before the listeners are wired. optionButton and the other fields
        // must already be assigned by initViews, or these calls would throw.
        super.onInit();
        // The pay button is not kept in a field; its id is handled directly in onClick.
        findViewById(R.id.order_detail_go_pay).setOnClickListener(this);
        optionButton.setOnClickListener(this);
        otherGoodsLayout.setOnClickListener(this);
        sellerInfoToggle.setOnClickListener(this);
        orderInfoToggle.setOnClickListener(this);
        networkErrorLayout.setOnClickListener(this);

        // 载入订单详情数据
        Intent intent = getIntent();
        // Loads only when at least one key is present. If only the guid is given, orderId falls
        // back to 0; if only the id is given, orderGuid is null. Both values are still passed to
        // the presenter.
        if (intent != null && (intent.hasExtra(ORDER_GUID_EXTRA) || intent.hasExtra(ORDER_ID_EXTRA))) {
            orderGuid = intent.getStringExtra(ORDER_GUID_EXTRA);
            orderId = intent.getIntExtra(ORDER_ID_EXTRA, 0);
            presenter.loadOrderDetail(orderGuid, orderId);
        }
    }

    @Override
    public void initViews() {
        // The layout must be loaded before the lookups below, otherwise findViewById would return
        // null for every control.
        loadContentView(R.layout.order_detail);
        scrollView2 = findViewById(R.id.order_detail_scrollview);
        orderDetailLayout = findViewById(R.id.order_detail_layout);
        statusText = findViewById(R.id.order_detail_status);
        statusLayout = findViewById(R.id.order_detail_status_layout);
        statusIcon = findViewById(R.id.order_detail_status_icon);
        statusDescriptionText = findViewById(R.id.order_detail_status_description);
        statusDescriptionMore = findViewById(R.id.order_detail_status_description_more);
        optionButton = findViewById(R.id.order_detail_option);
        refundLayout = findViewById(R.id.order_detail_refund_layout);
        refundTypeText = findViewById(R.id.order_detail_refund_type);
        refundReasonText = findViewById(R.id.order_detail_refund_reason);
        logisticLayout = findViewById(R.id.order_detail_logistic_layout);
        receiverText = findViewById(R.id.order_detail_receiver);
        receiverAddressText = findViewById(R.id.order_detail_receiver_address);
        transportWayTagText = findViewById(R.id.order_detail_transpor_way_tag);
        transportWayText = findViewById(R.id.order_detail_transpor_way);
        goodsListView = findViewById(R.id.order_detail_goods_listview);
        otherGoodsLayout = findViewById(R.id.order_detail_other_goods_layout);
        otherGoodsNumText = findViewById(R.id.order_detail_other_goods_num);
        goodsNumText = findViewById(R.id.order_detail_goods_num);
        goodsTotalPriceText = findViewById(R.id.order_detail_goods_total_price);
        sellerInfoToggle = findViewById(R.id.order_detail_seller_info_toggle);
        sellerInfoLayout = findViewById(R.id.order_detail_seller_info_layout);
        sellerNameText = findViewById(R.id.order_detail_seller_name);
        sellerTelText = findViewById(R.id.order_detail_seller_tel);
        orderInfoToggle = findViewById(R.id.order_detail_order_info_toggle);
        orderInfoLayout = findViewById(R.id.order_detail_order_info_layout);
        orderNumberText = findViewById(R.id.order_detail_order_number);
        orderTimeText = findViewById(R.id.order_detail_order_time);
        buyerMessageTagText = findViewById(R.id.order_detail_buyer_message_tag);
        buyerMessageText = findViewById(R.id.order_detail_buyer_message);
        buyerPayWayText = findViewById(R.id.order_detail_buyer_pay_way);
        payLayout = findViewById(R.id.order_detail_pay_layout);
        payTagText = findViewById(R.id.order_detail_pay_tag); // 应付金额
        payAllText = findViewById(R.id.order_detail_pay_all); // 改价前应付金额
        payChangeText = findViewById(R.id.order_detail_pay_change); // 改价需付金额
        payImage = findViewById(R.id.order_detail_pay_img); // 改价标识
        payTimeText = findViewById(R.id.order_detail_pay_time);
        sendTimeText = findViewById(R.id.order_detail_send_time);
        receiveTimeText = findViewById(R.id.order_detail_receive_time);
        commentTimeText = findViewById(R.id.order_detail_comment_time);
        closeTimeText = findViewById(R.id.order_detail_close_time);
        payBar = findViewById(R.id.order_detail_pay_bar);
        shouldPayText = findViewById(R.id.order_detail_should_pay);
        freightText = findViewById(R.id.order_detail_freight);
        // Shown by showLoadingFailed; tapping it retries the load through onClick.
        networkErrorLayout = findViewById(R.id.result_network_error);
        logisticList = findViewById(R.id.order_detail_logistic_list);

        priceAllMoneyText = findViewById(R.id.order_detail_price_detail_all_money);
        priceFreightText = findViewById(R.id.order_detail_price_detail_freight);
        priceCouponText = findViewById(R.id.order_detail_price_detail_coupon);
        pricePayMoneyText = findViewById(R.id.order_detail_price_detail_pay_money);
    }

    @Override
    public void showOrderManageDetail(OrderDetail data) {
        // Null data or null order info leaves every view as it was, so a failed parse does not
        // blank the screen.
        if (data != null && data.getOrderInfo() != null) {
            // 需付金额明细
            final OrderDetailInfo info = data.getOrderInfo();

            // Builds the price breakdown from the order info before the status-specific branches
            // run.
            String money = String.format("商品金额：¥%s", StringUtils.formatMoney(info.getGrandTotal()));
            SpannableStringBuilder style = new SpannableStringBuilder(money);
            // The span starts at index 5, right after the five-character label. For example, in
            // 商品金额：¥12.00 only ¥12.00 is coloured with main_color.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 5,
                    money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceAllMoneyText.setText(style);

            priceFreightText.setText(String.format("运费：¥%s", StringUtils.formatMoney(info.getFreight())));

            // Only an exact zero coupon amount hides the coupon row; any other value, including a
            // negative one, is shown.
            if (info.getCouponAmount() == 0) {
                priceCouponText.setVisibility(View.GONE);
            } else {
                priceCouponText.setVisibility(View.VISIBLE);
                priceCouponText.setText(String.format("优惠劵：¥%s", StringUtils.formatMoney(info.getCouponAmount())));
            }

            pricePayMoneyText.setText(String.format("应付金额：¥%s", StringUtils.formatMoney(info.getShouldPayMoney())));

            /** 订单状态 */
            statusText.setText(String.format("订单状态：%s", info.getOrdBizStateName()));

            // Cash on delivery adds an icon on the right of the status text; other pay ways clear
            // all compound drawables, so an icon from an earlier load is removed.
            if (info.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.mipmap.order_arrive_pay, 0);
            } else {
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            /** 状态描述图标 */
            payBar.setVisibility(View.GONE);
            // payBar was hidden just above, so the bottom pay bar is visible only for orders still
            // waiting for the buyer to pay.
            if (info.getOrdBizState() == Enumerations.OrdBizState.WAIT_BUYER_PAY.getData()) {
                // 待付款（当前阶段：待付款）
                statusIcon.setImageResource(R.mipmap.order_detail_wait_pay);

                optionButton.setVisibility(View.GONE);

                statusDescriptionText.setText("请及时付款");
                statusDescriptionMore.setText("请在2天内付款，若未及时付款系统将自动取消订单！");

                // The price-change block appears only when the order price was changed.
                if (info.isChangeOrder()) {
                    payLayout.setVisibility(View.VISIBLE);
                } else {
                    payLayout.setVisibility(View.GONE);
                }

                payBar.setVisibility(View.VISIBLE);
                // The freight note appears only for a positive freight; for example, a freight of
                // 10 renders as (含运费¥10元) next to the amount due, formatted by formatMoney.
                if (info.getFreight() > 0) {
                    freightText.setVisibility(View.VISIBLE);
                    freightText.setText(String.format("(含运费¥%s元)", StringUtils.formatMoney(info.getFreight())));
                } else {
                    freightText.setVisibility(View.GONE);
                }
                shouldPayText.setText(String.format("¥%s元", StringUtils.formatMoney(info.getShouldPayMoney())));
            } else if (info.getOrdBizState() == Enumerations.OrdBizState.WAIT_SELLER_SEND.getData()) {
                // 已付款，待发货
                statusIcon.setImageResource(R.mipmap.order_detail_wait_send);

                // The option button's label changes per state here, but onClick sends every label
                // to the same presenter.remindSend call.
                optionButton.setText("提醒发货");

                statusDescriptionText.setText("卖家还未发货");
                statusDescriptionMore.setText("48小时后卖家还未发货，点击提醒发货！");

                // Cash-on-delivery orders have no payment time yet, so that row is hidden; other
                // pay ways show the pay date. The same check is repeated in each later state.
                if (info.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {
                    payTimeText.setVisibility(View.GONE);
                } else {
                    payTimeText.setVisibility(View.VISIBLE);
                    payTimeText.setText(String.format("付款时间：%s", info.getPayDate()));
                }
            } else if (info.getOrdBizState() == Enumerations.OrdBizState.WAIT_BUYER_RECEIVE.getData()) {
                // 卖家已发货（当前阶段：待收货）
                statusIcon.setImageResource(R.mipmap.order_detail_wait_receive);

                optionButton.setText("确认收货");

                statusDescriptionText.setText("卖家已发货");
                statusDescriptionMore.setText("请即时确认收货，系统将于15天后自动确认收货！");

                // Shows the logistic list only if the order carries at least one logistic entry.
                showLogisticList(data);

                if (info.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {
                    payTimeText.setVisibility(View.GONE);
                } else {
                    payTimeText.setVisibility(View.VISIBLE);
                    payTimeText.setText(String.format("付款时间：%s", info.getPayDate()));
                }

                sendTimeText.setVisibility(View.VISIBLE);
                sendTimeText.setText(String.format("发货时间：%s", info.getShippedDate()));
            } else if (info.getOrdBizState() == Enumerations.OrdBizState.WAIT_BUYER_COMMENT.getData()) {
                // 待评价（当前阶段：待评价）
                statusIcon.setImageResource(R.mipmap.order_detail_wait_comment);

                optionButton.setText("我要评价");

                statusDescriptionText.setText("您还未对本次交易做出评价");
                statusDescriptionMore.setText("给出你的评价，让交易变得更透明！");

                showLogisticList(data);

                if (info.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {
                    payTimeText.setVisibility(View.GONE);
                } else {
                    payTimeText.setVisibility(View.VISIBLE);
                    payTimeText.setText(String.format("付款时间：%s", info.getPayDate()));
                }

                sendTimeText.setVisibility(View.VISIBLE);
                sendTimeText.setText(String.format("发货时间：%s", info.getShippedDate()));

                receiveTimeText.setVisibility(View.VISIBLE);
                receiveTimeText.setText(String.format("收货时间：%s", info.getReceiveDate()));
            } else if (info.getOrdBizState() == Enumerations.OrdBizState.REFUND_COMMODITY.getData()
                    || info.getOrdBizState() == Enumerations.OrdBizState.REFUND_COMMODITY_DOING.getData()
                    || info.getOrdBizState() == Enumerations.OrdBizState.REFUND_DOING.getData()
                    || info.getOrdBizState() == Enumerations.OrdBizState.REFUND_SUCCESS.getData()) {
                // 退款/退货（当前阶段：退款/退货）
                statusLayout.setVisibility(View.GONE);
                // In any of the four refund states, the status block is replaced by the refund
                // block. These states expect refund info to be present on the detail.
                refundLayout.setVisibility(View.VISIBLE);
                refundTypeText.setText(String.format("退款类型：%s", data.getRefundInfo().getRefundType()));
                refundReasonText.setText(String.format("退款原因：%s", data.getRefundInfo().getRefundReason()));

                if (info.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {
                    payTimeText.setVisibility(View.GONE);
                } else {
                    payTimeText.setVisibility(View.VISIBLE);
                    payTimeText.setText(String.format("付款时间：%s", info.getPayDate()));
                }

                // Order stages are compared numerically, so any stage at or past HAS_SEND counts
                // as shipped and gets the logistics list and send time.
                if (info.getOrdStage() >= Enumerations.OrderStage.HAS_SEND.getData()) {
                    // 已发货
                    showLogisticList(data);
                    sendTimeText.setVisibility(View.VISIBLE);
                    sendTimeText.setText(String.format("发货时间：%s", info.getShippedDate()));
                }
            } else if (info.getOrdBizState() == Enumerations.OrdBizState.CLOSE.getData()) {
                // 已关闭（当前阶段：已关闭）
                statusIcon.setVisibility(View.GONE);
                // A closed order hides the icon, the action button and the longer description, and
                // shows only the close reason.
                optionButton.setVisibility(View.GONE);
                statusDescriptionMore.setVisibility(View.GONE);

                statusDescriptionText.setText(String.format("关闭原因：%s", info.getOrdCloseReason()));

                payTimeText.setVisibility(View.GONE);
            } else if (info.getOrdBizState() == Enumerations.OrdBizState.SUCCESS.getData()
                    || info.getOrdBizState() == Enumerations.OrdBizState.WAIT_SELLER_COMMENT.getData()) {
                // 已完成（当前阶段：已完成）
                statusLayout.setVisibility(View.GONE);

                // SUCCESS and WAIT_SELLER_COMMENT share this branch: the status block is hidden
                // and all four time rows (pay, send, receive, comment) are filled.
                if (info.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {
                    payTimeText.setVisibility(View.GONE);
                } else {
                    payTimeText.setVisibility(View.VISIBLE);
                    payTimeText.setText(String.format("付款时间：%s", info.getPayDate()));
                }

                sendTimeText.setVisibility(View.VISIBLE);
                sendTimeText.setText(String.format("发货时间：%s", info.getShippedDate()));

                receiveTimeText.setVisibility(View.VISIBLE);
                receiveTimeText.setText(String.format("收货时间：%s", info.getReceiveDate()));

                commentTimeText.setVisibility(View.VISIBLE);
                commentTimeText.setText(String.format("评价时间：%s", info.getEvaluateDate()));

                showLogisticList(data);
            }

            /** Top区域：收货信息 */
            receiverText.setText(String.format("收  货  人：%s    %s", info.getReceiver(), info.getRecvMobile()));
            receiverAddressText.setText(info.getRecvAddress());

            // A transport id of 0 means there is no transport info, so both the tag and the value
            // are hidden. Otherwise the info string is rendered with Html.fromHtml, so any markup
            // in it is applied.
            if (info.getTransporID() != 0) {
                transportWayTagText.setVisibility(View.VISIBLE);
                transportWayText.setVisibility(View.VISIBLE);
                transportWayText.setText(Html.fromHtml(info.getTransporInfo()));
            } else {
                transportWayTagText.setVisibility(View.GONE);
                transportWayText.setVisibility(View.GONE);
            }

            /** 商品信息 */
            if (data.getProductsInfo() != null && data.getProductsInfo().size() > 1) {
                // The link counts the products beyond the first. For example, 3 products give
                // 查看其他2条商品信息, while 0 or 1 products hide the link.
                otherGoodsLayout.setVisibility(View.VISIBLE);
                otherGoodsNumText.setText(String.format("查看其他%s条商品信息", data.getProductsInfo().size() - 1));
            } else {
                otherGoodsLayout.setVisibility(View.GONE);
            }

            // The count covers all products, including the first one shown by default.
            goodsNumText.setText(String.format("共%s种商品", data.getProductsInfo().size()));
            goodsTotalPriceText.setText(String.format("小计：¥%s", StringUtils.formatMoney(info.getGrandTotal())));

            /** 供应商信息 */
            sellerNameText.setText(String.format("供应商：%s", data.getSupplierInfo().getShopName()));
            // Seller name, contact person and mobile all come from the supplier info.
            sellerTelText.setText(String.format("联系方式：%s  %s", data.getSupplierInfo().getLinkMan(), data.getSupplierInfo().getMobile()));

            /** 订单信息 */
            orderNumberText.setText(String.format("订单编号：%s", info.getOrdID()));
            orderTimeText.setText(String.format("下单日期：%s", info.getOrderDate()));

            // The buyer message row and its tag are shown only when the remarks are not empty.
            if (StringUtils.isEmpty(info.getRemarks())) {
                buyerMessageTagText.setVisibility(View.GONE);
                buyerMessageText.setVisibility(View.GONE);
            } else {
                buyerMessageTagText.setVisibility(View.VISIBLE);
                buyerMessageText.setVisibility(View.VISIBLE);
                buyerMessageText.setText(info.getRemarks());
            }

            // TextUtils.isEmpty is true for both null and "", so a missing pay way name is shown
            // as an empty string instead of the text null.
            buyerPayWayText.setText(TextUtils.isEmpty(info.getPayWayName()) ? "" : info.getPayWayName());

            if (info.getFreight() > 0) {
                // The payment label states the freight only when it is positive; otherwise it is
                // the plain label.
                payTagText.setText(String.format("应付金额（含运费¥%s）:", StringUtils.formatMoney(info.getFreight())));
            } else {
                payTagText.setText("应付金额：");
            }
            // Draws a strike-through on the pre-change amount so it reads as superseded by
            // payChangeText.
            payAllText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // For a changed price, the old amount (struck through), the new amount and the change
            // marker are shown. Otherwise only the current amount is shown.
            if (info.isChangeOrder()) {
                payAllText.setVisibility(View.VISIBLE);
                payAllText.setText(String.format("¥%s", StringUtils.formatMoney(info.getShouldOldPayMoney())));
                payChangeText.setText(String.format("¥%s", StringUtils.formatMoney(info.getShouldPayMoney())));
                payImage.setVisibility(View.VISIBLE);
            } else {
                payAllText.setVisibility(View.GONE);
                payChangeText.setText(String.format("¥%s", StringUtils.formatMoney(info.getShouldPayMoney())));
                payImage.setVisibility(View.GONE);
            }

            // 显示商品信息
            showGoodsList(data);
        }
    }

    /**
     * 显示支付宝提示对话框
     */
    @Override
    public void showOrderActionResult(String title, String message) {
        // The dialog is built once, with the title and message of the first call. Later calls
        // reuse it and only replace the message with the fixed string resource.
        if (alipayDialog == null) {
            alipayDialog = new MessageDialog(this, title, message);
        }

        alipayDialog.setMessageText(getString(R.string.order_manage_receive_alipay));
        alipayDialog.show();
    }

    /**
     * 显示取消订单确认对话框
     */
    @Override
    public void showOrderReceived(final OrderDetail orderDetail) {
        // Despite the callback's name, this shows the cancel confirmation. The dialog is built
        // once and its listeners are replaced on each call, so only the latest ones are active.
        if (cancelDialog == null) {
            cancelDialog = new SureCancelDialog(this,
                    getString(R.string.order_manage_cancel_hint));
        }

        cancelDialog.setMessageText(getString(R.string.order_manage_cancel_hint));
        // The left button sends the cancel request and closes the dialog; its outcome arrives
        // later through showOrderShipped or showOrderManageError.
        cancelDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行取消订单请求
                presenter.cancelOrder();
                cancelDialog.dismiss();
            }
        });
        cancelDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    /**
     * 显示确认收货对话框
     */
    @Override
    public void showOrderPaid(final OrderDetail orderDetail) {
        // The receipt dialog is created once with the first order guid; reset then rebinds it to
        // the current guid and listeners on every call.
        if (commentDialog == null) {
            commentDialog = new SureReceiveDialog(this, orderDetail.getOrderInfo().getOrdID_g());
        }

        // The dialog asks the presenter for a verification code and submits the code the user
        // enters; the presenter's answer arrives through showConfirmSuccess and showOrderRefunded.
        commentDialog.reset(orderDetail.getOrderInfo().getOrdID_g(), new SureReceiveDialog.ReceiveListener() {
            @Override
            public void onRequestCode() {
                // 发送验证码
                presenter.requestReceiveCode();
            }

            @Override
            public void onSubmitCode(String code) {
                // 执行确认收货
                presenter.submitReceiveCode(code);
            }
        });
        commentDialog.setGoCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.dismiss();

                Intent intent = new Intent(OrderDetailActivity.this, OrderCommentActivity.class);
                intent.putExtra(ORDER_GUID_EXTRA, orderDetail.getOrderInfo().getOrdID_g());
                // The comment screen's result comes back to onActivityResultData with
                // REQUEST_COMMENT.
                startActivityForResult(intent, REQUEST_COMMENT);
            }
        });
        commentDialog.show();
    }

    @Override
    public void showLoadingFailed() {
        // Reveals the network-error view, which doubles as a retry button.
        networkErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCancelSuccess() {
        // Makes the detail layout visible.
        orderDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfirmSuccess() {
        // 开始倒计时
        if (commentDialog != null && commentDialog.isShowing()) {
            // Starts the code countdown only while the receipt dialog is on screen; if it was
            // dismissed, the confirmation is ignored here.
            commentDialog.showCountdown();
        }
    }

    /**
     * 显示取消订单成功
     */
    @Override
    public void showOrderShipped(OrderDetail orderDetail) {
        // After the cancel success toast, the order is reloaded with the stored guid and id, so
        // status and buttons reflect the cancelled order.
        ToastUtils.showToastResId(OrderDetailActivity.this,
                R.string.order_manage_cancel_success);

        // 重新载入订单详情数据
        presenter.loadOrderDetail(orderGuid, orderId);
    }

    /**
     * 显示提醒发货成功
     */
    @Override
    public void showOrderCancelled(OrderDetail orderDetail) {
        ToastUtils.showToastResId(OrderDetailActivity.this,
                R.string.order_manage_remind_send_success);
        // Marks the passed detail object as reminded; no reload happens, so the screen keeps its
        // current content.
        orderDetail.setIsSendReminMessage(true);
    }

    /**
     * 确认收货后更新显示
     */
    @Override
    public void showOrderRefunded(OrderDetail orderDetail) {
        // Acts only while the receipt dialog is showing. Progress is stopped in every such case,
        // but the received flag, the go-comment view and the reload happen only for non-null data.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.showProgress(false);
            if (orderDetail != null) {
                received = true;
                // 显示去评价
                commentDialog.showGoComment();
                // 重新显示订单状态
                presenter.loadOrderDetail(orderGuid, orderId);
                // 显示评价对话框
                if (!commentDialog.isShowing()) {
                    commentDialog.show();
                }
            }
        }
    }

    /**
     * 切换其他商品的显示
     */
    @Override
    public void showOrderManageGoods(List<OrderGoodsSku> goods) {
        // Toggles the adapter between collapsed and expanded. For example, with 4 goods, a
        // collapsed list expands and shows the hide label, and an expanded list collapses and
        // shows 查看其他3条商品信息. Nothing happens before showGoodsList has created the adapter.
        if (goodsAdapter != null) {
            if (goodsAdapter.isCollapsed()) {
                otherGoodsNumText.setText(R.string.order_detail_hide_goods_info);
                goodsAdapter.setCollapsed(false);
            } else {
                otherGoodsNumText.setText(String.format("查看其他%s条商品信息",goods.size() - 1));
                goodsAdapter.setCollapsed(true);
            }

            // 切换图标
            otherGoodsNumText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    goodsAdapter.isCollapsed() ? R.mipmap.arrow_down : R.mipmap.arrow_up, 0);
        }
    }

    /**
     * 跳转到评价页面
     */
    @Override
    public void showOrderShippedDetail(OrderDetail orderDetail) {
        // A null detail is ignored; otherwise the comment screen opens with the order guid, and
        // its result is matched by REQUEST_COMMENT.
        if (orderDetail != null) {
            Intent intent = new Intent(OrderDetailActivity.this, OrderCommentActivity.class);
            intent.putExtra(ORDER_GUID_EXTRA,
                    orderDetail.getOrderInfo().getOrdID_g());
            startActivityForResult2(intent, REQUEST_COMMENT);
        }
    }

    @Override
    public void showLogistic(LogisticDataData data) {
        // Only the first logistic entry is used. An empty list, or a first entry without a URL,
        // shows the same error message.
        List<LogisticDataData.LogisticData> listLogistic = data.getLogisticData();
        if (listLogistic != null && !listLogistic.isEmpty()) {
            if (!TextUtils.isEmpty(listLogistic.get(0).getUrl())) {
                // URL and Title go into the bundle from getExtras, which is then handed to
                // SpecialActivity.
                getExtras().putString("URL", listLogistic.get(0).getUrl());
                getExtras().putString("Title", String.format("物流查询（%s）", listLogistic.get(0).getCompany()));
                startActivityWithBundle(SpecialActivity.class, getExtras());
            } else {
                showMessage("查询错误，请稍后再试！");
            }
        } else {
            showMessage("查询错误，请稍后再试！");
        }
    }

    @Override
    public void showOrderManageError(int code, String message) {
        // Any presenter error is shown as its message; the code is not used.
        showMessage(message);
    }

    /**
     * The adapter is created once, with the product list of the first detail. Later calls only
     * call notifyDataSetChanged and do not pass the new detail's list.
     */
    private void showGoodsList(OrderDetail detail) {
        if (detail != null) {
            if (goodsAdapter == null) {
                goodsAdapter = new OrderDetailGoodsAdapter(detail.getProductsInfo());
                goodsListView.setOnItemClickListener(this);
                goodsListView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示物流信息
     */
    private void showLogisticList(OrderDetail detail) {
        // The caller must pass a non-null detail. With a null or empty logistic list, the section
        // keeps whatever visibility it had.
        final List<OrderLogisticInfo> logisticInfo = detail.getLogisticInfo();
        // 有数据的话显示
        if (logisticInfo != null && !logisticInfo.isEmpty()) {
            logisticLayout.setVisibility(View.VISIBLE);

            // 显示物流
            BaseListAdapter<OrderLogisticInfo> logisticAdapter = new BaseListAdapter<OrderLogisticInfo>(activity, logisticInfo, R.layout.item_order_detail_logistic) {
                // Fills one logistic row: company, bill number and contact, plus the remark and
                // its tag only when the remark is not empty.
                @Override
                public void convert(ViewHolder holder, final OrderLogisticInfo info, boolean isScrolling) {
                    holder.setText(R.id.item_order_detail_logistic_type, (CharSequence) String.format("物流类型：%s", info.getCompany()));
                    holder.setText(R.id.item_order_detail_logistic_number, (CharSequence) String.format("物流编号：%s", info.getBillNo()));
                    holder.setText(R.id.item_order_detail_logistic_tel, (CharSequence) String.format("联系方式：%s", info.getEnquiry()));
                    if (StringUtils.isEmpty(info.getRemark())) {
                        holder.hide(R.id.item_order_detail_logistic_remark_tag);
                        holder.hide(R.id.item_order_detail_logistic_remark);
                    } else {
                        holder.show(R.id.item_order_detail_logistic_remark_tag);
                        holder.show(R.id.item_order_detail_logistic_remark);
                        holder.setText(R.id.item_order_detail_logistic_remark, (CharSequence) info.getRemark());
                    }

                    // The inquire button opens the entry's tracking URL in SpecialActivity. A
                    // blank URL (StringUtils.isBlank) shows a not-supported message instead.
                    holder.setOnClickListener(R.id.item_order_detail_logistic_inquire, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!StringUtils.isBlank(info.getUrl())) {
                                getExtras().putString("Title", String.format("物流查询（%s）", info.getCompany()));
                                getExtras().putString("URL", info.getUrl());
                                startActivityWithBundle(SpecialActivity.class, getExtras());
                            } else {
                                showMessage("暂不支持该物流查询！");
                            }
                        }
                    });
                }
            };
            // A new adapter is built on each call, so the list always shows the detail passed in
            // most recently.
            logisticList.setAdapter(logisticAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed fall through without action.
        switch (v.getId()) {
            case R.id.order_detail_go_pay:
                // The pay screen receives the same guid and id, under its own para_ keys.
                Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
                intent.putExtra("para_order_guid", orderGuid);
                intent.putExtra("para_order_id", orderId);
                startActivity(intent);
                break;
            case R.id.order_detail_option:
                // 提醒发货/确认收货/我要评价
                presenter.remindSend();
                break;
            case R.id.order_detail_other_goods_layout:
                // 其他商品
                presenter.loadOtherGoods();
                break;
            case R.id.order_detail_seller_info_toggle:
                // Flips the seller section between VISIBLE and GONE and picks the arrow from the
                // new visibility: up when open, down when closed.
                sellerInfoLayout.setVisibility(sellerInfoLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                sellerInfoToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        sellerInfoLayout.getVisibility() == View.GONE ? R.mipmap.arrow_down : R.mipmap.arrow_up, 0);

                scrollToBottom();
                break;
            case R.id.order_detail_order_info_toggle:
                // Same toggle for the order info section; the arrow check is written the other way
                // round but gives the same result.
                orderInfoLayout.setVisibility(orderInfoLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                orderInfoToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        orderInfoLayout.getVisibility() != View.GONE ? R.mipmap.arrow_up : R.mipmap.arrow_down, 0);

                scrollToBottom();
                break;
            case R.id.result_network_error:
                // 无网络视图
                presenter.loadOrderDetail(orderGuid, orderId);
                break;
        }
    }

    private void scrollToBottom() {
        // Scrolls only when the order info section is open, even after the seller toggle. The
        // scroll is posted so it runs after the pending layout pass and reaches the new bottom.
        if (orderInfoLayout.getVisibility() == View.VISIBLE) {
            scrollView2.post(new Runnable() {
                @Override
                public void run() {
                    scrollView2.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void onLogin(LoginData loginData) {
        super.onLogin(loginData);

        // Reloads only when the login was triggered by a failed order-details query, identified by
        // its command name.
        if (loginData != null && loginData.getErrorCommandName().equals(
                "AndroidBuyerOrderQueryService/GetOrderDetails")) {
            presenter.loadOrderDetail(orderGuid, orderId);
        }
    }

    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        super.onActivityResultData(requestCode, resultCode, data);

        // Only an OK result from the comment screen that carries the guid extra sets commented and
        // reloads the order.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra(ORDER_GUID_EXTRA)) {
                commented = true;
                presenter.loadOrderDetail(orderGuid, orderId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns true, so each key event is reported as handled. Only back sets the
        // result and finishes.
        super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra(HAS_COMMENT, commented);
            intent.putExtra(HAS_RECEIVE, received);
            // Returns both static flags so the calling screen can tell whether a comment or a
            // receipt happened here.
            setResult(RESULT_OK, intent);

            finish();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's goods item comes from the adapter; a null item is ignored, otherwise
        // its product id opens the product details screen.
        OrderGoodsSku goods = (OrderGoodsSku) parent.getAdapter().getItem(position);
        if (goods != null) {
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("ProductId", goods.getProID());
            startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        // Saves the same two keys that onInit reads from the intent, so onRestoreInstanceState can
        // reload the same order.
        if (outState != null) {
            outState.putString(ORDER_GUID_EXTRA, orderGuid);
            outState.putInt(ORDER_ID_EXTRA, orderId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the order key only if at least one of the two keys was saved, then reloads the
        // detail with it.
        if (savedInstanceState != null && (savedInstanceState.containsKey(ORDER_GUID_EXTRA)
                || savedInstanceState.containsKey(ORDER_ID_EXTRA))) {
            orderGuid = savedInstanceState.getString(ORDER_GUID_EXTRA);
            orderId = savedInstanceState.getInt(ORDER_ID_EXTRA);
            presenter.loadOrderDetail(orderGuid, orderId);
        }
    }
}
