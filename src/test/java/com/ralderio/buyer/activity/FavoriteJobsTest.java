/*
 * Tests the two tabs of the favourites screen, goods and sellers, plus an expired-login case. Each
 * runs against a server seeded per test with one logged-in user whose favourite sets the tests
 * fill directly. A tab's list is found by the text of its empty notice. Rows are counted through
 * the wrapped adapter, so extra rows of the HeaderViewListAdapter are not counted. Edit mode is
 * entered through the title bar. Deletions are confirmed through the dialog and checked against
 * the server's sets.
 */
package com.ralderio.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.entity.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import server.ShopState;
import testsupport.Screens;
import testsupport.Shop;

/** Favourite goods and sellers, from the user centre's favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest {
    private ShopServer server;
    private ShopState.User user;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        user = server.state().addUser("13800000001", "secret1");
        LoginData login = new LoginData();
        login.setToken(server.state().login("13800000001"));
        login.setPhoneNumber("13800000001");
        login.saveData(RalderioApplication.getInstance());
        // guideFlag is a static that the sellers test waits on to become the supermarket's id;
        // resetting it stops a value from an earlier test from passing that wait.
        AppConstants.guideFlag = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void viewAndDeleteFavouriteGoods() throws Exception {
        ShopState.Shop shop = server.state().addShop("Fruit");
        int first = 0;
        // Seventeen products, each with its first SKU favourited; first keeps the id of the first
        // product added, Apple 1.
        for (int i = 1; i <= 17; i++) {
            ShopState.Product p = server.state().addProduct(shop.id, "Apple " + i, i, 10);
            user.favSkus.add(p.firstSku().id);
            first = first == 0 ? p.id : first;
        }
        UserFavoriteActivity screen = Screens.launch(UserFavoriteActivity.class);
        ListView list = favorites(screen, "您还没有收藏的商品");
        // The first page holds 15 of the 17.
        Shop.await(() -> count(list) == 15);
        // Scrolling to the end of the first page asks for the second.
        list.setSelection(15);
        // Laying out position 15 after the selection brings the end of the page into view, which
        // triggers the second page load.
        AddressJobsTest.row(list, 15);
        Shop.await(() -> count(list) == 17);
        list.setSelection(0);
        // Positions handed to the ListView count its header, so Apple 1 sits at 1.
        assertEquals("Apple 1", AddressJobsTest.text(AddressJobsTest.row(list, 1), R.id.favorite_goods_title));

        // Outside edit mode, a tap opens product details for the tapped product.
        list.performItemClick(AddressJobsTest.row(list, 1), 1, 0);
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(first, product.getIntExtra("ProductId", 0));

        // Edit mode: select all, keep the first, delete the rest.
        View root = (View) list.getParent();
        // The batch controls stay hidden until edit mode, and delete is disabled while nothing is
        // selected.
        TextView selectAll = root.findViewById(R.id.batch_select_all);
        TextView delete = root.findViewById(R.id.batch_delete);
        assertFalse(selectAll.isShown() || delete.isShown());
        tapEdit(screen);
        assertEquals(View.VISIBLE, root.findViewById(R.id.batch_layout).getVisibility());
        assertTrue(selectAll.isShown() && delete.isShown());
        assertFalse(delete.isEnabled());
        selectAll.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
        assertTrue(delete.isEnabled());
        // In edit mode this tap deselects Apple 1, so the label reverts and the other 16 stay
        // selected.
        list.performItemClick(AddressJobsTest.row(list, 1), 1, 0);
        assertEquals("全选", selectAll.getText().toString());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        // Only Apple 1's SKU remains on the server, and the batch bar hides again once the delete
        // succeeds.
        Shop.await(() -> count(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.favSkus.size());
        assertEquals(server.state().product(first).firstSku().id, (int) user.favSkus.iterator().next());
        assertEquals(View.GONE, root.findViewById(R.id.batch_layout).getVisibility());
    }

    @Test
    public void viewAndDeleteFavouriteSellers() throws Exception {
        ShopState.Shop market = server.state().addShop("Market");
        ShopState.Shop fruit = server.state().addShop("Fruit");
        // Fruit has four products but its row is expected to show three.
        server.state().setSupermarket(market.id);
        for (int i = 1; i <= 4; i++) {
            server.state().addProduct(fruit.id, "Pear " + i, i, 10);
        }
        ShopState.Product rice = server.state().addProduct(market.id, "Rice", 3, 10);
        // Fruit is added first and appears at row 1, market at row 2.
        user.favShops.add(fruit.id);
        user.favShops.add(market.id);
        UserFavoriteActivity screen = Screens.launch(UserFavoriteActivity.class);
        // Child 1 of the tab strip selects the sellers page, index 1 of the pager.
        ViewGroup tabs = screen.findViewById(R.id.user_favorite_sliding_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.user_favorite_viewpager)).getCurrentItem());
        ListView list = favorites(screen, "您还没有收藏的商家");
        Shop.await(() -> count(list) == 2);
        View fruitRow = AddressJobsTest.row(list, 1);
        assertEquals("Fruit", AddressJobsTest.text(fruitRow, R.id.favorite_seller_title));
        assertEquals(3, ((ViewGroup) fruitRow.findViewById(R.id.favorite_seller_goods_layout)).getChildCount());

        // A recommended product opens the product, a row the shop, the supermarket's row the supermarket.
        ((ViewGroup) AddressJobsTest.row(list, 2).findViewById(R.id.favorite_seller_goods_layout)).getChildAt(0).performClick();
        // The first good under the market's row is Rice, so its product page opens.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(rice.id, next.getIntExtra("ProductId", 0));
        list.performItemClick(AddressJobsTest.row(list, 1), 1, 0);
        // The test waits until guideFlag holds the supermarket's id before reading the started
        // activity.
        Shop.await(() -> AppConstants.guideFlag == market.id);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fruit.id, next.getIntExtra("ShopID", 0));
        // The supermarket's row opens ChaoShiActivity instead of store details.
        list.performItemClick(AddressJobsTest.row(list, 2), 2, 0);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChaoShiActivity.class.getName(), next.getComponent().getClassName());

        // Edit mode: mark the fruit shop and delete it.
        View root = (View) list.getParent();
        tapEdit(screen);
        list.performItemClick(AddressJobsTest.row(list, 1), 1, 0);
        root.findViewById(R.id.batch_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        Shop.await(() -> count(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the market's id remains in the set.
        assertEquals("[" + market.id + "]", user.favShops.toString());
    }

    /** The favourites list of the tab whose empty notice reads so. */
    @Test
    public void anExpiredLoginOpensTheLoginScreenAgainAfterTheUserLeftIt() throws Exception {
        // The stale token must send the user to the login screen on each of two visits. The first
        // visit's cancelled login must not stop the second visit from asking again.
        LoginData stale = new LoginData();
        stale.setToken("stale");
        stale.saveData(RalderioApplication.getInstance());
        for (int visit = 0; visit < 2; visit++) {
            UserFavoriteActivity screen = Screens.launch(UserFavoriteActivity.class);
            Shop.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
            Intent toLogin = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
            // the user backs out of the login screen
            shadowOf(screen).receiveResult(toLogin, android.app.Activity.RESULT_CANCELED, null);
        }
    }

    private static ListView favorites(UserFavoriteActivity screen, String notice) {
        // The empty-notice view is read whether or not it is shown, so a tab can be found even
        // while its list has rows.
        ViewGroup pager = screen.findViewById(R.id.user_favorite_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (notice.equals(AddressJobsTest.text(page, R.id.result_no_data_notice))) {
                return page.findViewById(R.id.favorite_list);
            }
        }
        throw new AssertionError("no tab " + notice);
    }

    private static int count(ListView list) {
        // Returns 0 until an adapter is set, so it can be polled from the first moment.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the title bar's "编辑". */
    private static void tapEdit(UserFavoriteActivity screen) {
        // title_right is looked up from the decor view, and it is checked to be a ViewGroup before
        // it is clicked.
        View titleRight = screen.getWindow().getDecorView().findViewById(R.id.title_right);
        assertTrue(titleRight instanceof ViewGroup);
        titleRight.performClick();
    }
}
