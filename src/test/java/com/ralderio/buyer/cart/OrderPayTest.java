/*
 * Drives a buy-now order through OrderCreateActivity, choosing a pay way and express delivery, and
 * then follows the screen the app opens next. When the order is paid through WeChat, the payment
 * screen starts WXPayEntryActivity, and WXAPIFactory answers it with unpaid unless a test sets the
 * next result. In that case the server's order state changes only when the test calls `payOrder`.
 * With pay on delivery, the app goes straight to the order details with the order already placed.
 */
package com.ralderio.buyer.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.OrderCreateActivity;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.OrderPayActivity;
import com.ralderio.buyer.entity.OrderCreateSku;
import com.ralderio.buyer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopState;
import testsupport.CheckoutShop;
import testsupport.Screens;
import testsupport.Shop;

/** Paying a bought-now order: WeChat through OrderPayActivity, or pay on delivery straight to the details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderPayTest {
    private CheckoutShop shop;

    @Before
    public void start() throws Exception {
        // Every test starts already logged in to a fresh shop server.
        shop = new CheckoutShop().login();
    }

    @After
    public void stop() {
        shop.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * True once the adapter view has an adapter with at least one item, which means its options
     * have loaded.
     */
    private static boolean rows(Activity a, int id) {
        AdapterView<?> v = a.findViewById(id);
        return v.getAdapter() != null && v.getAdapter().getCount() > 0;
    }

    /** Buys the SKU now (as AddShopCarAndBuyActivity opens the order) with the pay way and express, and returns the next screen. */
    private Activity buyNow(ShopState.Sku sku, float price, int quantity, String payWay) throws Exception {
        ArrayList<OrderCreateSku> skus = new ArrayList<>();
        skus.add(new OrderCreateSku(sku.id, price, quantity));
        // Source type 1, together with a list of `OrderCreateSku`, is how the order screen
        // receives a buy-now order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class)
                .putExtra("order_source_type", 1).putExtra("para_products", skus);
        OrderCreateActivity o = Screens.launch(OrderCreateActivity.class, intent);
        Shop.await(() -> rows(o, R.id.order_create_logistic_grid_view));
        Screens.wait(100);
        // `tapRow` returns whether it found and tapped a row with that text; changing the pay way
        // reloads the logistic options, so the test waits for them again before going on.
        if (CheckoutShop.tapRow(o.findViewById(R.id.order_create_pay_way_grid_view), payWay)) {
            Shop.await(() -> rows(o, R.id.order_create_logistic_grid_view));
            Screens.wait(100);
        }
        assertTrue(CheckoutShop.tapRow(o.findViewById(R.id.order_create_logistic_grid_view), "快递"));
        Screens.wait(100);
        // Tapping the express option in the grid opens a dialog listing express choices, and this
        // second tap picks one of them.
        assertTrue(CheckoutShop.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.logistic_list_view), "快递"));
        // The freight summary appears once an express choice has been applied.
        Shop.await(() -> text(o, R.id.order_create_logistic_money_tag).startsWith("运费合计"));
        // Clears the record of started screens, so `Screens.next` returns the screen opened by the
        // submit and not an earlier one.
        CheckoutShop.forgetStarted();
        o.findViewById(R.id.order_create).performClick();
        return Screens.next(o, 5000);
    }

    /** Taps the pay button (or the fail dialog's "pay again"), lets WeChat answer and returns the dialog shown. */
    private Dialog payByWeChat(Runnable tap) throws Exception {
        CheckoutShop.forgetStarted();
        tap.run();
        // A null origin picks up the next started screen whichever activity started it.
        Activity weChat = Screens.next(null, 5000);
        assertTrue(weChat instanceof WXPayEntryActivity);
        // WXPayEntryActivity finishes as soon as it has delivered WeChat's answer; the result
        // dialog then appears on the payment screen.
        assertTrue(weChat.isFinishing());
        Screens.wait(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weChatAnswersUnpaidUnlessATestSetsItPaidAndTheServerThenShowsTheOrderPaid() throws Exception {
        OrderPayActivity pay = (OrderPayActivity) buyNow(shop.tiered, 66, 50, "支付宝");
        Shop.await(() -> text(pay, R.id.order_pay_money).startsWith("应付金额"));
        // 50 units at the ¥66 tier price come to ¥3300.00.
        assertEquals("应付金额：¥3300.00", text(pay, R.id.order_pay_money));
        String guid = pay.getIntent().getStringExtra("para_order_guid");

        Dialog failed = payByWeChat(() -> pay.findViewById(R.id.order_pay_wxpay).performClick());
        assertEquals("很抱歉，支付失败了，再试试吧！", ((TextView) failed.findViewById(R.id.dialog_msg)).getText().toString());
        // After the failed payment the order is still in state 100.
        assertEquals(100, shop.st.order(guid).state);

        // This makes the next WeChat answer a success.
        WXAPIFactory.setNextPayResult(BaseResp.ErrCode.ERR_OK);
        Dialog paid = payByWeChat(() -> failed.findViewById(R.id.dialog_left).performClick());
        assertEquals("恭喜您，支付已成功！", ((TextView) paid.findViewById(R.id.dialog_msg)).getText().toString());
        // the app tells the shop's server nothing: WeChat's pay gateway does
        assertEquals(100, shop.st.order(guid).state);
        // Stands in for the payment notice the server would otherwise receive from WeChat's
        // gateway.
        shop.st.payOrder(guid);

        OrderDetailActivity detail = Screens.launch(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_guid", guid));
        Shop.await(() -> "订单状态：等待卖家发货".equals(text(detail, R.id.order_detail_status)));
    }

    @Test
    public void payOnDeliveryGoesStraightToTheOrderDetails() throws Exception {
        Activity next = buyNow(shop.plain, 58, 3, "货到付款");
        assertTrue(next instanceof OrderDetailActivity);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        ShopState.Order order = shop.st.order(next.getIntent().getStringExtra("order_guid"));
        // A pay-on-delivery order is placed with state 200 at once, without any payment step.
        assertEquals(200, order.state);
        // The amount to pay is 184, which is more than the goods alone at 3 × 58 = 174.
        assertEquals(184, order.toPay(), 0.001);
        assertEquals(497, shop.plain.stock);
        Shop.await(() -> "订单状态：等待卖家发货".equals(text(next, R.id.order_detail_status)));
    }
}
