/*
 * Robolectric tests for the big-cargo area reached through a custom-scheme link. They cover the
 * home grids and ads, search into a paged product list with sorting and filters, supply and
 * purchase listings with paging, filters, dialing and leaving a message, and the direct-supply
 * list and grid. `seed` builds 22 products with falling prices and rising sales, half of them
 * direct, along with hot words, two ads, and 22 supply plus 22 purchase exchanges. `herbs` keeps
 * the products so tests can match the product ids that screens open. Most tests enter through
 * `home`, which checks that the manifest routes the link, and then follow screens with `tap` and
 * `Screens.next`. The listings page in twenties, and `rows`, `row` and `footer` read data rows
 * while leaving out headers and the load-more footer.
 */
package com.ralderio.buyer.bigcargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.StoreJobsTest;
import com.ralderio.buyer.activity.BigHomeActivity;
import com.ralderio.buyer.activity.BigProductListActivity;
import com.ralderio.buyer.activity.BigSearchActivity;
import com.ralderio.buyer.activity.BuyMessageActivity;
import com.ralderio.buyer.activity.DirectSupplyActivity;
import com.ralderio.buyer.activity.LeaveActivity;
import com.ralderio.buyer.activity.LoginActivity;
import com.ralderio.buyer.activity.NewBigHomeActivity;
import com.ralderio.buyer.activity.SupplyMessageActivity;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.view.FlowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;
import server.ShopState;
import testsupport.Screens;
import testsupport.Shop;

/** Big cargo from the dahuo link: home, search and list, supply and purchase information, messages, direct supply. */
@RunWith(RobolectricTestRunner.class)
public class BigCargoJobsTest {
    ShopServer server;
    ShopState st;
    /**
     * Products in creation order, so index i is the product named with suffix i.
     */
    List<ShopState.Product> herbs = new ArrayList<>();

    @Before
    public void seed() throws Exception {
        server = Shop.start();
        st = server.state();
        // The account that `login` signs in, marked as a member.
        st.addUser("13800000000", "123456").member = true;
        ShopState.Shop shop = st.addShop("川药直供店");
        for (int i = 0; i < 22; i++) {
            ShopState.Product p = st.addProduct(shop.id, "当归" + i, 60 - i, 100);
            p.sales = i;
            // For i from 0 to 21, price is 60-i and sales is i, so the product with suffix 21 has
            // both the highest sales and the lowest price (39). The even i, eleven of them, are
            // direct.
            p.direct = i % 2 == 0;
            herbs.add(p);
        }
        // A product under another name with its own region, so it falls outside the searches for
        // the first name.
        st.addProduct(shop.id, "黄芪", 30, 100).region = "NorthChina";
        st.addHotWord("当归");
        st.addHotWord("黄芪");
        st.addAd("searchtop", "大货节", "http://news.example/big");
        st.addAd("searchtop", "产地行", "http://news.example/area");
        for (int i = 0; i < 22; i++) {
            // Supply exchanges 0 to 21. The first two have price 0, and the rest are priced 50+i,
            // so index 2 shows 52.0.
            st.addExchange(0, "供应当归" + i, i < 2 ? 0 : 50 + i, "李四", "13900000001");
        }
        st.addExchange(1, "求购黄芪", 0, "王五", "13900000002");
        st.addExchange(1, "求购当归", 0, "赵六", "13900000003");
        for (int i = 0; i < 20; i++) {
            // Twenty-two purchase exchanges follow the supply ones, so in `st.exchanges()` they
            // occupy indexes 22 to 43.
            st.addExchange(1, "求购川芎" + i, 0, "钱七", "13900000004");
        }
        Screens.allowStorage();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Saves a token and display name. Tests call it before opening the screens that read the
     * login, or before resuming one, as in the purchase test.
     */
    void login() {
        LoginData login = new LoginData();
        login.setToken(st.login("13800000000"));
        login.setPerName("买家");
        login.saveData(RuntimeEnvironment.getApplication());
    }

    /** The big-cargo home as the mallapp://dahuo link opens it, through the manifest's filter. */
    static BigHomeActivity home() throws Exception {
        // Resolving through the package manager shows the intent filter picks `BigHomeActivity`.
        // The screen is then launched with the same intent, so it receives the link's data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mallapp://dahuo.mall.example"));
        String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(BigHomeActivity.class.getName(), screen);
        return Screens.launch(BigHomeActivity.class, link);
    }

    /**
     * Clicks the view and returns the activity it starts, as found by `Screens.next`.
     */
    static Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return Screens.next(a, 1000);
    }

    /**
     * Unlike `StoreJobsTest.rows`, this does not populate items, so counting does not lay the list
     * out. Further pages here come from footer clicks.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Offsets by the header count, so position 0 is the first data row.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The list's load-more footer. */
    static TextView footer(ListView list) {
        // Relies on the footer being the adapter's last item and a `TextView`. Clicking it asks
        // for the next page.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void bigCargoHome() throws Exception {
        BigHomeActivity home = home();
        AdapterView<?> grid = home.findViewById(R.id.big_gridview);
        ViewFlow ads = home.findViewById(R.id.big_home_ad);
        Shop.await(() -> grid.getAdapter() != null && ads.getAdapter() != null);
        // Twelve cells, the first being the product with suffix 21: highest sales, lowest price.
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("当归21", text(grid.getAdapter().getView(0, null, grid), R.id.item_goods_name));
        assertEquals(2, ads.getAdapter().getCount());
        grid.performItemClick(null, 1, 0);
        // Position 1 opens `herbs.get(20)`, the next product in the same order.
        assertEquals(herbs.get(20).id, shadowOf(home).getNextStartedActivity().getIntExtra("ProductId", 0));
        ads.getChildAt(1).findViewById(R.id.home_ad_iv).performClick();
        // Tapping the second ad's image opens that ad's link, passed as the "URL" extra.
        assertEquals("http://news.example/area", shadowOf(home).getNextStartedActivity().getStringExtra("URL"));

        NewBigHomeActivity other = Screens.launch(NewBigHomeActivity.class);
        AdapterView<?> regions = other.findViewById(R.id.new_big_home_gv);
        Shop.await(() -> regions.getAdapter() != null);
        // Nine entries on the second home screen's region grid.
        assertEquals(9, regions.getAdapter().getCount());
        // a product card after the region's breed grid shows its product
        assertEquals(View.VISIBLE, regions.getAdapter().getView(1, null, regions).findViewById(R.id.new_big_home_item_pro).getVisibility());
        // the first region's breed grid lays out all its cells, and its last breed opens the list
        Screens.wait(100);
        GridView breeds = regions.getChildAt(0).findViewById(R.id.new_big_home_item_gv);
        int last = breeds.getAdapter().getCount() - 1;
        // A child count equal to the adapter count shows that every breed cell is laid out.
        assertEquals(last + 1, breeds.getChildCount());
        breeds.getChildAt(last).performClick();
        Intent opened = shadowOf(other).getNextStartedActivity();
        assertEquals(BigProductListActivity.class.getName(), opened.getComponent().getClassName());
        // The breed's shown name becomes the product list's "keyword" extra.
        assertEquals(text(breeds.getChildAt(last), R.id.item_item_new_big_home_breed), opened.getStringExtra("keyword"));
    }

    @Test
    public void searchBigCargoAndBrowseTheList() throws Exception {
        BigSearchActivity search = (BigSearchActivity) tap(home(), R.id.title_right);
        FlowView hot = search.findViewById(R.id.search_hot_keyword);
        // Waits for both seeded hot words.
        Shop.await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);
        EditText box = StoreJobsTest.find(search.getWindow().getDecorView(), EditText.class);
        box.setText("当归");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        BigProductListActivity list = (BigProductListActivity) Screens.next(search, 1000);
        ListView goods = list.findViewById(R.id.goods_listview);
        // The query matches the 22 numbered products, and the first page holds 20.
        Shop.await(() -> rows(goods) == 20);
        footer(goods).performClick();
        // The footer click brings the last 2.
        Shop.await(() -> rows(goods) == 22);
        // sorting by price starts again from the first page, cheapest first
        list.findViewById(R.id.goods_price).performClick();
        Shop.await(() -> text(row(goods, 0), R.id.item_goods_name).equals("当归21"));
        // A new sort shows a single page of 20 again.
        assertEquals(20, rows(goods));

        // On this screen the left title button opens the filter panel.
        list.findViewById(R.id.title_left).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.goods_list_fcontent).getVisibility());
        list.findViewById(R.id.goods_list_forigin_straight).performClick();
        ((EditText) list.findViewById(R.id.goods_list_fstart_price)).setText("45");
        ((EditText) list.findViewById(R.id.goods_list_fend_price)).setText("60");
        list.findViewById(R.id.goods_list_fsubmit).performClick();
        // Direct products with price 60-i between 45 and 60 are the even i from 0 to 14, which is
        // 8 products.
        Shop.await(() -> rows(goods) == 8);
        // The product with suffix 14, price 46, is the cheapest of the 8, which fits the price
        // sort still being applied.
        assertEquals("当归14", text(row(goods, 0), R.id.item_goods_name));
    }

    @Test
    public void supplyInformation() throws Exception {
        SupplyMessageActivity supply = (SupplyMessageActivity) tap(home(), R.id.big_supply_message);
        ListView list = supply.findViewById(R.id.supply_message_list);
        // Only supply exchanges are listed, 20 of their 22 on the first page.
        Shop.await(() -> rows(list) == 20);
        assertEquals("供应当归0", text(row(list, 0), R.id.item_supply_message_title));
        assertEquals("52.0元", text(row(list, 2), R.id.item_supply_message_price));
        footer(list).performClick();
        Shop.await(() -> rows(list) == 22);
        // Once the last page has loaded, the footer reads that there is no more.
        assertEquals("没有更多了", footer(list).getText().toString());

        supply.findViewById(R.id.title_left).performClick();
        supply.findViewById(R.id.supply_message_fprice_phone_bargain).performClick();
        supply.findViewById(R.id.supply_message_fsubmit).performClick();
        // The phone-bargain filter keeps the two exchanges priced 0.
        Shop.await(() -> rows(list) == 2);
        // A zero price is shown as 电议.
        assertEquals("电议", text(row(list, 1), R.id.item_supply_message_price));
        row(list, 1).findViewById(R.id.item_supply_message_phone).performClick();
        // The row's phone button dials the exchange's contact number.
        assertEquals("tel:13900000001", shadowOf(supply).getNextStartedActivity().getDataString());
    }

    @Test
    public void leaveAMessageOnSupply() throws Exception {
        login();
        SupplyMessageActivity supply = (SupplyMessageActivity) tap(home(), R.id.big_supply_message);
        ListView list = supply.findViewById(R.id.supply_message_list);
        Shop.await(() -> rows(list) == 20);
        // Row 3 is supply exchange index 3, which is the one read back below.
        row(list, 3).findViewById(R.id.item_supply_message_leave).performClick();
        LeaveActivity leave = (LeaveActivity) Screens.next(supply, 1000);
        ((EditText) leave.findViewById(R.id.leave_layout_leave_content)).setText("要500公斤");
        leave.findViewById(R.id.leave_layout_submit).performClick();
        // Submitting with only the content filled shows this toast and keeps the screen open.
        assertEquals("联系电话不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) leave.findViewById(R.id.leave_layout_linkman)).setText("张三");
        ((EditText) leave.findViewById(R.id.leave_layout_linkphone)).setText("13700000000");
        leave.findViewById(R.id.leave_layout_submit).performClick();
        Shop.await(leave::isFinishing);
        assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());
        ShopState.Exchange info = st.exchanges().get(3);
        // The stored message joins contact name, contact phone, content and the logged-in user's
        // mobile, in that order.
        assertEquals("张三 13700000000 要500公斤 13800000000", String.join(" ", info.messages.get(0)));
    }

    @Test
    public void purchaseInformationNeedsLoginForContacts() throws Exception {
        home().findViewById(R.id.big_buy_message).performClick();
        // Built through an `ActivityController` from the intent that home started, so the test can
        // pause and resume it later.
        ActivityController<BuyMessageActivity> screen = Robolectric.buildActivity(BuyMessageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        BuyMessageActivity buy = screen.get();
        ListView list = buy.findViewById(R.id.buy_message_list);
        Shop.await(() -> rows(list) == 20);
        Screens.wait(1000); // the screen asks for its first page twice (onInit, then onResume)
        footer(list).performClick();
        Shop.await(() -> rows(list) == 22);
        View guestRow = row(list, 0);
        // The first purchase row is exchange index 22.
        assertEquals("求购黄芪", text(guestRow, R.id.buy_message_list_title));
        assertEquals("供求会员可见,请点击登录", text(guestRow, R.id.buy_message_list_nologin_text));
        // For a guest, the contacts are replaced by a prompt and the leave button is gone.
        assertEquals(View.GONE, guestRow.findViewById(R.id.buy_message_list_leave).getVisibility());
        guestRow.findViewById(R.id.buy_message_list).performClick();
        // Tapping a guest row opens login.
        assertTrue(Screens.next(buy, 1000) instanceof LoginActivity);

        // back from logging in, the list loads again from its first page, contacts shown
        login();
        // Pausing and resuming with the token now saved makes the screen load its first page
        // again, this time showing contacts.
        screen.pause().resume();
        Shop.await(() -> rows(list) == 20 && text(row(list, 1), R.id.buy_message_list_name).equals("赵六"));
        row(list, 1).findViewById(R.id.buy_message_list_leave).performClick();
        Intent leave = shadowOf(buy).getNextStartedActivity();
        // Row 1 is exchange index 23, the second purchase exchange, so its id goes out as
        // "ExchID".
        assertEquals(st.exchanges().get(23).id, leave.getIntExtra("ExchID", 0));
        assertEquals(1, leave.getIntExtra("From", 0));
    }

    @Test
    public void directSupplyGrid() throws Exception {
        DirectSupplyActivity direct = (DirectSupplyActivity) tap(home(), R.id.big_direct_supply);
        ListView list = direct.findViewById(R.id.direct_supply_list_list);
        // The 11 direct products, those with even i.
        Shop.await(() -> rows(list) == 11);
        EditText input = StoreJobsTest.find(direct.getWindow().getDecorView(), EditText.class);
        input.setText("当归1");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Direct names starting with 当归1 are suffixes 10, 12, 14, 16 and 18, which makes 5.
        Shop.await(() -> rows(list) == 5);
        direct.findViewById(R.id.title_right).performClick();
        GridView grid = direct.findViewById(R.id.direct_supply_list_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("当归10", text(grid.getAdapter().getView(0, null, grid), R.id.item_goods_grid_name));
        grid.performItemClick(null, 4, 0);
        // The grid starts with suffix 10, so position 4 is suffix 18, which is `herbs.get(18)`.
        assertEquals(herbs.get(18).id, shadowOf(direct).getNextStartedActivity().getIntExtra("ProductId", 0));
    }
}
