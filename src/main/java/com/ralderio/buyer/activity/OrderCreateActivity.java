/*
 * Runs the order confirmation screen. It takes a SKU list and an order source type from the
 * launching Intent, asks the order presenter for product data, and then leads the buyer through
 * address, pay way, delivery method, fee and coupon before submitting. The steps are chained. A
 * new address clears pay way and delivery and requests pay ways. A non-empty pay-way list selects
 * its first entry and requests delivery methods. Tapping a delivery item opens a courier or pickup
 * dialog, and a new courier pick requests the fee. The payable label is recomputed at each step
 * from the goods total, logisticFeeValue and couponFaceValue, which are the shared state the steps
 * read.
 */
package com.ralderio.buyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.entity.AddressPickUp;
import com.ralderio.buyer.entity.CouponsListByPerIDData;
import com.ralderio.buyer.entity.CouponsListData;
import com.ralderio.buyer.entity.Logistic;
import com.ralderio.buyer.entity.OrderCreateSku;
import com.ralderio.buyer.entity.ProductShoppingCar;
import com.ralderio.buyer.json.OrderCreateLogisticFeeSC;
import com.ralderio.buyer.json.OrderCreateLogisticListSC;
import com.ralderio.buyer.json.OrderCreatePayWayListSC;
import com.ralderio.buyer.json.OrderCreateProductSC;
import com.ralderio.buyer.json.OrderCreateSC;
import com.ralderio.buyer.json.ReceiveAddressDefaultSC;
import com.ralderio.buyer.view.SmileyListView;
import com.ralderio.buyer.view.LogisticSelectDialog;
import com.ralderio.buyer.view.LogisticDialog;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import adapter2.DeliveryTransportAdapter;
import adapter2.OrderDetailProductAdapter;
import adapter2.PayWayAdapter;

import app.presenter.CouponsPresenter;
import app.presenter.OrderCreatePresenterImpl;

import app.base.CounterContract;
import app.base.OrderCreateContract;

import app.view.CouponsView;
import app.view.OrderCreateView;

import dn.TitleBar;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OrderCreateView and CouponsView so the two presenters built in initPresenter can
 * report to it, and is also the click listener for its buttons and the item listener for the
 * goods, pay-way and delivery grids.
 */
public class OrderCreateActivity extends BaseMVPActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, OrderCreateView, CouponsView {
    /**
     * Key for the ArrayList of OrderCreateSku, read by onInit and onRestoreInstanceState and
     * written by onSaveInstanceState.
     */
    public static final String EXTRA_PRODUCTS = "para_products";
    /**
     * Key for the order source type; submitOrder refuses zero or below, and 0 is also the default
     * onInit reads when the value is absent.
     */
    public static final String EXTRA_ORDER_SOURCE_TYPE = "order_source_type";

    /**
     * Request code that onActivityResultData matches to treat returned data as an address choice.
     */
    private static final int REQUEST_ADDRESS = 1002;

    // 上半部分
    private LinearLayout orderLayout;
    /**
     * Shown when an address is set; updateAddress makes exactly one of this and addressNoLayout
     * visible each time it runs.
     */
    private RelativeLayout addressHasLayout;
    private TextView receiverNameView;
    private TextView receiverTelView;
    private TextView receiverAddressView;
    private RelativeLayout addressNoLayout;
    // 中间部分
    private TextView sellerNameView;
    private TextView sellerContactView;
    private SmileyListView goodsListView;
    private TextView goodsNumView;
    private TextView goodsTotalPriceView;

    private GridView payWayGridView;
    private TextView payWayFailView;
    private TextView logisticTagView;
    private TextView logisticFailView;
    private GridView logisticGridView;
    private TextView logisticDiscView;
    private TextView logisticMoneyTagView;
    private LinearLayout logisticMoneyLayout;
    /**
     * Manual fee input, shown only after an empty delivery list; moneyTextWatcher recomputes the
     * payable amount on every edit.
     */
    private EditText logisticMoneyEdit;
    private TextView logisticMoneyInputTagView;
    private EditText buyerMessageEdit;
    // 底部
    private TextView payMoneyView;
    // 错误提示
    private LinearLayout networkErrorLayout;
    // 弹出选择视图
    private LogisticDialog logisticPopup;
    /**
     * Pickup-point dialog; like logisticPopup it is built on first use and afterwards only given
     * new data.
     */
    private LogisticSelectDialog pickUpPopup;
    // Presenter
    private OrderCreateContract orderPresenter;
    /**
     * Declared as CounterContract but created as a CouponsPresenter; refreshOrderInfo uses it to
     * fetch coupons for the supplier and goods total.
     */
    private CounterContract logisticFeePresenter;
    // 数据
    private List<OrderCreatePayWayListSC.PayWay> payWayList;
    /**
     * Delivery items from the last delivery response; cleared in place when the address or pay way
     * changes or a pay-way or delivery request fails, with the grid refreshed after.
     */
    private List<OrderCreateLogisticListSC.DeliveryList> deliveryList;
    /**
     * Pickup points from the last delivery response, handed to the pickup dialog when the
     * self-pickup item is tapped.
     */
    private List<AddressPickUp> pickUpAddressList;
    /**
     * Current receiving address; while null, the pay-way, delivery and fee requests do nothing and
     * submission is refused.
     */
    private Address address;
    private AddressPickUp pickUpAddress;
    /**
     * Server product data; most handlers read it without a null check, so they need
     * showCreateProducts to have run first.
     */
    private OrderCreateProductSC orderProduct;
    private OrderCreatePayWayListSC.PayWay selectedPayWay;
    /**
     * Chosen courier, or for pickup the first logistic of the pickup item; reset to null whenever
     * the address or pay way changes.
     */
    private Logistic selectedLogistic;
    /**
     * LTypeID of the delivery item behind the current choice; submitOrder compares it with
     * TransporID.SELF to take the pickup branch.
     */
    private int transporType;//提交订单所用的配送方式类型

    /**
     * Last fee response; null until one arrives and again after a fee error or an address change,
     * which makes submitOrder ask for the delivery method again.
     */
    private OrderCreateLogisticFeeSC logisticFeeInfo;
    /**
     * Sent with every presenter request; refreshOrderInfo replaces its contents with the server's
     * SKU, unit price and quantity.
     */
    private ArrayList<OrderCreateSku> skuList;
    private int orderSourceType;
    // 适配器
    private OrderDetailProductAdapter goodsAdapter;
    private PayWayAdapter payWayAdapter;
    private DeliveryTransportAdapter logisticAdapter;

    //Coupon
    // 适配视图
    private LinearLayout couponLayout;
    private TextView couponDescView;
    private TextView couponTotalMoneyView;
    private TextView couponFaceValueView;
    private TextView couponAmountView;
    // 数据
    private float goodsTotalPrice = 0.0F;      // 商品总价，用于计算代金券优惠后的金额
    /**
     * One label per coupon, built only on the first showCouponsRefresh that has coupons; the popup
     * adapter is created over this list.
     */
    private List<String> couponDescList;
    private BaseListAdapter couponAdapter;
    /**
     * Index into both couponDescList and the coupon list; starting at 0 applies the first coupon
     * until the buyer picks another.
     */
    private int selectedCouponIndex = 0;
    private CouponsListData coupons;
    // 辅助
    PopupWindow couponPopup;
    private int couponFaceValue = 0;//代金券金额,默认第0条记录的值



    /**
     * 状态保持
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the inputs for a reload are stored; address, pay way, delivery and coupon choices
        // are not, so a restored screen goes through the whole chain again.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelableArrayList(EXTRA_PRODUCTS, skuList);
            outState.putInt(EXTRA_ORDER_SOURCE_TYPE, orderSourceType);
        }
    }

    /**
     * 状态恢复
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            skuList = savedInstanceState.getParcelableArrayList(EXTRA_PRODUCTS);
            orderSourceType = savedInstanceState.getInt(EXTRA_ORDER_SOURCE_TYPE);
            // Reloads from the server with the restored SKUs instead of restoring view contents.
            loadOrderData();
        }
    }

    /**
     * 初始化表示层
     */
    @Override
    public void initPresenter() {
        // Both presenters are given this activity as their view.
        orderPresenter = new OrderCreatePresenterImpl(this);
        logisticFeePresenter = new CouponsPresenter(this);
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        this.setTitleBar(titleBar);
        titleBar.setTitle("确认订单");
    }

    /**
     * Left empty; listeners are attached in initViews instead.
     */
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // The layout has to be set before any findViewById below can find its views.
        setContentLayout(R.layout.order_create);
        // 上半部分
        orderLayout = (LinearLayout) findViewById(R.id.order_create_layout);
        // 收货地址
        addressHasLayout = (RelativeLayout) findViewById(R.id.order_create_address_has_layout);
        // Both address layouts open the same address picker in onClick.
        addressHasLayout.setOnClickListener(this);
        receiverNameView = (TextView) findViewById(R.id.order_create_address_receive_name);
        receiverTelView = (TextView) findViewById(R.id.order_create_address_receive_tel);
        receiverAddressView = (TextView) findViewById(R.id.order_create_address_receive_address);
        // 无收获地址
        addressNoLayout = (RelativeLayout) findViewById(R.id.order_create_address_no_layout);
        addressNoLayout.setOnClickListener(this);
        // 中间部分
        // 联系方式
        sellerNameView = (TextView) findViewById(R.id.order_create_seller_name);
        sellerContactView = (TextView) findViewById(R.id.order_create_seller_contact_way);
        findViewById(R.id.order_create_seller_call).setOnClickListener(this);
        // 商品
        goodsListView = (SmileyListView) findViewById(R.id.order_create_goods_list_view);
        goodsNumView = (TextView) findViewById(R.id.order_create_goods_num);
        goodsTotalPriceView = (TextView) findViewById(R.id.order_create_goods_total_price);
        // 支付方式
        payWayGridView = (GridView) findViewById(R.id.order_create_pay_way_grid_view);
        payWayFailView = (TextView) findViewById(R.id.order_create_pay_way_fail);
        // Tapping the failure text retries the pay-way request.
        payWayFailView.setOnClickListener(this);
        // 配送信息
        logisticTagView = (TextView) findViewById(R.id.order_create_logistic_tag);
        logisticFailView = (TextView) findViewById(R.id.order_create_logistic_fail);
        logisticFailView.setOnClickListener(this);
        logisticGridView = (GridView) findViewById(R.id.order_create_logistic_grid_view);
        logisticDiscView = (TextView) findViewById(R.id.order_create_logistic_disc);
        // 运费信息
        logisticMoneyTagView = (TextView) findViewById(R.id.order_create_logistic_money_tag);
        logisticMoneyLayout = (LinearLayout) findViewById(R.id.order_create_logistic_money_layout);
        logisticMoneyEdit = (EditText) findViewById(R.id.order_create_logistic_money);
        // moneyTextWatcher is a field initialiser, so it already exists by construction, before
        // this line runs.
        logisticMoneyEdit.addTextChangedListener(moneyTextWatcher);
        logisticMoneyInputTagView = (TextView) findViewById(R.id.order_create_logistic_money_input_tag);
        // 留言
        buyerMessageEdit = (EditText) findViewById(R.id.order_create_buyer_message);
        // 底部
        payMoneyView = (TextView) findViewById(R.id.order_create_money);
        // 加载失败
        networkErrorLayout = (LinearLayout) findViewById(R.id.result_network_error);
        // Tapping the error layout reruns loadOrderData.
        networkErrorLayout.setOnClickListener(this);
        // 提交订单
        findViewById(R.id.order_create).setOnClickListener(this);
        //优惠券相关
        couponLayout = (LinearLayout) findViewById(R.id.order_create_coupon);
        couponDescView = (TextView) findViewById(R.id.order_create_coupon_desc);
        couponTotalMoneyView = (TextView) findViewById(R.id.order_create_coupon_total_money);
        couponFaceValueView = (TextView) findViewById(R.id.order_create_coupon_face_value);
        couponAmountView = (TextView) findViewById(R.id.order_create_coupon_amount);
        //代金券点击
        couponDescView.setOnClickListener(this);


    }

    @Override
    public void onInit() {
        super.onInit();
        // 解析数据
        Intent intent = getIntent();
        // Both extras are required; if either is missing the screen shows a toast and closes.
        if (intent != null && intent.hasExtra(EXTRA_PRODUCTS) && intent.hasExtra(EXTRA_ORDER_SOURCE_TYPE)) {
            orderSourceType = intent.getIntExtra(EXTRA_ORDER_SOURCE_TYPE, 0);
            skuList = intent.getParcelableArrayListExtra(EXTRA_PRODUCTS);


            // Starts loading; the order layout stays hidden until showCreateProducts makes it
            // visible.
            loadOrderData();
        } else {
            ToastUtils.showToast(this, "商品信息未传入界面");
            finish();
        }


    }

    /**
     * 刷新订单信息
     */
    private void refreshOrderInfo() {
        if (orderProduct != null) {
            // getSupplier() is used unchecked here and below, so product data must carry a
            // supplier.
            sellerNameView.setText(String.format("供应商：%s", orderProduct.getSupplier().getShopName()));
            // VIP badge test: the flag field is masked with the R_VIP value and matches only when
            // every bit of that value is set, so other set bits do not change the result.
            if ((orderProduct.getSupplier().getMFlagID() & Enumerations.UserAuthState.R_VIP.getValue()) == Enumerations.UserAuthState.R_VIP.getValue()) {
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.seller_vip, 0, 0, 0);
            } else {
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // skuList is rebuilt from the server's products, so later requests and any saved state
            // use server prices and quantities rather than those passed in.
            skuList.clear();
            for (ProductShoppingCar p : orderProduct.getProducts()) {
                skuList.add(new OrderCreateSku(p.getSkuID(), p.getUnitPrice(), p.getQuantity()));
            }
            sellerContactView.setText(String.format("联系方式：%s   %s", orderProduct.getSupplier().getLinkMan(), orderProduct.getSupplier().getMobile()));
            // %s formats the int size as text, so three products give 共3种商品.
            goodsNumView.setText(String.format("共%s种商品", orderProduct.getProducts().size()));
            goodsTotalPriceView.setText(String.format("小计：¥%s", StringUtils.formatMoney(orderProduct.getTotalPrice())));
            // No fee is counted yet, so a goods total of 120 with a coupon of 10 shows 110 before
            // formatting.
            payMoneyView.setText(String.format("应付款：%s元", StringUtils.formatMoney(orderProduct.getTotalPrice()-couponFaceValue)));


            // This calls the presenter's no-argument submitOrder, not this class's private
            // submitOrder.
            orderPresenter.submitOrder();

            refreshGoodsList();
            // Set before the coupon request that follows, so the request and showCouponsRefresh
            // both use this order's total.
            goodsTotalPrice = orderProduct.getTotalPrice();

            //获取代金券
            logisticFeePresenter.showProgressRatio(orderProduct.getSupplier().getSupplierID(), goodsTotalPrice);
            //优惠券合计
            couponTotalMoneyView.setText(String.format("%s元", StringUtils.formatMoney(goodsTotalPrice)));

        } else {
            // A null product set closes the screen, since every later step reads orderProduct.
            ToastUtils.showToast(this, "商品相关数据不存在");
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_create_address_has_layout://重新选择收货地址
            case R.id.order_create_address_no_layout://选择收货地址
                // Both address layouts open the address list in choose mode; the picked address
                // returns to onActivityResultData under REQUEST_ADDRESS.
                Intent intent = new Intent(this, UserReceiveAddressActivity.class);
                intent.putExtra("request_choose_modle", true);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;

            case R.id.order_create_seller_call://打电话给卖家
                // Dialing is skipped until product data with a supplier exists.
                if (orderProduct != null && orderProduct.getSupplier() != null) {
                    AppUtils.dialPhone(this, orderProduct.getSupplier().getMobile());
                }
                break;
            case R.id.order_create_pay_way_fail://获取支付方式失败--点击重新加载
                requestPayWayList();
                break;
            case R.id.order_create_logistic_fail://获取配送方式失败--点击重新加载
                requestLogisticList();
                break;
            case R.id.result_network_error://加载失败重新加载
                loadOrderData();
                break;

            case R.id.order_create_coupon_desc://代金券选择
                // Builds the popup on first use, so the toggle below always has a window to act
                // on.
                showCouponPopup();
                // A tap hides an open popup and otherwise drops it below the coupon text.
                if (couponPopup.isShowing()) {
                    couponPopup.dismiss();
                } else {
                    couponPopup.showAsDropDown(couponDescView);
                }
                break;
            case R.id.order_create://提交订单
                // Runs the local validation chain in submitOrder below.
                submitOrder();

                break;
            default:
                break;
        }

    }

    //显示代金券优惠组件
    private void showCouponPopup() {

        // Built once; later taps reuse this window, its list view and its adapter.
        if (couponPopup == null) {
            View contentView = inflateView(R.layout.item_ordercreate_coupon_pop);
            couponPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Outside touch, a background drawable and focus are set together so the window can be
            // dismissed by touching outside it.
            couponPopup.setOutsideTouchable(true);
            couponPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            couponPopup.update();
            //设置popWindow的背景
            couponPopup.setBackgroundDrawable(new BitmapDrawable());
            //设置可触摸
            couponPopup.setTouchable(true);
            // 设置可以获得焦点
            couponPopup.setFocusable(true);

            ListView lvCouponList = (ListView) contentView.findViewById(R.id.item_odercreate_coupon);
            couponAdapter = new BaseListAdapter<String>(activity, couponDescList, R.layout.item_ordercreate_coupon) {
                @Override
                public void convert(ViewHolder viewHolder, String item, boolean isScrolling) {
                    viewHolder.setText(R.id.item_ordercreate_coupon_text, (CharSequence) item);
                }
            };
            lvCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    //选择了代金券,点选完毕,赋值给 selectedCouponIndex 准备对外提交使用
                    selectedCouponIndex = i;
                    // The face value is cast to int, so a coupon of 9.5 counts as 9 in every
                    // total.
                    couponFaceValue = (int) (coupons.getCouponsList().get(i).getFaceValue());//优惠金额：优惠券面额

                    // Re-runs the coupon refresh on the held data so the labels and the payable
                    // amount follow the new index.
                    showCouponsRefresh(coupons);

                    couponPopup.dismiss();
                }
            });
            lvCouponList.setAdapter(couponAdapter);
        }
    }

    private void loadOrderData() {
        showToast("加载中");
        networkErrorLayout.setVisibility(View.GONE);
        // Both layouts are hidden while loading, so a retry from the error layout starts from a
        // blank screen.
        orderLayout.setVisibility(View.GONE);

        // Requests product data for the SKUs and source type.
        orderPresenter.showOrderList(skuList, orderSourceType);


    }

    @Override
    public void showCreateProducts(OrderCreateProductSC orders) {
        showEmpty();// 关闭弹出框

        // Stored before refreshOrderInfo, which reads it and closes the screen when it is null.
        orderProduct = orders;

        orderLayout.setVisibility(View.VISIBLE);
        refreshOrderInfo();

    }

    @Override
    public void showProductError(int cause, String msg) {
        showEmpty();// 关闭弹出框
        // Code 5 gets a fixed login message; any other code shows the message passed in.
        if (cause == 5) {
            ToastUtils.showToast(this, "您未登录或登录过期，请重新登陆");
        } else {
            ToastUtils.showToast(this, msg);
        }
        // The error layout replaces the order layout, and tapping it retries the load.
        networkErrorLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.GONE);
    }


    @Override
    public void showDefaultAddress(ReceiveAddressDefaultSC receiveAddress) {
        // The address inside the response goes through updateAddress, which resets pay way and
        // delivery and, when the address is non-null, requests pay ways.
        updateAddress(receiveAddress.getAddressDetails());

    }

    @Override
    public void showLogisticListError(int code, String msg) {
        // Shows the no-address prompt and hides the address block; code and msg are not used.
        addressHasLayout.setVisibility(View.GONE);
        addressNoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayWayList(OrderCreatePayWayListSC payWays) {
        payWayFailView.setVisibility(View.GONE);

        // The first pay way is selected and marked by default, then delivery methods are requested
        // for it; a null or empty list closes the screen.
        payWayList = payWays.getMerchantPayWayList();
        if (payWayList != null && payWayList.size() > 0) {
            selectedPayWay = payWayList.get(0);
            selectedPayWay.setSelected(true);
            refreshPayWayList();

            // 获取配送方式
            requestLogisticList();
        } else {
            ToastUtils.showToast(OrderCreateActivity.this, "无可选择的支付方式");
            OrderCreateActivity.this.finish();
        }
    }

    @Override
    public void showPayWayError(int code, String msg) {
        // Clearing both lists keeps the grids from showing pay ways or delivery items left over
        // from before the failed request.
        payWayFailView.setVisibility(View.VISIBLE);

        // 移除数据
        if (payWayList != null) {
            payWayList.clear();
            refreshPayWayList();
        }

        if (deliveryList != null) {
            deliveryList.clear();
            refreshLogisticList();
        }
        ToastUtils.showToast(OrderCreateActivity.this, msg);
    }

    @Override
    public void showLogisticList(OrderCreateLogisticListSC logistics) {
        logisticFailView.setVisibility(View.GONE);

        // An empty delivery list switches to the manual fee input, and submitOrder chooses its
        // manual path by the visibility of logisticMoneyLayout; a non-empty list hides that input
        // again.
        deliveryList = logistics.getMerchantDeliveryList();
        pickUpAddressList = logistics.getAllPickUpAddressList();
        if (deliveryList != null && deliveryList.size() > 0) {
            logisticTagView.setVisibility(View.VISIBLE);
            logisticMoneyLayout.setVisibility(View.GONE);
            logisticMoneyInputTagView.setVisibility(View.GONE);
        } else {
            logisticTagView.setVisibility(View.GONE);
            logisticMoneyLayout.setVisibility(View.VISIBLE);
            logisticMoneyInputTagView.setVisibility(View.VISIBLE);
        }
        refreshLogisticList();
    }

    @Override
    public void showLogisticFeeError(int code, String msg) {
        // Shows the delivery retry text, whose tap calls requestLogisticList, and clears the
        // delivery grid.
        logisticFailView.setVisibility(View.VISIBLE);

        // 移除数据
        if (deliveryList != null) {
            deliveryList.clear();
            refreshLogisticList();
        }

        ToastUtils.showToast(OrderCreateActivity.this, msg);
    }

    @Override
    public void showLogisticFee(OrderCreateLogisticFeeSC response) {
        logisticFeeInfo = response;
        logisticMoneyTagView.setVisibility(View.VISIBLE);
        // A threshold of -1 shows only the fee. Otherwise a positive fee is shown with the
        // free-shipping threshold, and a zero fee shows the free-shipping message in the main
        // color.
        if (response.getNoFeeOrderTotal() == -1.0F) {
            logisticMoneyTagView.setText(String.format("运费合计：%s元", StringUtils.formatMoney(response.getTotalLogisticFee())));
            logisticMoneyTagView.setTextColor(getResources().getColor(R.color.main_text_color));
        } else {
            if (response.getTotalLogisticFee() > 0.0F) {
                logisticMoneyTagView.setText(String.format("运费合计：%s元 (满%s元，包邮)", StringUtils.formatMoney(response.getTotalLogisticFee()), StringUtils.formatMoney(response.getNoFeeOrderTotal())));
                logisticMoneyTagView.setTextColor(getResources().getColor(R.color.main_text_color));
            } else {
                logisticMoneyTagView.setText(String.format("运费合计：订单已满%s元，免邮费！", StringUtils.formatMoney(response.getNoFeeOrderTotal())));
                logisticMoneyTagView.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
        // The cast drops the fraction, so a fee of 12.8 counts as 12 in every payable label; the
        // fee submitted comes from logisticFeeInfo instead.
        logisticFeeValue = (int) response.getTotalLogisticFee();//记录运费值,总价时 须计算运费
        // With goods at 100.0, a fee of 12 and a coupon of 5, the label shows 107.
        payMoneyView.setText(String.format("应付款：%s元", StringUtils.formatMoney(orderProduct.getTotalPrice()+logisticFeeValue-couponFaceValue)));//商品总价 + 运费 - 代金券面值
    }

    @Override
    public void showLogisticFeeError2(int code, String msg) {

        // Clearing logisticFeeInfo makes submitOrder refuse a courier order until a new fee
        // arrives; logisticFeeValue keeps its old value.
        logisticFeeInfo = null;
        logisticMoneyTagView.setVisibility(View.GONE);

        ToastUtils.showToast(OrderCreateActivity.this, msg);
    }

    @Override
    public void showCreateOrder(OrderCreateSC response) {
        showEmpty();// 关闭弹出框
        // 提交成功后页面跳转
        if (response != null) {

            // Arrive-pay orders go to order details with a toast, and any other pay way goes to
            // payment; both pass the order GUID, under different extra keys.
            if (selectedPayWay.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {// 货到付款，跳转到订单详情
                ToastUtils.showToast(OrderCreateActivity.this, "订单提交成功");

                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("order_guid", response.getOrdID_g());
                startActivity(intent);
            } else {// 非货到付款，跳转到支付界面
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("para_order_guid", response.getOrdID_g());
                startActivity(intent);

            }
            // The screen closes only here; a null response leaves it open so the buyer can try
            // again.
            OrderCreateActivity.this.finish();
        } else {
            ToastUtils.showToast(OrderCreateActivity.this, "数据返回解析异常");
        }
    }

    @Override
    public void showCreateError(int code, String msg) {
        showEmpty();// 关闭弹出框
        ToastUtils.showToast(OrderCreateActivity.this, msg);
    }

    /**
     * 获取支付方式
     */
    private void requestPayWayList() {
        // Nothing is sent without an address, and orderProduct must already be loaded because its
        // supplier ID is read unchecked.
        if (address != null) {
            orderPresenter.showOrderItems(orderProduct.getSupplier().getSupplierID(), address.getAddressID(), skuList);
        }
    }

    /**
     * 获取配送信息
     */
    private void requestLogisticList() {
        // Needs both an address and a pay way; address and pay-way changes clear selectedPayWay,
        // so this waits for a new one to be set.
        if (address != null && selectedPayWay != null) {
            orderPresenter.showOrderDetails(orderProduct.getSupplier().getSupplierID(), skuList, address.getAddressID(), selectedPayWay.getPayWay());
        }
    }

    /**
     * 获取配送费用：手动选择了配送方式后才重新计算运费
     */
    private void requestLogisticFee() {
        // Requires address, pay way and a chosen courier; it is called only from the courier
        // dialog, so a pickup choice never requests a fee.
        if (address != null && selectedPayWay != null && selectedLogistic != null) {
            // 请求运费
            orderPresenter.showOrderPreview(orderProduct.getSupplier().getSupplierID()
                    , address.getAddressID()
                    , orderProduct.getTotalPrice()
                    , selectedLogistic.getLogisticID()
                    , skuList);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Checks run in order and stop at the first failure: address, a source type above zero, a
        // pay way, and then one of three delivery paths.
        if (address == null) {
            ToastUtils.showToast(OrderCreateActivity.this, "请选择收货地址");
        } else if (orderSourceType <= 0) {
            ToastUtils.showToast(OrderCreateActivity.this, "订单来源异常");
        } else if (selectedPayWay == null) {
            ToastUtils.showToast(OrderCreateActivity.this, "请选择支付方式");
        } else {
            // 其他信息
            String remark = buyerMessageEdit.getText().toString();
            // Manual fee path, taken whenever the fee input is visible, which follows an empty
            // delivery list.
            if (logisticMoneyLayout.getVisibility() == View.VISIBLE) {  // 无配送方式 手动填写运费
                String money = logisticMoneyEdit.getText().toString();
                // An empty field or a lone "." blocks submit. Any other text goes to
                // Float.parseFloat unchanged.
                if (TextUtils.isEmpty(money) || money.equals(".")) {
                    ToastUtils.showToast(OrderCreateActivity.this, "请填写运费金额");
                    logisticMoneyEdit.requestFocus();
                } else {
                    showToast("处理中");
                    // With no coupon data or an empty coupon list the coupon ID is an empty
                    // string; otherwise the coupon at selectedCouponIndex is sent. The same split
                    // repeats in each branch below.
                    if (coupons == null || coupons.getCouponsList() == null || coupons.getCouponsList().isEmpty()) {
                        // Manual-fee orders send transport type 0 and no logistic, but still pass
                        // pickUpAddress as it is held.
                        orderPresenter.showOrderSummary(address.getAddID()
                                , remark
                                , Float.parseFloat(money)
                                , 0
                                , null
                                , pickUpAddress
                                , skuList
                                , orderSourceType
                                , selectedPayWay.getPayWay()
                                , "");
                    } else {
                        orderPresenter.showOrderSummary(address.getAddID()
                                , remark
                                , Float.parseFloat(money)
                                , 0
                                , null
                                , pickUpAddress
                                , skuList
                                , orderSourceType
                                , selectedPayWay.getPayWay()
                                , coupons.getCouponsList().get(selectedCouponIndex).getReceiveID());
                    }

                }
            } else if (selectedLogistic == null) {
                ToastUtils.showToast(OrderCreateActivity.this, "请选择配送方式");
            } else if (transporType == Enumerations.TransporID.SELF.getData()) {// 自提
                // Pickup orders send a fee of 0, whatever fee was shown before.
                showToast("处理中");
                if (coupons == null || coupons.getCouponsList() == null || coupons.getCouponsList().isEmpty()) {
                    orderPresenter.showOrderSummary(address.getAddID()
                            , remark
                            , 0
                            , transporType
                            , selectedLogistic
                            , pickUpAddress
                            , skuList
                            , orderSourceType
                            , selectedPayWay.getPayWay()
                            , "");
                } else {
                    orderPresenter.showOrderSummary(address.getAddID()
                            , remark
                            , 0
                            , transporType
                            , selectedLogistic
                            , pickUpAddress
                            , skuList
                            , orderSourceType
                            , selectedPayWay.getPayWay()
                            , coupons.getCouponsList().get(selectedCouponIndex).getReceiveID());
                }

            } else if (logisticFeeInfo == null) {
                // A courier order needs a fee response, which is null after a fee error or an
                // address change until a new courier pick brings a fee.
                ToastUtils.showToast(OrderCreateActivity.this, "运费统计失败，请再次选择配送方式");
            } else {
                showToast("处理中");
                if (coupons == null || coupons.getCouponsList() == null || coupons.getCouponsList().isEmpty()) {
                    // The submitted fee is the float from the response, not the int
                    // logisticFeeValue used for the label.
                    orderPresenter.showOrderSummary(address.getAddID()
                            , remark
                            , logisticFeeInfo.getTotalLogisticFee()
                            , transporType
                            , selectedLogistic
                            , pickUpAddress
                            , skuList
                            , orderSourceType
                            , selectedPayWay.getPayWay()
                            , "");
                } else {
                    orderPresenter.showOrderSummary(address.getAddID()
                            , remark
                            , logisticFeeInfo.getTotalLogisticFee()
                            , transporType
                            , selectedLogistic
                            , pickUpAddress
                            , skuList
                            , orderSourceType
                            , selectedPayWay.getPayWay()
                            , coupons.getCouponsList().get(selectedCouponIndex).getReceiveID());
                }

            }
        }
    }

    /**
     * 更新地址
     */
    private void updateAddress(Address addr) {
        // Pay way and delivery are reset first because both depend on the address; the request
        // that refills them is sent at the end.
        this.address = addr;
        selectedPayWay = null;
        selectedLogistic = null;
        logisticDiscView.setVisibility(View.GONE);
        logisticMoneyTagView.setVisibility(View.GONE);
        logisticMoneyLayout.setVisibility(View.GONE);
        logisticMoneyInputTagView.setVisibility(View.GONE);
        // 移除数据
        if (payWayList != null) {
            payWayList.clear();
            refreshPayWayList();
        }

        if (deliveryList != null) {
            deliveryList.clear();
            refreshLogisticList();
        }

        if (address != null) {// 展示地址信息
            // Fee state is cleared only when an address exists; with a null address the old
            // logisticFeeValue stays.
            logisticFeeInfo = null;
            logisticFeeValue = 0;

            addressHasLayout.setVisibility(View.VISIBLE);
            addressNoLayout.setVisibility(View.GONE);

            // orderProduct is read here, so an address must not arrive before product data.
            payMoneyView.setText(String.format("应付款：%s元", StringUtils.formatMoney(orderProduct.getTotalPrice()-couponFaceValue)));

            receiverNameView.setText(address.getLinkMan());
            receiverTelView.setText(address.getMobile());
            receiverAddressView.setText(String.format("%s%s%s%s", address.getRegion(), address.getCity(), address.getArea(), address.getAddress()));
        } else {// 提示添加地址
            addressHasLayout.setVisibility(View.GONE);
            addressNoLayout.setVisibility(View.VISIBLE);
        }
        // Called in both branches; with a null address requestPayWayList does nothing, so the
        // pay-way grid stays empty.
        requestPayWayList();
    }


    /**
     * 刷新商品列表
     */
    private void refreshGoodsList() {
        if (orderProduct != null) {
            // The adapter is created once over the product list; later calls only notify it.
            if (goodsAdapter == null) {
                goodsAdapter = new OrderDetailProductAdapter(orderProduct.getProducts());
                goodsListView.setAdapter(goodsAdapter);
                goodsListView.setOnItemClickListener(this);
            } else {
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新支付方式列表
     */
    private void refreshPayWayList() {
        if (payWayList != null) {
            if (payWayAdapter == null) {
                // The first call creates the adapter and sets the listener; later calls pass the
                // list again through setPayWays.
                payWayAdapter = new PayWayAdapter(payWayList);
                payWayGridView.setAdapter(payWayAdapter);
                payWayGridView.setOnItemClickListener(this);
            } else {
                payWayAdapter.setPayWays(payWayList);
            }
        }
    }

    /**
     * 刷新配送方式列表
     */
    private void refreshLogisticList() {
        if (deliveryList != null) {
            if (logisticAdapter == null) {
                logisticAdapter = new DeliveryTransportAdapter(deliveryList);
                logisticGridView.setAdapter(logisticAdapter);
                logisticGridView.setOnItemClickListener(this);
            } else {
                logisticAdapter.setDeliveries(deliveryList);
            }
        }
    }

    /**
     * 显示配送方式选择弹出窗口
     */
    private void showLogisticPopup(OrderCreateLogisticListSC.DeliveryList delivery) {
        // Built once with the first delivery item; later taps set the tapped item on it before
        // showing.
        if (logisticPopup == null) {
            logisticPopup = new LogisticDialog(this, delivery, new LogisticDialog.LogisticPickListener() {

                @Override
                public void onLogisticPicked(Logistic logistic) {
                    logisticPopup.dismiss();
                    // Picking the courier already chosen does nothing and sends no fee request. A
                    // different ID updates the text, grid selection and transport type, then
                    // requests the fee.
                    if (selectedLogistic == null || selectedLogistic.getLogisticID() != logistic.getLogisticID()) {
                        selectedLogistic = logistic;
                        logisticDiscView.setVisibility(View.VISIBLE);
                        logisticDiscView.setText(String.format("您已选择 %s，请注意查收。", logistic.getLogisticName()));

                        logisticAdapter.selectDelivery(logisticPopup.getDeliveryList());

                        transporType = logisticPopup.getDeliveryList().getLTypeID();//赋值对外提交所用的配送方式
                        // 重新请求运费
                        requestLogisticFee();
                    }
                }
            });
        } else {
            logisticPopup.setDeliveryList(delivery);
        }

        logisticPopup.show();
    }

    /**
     * 显示自提地址选择弹出窗口
     */
    private void showPickUpPopup(OrderCreateLogisticListSC.DeliveryList delivery, List<AddressPickUp> pickUpAddresses) {
        if (pickUpPopup == null) {
            pickUpPopup = new LogisticSelectDialog(this, delivery, pickUpAddresses, new LogisticSelectDialog.AddressPickListener() {

                @Override
                public void onAddressPicked(AddressPickUp Pickup) {
                    pickUpPopup.dismiss();
                    pickUpAddress = Pickup;
                    // A null pickup point clears pickUpAddress but leaves the previous logistic,
                    // fee and labels as they were.
                    if (Pickup != null) {
                        // The first logistic of the pickup item becomes the selected one; an item
                        // with none gets a new Logistic so that selectedLogistic is not null for
                        // submitOrder.
                        if (pickUpPopup.getDeliveryList().getDeliveryList().size() > 0) {
                            selectedLogistic = pickUpPopup.getDeliveryList().getDeliveryList().get(0);
                        } else {
                            selectedLogistic = new Logistic();
                        }

                        logisticDiscView.setVisibility(View.VISIBLE);
                        logisticDiscView.setText(String.format("自提地址：%s", Pickup.getPickUpAddress()));

                        // Pickup carries no fee. The fee label is hidden, and the payable amount
                        // below, and after a coupon pick, leaves out any earlier fee.
                        logisticMoneyTagView.setVisibility(View.GONE);
                        logisticFeeValue = 0;

                        logisticAdapter.selectDelivery(pickUpPopup.getDeliveryList());
                        transporType = pickUpPopup.getDeliveryList().getLTypeID();//赋值对外提交所用的配送方式


                        // Goods of 80.0 with a coupon of 5 show 75, since pickup adds no fee.
                        payMoneyView.setText(String.format("应付款：%s元", StringUtils.formatMoney(orderProduct.getTotalPrice()-couponFaceValue)));
                    }
                }
            });
        } else {
            pickUpPopup.setDeliveryList(delivery);
            pickUpPopup.setAddressList(pickUpAddresses);
        }

        pickUpPopup.show();
    }

    /**
     * 选择项改变的处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The three grids share this listener and are told apart by view ID.
        if (parent.getId() == R.id.order_create_pay_way_grid_view) {
            OrderCreatePayWayListSC.PayWay payWay = (OrderCreatePayWayListSC.PayWay) parent.getAdapter().getItem(position);
            if (payWay != null) {
                selectedPayWay = payWay;
                payWayAdapter.selectPayWay(payWay);

                // 清空已选配送方式
                selectedLogistic = null;
                // A new pay way empties the delivery choice, its labels and the delivery list
                // before a fresh delivery request is sent.
                logisticDiscView.setVisibility(View.GONE);
                logisticMoneyTagView.setVisibility(View.GONE);
                logisticMoneyLayout.setVisibility(View.GONE);
                logisticMoneyInputTagView.setVisibility(View.GONE);
                if (deliveryList != null) {
                    deliveryList.clear();
                    refreshLogisticList();
                }

                // 获取配送信息
                requestLogisticList();
            }
        } else if (parent.getId() == R.id.order_create_logistic_grid_view) {
            OrderCreateLogisticListSC.DeliveryList logistic = (OrderCreateLogisticListSC.DeliveryList) parent.getAdapter().getItem(position);
            if (logistic != null) {
                // The self-pickup type opens the pickup-point dialog; every other type opens the
                // courier dialog.
                if (logistic.getLTypeID() == Enumerations.TransporID.SELF.getData()) {
                    showPickUpPopup(logistic, pickUpAddressList);
                } else {
                    showLogisticPopup(logistic);
                }
            }
        } else if (parent.getId() == R.id.order_create_goods_list_view) {
            ProductShoppingCar product = (ProductShoppingCar) parent.getAdapter().getItem(position);
            if (product != null) {
                Intent intent = new Intent(OrderCreateActivity.this, ProductDetailsActivity.class);
                intent.putExtra("ProductId", product.getProID());

                startActivity(intent);
            }
        }
    }

    /**
     * 跳转回传数据的处理
     */
    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        // Only address-picker results that carry data are handled; the base class is called in
        // every case.
        if (requestCode == REQUEST_ADDRESS && data != null) {
            Address addr = null;
            // RESULT_OK takes the returned address; any other result keeps the current one.
            if (resultCode == Activity.RESULT_OK) {
                addr = (Address) data.getParcelableExtra("result_address");
            } else {
                addr = this.address;
            }

            List<Address> addrLlist = data.getParcelableArrayListExtra("result_address_list");
            boolean isContain = false;
            // The address is kept only if its AddID appears in the returned list, and then the
            // list entry replaces it. If the current address has AddID 7 and 7 is absent from the
            // list, the address becomes null.
            if (addrLlist != null && addr != null) {
                for (Address item : addrLlist) {
                    if (item.getAddID() == addr.getAddID()) {
                        // 使用列表中的最新地址数据
                        addr = item;
                        isContain = true;
                        break;
                    }
                }
            }

            // 更改地址
            updateAddress(isContain ? addr : null);
        }
        super.onActivityResultData(requestCode, resultCode, data);
    }

    /**
     * Left empty; only showCouponsRefresh updates this screen from coupon data.
     */
    @Override
    public void showCoupons(CouponsListData couponsDataByUser) {
        //  无处理
    }

    @Override
    public void showCouponsError(int code, String msg) {
        //无处理
    }

    @Override
    public void showCouponsRefresh(CouponsListData couponsData) {
        // Held for submitOrder and for popup item clicks, both of which read coupons at
        // selectedCouponIndex.
        this.coupons = couponsData;
        if (couponsData.getCouponsList() != null && !couponsData.getCouponsList().isEmpty()) {
            couponLayout.setVisibility(View.VISIBLE);
            // Labels are built only on the first call; a later call with a different coupon list
            // keeps the old labels.
            if (couponDescList == null) {
                couponDescList = new ArrayList<>();
                for (int i = 0; i < couponsData.getCouponsList().size(); i++) {

                    // Amounts are cast to int, so an order amount of 100.0 with a face value of
                    // 10.0 reads 满100减10.
                    StringBuffer rate = new StringBuffer("满").append((int) (couponsData.getCouponsList().get(i).getOrderAmount())).append("减").append((int) (couponsData.getCouponsList().get(i).getFaceValue()));
                    couponDescList.add(rate.toString());
                }
            }
            if (couponDescList != null && !couponDescList.isEmpty()) {
                //优惠券金额：couponFaceValue ：提交时对外提交的值(会变动) selectedCouponIndex代表 索引已选择哪一项
                couponFaceValue = (int) (couponsData.getCouponsList().get(selectedCouponIndex).getFaceValue());//优惠金额：优惠券面额
                couponDescView.setText(String.valueOf(couponDescList.get(selectedCouponIndex)));//优惠金额文字描述
            }
            couponFaceValueView.setText(String.format("-%s元", StringUtils.formatMoney(couponFaceValue)));
            // After-coupon goods amount, for example 120.0 minus 10 gives 110.
            couponAmountView.setText(String.format("%s元",StringUtils.formatMoney((goodsTotalPrice - couponFaceValue))));//优惠金额：商品金额-优惠钱数
            // This uses the same formula as the fee callback: goods plus the int fee minus the int
            // coupon. logisticFeeValue is 0 until a fee response arrives or a fee is typed, and
            // again after pickup is chosen or the address changes.
            payMoneyView.setText(String.format("应付款：%s元", StringUtils.formatMoney(goodsTotalPrice+logisticFeeValue-couponFaceValue)));//商品总价 + 运费 - 代金券面值
        } else {
            // A null or empty list hides the coupon block; couponFaceValue keeps any earlier
            // value.
            couponLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCouponsClaimError(int code, String msg) {

    }

    @Override
    public void showCouponsByPerId(CouponsListByPerIDData data) {

    }

    @Override
    public void showCouponsUseError(int code, String msg) {

    }

    @Override
    public void showCouponsEmpty() {

    }

    @Override
    public void showCouponsListError(int code, String msg) {

    }

    /**
     * 金额监听
     */
    private TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            float money = 0F;
            // Blank text, a lone dot or a value under 0.01 leaves money at 0; anything else is
            // parsed as the fee.
            if (!TextUtils.isEmpty(editable) && !(editable.toString().equals(".")) && !(Float.parseFloat(editable.toString()) < 0.01)) {
                // In the payable label below, the typed float is used, not the int kept as the
                // fee. A negative result is shown as 0, for example goods 50, a fee of 5 and a
                // coupon of 60 give -5 and the label shows 0.
                money = Float.parseFloat(editable.toString());
            }
            // Kept as the fee, so a coupon picked later counts the typed fee too.
            logisticFeeValue = (int) money;
            // 运费由用户手动填写，每次修改金额都重新计算应付款
            payMoneyView.setText(String.format("应付款：%s元", StringUtils.formatMoney(orderProduct.getTotalPrice() + money - couponFaceValue > 0.0F ? (money + orderProduct.getTotalPrice() - couponFaceValue) : 0.0)));
        }
    };

    /**
     * Fee counted in payable labels, as an int. The fee response, the typed fee and a pickup
     * choice set it, and updateAddress resets it when an address exists.
     */
    int logisticFeeValue = 0;//记录运费,默认0
}
