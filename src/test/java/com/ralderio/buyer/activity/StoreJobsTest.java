/*
 * Robolectric tests that drive the shop details screen against a local shop server. `seed` builds
 * one shop with two categories: eleven products in the first, one in the second, two coupons, a
 * same-named product in another shop, and a saved login token. Each test opens the screen through
 * `open`, which passes the shop id as the "ShopID" extra. It waits with `Shop.await` until server
 * results reach the views, then checks the header, paging, the category popup, dialing, in-shop
 * search and follow and unfollow. Server state read through `st` confirms what each action
 * changed. The static helpers `text`, `rows` and `find` are public, and other test classes reuse
 * `find`.
 */
package com.ralderio.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.LoginData;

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

/** A shop's page: header, category filter, paged goods, coupons, search in the shop, follow. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * Created in `seed` and stopped in `stop` for every test, so no server state carries from one
     * test to the next.
     */
    ShopServer server;
    /**
     * Server-side state: tests seed it before launching screens and read it back afterwards, as
     * with the user's favourite shops.
     */
    ShopState st;
    ShopState.Shop shop;

    @Before
    public void seed() throws Exception {
        server = Shop.start();
        st = server.state();
        st.addUser("13800000000", "123456");
        shop = st.addShop("川药直供店");
        shop.linkMan = "李四";
        shop.mobile = "13900000001 028-88886666";
        shop.address = "成都市荷花池";
        shop.categories.put(1, "根茎类");
        shop.categories.put(2, "花草类");
        // Eleven products in category 1, priced 50 to 60. That is one more than a first page of
        // ten, so a second page has to load before the list counts 11 here plus the flower, the 12
        // on the header.
        for (int i = 0; i < 11; i++) {
            ShopState.Product p = st.addProduct(shop.id, "当归" + i, 50 + i, 100);
            shop.productCategory.put(p.id, 1);
        }
        ShopState.Product flower = st.addProduct(shop.id, "金银花", 120, 80);
        shop.productCategory.put(flower.id, 2);
        // A product with the same name in another shop. The lists counting 12 and the search
        // counting 1 show that only this shop's goods are listed.
        st.addProduct(st.addShop("别家").id, "当归", 40, 10);
        // Two coupons, matching the coupon view's count of 2 in `viewShop`.
        st.addCoupon(shop.id, "满100减10", 10, 100, 5);
        st.addCoupon(shop.id, "满300减40", 40, 300, 5);
        // Saves a server-issued token so screens start logged in. `followAndUnfollowShop` later
        // clears these preferences to act as a guest.
        LoginData login = new LoginData();
        login.setToken(st.login("13800000000"));
        login.saveData(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    StoreDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class);
        intent.putExtra("ShopID", shop.id);
        StoreDetailsActivity a = Screens.launch(StoreDetailsActivity.class, intent);
        return a;
    }

    /**
     * Returns "" for a missing view, so an await condition stays false instead of throwing.
     */
    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Populating the shadow's items lays the list out, which can make it ask for its next page, as
     * `searchInShop` relies on. The count leaves out header and footer views, so only data rows
     * are counted.
     */
    public static int rows(ListView list) {
        shadowOf(list).populateItems();
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void viewShop() throws Exception {
        StoreDetailsActivity a = open();
        ListView goods = a.findViewById(R.id.store_details_goods_list);
        android.widget.AdapterView<?> coupons = a.findViewById(R.id.store_details_coupon_view);
        // Counted without laying the list out: shown whole, it would ask for the next page at once.
        Shop.await(() -> text(a, R.id.store_details_title).equals("川药直供店") && goods.getAdapter() != null
                && goods.getAdapter().getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount() == 10
                && coupons.getAdapter() != null);
        assertEquals("成都市荷花池", text(a, R.id.store_details_address));
        assertEquals("李四：13900000001 028-88886666", text(a, R.id.store_details_linkman));
        assertEquals("在售 12件", text(a, R.id.onsell_pro_count));
        assertEquals(2, coupons.getAdapter().getCount());
        // Selecting the last row takes the list to its end, which loads the second page: 10 plus
        // the remaining 2 gives 12.
        goods.setSelection(goods.getCount() - 1);
        Shop.await(() -> rows(goods) == 12);

        a.findViewById(R.id.store_details_all).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView categories = (GridView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // Three entries for the two seeded categories. Position 2 selects the second category, as
        // the title check below confirms.
        assertEquals(3, categories.getAdapter().getCount());
        categories.getAdapter().getView(2, null, categories)
                .findViewById(R.id.item_store_details_all_categorys_line).performClick();
        Shop.await(() -> rows(goods) == 1);
        assertEquals("花草类", text(a, R.id.city_name));
        // Position 1 rather than 0, because the adapter counts the list's header view first.
        TextView name = goods.getAdapter().getView(1, null, goods).findViewById(R.id.item_goods_name);
        assertEquals("金银花", name.getText().toString());

        a.findViewById(R.id.store_details_call_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact field holds two numbers separated by a space, and only the first reaches the
        // dial intent.
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void searchInShop() throws Exception {
        StoreDetailsActivity a = open();
        Shop.await(() -> text(a, R.id.store_details_title).equals("川药直供店"));
        // The title bar's right button opens in-shop search. `Screens.next` returns the activity
        // it starts.
        a.findViewById(R.id.title_right).performClick();
        ShopSearchActivity s = (ShopSearchActivity) Screens.next(a, 1000);
        ListView list = s.findViewById(R.id.shop_search_list);
        // Lets the first page arrive before the first count, and that count then lays the list
        // out.
        Shop.settle();
        assertEquals(10, rows(list));
        // Shown whole, the list has reached its end and asks for the next page.
        Shop.settle();
        assertEquals(12, rows(list));
        EditText input = find(s.getWindow().getDecorView(), EditText.class);
        input.setText("金银");
        // Simulates the keyboard's search key, which is what runs the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the one product whose name starts with these characters matches.
        Shop.await(() -> rows(list) == 1);
        input.setText("川芎");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Shop.await(() -> rows(list) == 0);
        // A term matching no product in this shop empties the list and shows the no-results view.
        assertEquals(View.VISIBLE, s.findViewById(R.id.shop_search_no_results).getVisibility());
    }

    /**
     * Depth-first search that returns the first view of the given type, starting with `v` itself,
     * or null if there is none.
     */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void followAndUnfollowShop() throws Exception {
        StoreDetailsActivity a = open();
        Shop.await(() -> text(a, R.id.store_details_title).equals("川药直供店"));
        // The not-followed button shows first, because the seeded user has no favourite shops.
        assertEquals(View.VISIBLE, a.findViewById(R.id.store_details_favorites_flase).getVisibility());
        a.findViewById(R.id.store_details_favorites_flase).performClick();
        Shop.await(() -> "收藏店铺成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.store_details_favorites_true).getVisibility());
        // Confirms the server recorded the favourite, not just the button state.
        assertTrue(st.user("13800000000").favShops.contains(shop.id));

        // A fresh screen shows the followed state, so that state came from the server rather than
        // from the first screen.
        StoreDetailsActivity again = open();
        Shop.await(() -> text(again, R.id.store_details_title).equals("川药直供店"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.store_details_favorites_true).getVisibility());
        again.findViewById(R.id.store_details_favorites_true).performClick();
        Shop.await(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Unfollowing removes the only favourite, which leaves the set empty.
        assertTrue(st.user("13800000000").favShops.isEmpty());

        // Clearing the saved login makes the next screen a guest, and tapping follow then opens
        // the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit().clear().commit();
        StoreDetailsActivity guest = open();
        Shop.await(() -> text(guest, R.id.store_details_title).equals("川药直供店"));
        guest.findViewById(R.id.store_details_favorites_flase).performClick();
        assertTrue(Screens.next(guest, 3000) instanceof LoginActivity);
    }
}
