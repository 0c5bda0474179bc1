/*
 * Tests the SKU picker screen opened with "formFlag" 0 for adding to the cart and 1 for buying
 * now. It runs against a `CheckoutShop` fixture that holds the server state, the products and the
 * login details. `open` launches the screen for the fixture's product, waits for its content, and
 * picks the tiered SKU by its label. The first test checks that quantity is capped at stock and
 * that the server cart holds the chosen amount. The second goes through login by activity result,
 * then checks the order intent's single SKU and its tier price. The fixture is created before each
 * test and stopped after it.
 */
package com.ralderio.buyer.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.AddShopCarAndBuyActivity;
import com.ralderio.buyer.activity.LoginActivity;
import com.ralderio.buyer.activity.OrderCreateActivity;
import com.ralderio.buyer.entity.OrderCreateSku;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.CheckoutShop;
import testsupport.Screens;
import testsupport.Shop;

/** The product's "add to cart" and "buy now" buttons open AddShopCarAndBuyActivity (ProductId, skuId, formFlag). */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {
    /**
     * A new fixture for each test, stopped in `stop`.
     */
    private CheckoutShop shop;

    @Before
    public void start() throws Exception {
        shop = new CheckoutShop();
    }

    @After
    public void stop() {
        shop.stop();
    }

    private AddShopCarAndBuyActivity open(int formFlag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddShopCarAndBuyActivity.class)
                .putExtra("ProductId", shop.angelica.id).putExtra("skuId", 0).putExtra("formFlag", formFlag);
        AddShopCarAndBuyActivity a = Screens.launch(AddShopCarAndBuyActivity.class, intent);
        // Waits until the product's data has filled the content before any SKU is picked.
        Shop.await(() -> a.findViewById(R.id.add_shop_car_content).getVisibility() == View.VISIBLE);
        // the user picks the tiered SKU
        CheckoutShop.withText(a.findViewById(R.id.add_shop_car_description_item), "选货").performClick();
        return a;
    }

    @Test
    public void addsTheChosenSkuAndQuantityToTheCartWithinStock() throws Exception {
        // Logs in before opening, so submitting goes straight to adding to the cart.
        shop.login();
        AddShopCarAndBuyActivity a = open(0);
        assertEquals("（库存量：60）", ((TextView) a.findViewById(R.id.add_shop_car_stock)).getText().toString());
        assertEquals("70.00", ((TextView) a.findViewById(R.id.add_shop_car_RangeLimitPrice2)).getText().toString());
        EditText count = a.findViewById(R.id.add_shop_car_count);
        count.setText("100");
        // A quantity above the stock of 60 is set back to 60 and a toast explains why.
        assertEquals("60", count.getText().toString());
        assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());

        count.setText("12");
        a.findViewById(R.id.add_shop_car_submit).performClick();
        Shop.await(a::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // The server cart, keyed by the tiered SKU id, holds the quantity 12.
        assertEquals(Integer.valueOf(12), shop.st.user(CheckoutShop.MOBILE).cart.get(shop.tiered.id));
    }

    @Test
    public void buyNowAsksForLoginThenOpensTheOrderWithOneSkuAtItsTierPrice() throws Exception {
        // No login here, so submitting starts the login screen for a result.
        AddShopCarAndBuyActivity a = open(1);
        ((EditText) a.findViewById(R.id.add_shop_car_count)).setText("50");
        a.findViewById(R.id.add_shop_car_submit).performClick();

        Intent toLogin = shadowOf(a).getNextStartedActivityForResult().intent;
        // The test launches login itself with the intent the screen started.
        LoginActivity login = Screens.launch(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.login_edit_name)).setText(CheckoutShop.MOBILE);
        ((EditText) login.findViewById(R.id.login_edit_pass)).setText("123456");
        login.findViewById(R.id.login_button_login).performClick();
        Shop.await(login::isFinishing);
        // Passing the login screen's `RESULT_OK` back to the picker is what continues the buy-now
        // flow.
        shadowOf(a).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());

        Intent order = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(OrderCreateActivity.class.getName(), order.getComponent().getClassName());
        // The "order_source_type" extra is 1 on this path.
        assertEquals(1, order.getIntExtra("order_source_type", 0));
        ArrayList<OrderCreateSku> skus = order.getParcelableArrayListExtra("para_products");
        assertEquals(1, skus.size());
        assertEquals(shop.tiered.id, skus.get(0).getSkuID());
        assertEquals(50, skus.get(0).getQuantity());
        // At a quantity of 50 the unit price is 66, not the 70.00 shown in
        // `add_shop_car_RangeLimitPrice2` in the cart test.
        assertEquals(66f, skus.get(0).getUnitPrice(), 0.001);
        // Buying now puts nothing in the server cart.
        assertTrue(shop.st.user(CheckoutShop.MOBILE).cart.isEmpty());
    }
}
