/*
 * Robolectric tests that drive the buyer app's category, pinyin-retrieval, product-search,
 * shop-search and supermarket screens against a local shop server that setUp seeds with two shops,
 * five products, codex names and hot words. Each test launches a screen through Screens, then
 * clicks, types or sends an editor action. It polls with Shop.await until the asynchronous replies
 * fill an adapter, and reads the next started intent from the application shadow to see where
 * navigation went. The server is started before each test and stopped after it, so products added
 * during one test never reach another.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.AllTypeActivity;
import com.ralderio.buyer.activity.ChaoShiActivity;
import com.ralderio.buyer.activity.MedicineRetrievalActivity;
import com.ralderio.buyer.activity.OneStopGoActivity;
import com.ralderio.buyer.activity.ProductListActivity;
import com.ralderio.buyer.activity.SearchActivity;
import com.ralderio.buyer.activity.StoreSearchActivity;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.entity.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;
import server.ShopState;
import testsupport.Screens;
import testsupport.Shop;

/** Categories, pinyin retrieval, product and shop search, the history, and the supermarket. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSearchTest {
    /**
     * Fresh server for each test; its state is mutated directly to seed data and, mid-test, to add
     * products and users.
     */
    private ShopServer server;
    private ShopState.Shop herbs, market;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        ShopState st = server.state();
        herbs = st.addShop("川药直供店");
        market = st.addShop("药材超市");
        // Marks the second shop as the supermarket; the supermarket test expects its products, 安息香
        // and 白芷, in the ChaoShi and OneStopGo lists, and expects shop search to open
        // ChaoShiActivity for it.
        st.setSupermarket(market.id);
        // A static flag outlives a single test in the same JVM, so it is reset here rather than
        // relying on its initial value.
        AppConstants.guideFlag = 0;
        // Prices and sales are chosen so the sort orders disagree: by price 当归片 (58) beats 当归尾
        // (40), but by sales 当归尾 (9) beats 当归片 (5).
        ShopState.Product a = st.addProduct(herbs.id, "当归片", 58, 100);
        a.sales = 5;
        ShopState.Product b = st.addProduct(herbs.id, "当归尾", 40, 100);
        b.sales = 9;
        st.addProduct(herbs.id, "川芎", 30, 100);
        // In the supermarket, 安息香 has the higher price (20 vs 12) while 白芷 gets sales of 3, so
        // price-high and sales-high each lead with a different row.
        st.addProduct(market.id, "安息香", 20, 50);
        st.addProduct(market.id, "白芷", 12, 50).sales = 3;
        // Three codex names share type "300", and their pinyin starts with D, C and B, which
        // yields the three letter groups checked in browseCategoriesNamesAndProducts, with B
        // first.
        st.addCodex(1, "当归", "dang gui", "300");
        st.addCodex(2, "川芎", "chuan xiong", "300");
        // 安息香 and 艾叶 are the two names starting with A, which the letter "A" retrieval test
        // counts.
        st.addCodex(3, "安息香", "an xi xiang", "307");
        st.addCodex(4, "艾叶", "ai ye", "304");
        st.addCodex(5, "白芷", "bai zhi", "300");
        st.addHotWord("当归");
        st.addHotWord("川芎");
        Screens.allowStorage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pops the next intent the application started; Robolectric returns null when nothing was
     * started, which the tests use to assert that an action opened nothing.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits for the adapter to report exactly count rows, not merely some rows, then returns it.
     */
    private static ListAdapter await(ListView list, int count) throws InterruptedException {
        Shop.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    /** The list's own rows, without the pull list's header and footer. */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter, whose
        // count includes those extra rows, so it is unwrapped to compare against product counts.
        return adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Taps each sort button in turn; after each, the list's two rows start with the given name. */
    private static void sorts(android.app.Activity screen, ListView list, int nameId, Object[][] taps) throws InterruptedException {
        // Taps must be applied in order, because tapping the same price button twice flips its
        // direction; tap[0] is the button id and tap[1] the expected first name.
        for (Object[] tap : taps) {
            screen.findViewById((int) tap[0]).performClick();
            // Polls because each tap reloads the list asynchronously; checking only the count
            // would pass before the reorder lands, so row 0's name is read as well.
            Shop.await(() -> rows(list).getCount() == 2
                    && tap[1].equals(((TextView) rows(list).getView(0, null, list).findViewById(nameId)).getText().toString()));
        }
    }

    /**
     * The user must already exist in server state; the token comes from the server's login and is
     * saved into the app, so later screens send it as the logged-in user.
     */
    private void logIn(String mobile) {
        LoginData login = new LoginData();
        login.setToken(server.state().login(mobile));
        login.setPhoneNumber(mobile);
        login.saveData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void browseCategoriesNamesAndProducts() throws Exception {
        AllTypeActivity all = Screens.launch(AllTypeActivity.class);
        all.findViewById(R.id.all_type_radicant).performClick();
        Intent type = started();
        // "300" is the type code that the three codex names in setUp share.
        assertEquals("300", type.getExtras().getString("MType"));
        android.app.Activity names = Screens.launch(com.ralderio.buyer.activity.TypeActivity.class, type);
        ListView groups = names.findViewById(R.id.type_list);
        ListAdapter adapter = await(groups, 3);
        View row = adapter.getView(0, null, groups);
        assertEquals("B", ((TextView) row.findViewById(R.id.item_type_textview)).getText().toString());
        GridView grid = row.findViewById(R.id.item_type_gridview);
        View name = grid.getAdapter().getView(0, null, grid);
        assertEquals("白芷", ((TextView) name.findViewById(R.id.TextView)).getText().toString());
        // Tapping a name row starts the product list; the captured intent is handed to
        // Screens.launch because Robolectric records intents without starting the activity.
        name.findViewById(R.id.TextView_line).performClick();
        ProductListActivity list = Screens.launch(ProductListActivity.class, started());
        ListView products = list.findViewById(R.id.goods_listview);
        Shop.await(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        // Only at least one product is required, not an exact count.
        assertTrue(products.getAdapter().getCount() >= 1);
    }

    @Test
    public void lookUpNameByPinyinLetter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedicineRetrievalActivity.class);
        intent.putExtra("letter", "A");
        MedicineRetrievalActivity retrieval = Screens.launch(MedicineRetrievalActivity.class, intent);
        GridView letters = retrieval.findViewById(R.id.search_abc);
        GridView codex = retrieval.findViewById(R.id.search_aabb);
        Shop.await(() -> letters.getAdapter() != null && codex.getAdapter() != null);
        assertEquals(2, letters.getAdapter().getCount());
        assertEquals(2, codex.getAdapter().getCount());
        // getChildAt needs the grid to have laid out its children, hence the short wait before
        // clicking by child.
        Screens.wait(200);
        // Picking the second letter entry narrows the codex grid from two names to one, 安息香, which
        // the next await checks.
        letters.performItemClick(letters.getChildAt(1), 1, 1);
        Shop.await(() -> codex.getAdapter().getCount() == 1);
        Screens.wait(200);
        codex.getChildAt(0).findViewById(R.id.TextView_line).performClick();
        Intent search = started();
        assertEquals("安息香", search.getStringExtra("keyword"));
        assertEquals(ProductListActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void visitSupermarketAndBrowseItsList() throws Exception {
        // The cart holds one entry (product 1, quantity 2); the badge is expected to read "1", the
        // number of entries, not the quantity.
        server.state().addUser("13800000002", "123456").cart.put(1, 2);
        logIn("13800000002");
        ChaoShiActivity shop = Screens.launch(ChaoShiActivity.class);
        TextView badge = ReflectionHelpers.getField(shop, "cartBadge");
        Shop.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        EditText keyword = ReflectionHelpers.getField(shop, "keywordInput");
        View go = ((View) keyword.getParent()).findViewById(R.id.one_shop_go_title_search);
        // A blank keyword must start nothing, which the null from started() confirms.
        keyword.setText("  ");
        go.performClick();
        assertEquals(null, started());
        keyword.setText("香");
        go.performClick();
        OneStopGoActivity list = Screens.launch(OneStopGoActivity.class, started());
        ListView products = list.findViewById(R.id.one_shop_go_list);
        Shop.await(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        // Launched with no intent, the list shows all supermarket products, which the sort checks
        // need (at least two rows).
        OneStopGoActivity all = Screens.launch(OneStopGoActivity.class);
        ListView allProducts = all.findViewById(R.id.one_shop_go_list);
        Shop.await(() -> allProducts.getAdapter() != null && allProducts.getAdapter().getCount() >= 2);
        // 销量: sales high first; 价格's first tap (SortType 3): price high first, its second (1): low first
        sorts(all, allProducts, R.id.item_one_shop_go_name, new Object[][]{{R.id.one_shop_go_sort_bar_sales, "白芷"},
                {R.id.one_shop_go_sort_bar_price, "安息香"}, {R.id.one_shop_go_sort_bar_price, "白芷"}});

        // after a search, a lowest price alone keeps what costs at least that
        server.state().addProduct(market.id, "香附", 8, 50);
        // The keyword field still holds "香", so this search now matches 安息香 and the newly added
        // 香附, giving the two rows awaited next.
        go.performClick();
        OneStopGoActivity found = Screens.launch(OneStopGoActivity.class, started());
        ListView foundList = found.findViewById(R.id.one_shop_go_list);
        Shop.await(() -> foundList.getAdapter() != null && rows(foundList).getCount() == 2);
        ((TextView) found.findViewById(R.id.one_shop_go_filter_start_price)).setText("10");
        // With start price 10, 香附 (8) is dropped and 安息香 (20) stays, leaving one row.
        found.findViewById(R.id.one_shop_go_filter_submit).performClick();
        Shop.await(() -> rows(foundList).getCount() == 1);
        assertEquals("安息香", ((TextView) rows(foundList).getView(0, null, foundList).findViewById(R.id.item_one_shop_go_name)).getText().toString());
    }

    @Test
    public void searchProductsWithSuggestionsHotWordsAndHistory() throws Exception {
        SearchActivity search = Screens.launch(SearchActivity.class);
        // Gives the screen time to load before its private search bar is read by reflection.
        Screens.wait(500);
        Object bar = ReflectionHelpers.getField(search, "searchBar");
        EditText input = ReflectionHelpers.getField(bar, "searchInput");
        input.setText("当归");
        ListView suggestions = search.findViewById(R.id.search_keyword_mate);
        // Typing "当归" alone should show at least the two matching products as suggestions without
        // starting any screen.
        Shop.await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() >= 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(null, started());
        // The IME search action submits the keyword and starts the product list.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent result = started();
        assertEquals("当归", result.getExtras().getString("keyword"));
        ProductListActivity list = Screens.launch(ProductListActivity.class, result);
        ListView products = list.findViewById(R.id.goods_listview);
        Shop.await(() -> rows(products) != null && rows(products).getCount() == 2);
        // 价格: price low first, again: price high first; 销量: sales high first
        sorts(list, products, R.id.item_goods_name, new Object[][]{{R.id.goods_price, "当归尾"}, {R.id.goods_price, "当归片"},
                {R.id.goods_sales, "当归尾"}});
        // "人参" matches no product; after the wait, the test expects the screen's listFragment to
        // be visible.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("keyword", "人参");
        ProductListActivity empty = Screens.launch(ProductListActivity.class, none);
        Screens.wait(1500);
        assertTrue(((android.support.v4.app.Fragment) ReflectionHelpers.getField(empty, "listFragment")).isVisible());
        // the history keeps the keyword and is cleared on request
        SearchActivity again = Screens.launch(SearchActivity.class);
        ListView history = again.findViewById(R.id.search_history);
        Shop.await(() -> history.getAdapter() != null && history.getAdapter().getCount() >= 1);
        again.findViewById(R.id.search_clear_history).performClick();
        Shop.await(() -> history.getAdapter() == null || history.getAdapter().getCount() == 0);
    }

    @Test
    public void searchShopsAndOpenOne() throws Exception {
        // "药" appears in both shop names, so two shops are expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearchActivity.class).putExtra("keyword", "药");
        StoreSearchActivity search = Screens.launch(StoreSearchActivity.class, intent);
        ListView shops = search.findViewById(R.id.store_search_content);
        java.util.List<?> found = ReflectionHelpers.getField(search, "shopList");
        Shop.await(() -> found.size() == 2);
        // The two shops are tapped at positions 1 and 2.
        shops.performItemClick(null, 1, 0);
        Intent first = null;
        // The detail intent is started asynchronously, so it is polled every 100 ms, up to 50
        // times (about 5 seconds).
        for (int i = 0; first == null && i < 50; i++) {
            Screens.wait(100);
            first = started();
        }
        assertEquals(herbs.id, first.getExtras().getInt("ShopID"));
        shops.performItemClick(null, 2, 0);
        // Position 2 is the supermarket shop, which opens ChaoShiActivity instead of a shop page.
        assertEquals(ChaoShiActivity.class.getName(), started().getComponent().getClassName());
    }
}
