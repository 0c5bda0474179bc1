/*
 * Runs the cart screens against a local shop server whose user cart map is seeded in setUp with
 * three SKUs across two suppliers. Tests log in, open the cart, and then work through its rows:
 * selecting items, changing a quantity through a dialog, and deleting in edit mode. They check
 * both the totals on screen and the server's cart map. Row views are found through the tag of the
 * cart entity they show, so lookups go by SKU id and not by list position.
 */
package com.ralderio.buyer.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.ShoppingCarActivity;
import com.ralderio.buyer.activity.ShoppingCarActivityCopy;
import com.ralderio.buyer.entity.ProductShoppingCar;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.CheckoutShop;
import testsupport.Screens;
import testsupport.Shop;

/** The cart: the main tabs' third tab (ShoppingCarActivity) and the supermarket's copy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartTest {
    /**
     * Holds the shop server together with the seeded SKUs `tiered`, `plain` and `flower`; the
     * server is stopped after each test.
     */
    private CheckoutShop shop;
    /**
     * The server-side cart of the test user, as a map from SKU id to quantity; writing to it
     * before launch sets what the cart screen loads, and reading it afterwards shows what the app
     * changed.
     */
    private Map<Integer, Integer> cart;

    @Before
    public void start() throws Exception {
        shop = new CheckoutShop();
        cart = shop.st.user(CheckoutShop.MOBILE).cart;
        // With a quantity of 12, the tiered SKU is priced at ¥70/kg; at 50 it drops to ¥66/kg, as
        // the quantity test checks.
        cart.put(shop.tiered.id, 12);
        cart.put(shop.plain.id, 2);
        cart.put(shop.flower.id, 1);
    }

    @After
    public void stop() {
        shop.stop();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The cart has finished loading once the bottom bar becomes visible, so callers can look up
     * rows right away.
     */
    private ShoppingCarActivity openCart() throws Exception {
        ShoppingCarActivity a = Screens.launch(ShoppingCarActivity.class);
        Shop.await(() -> a.findViewById(R.id.shopping_car_bottom_bar).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The view with this id in the cart row of the SKU. */
    private View row(View list, int id, int skuId) {
        // Matches the row whose tag is the `ProductShoppingCar` for this SKU, then returns its
        // child view with the given id; if no row shows the SKU, the result is null.
        View row = CheckoutShop.tagged(list, R.id.shopping_car_child, t -> t instanceof ProductShoppingCar && ((ProductShoppingCar) t).getSkuID() == skuId);
        return row == null ? null : row.findViewById(id);
    }

    @Test
    public void showsTheCartBySupplierAndTotalsTheSelectedItems() throws Exception {
        // This launch happens before login, so the screen shows its not-logged-in message instead
        // of a cart.
        ShoppingCarActivity out = Screens.launch(ShoppingCarActivity.class);
        assertEquals("您还未登录，点击登录", text(out, R.id.result_network_error_msg));

        shop.login();
        ShoppingCarActivity a = openCart();
        View list = a.findViewById(R.id.shopping_car_list_view);
        assertNotNull(CheckoutShop.withText(list, "川药直供店"));
        assertNotNull(CheckoutShop.withText(list, "药材超市"));
        // The header count of 3 equals the three entries seeded into the cart map.
        assertEquals("购物车(3)", text(a, R.id.header_title));
        assertEquals("¥70元/kg", ((TextView) row(list, R.id.shopping_car_child_price, shop.tiered.id)).getText().toString());

        // Each later lookup reads the list again, so a row redrawn after a click is still found.
        row(list, R.id.shopping_car_child_select, shop.tiered.id).performClick();
        row(a.findViewById(R.id.shopping_car_list_view), R.id.shopping_car_child_select, shop.plain.id).performClick();
        // Worked total: 12 × ¥70 for tiered plus 2 × ¥58 for plain gives ¥956.00, which covers the
        // 2 selected items.
        assertEquals("共2件商品", text(a, R.id.shopping_car_num));
        assertEquals("¥956.00元（不含运费）", text(a, R.id.shopping_car_price));

        // an item of another supplier clears the first supplier's selection
        row(a.findViewById(R.id.shopping_car_list_view), R.id.shopping_car_child_select, shop.flower.id).performClick();
        // Only the flower item remains selected: 1 × ¥120 = ¥120.00.
        assertEquals("共1件商品", text(a, R.id.shopping_car_num));
        assertEquals("¥120.00元（不含运费）", text(a, R.id.shopping_car_price));
    }

    @Test
    public void theSupermarketsCartShowsAnEmptyCart() throws Exception {
        // The cart is emptied before login, so the first load already returns no entries and the
        // screen shows its no-data view.
        cart.clear();
        shop.login();
        ShoppingCarActivityCopy a = Screens.launch(ShoppingCarActivityCopy.class);
        Shop.await(() -> a.findViewById(R.id.result_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.shopping_car_bottom_bar).getVisibility());
        a.findViewById(R.id.shopping_car_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void changesAQuantityWithinStockThenDeletesTheSelectedItems() throws Exception {
        shop.login();
        ShoppingCarActivity a = openCart();
        row(a.findViewById(R.id.shopping_car_list_view), R.id.shopping_car_child_num, shop.tiered.id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.shopping_car_num);
        // Typing 100 gets clamped to 60 by the dialog's field, which is the highest quantity it
        // accepts for this SKU.
        number.setText("100");
        assertEquals("60", number.getText().toString());
        number.setText("50");
        dialog.findViewById(R.id.dialog_left).performClick();
        // This waits for the row to show the 50-unit tier price, so the server has taken the new
        // quantity before the map is checked.
        Shop.await(() -> "¥66元/kg".equals(((TextView) row(a.findViewById(R.id.shopping_car_list_view),
                R.id.shopping_car_child_price, shop.tiered.id)).getText().toString()));
        assertEquals(Integer.valueOf(50), cart.get(shop.tiered.id));

        // "编辑" toggles edit mode, which hides the checkout button and shows delete in its place.
        assertEquals("编辑", text(a, R.id.header_right));
        assertTrue(!a.findViewById(R.id.shopping_car_delete).isShown() && a.findViewById(R.id.shopping_car_go).isShown());
        a.findViewById(R.id.header_right).performClick();
        assertTrue(a.findViewById(R.id.shopping_car_delete).isShown() && !a.findViewById(R.id.shopping_car_go).isShown());
        row(a.findViewById(R.id.shopping_car_list_view), R.id.shopping_car_child_select, shop.tiered.id).performClick();
        // In edit mode, selecting flower does not clear tiered, even though they come from
        // different suppliers; both entries are then deleted together.
        row(a.findViewById(R.id.shopping_car_list_view), R.id.shopping_car_child_select, shop.flower.id).performClick();
        a.findViewById(R.id.shopping_car_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        Shop.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only plain, with quantity 2, is left on the server after the two deletions.
        assertEquals(1, cart.size());
        assertEquals(Integer.valueOf(2), cart.get(shop.plain.id));
        View list = a.findViewById(R.id.shopping_car_list_view);
        // The pause lets the list redraw after the delete; without it, the removed rows could
        // still be found.
        Screens.wait(200);
        assertNull(CheckoutShop.withText(list, "药材超市"));
        assertNull(row(list, R.id.shopping_car_child_num, shop.tiered.id));
    }
}
