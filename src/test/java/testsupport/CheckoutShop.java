package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralderio.buyer.entity.LoginData;

import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import server.ShopState;

/** A checkout shop: a buyer with two addresses, two shops, a product with tier prices, a coupon. */
public final class CheckoutShop {
    public static final String MOBILE = "13900000009";

    public final ShopServer server;
    public final ShopState st;
    public ShopState.Shop herbs, market;
    public ShopState.Product angelica, honeysuckle;
    public ShopState.Sku plain, tiered, flower;
    public ShopState.Address home, office;

    public CheckoutShop() throws Exception {
        server = Shop.start();
        st = server.state();
        // Province, city and district form one chain, so the addresses' area 10101 resolves to a
        // full path.
        st.addArea(1, "四川省", 0, 1);
        st.addArea(101, "成都市", 1, 2);
        st.addArea(10101, "武侯区", 101, 3);
        st.addUser(MOBILE, "123456");
        // Only the home address is marked true.
        home = st.addAddress(MOBILE, "张三", 10101, "人民南路1号", true);
        office = st.addAddress(MOBILE, "李四", 10101, "科华北路9号", false);
        herbs = st.addShop("川药直供店");
        herbs.linkMan = "王五";
        herbs.mobile = "13900000001";
        market = st.addShop("药材超市");
        angelica = st.addProduct(herbs.id, "当归", 58, 500);
        plain = angelica.firstSku();
        tiered = st.addSku(angelica.id, "选货", 72, 60);
        // Limits and prices pair by index: from 1 piece 72, from 10 pieces 70, from 50 pieces 66.
        tiered.limits = new int[]{1, 10, 50};
        tiered.prices = new double[]{72, 70, 66};
        honeysuckle = st.addProduct(market.id, "金银花", 120, 3);
        flower = honeysuckle.firstSku();
    }

    /** The buyer logged in, as the app saves the login. */
    public CheckoutShop login() {
        LoginData data = new LoginData();
        data.setToken(st.login(MOBILE));
        data.setPhoneNumber(MOBILE);
        data.setPerId(st.user(MOBILE).id);
        // Unlike the other logins in these tests, this one also saves the user's id.
        data.saveData(RuntimeEnvironment.getApplication());
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** Forgets the screens started so far, so that Screens.next finds the one that comes next. */
    public static void forgetStarted() {
        // Each call removes one intent, and the loop stops at the first null.
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Taps the row of the list or grid that shows this text; false if no row shows it. */
    public static boolean tapRow(android.widget.AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, text) != null) {
                // Children are only the rows on screen, so the adapter position is the first
                // visible position plus the child index.
                return list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
            }
        }
        return false;
    }

    /** The first view under root with this id whose tag passes the test, or null. */
    public static View tagged(View root, int id, java.util.function.Predicate<Object> tag) {
        // The root is tested before its children, depth first, so the first match in layout order
        // wins. The tag may be null and is passed to the test as is.
        if (root.getId() == id && tag.test(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = tagged(g.getChildAt(i), id, tag);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        // The match is exact on the shown text, with no trimming.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
