/*
 * Robolectric tests for NewHomeActivity against a local shop server seeded with two shops, three
 * products and five ads, two of kind "ad" and three of kind "channel". home() launches the screen
 * and waits for its shop list, and opened() reports where the next started intent lands, whether
 * it is explicit or resolved through manifest filters. The tests check the sections and keyword
 * links, the fallback to a saved copy when the server is down, channel and banner links, the
 * unread-message dot, and the area picker that is loaded once.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.AreaChooseActivity;
import com.ralderio.buyer.activity.NewHomeActivity;
import com.ralderio.buyer.entity.LoginData;

import app.util2.AreaDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;
import server.ShopState;
import testsupport.Screens;
import testsupport.Shop;

/** The home tab: its sections, the links it opens, the message dot and the area list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ShopServer server;
    private ShopState.Shop herbs;
    /**
     * Kept so link assertions can embed the product id.
     */
    private ShopState.Product danggui;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        ShopState st = server.state();
        herbs = st.addShop("川药直供店");
        ShopState.Shop north = st.addShop("北药行");
        danggui = st.addProduct(herbs.id, "当归", 58, 100);
        st.addProduct(herbs.id, "川芎", 30, 100);
        ShopState.Product huangqi = st.addProduct(north.id, "黄芪", 36, 100);
        // Giving 黄芪 a region is what puts it in the north-China keyword slot checked in
        // browseHomePage.
        huangqi.region = "NorthChina";
        // The first banner ad links to the 当归 product page by id; openBannerChannelAndPushedLinks
        // expects it to open ProductDetailsActivity.
        st.addAd("ad", "药材节", "http://m.mall.example/zhongyao-a-b-" + danggui.id + ".html");
        st.addAd("ad", "新闻", "http://news.example/spring");
        // The shop channel carries FromID 7 and a shop host built from the north shop's id; the
        // test expects the server to record "7" as a channel access.
        st.addAd("channel", "店铺", "http://pubsvr.mall.example/statistics/pop.aspx?FromID=7&url=http://shop" + north.id + ".mall.example");
        st.addAd("channel", "领券", "http://m.mall.example/Coupon/couponDetail?ShopID=" + herbs.id);
        st.addAd("channel", "资讯", "http://news.example/page");
        Screens.allowStorage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for both shop rows, then a little longer so the other sections finish drawing.
     */
    private NewHomeActivity home() throws Exception {
        NewHomeActivity home = Screens.launch(NewHomeActivity.class);
        ListView shops = home.findViewById(R.id.new_home_shop);
        Shop.await(() -> shops.getAdapter().getCount() == 2);
        Screens.wait(300);
        return home;
    }

    /** The screen a started intent opens: its own component, else the manifest's intent filters. */
    private static String opened() {
        // An explicit intent yields its short class name plus extras; an implicit one is resolved
        // against the manifest, giving the full activity name plus its data, which is why
        // assertions mix ".activity.X" and fully qualified names.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent.getComponent() != null) {
            return intent.getComponent().getShortClassName() + " " + intent.getExtras();
        }
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name
                + " " + intent.getDataString();
    }

    /**
     * Clicks by laid-out child, so the grid must already be drawn, which home() waits for.
     */
    private static void tapChannel(NewHomeActivity home, int index) {
        GridView grid = home.findViewById(R.id.new_home_channel_gridview);
        grid.getChildAt(index).findViewById(R.id.item_new_home_channel_image).performClick();
    }

    @Test
    public void browseHomePage() throws Exception {
        NewHomeActivity home = home();
        ListView shops = home.findViewById(R.id.new_home_shop);
        assertEquals("川药直供店", ((TextView) shops.getChildAt(0).findViewById(R.id.shop_name)).getText().toString());
        // The first shop row holds 川药直供店's two products.
        assertEquals(2, ((GridView) shops.getChildAt(0).findViewById(R.id.pro_list)).getAdapter().getCount());
        assertEquals(3, ((GridView) home.findViewById(R.id.new_home_channel_gridview)).getAdapter().getCount());
        assertEquals("当归", ((TextView) home.findViewById(R.id.home_new_southwest_key_one)).getText().toString());
        assertEquals("川芎", ((TextView) home.findViewById(R.id.home_new_southwest_key_two)).getText().toString());
        assertEquals("黄芪", ((TextView) home.findViewById(R.id.home_new_northchina_key_one)).getText().toString());
        // No product has a north-west region, so that section is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.home_new_northwest_l).getVisibility());
        // a keyword opens the product search for it; an empty slot does nothing
        home.findViewById(R.id.home_new_southwest_key_three).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.home_new_northchina_key_one).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals("黄芪", search.getExtras().getString("keyword"));
        assertEquals(3, search.getExtras().getInt("from"));
    }

    @Test
    public void homeFromSavedCopyWhenServerIsDown() throws Exception {
        // The first launch, with the server up, stores a copy; the wait lets it be written before
        // the server stops.
        home();
        Screens.wait(500);
        server.stop();
        NewHomeActivity offline = Screens.launch(NewHomeActivity.class);
        Screens.wait(1500);
        assertEquals("当归", ((TextView) offline.findViewById(R.id.home_new_southwest_key_one)).getText().toString());
        // With the server stopped, the second launch is expected to show the same keywords and two
        // shops.
        assertEquals(2, ((ListView) offline.findViewById(R.id.new_home_shop)).getAdapter().getCount());
    }

    @Test
    public void homeWithoutStorageNorServerShowsNothingAndDoesNotLoop() throws Exception {
        // No server, unmounted storage and the cached GetHome.js deleted leave nothing to load;
        // the empty keyword confirms nothing was shown.
        server.stop();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        new java.io.File(ReflectionHelpers.getStaticField(app.util2.JsonCache.class, "BASE_DIR") + "GetHome.js").delete();
        NewHomeActivity offline = Screens.launch(NewHomeActivity.class);
        Screens.wait(1500);
        assertEquals("", ((TextView) offline.findViewById(R.id.home_new_southwest_key_one)).getText().toString());
    }

    @Test
    public void openBannerChannelAndPushedLinks() throws Exception {
        NewHomeActivity home = home();
        // Drops the intents queued by launching home so opened() reads only the channel taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapChannel(home, 0);
        Screens.wait(500);
        String shop = opened();
        assertTrue(shop, shop.startsWith(".activity.StoreDetailsActivity"));
        assertEquals("7", server.state().channelAccess().get(0)[0]);
        tapChannel(home, 1);
        // The coupon link opens through an intent filter, carrying the herbs shop id in its data.
        assertEquals("com.ralderio.buyer.activity.CouponDetailActivity mallapp://mall.example/Coupon/couponDetail-" + herbs.id, opened());
        tapChannel(home, 2);
        String page = opened();
        assertTrue(page, page.startsWith(".activity.SpecialActivity") && page.contains("URL=http://news.example/page"));
        // the banner's first picture is a product link
        ReflectionHelpers.callInstanceMethod(home, "openPushDetail",
                ReflectionHelpers.ClassParameter.from(com.ralderio.buyer.entity.PushAdsListData.PushDatas.class,
                        ((java.util.List<?>) ReflectionHelpers.getField(home, "pushDataList")).get(0)));
        // openPushDetail is private, so it is called by reflection with the first banner item.
        assertEquals("com.ralderio.buyer.activity.ProductDetailsActivity mallapp://mall.example/ProductQueryService/GetProductDetail/" + danggui.id, opened());
    }

    @Test
    public void unreadMessageDotWhenLoggedIn() throws Exception {
        server.state().addUser("13800000001", "123456");
        LoginData login = new LoginData();
        login.setToken(server.state().login("13800000001"));
        login.setPhoneNumber("13800000001");
        login.saveData(RuntimeEnvironment.getApplication());
        NewHomeActivity quiet = home();
        Screens.wait(500);
        // With no leave words yet, the dot stays hidden.
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(quiet, "messageDot")).getVisibility());
        // Two leave words for the user, then a fresh home screen, should turn the dot visible.
        server.state().addLeaveWord("13800000001", "当归", "李四", "13900000001", "还有货吗");
        server.state().addLeaveWord("13800000001", "黄芪", "李四", "13900000001", "价格多少");
        NewHomeActivity home = home();
        View dot = ReflectionHelpers.getField(home, "messageDot");
        Shop.await(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void loadAreasOnceAndPickOne() throws Exception {
        ShopState st = server.state();
        // Arguments are id, name, parent and level: two provinces, one city under 四川省, two
        // districts under 成都市.
        st.addArea(1, "四川省", 0, 1);
        st.addArea(101, "成都市", 1, 2);
        st.addArea(10101, "武侯区", 101, 3);
        st.addArea(10102, "锦江区", 101, 3);
        st.addArea(2, "云南省", 0, 1);
        // The provider keeps its levels in static fields; nulling them forces the home launch to
        // fetch areas again.
        for (String level : new String[]{"provinces", "cities", "counties"}) {
            ReflectionHelpers.setStaticField(AreaDataProvider.class, level, null);
        }
        home();
        Shop.await(() -> !AreaDataProvider.isMissing());
        assertEquals(2, AreaDataProvider.getProvinces().size());
        // Added after loading; the picker still lists two provinces, showing the areas are not
        // fetched again.
        st.addArea(3, "贵州省", 0, 1);
        AreaChooseActivity choose = Screens.launch(AreaChooseActivity.class);
        ListView list = choose.findViewById(R.id.area_listview);
        assertEquals(2, list.getAdapter().getCount());
        // 四川省 leads to its one city, 成都市 to its two districts, and index 1 picks 锦江区, so the
        // result joins the three names.
        list.performItemClick(null, 0, 0);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        Intent result = shadowOf(choose).getResultIntent();
        assertNotNull(result);
        assertEquals("四川省成都市锦江区", result.getStringExtra(AreaChooseActivity.KEY_ADDRESS));
    }
}
