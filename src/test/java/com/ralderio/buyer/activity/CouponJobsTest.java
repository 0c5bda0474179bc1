/*
 * Tests coupon claiming on the shop's coupon page, the product page and the cart popup, and checks
 * the my-coupons tabs. Each test runs against a server seeded with one logged-in user, one shop,
 * one product and two coupons. The fields are package-private, so tests can change server-side
 * state directly: they add claims through claimed and empty a coupon's stock. Asynchronous results
 * are awaited through the latest toast or row counts.
 */
package com.ralderio.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.view.FlowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import server.ShopState;
import testsupport.Screens;
import testsupport.Shop;

/** Coupons: claimed from the shop's coupon page, the product page and the cart; my coupons by status. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    /**
     * Shared per test: seed fills them and stop shuts the server down.
     */
    ShopServer server;
    ShopState st;
    ShopState.Shop shop;
    ShopState.Product angelica;
    ShopState.Coupon ten, forty;
    ShopState.User me;

    @Before
    public void seed() throws Exception {
        server = Shop.start();
        st = server.state();
        me = st.addUser("13800000000", "123456");
        shop = st.addShop("川药直供店");
        angelica = st.addProduct(shop.id, "当归", 58, 500);
        ten = st.addCoupon(shop.id, "满100减10", 10, 100, 5);
        forty = st.addCoupon(shop.id, "满300减40", 40, 300, 5);
        LoginData login = new LoginData();
        login.setToken(st.login("13800000000"));
        login.setPhoneNumber("13800000000");
        login.saveData(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Appends a claim straight into the user's server-side list, skipping the claim flow. The guid
     * comes from the current size, so successive calls get g0, g1 and so on.
     */
    void claimed(ShopState.Coupon c, int status, String end) {
        ShopState.ReceivedCoupon rc = new ShopState.ReceivedCoupon();
        rc.guid = "g" + me.coupons.size();
        rc.couponId = c.id;
        rc.status = status;
        rc.begin = "2024-01-01";
        rc.end = end;
        me.coupons.add(rc);
    }

    @Test
    public void viewAndClaimShopCoupons() throws Exception {
        // ten is pre-claimed so its row shows as claimed. gone is a third coupon, so the page
        // lists three coupons in the order they were added.
        claimed(ten, 1, "2099-01-01");
        ShopState.Coupon gone = st.addCoupon(shop.id, "满500减80", 80, 500, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class);
        intent.putExtra("ShopID", shop.id);
        StoreDetailsActivity store = Screens.launch(StoreDetailsActivity.class, intent);
        AdapterView<?> strip = store.findViewById(R.id.store_details_coupon_view);
        Shop.await(() -> strip.getAdapter() != null);
        // Position 1 of the strip is clicked with no view; this opens the coupon page.
        strip.performItemClick(null, 1, 1);
        CouponDetailActivity page = (CouponDetailActivity) Screens.next(store, 1000);
        ListView list = page.findViewById(R.id.coupon_detail_list);
        Shop.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("已领取", text(first.findViewById(R.id.item_coupon_detail_receive)));
        assertEquals("满100减10", text(first.findViewById(R.id.item_coupon_detail_description)));
        assertEquals("有效期：领取30天内有效", text(first.findViewById(R.id.item_coupon_detail_valid_date)));

        // Claims forty. getView is called again afterwards so the label is read from a freshly
        // bound row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_coupon_detail_receive).performClick();
        Shop.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", text(list.getAdapter().getView(1, null, list).findViewById(R.id.item_coupon_detail_receive)));
        assertEquals(2, me.coupons.size());

        // Emptying stock after the page loaded makes the server refuse the claim, so the count
        // stays at 2.
        gone.leave = 0;
        list.getAdapter().getView(2, null, list).findViewById(R.id.item_coupon_detail_receive).performClick();
        Shop.await(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, me.coupons.size());
    }

    @Test
    public void claimCouponOnProductPage() throws Exception {
        // forty is already claimed, so tapping its chip at index 1 adds nothing, checked after a
        // fixed pause. Tapping ten's chip then appends a claim at index 1 with ten's id.
        claimed(forty, 1, "2099-01-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("ProductId", angelica.id);
        ProductDetailsActivity a = Screens.launch(ProductDetailsActivity.class, intent);
        FlowView strip = a.findViewById(R.id.flow_view);
        Shop.await(() -> strip.getChildCount() == 2);
        strip.getChildAt(1).findViewById(R.id.item_product_detail_coupon_text).performClick();
        Screens.wait(300);
        assertEquals(1, me.coupons.size());
        strip.getChildAt(0).findViewById(R.id.item_product_detail_coupon_text).performClick();
        Shop.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, me.coupons.size());
        assertEquals(ten.id, me.coupons.get(1).couponId);
    }

    @Test
    public void claimCouponInCart() throws Exception {
        // Two units of the first SKU give the cart one shop row, which carries the coupon button.
        me.cart.put(angelica.firstSku().id, 2);
        claimed(forty, 1, "2099-01-01");
        ShoppingCarActivity cart = Screens.launch(ShoppingCarActivity.class);
        ListView rows = cart.findViewById(R.id.shopping_car_list_view);
        Shop.await(() -> StoreJobsTest.rows(rows) == 1 && cart.findViewById(R.id.shopping_car_coupon) != null);
        cart.findViewById(R.id.shopping_car_coupon).performClick();
        // The coupon list lives in a popup window, fetched as the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.item_shop_car_coupon);
        // Index 1 is forty, already claimed; claiming ten at index 0 brings the user to two
        // claims.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("已领取", text(list.getAdapter().getView(1, null, list).findViewById(R.id.item_coupon_detail_receive)));
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_coupon_detail_receive).performClick();
        Shop.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", text(list.getAdapter().getView(0, null, list).findViewById(R.id.item_coupon_detail_receive)));
        assertEquals(2, me.coupons.size());
    }

    @Test
    public void myCouponsByStatus() throws Exception {
        // Seven valid unused claims (four of ten, three of forty), one of forty with status 3, and
        // one of ten with an end date already past.
        for (int i = 0; i < 7; i++) claimed(i % 2 == 0 ? ten : forty, 1, "2099-01-01");
        claimed(forty, 3, "2099-01-01");
        claimed(ten, 1, "2020-01-01");
        MyCouponAvtivity a = Screens.launch(MyCouponAvtivity.class);
        ListView list = a.findViewById(R.id.my_coupon_content);
        Shop.settle();
        // The first page shows six of the seven unused claims. Clicking the last adapter view
        // loads the seventh.
        assertEquals(6, StoreJobsTest.rows(list));
        TextView shopName = list.getAdapter().getView(1, null, list).findViewById(R.id.item_my_coupon_shopname);
        assertEquals("发行者：川药直供店", shopName.getText().toString());
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Shop.await(() -> StoreJobsTest.rows(list) == 7);

        // The used tab shows only the status 3 claim, whose face value is forty's 40. The expired
        // tab shows only the lapsed claim of ten.
        a.findViewById(R.id.my_coupon_used).performClick();
        Shop.await(() -> StoreJobsTest.rows(list) == 1);
        TextView face = list.getAdapter().getView(1, null, list).findViewById(R.id.item_my_coupon_face_value);
        assertEquals("40", face.getText().toString());
        a.findViewById(R.id.my_coupon_expired).performClick();
        Shop.await(() -> StoreJobsTest.rows(list) == 1);
        face = list.getAdapter().getView(1, null, list).findViewById(R.id.item_my_coupon_face_value);
        assertEquals("10", face.getText().toString());

        // Clearing the loginInfo preferences removes the saved login, so a fresh launch shows the
        // login-required toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit().clear().commit();
        Screens.launch(MyCouponAvtivity.class);
        assertEquals("请登录后再试！", ShadowToast.getTextOfLatestToast());
    }
}
