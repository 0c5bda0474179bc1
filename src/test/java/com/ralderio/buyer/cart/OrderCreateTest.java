/*
 * Exercises order confirmation against the CheckoutShop fixture, whose user cart holds three SKUs
 * and gains in start a logistics option with fee 25 and a received coupon. The first test runs
 * from the cart through address, pay way, delivery and remark to the pay screen, then checks the
 * stored order, stock and what is left in the cart. The others open the confirmation directly with
 * confirm to check how the total follows an address change and a coupon pick, and how an unusable
 * fee is refused. chooseAddress plays both sides of the address list's result round trip.
 */
package com.ralderio.buyer.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.OrderCreateActivity;
import com.ralderio.buyer.activity.OrderPayActivity;
import com.ralderio.buyer.activity.ShoppingCarActivity;
import com.ralderio.buyer.activity.UserReceiveAddressActivity;
import com.ralderio.buyer.entity.OrderCreateSku;
import com.ralderio.buyer.entity.ProductShoppingCar;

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

/** Confirming an order from the cart: goods, address, pay way, delivery, freight, coupon and remark. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderCreateTest {
    private CheckoutShop shop;

    @Before
    public void start() throws Exception {
        shop = new CheckoutShop().login();
        ShopState.User u = shop.st.user(CheckoutShop.MOBILE);
        // The cart maps SKU id to quantity. Only tiered and plain are selected later, so flower
        // stays behind.
        u.cart.put(shop.tiered.id, 12);
        u.cart.put(shop.plain.id, 2);
        u.cart.put(shop.flower.id, 1);
        // The herbs shop gets a logistics option with fee 25, reached through the 物流 row and its
        // dialog.
        ShopState.Logistic freight = new ShopState.Logistic();
        freight.id = 77;
        freight.type = 20;
        freight.name = "德邦物流";
        freight.fee = 25;
        shop.herbs.logistics.add(freight);
        // Takes 10 off from 100 spent, with a validity window wide enough for any run.
        ShopState.ReceivedCoupon coupon = new ShopState.ReceivedCoupon();
        coupon.guid = "R-1";
        coupon.couponId = shop.st.addCoupon(shop.herbs.id, "满100减10", 10, 100, 100).id;
        coupon.begin = "2020-01-01";
        coupon.end = "2999-12-31";
        u.coupons.add(coupon);
    }

    @After
    public void stop() {
        shop.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 until data arrives, so await can poll before the adapter is set.
     */
    private static int count(Activity a, int id) {
        AdapterView<?> v = a.findViewById(id);
        return v.getAdapter() == null ? 0 : v.getAdapter().getCount();
    }

    /** Chooses another address from the address list that the confirmation opens. */
    private static void chooseAddress(OrderCreateActivity o, String address) throws Exception {
        // The address row starts the list for a result. Robolectric only records that intent, so
        // the test launches the list from it, taps a row and hands the list's result intent back.
        o.findViewById(R.id.order_create_address_has_layout).performClick();
        Intent toAddresses = shadowOf(o).getNextStartedActivityForResult().intent;
        UserReceiveAddressActivity addresses = Screens.launch(UserReceiveAddressActivity.class, toAddresses);
        Shop.await(() -> count(addresses, R.id.user_receive_address_listview) == 2);
        Screens.wait(100);
        assertTrue(CheckoutShop.tapRow(addresses.findViewById(R.id.user_receive_address_listview), address));
        shadowOf(o).receiveResult(toAddresses, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
    }

    @Test
    public void createsTheOrderFromTheSelectedCartItemsAndEmptiesThemFromTheCart() throws Exception {
        ShoppingCarActivity cart = Screens.launch(ShoppingCarActivity.class);
        // Waits until at least one tagged select box exists, meaning the cart has drawn its items.
        Shop.await(() -> CheckoutShop.tagged(cart.getWindow().getDecorView(), R.id.shopping_car_child_select, t -> true) != null);
        for (int sku : new int[]{shop.tiered.id, shop.plain.id}) {
            // Each select box is tagged with its cart item, so the item's SKU id picks the box to
            // tick.
            CheckoutShop.tagged(cart.getWindow().getDecorView(), R.id.shopping_car_child_select,
                    t -> ((ProductShoppingCar) t).getSkuID() == sku).performClick();
        }
        cart.findViewById(R.id.shopping_car_go).performClick();

        // The cart opens the confirmation for a result, and the test starts it from that recorded
        // intent.
        OrderCreateActivity o = Screens.launch(OrderCreateActivity.class, shadowOf(cart).getNextStartedActivityForResult().intent);
        Shop.await(() -> count(o, R.id.order_create_logistic_grid_view) == 2 && "满100减10".equals(text(o, R.id.order_create_coupon_desc)));
        assertEquals("张三", text(o, R.id.order_create_address_receive_name));
        assertEquals("共2种商品", text(o, R.id.order_create_goods_num));
        // The subtotal covers only the two selected SKUs, with flower left out.
        assertEquals("小计：¥956.00", text(o, R.id.order_create_goods_total_price));

        // another address, chosen from the address list
        chooseAddress(o, "科华北路9号");
        assertEquals("李四", text(o, R.id.order_create_address_receive_name));
        Shop.await(() -> count(o, R.id.order_create_logistic_grid_view) == 2);

        o.findViewById(R.id.order_create).performClick();
        // With no delivery chosen yet, submitting is refused with this toast.
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());

        Screens.wait(100);
        assertTrue(CheckoutShop.tapRow(o.findViewById(R.id.order_create_pay_way_grid_view), "支付宝"));
        Shop.await(() -> count(o, R.id.order_create_logistic_grid_view) == 2);
        Screens.wait(100);
        assertTrue(CheckoutShop.tapRow(o.findViewById(R.id.order_create_logistic_grid_view), "物流"));
        Screens.wait(100);
        assertTrue(CheckoutShop.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.logistic_list_view), "德邦物流"));
        Shop.await(() -> "运费合计：25.00元".equals(text(o, R.id.order_create_logistic_money_tag)));
        // 971 is the 956 subtotal plus the 25 freight minus the 10 coupon.
        assertEquals("应付款：971.00元", text(o, R.id.order_create_money));

        ((EditText) o.findViewById(R.id.order_create_buyer_message)).setText("请用纸箱包装");
        CheckoutShop.forgetStarted();
        o.findViewById(R.id.order_create).performClick();
        Activity pay = Screens.next(o, 5000);
        assertTrue(pay instanceof OrderPayActivity);

        // The pay screen receives the new order's guid, which looks the order up in the server
        // state.
        ShopState.Order order = shop.st.order(pay.getIntent().getStringExtra("para_order_guid"));
        assertEquals(2, order.items.size());
        assertEquals(971, order.toPay(), 0.001);
        assertEquals("李四", order.recvName);
        assertEquals("请用纸箱包装", order.remarks);
        // After the 支付宝 row was tapped, the order is expected to record 1 << 21 as its pay way.
        assertEquals(1 << 21, order.payWay);
        assertEquals(48, shop.tiered.stock);
        // Only the selected SKUs leave the cart, so flower remains as its single entry.
        assertEquals(1, shop.st.user(CheckoutShop.MOBILE).cart.size());
        assertTrue(shop.st.user(CheckoutShop.MOBILE).cart.containsKey(shop.flower.id));
    }

    /** The order confirmation for one SKU of the given shop, as the cart opens it. */
    private static OrderCreateActivity confirm(ShopState.Sku sku) {
        java.util.ArrayList<OrderCreateSku> skus = new java.util.ArrayList<>();
        // Quantity 2 at the SKU's first tier price, as a float.
        skus.add(new OrderCreateSku(sku.id, (float) sku.prices[0], 2));
        return Screens.launch(OrderCreateActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class)
                .putParcelableArrayListExtra(OrderCreateActivity.EXTRA_PRODUCTS, skus).putExtra(OrderCreateActivity.EXTRA_ORDER_SOURCE_TYPE, 1));
    }

    @Test
    public void aCouponPickedAfterTheAddressChangedLeavesOutTheEarlierFee() throws Exception {
        OrderCreateActivity o = confirm(shop.plain);
        Shop.await(() -> count(o, R.id.order_create_logistic_grid_view) == 2 && "满100减10".equals(text(o, R.id.order_create_coupon_desc)));
        Screens.wait(100);
        assertTrue(CheckoutShop.tapRow(o.findViewById(R.id.order_create_logistic_grid_view), "物流"));
        Screens.wait(100);
        assertTrue(CheckoutShop.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.logistic_list_view), "德邦物流"));
        // 131 includes the 25 fee of 德邦物流.
        Shop.await(() -> "应付款：131.00元".equals(text(o, R.id.order_create_money)));

        chooseAddress(o, "科华北路9号");
        // After the address change the total drops by exactly that fee, 131 − 106 = 25.
        assertEquals("应付款：106.00元", text(o, R.id.order_create_money));

        o.findViewById(R.id.order_create_coupon_desc).performClick();
        // The coupon choice opens in a popup window, read through Robolectric's latest popup.
        ListView coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_odercreate_coupon);
        Screens.wait(100);
        assertTrue(CheckoutShop.tapRow(coupons, "满100减10"));
        // Picking the coupon must not bring the 25 fee back, so the total stays at 106.
        assertEquals("应付款：106.00元", text(o, R.id.order_create_money));
    }

    @Test
    public void aFeeOfOnlyAPointIsAskedForAgainWhenTheShopHasNoDelivery() throws Exception {
        // With no logistics on the market shop, the confirmation shows a free-form fee field
        // instead of the delivery grid.
        shop.market.logistics.clear();
        OrderCreateActivity o = confirm(shop.flower);
        Shop.await(() -> o.findViewById(R.id.order_create_logistic_money_layout).getVisibility() == android.view.View.VISIBLE);
        ((EditText) o.findViewById(R.id.order_create_logistic_money)).setText(".");
        o.findViewById(R.id.order_create).performClick();
        assertEquals("请填写运费金额", ShadowToast.getTextOfLatestToast());
    }
}
