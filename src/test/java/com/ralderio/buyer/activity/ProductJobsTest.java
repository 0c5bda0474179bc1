/*
 * Drives the product details screen under Robolectric against a ShopServer whose ShopState the
 * tests seed and later inspect. seed builds one shop with four products and two coupons: a product
 * with tiered SKU prices, a plain one, one off the shelf and one out of stock. It also saves a
 * logged-in LoginData so each screen opens as that buyer, and stop shuts the server after every
 * test. Each test opens the screen through open or a deep link, waits with Shop.await until the
 * product name arrives, then clicks views and checks rendered text or the server state.
 */
package com.ralderio.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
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

/** The product page: details, introduction, comments, gallery, favourite, contact and phone. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Shared by the tests and reassigned in seed before each one.
     */
    ShopServer server;
    ShopState st;
    ShopState.Shop shop;
    ShopState.Product angelica, astragalus, offShelf, soldOut;
    ShopState.Sku picked;

    @Before
    public void seed() throws Exception {
        server = Shop.start();
        st = server.state();
        // The mobile number is the key later passed to st.login and st.user.
        st.addUser("13800000000", "123456");
        shop = st.addShop("川药直供店");
        shop.linkMan = "李四";
        // Two numbers separated by a space: contactAndPhoneTheSeller expects the label to show
        // both but the dialer to get only the first.
        shop.mobile = "13900000001 028-88886666";
        angelica = st.addProduct(shop.id, "当归", 58, 500);
        angelica.spec = "统货";
        angelica.areaFrom = "甘肃岷县";
        picked = st.addSku(angelica.id, "选货", 72, 20);
        // Limits pair with prices by index: 1 and up at 72, 10 and up at 70, 50 and up at 66, read
        // back in viewProductDetails as 1-9kg, 10-49kg and ≧50kg.
        picked.limits = new int[]{1, 10, 50};
        picked.prices = new double[]{72, 70, 66};
        astragalus = st.addProduct(shop.id, "黄芪", 36.5, 300);
        offShelf = st.addProduct(shop.id, "川芎", 20, 100);
        // viewProductDetails expects stateId 2 to produce the off-shelf tip and a hidden buy bar.
        offShelf.stateId = 2;
        // Stock 0 is what brings up the not-enough-stock tip.
        soldOut = st.addProduct(shop.id, "白芍", 30, 0);
        st.addCoupon(shop.id, "满100减10", 10, 100, 5);
        st.addCoupon(shop.id, "满300减40", 40, 300, 5);
        // Saving the token and IM id in the application's LoginData makes the screens treat the
        // buyer as signed in; favouriteAndUnfavourite clears it to test a guest.
        LoginData login = new LoginData();
        login.setToken(st.login("13800000000"));
        login.setPhoneNumber("13800000000");
        login.setIMUID(st.user("13800000000").imuid);
        login.saveData(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * skuId 0 opens the product without choosing a SKU; viewProductDetails also passes a SKU id
     * that belongs to another product.
     */
    ProductDetailsActivity open(int productId, int skuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("ProductId", productId);
        intent.putExtra("skuId", skuId);
        return Screens.launch(ProductDetailsActivity.class, intent);
    }

    /**
     * Returns an empty string for a missing view, so await conditions can poll before the layout
     * exists without throwing.
     */
    static String text(android.app.Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void viewProductDetails() throws Exception {
        ProductDetailsActivity a = open(angelica.id, picked.id);
        // Waits until the name, the recommendation grid's adapter and the coupon line are all
        // filled before asserting.
        Shop.await(() -> text(a, R.id.ProName).equals("当归") && a.findViewById(R.id.recommend) != null
                && ((GridView) a.findViewById(R.id.recommend)).getAdapter() != null
                && ((TextView) a.findViewById(R.id.sales_msg_text)).length() > 0);
        // Each range ends one below the next limit, so 10 gives 1-9kg, and the last is open-ended.
        // Prices print with two decimals.
        assertEquals("1-9kg", text(a, R.id.RangeLimit1));
        assertEquals("10-49kg", text(a, R.id.RangeLimit2));
        assertEquals("≧50kg", text(a, R.id.RangeLimit3));
        assertEquals("66.00", text(a, R.id.RangeLimitPrice3));
        // 520 is the product's own 500 plus the picked SKU's 20.
        assertEquals("库存量：520", text(a, R.id.stock));
        assertEquals("川药直供店", text(a, R.id.ShopName));
        // Both of the shop's coupon titles, joined by two spaces.
        assertEquals("满100减10  满300减40", text(a, R.id.sales_msg_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.botton_bar).getVisibility());
        GridView recommend = a.findViewById(R.id.recommend);
        assertEquals(2, recommend.getAdapter().getCount());

        // Clicking the first recommendation reloads this same activity with 黄芪, since the await
        // reads the name from a, not from a new screen.
        recommend.performItemClick(null, 0, 0);
        Shop.await(() -> text(a, R.id.ProName).equals("黄芪"));
        // With no extra SKU tiers, a single open range from 1 kg is shown at the base price 36.5.
        assertEquals("≧1kg", text(a, R.id.RangeLimit1));
        assertEquals("36.50", text(a, R.id.RangeLimitPrice1));

        // The deep link path ends in productId-skuId, here the off-shelf product and its first
        // SKU.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "mallapp://mall.example/ProductQueryService/GetProductDetail/" + offShelf.id + "-" + offShelf.firstSku().id));
        ProductDetailsActivity off = Screens.launch(ProductDetailsActivity.class, link);
        Shop.await(() -> text(off, R.id.ProName).equals("川芎"));
        assertEquals("该商品已下架", text(off, R.id.botton_bar_below_tip));
        // The buy bar is hidden for an off-shelf product.
        assertEquals(View.GONE, off.findViewById(R.id.botton_bar).getVisibility());
        ProductDetailsActivity out = open(soldOut.id, 0);
        Shop.await(() -> text(out, R.id.ProName).equals("白芍"));
        assertEquals("该商品库存不足", text(out, R.id.botton_bar_below_tip));

        // a link whose SKU the product no longer has shows the product's own prices
        ProductDetailsActivity stale = open(astragalus.id, picked.id);
        Shop.await(() -> text(stale, R.id.ProName).equals("黄芪"));
        assertEquals("36.50", text(stale, R.id.RangeLimitPrice1));
    }

    /**
     * Appends a comment straight into the server state. Kind 1 counts as good and kind 3 as bad in
     * the counters and filters checked below.
     */
    static void comment(ShopState.Product p, int kind, String buyer, String content) {
        ShopState.Comment c = new ShopState.Comment();
        c.kind = kind;
        c.buyer = buyer;
        c.content = content;
        c.time = "2024-05-01 10:00:00";
        p.comments.add(c);
    }

    @Test
    public void readIntroductionAndComments() throws Exception {
        angelica.introduce = "<p>当归，甘肃岷县统货。</p>";
        // Twenty good comments fill exactly the first page, so the other two appear only after
        // loading more.
        for (int i = 0; i < 20; i++) comment(angelica, 1, "买家" + i, "好货" + i);
        comment(angelica, 2, "王五", "一般");
        comment(angelica, 3, "赵六", "有霉点");
        ProductDetailsActivity a = open(angelica.id, 0);
        Shop.await(() -> text(a, R.id.ProName).equals("当归"));

        a.findViewById(R.id.pro_title_details).performClick();
        Screens.wait(200);
        android.webkit.WebView web = a.findViewById(R.id.product_details_web);
        // Checks the raw HTML handed to loadDataWithBaseURL, unchanged from the server.
        assertEquals("<p>当归，甘肃岷县统货。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        a.findViewById(R.id.pro_title_assessment).performClick();
        Shop.settle();
        android.widget.ListView list = a.findViewById(R.id.product_assessment_list);
        // The list shows only the first page, 20 of the 22 comments, while the counters cover all
        // of them.
        assertEquals(20, rows(list));
        assertEquals("22", text(a, R.id.product_assessment_allCount));
        assertEquals("20", text(a, R.id.product_assessment_goodCount));
        assertEquals("1", text(a, R.id.product_assessment_badCount));
        assertEquals("4.7", text(a, R.id.product_assessment_global_text));
        // The last adapter position lies past the 20 comment rows, and clicking its view loads the
        // remaining two.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Shop.await(() -> rows(list) == 22);

        // The bad filter starts again from a page holding only the kind-3 comment.
        a.findViewById(R.id.product_assessment_bad).performClick();
        Shop.await(() -> rows(list) == 1);
        assertEquals("有霉点", content(list, 1));
        // Going back to all restarts from a first page of 20, and loading more reaches 22 again.
        a.findViewById(R.id.product_assessment_all).performClick();
        Shop.await(() -> rows(list) == 20);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Shop.await(() -> rows(list) == 22);

        // each tab shown a second time, then another product from the recommended goods: its
        // comments from their first page, and its filters
        comment(astragalus, 3, "周八", "碎末多");
        comment(astragalus, 1, "孙七", "不错");
        for (int tab : new int[]{R.id.pro_title_details, R.id.pro_title_assessment, R.id.pro_title_product}) {
            a.findViewById(tab).performClick();
            Shop.settle();
        }
        ((GridView) a.findViewById(R.id.recommend)).performItemClick(null, 0, 0);
        Shop.await(() -> text(a, R.id.ProName).equals("黄芪"));
        a.findViewById(R.id.pro_title_assessment).performClick();
        Shop.settle();
        // Only 黄芪's two comments are listed, so the comment list restarts for the new product
        // instead of keeping 当归's pages.
        assertEquals(2, rows(list));
        assertEquals("不错", content(list, 1));
        assertEquals("2", text(a, R.id.product_assessment_allCount));
        a.findViewById(R.id.product_assessment_bad).performClick();
        Shop.await(() -> rows(list) == 1);
        assertEquals("碎末多", content(list, 1));
        for (int tab : new int[]{R.id.pro_title_details, R.id.pro_title_assessment}) {
            a.findViewById(tab).performClick();
            Shop.settle();
        }
        // After leaving and re-entering the comments tab, the bad filter button is expected to
        // have a plain white background again.
        assertEquals(a.getColor(R.color.white), ((ColorDrawable) a.findViewById(R.id.product_assessment_bad).getBackground()).getColor());
    }

    /**
     * Takes a raw adapter position, which includes header views, unlike the count returned by
     * rows.
     */
    static String content(android.widget.ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.product_assessment_content)).getText().toString();
    }

    /**
     * Returns 0 before an adapter is set. populateItems makes the shadow list build its item
     * views, and header and footer rows are subtracted so only comment rows are counted.
     */
    static int rows(android.widget.ListView list) {
        if (list.getAdapter() == null) return 0;
        shadowOf(list).populateItems();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void viewGallery() throws Exception {
        // The gallery is expected to show three pictures, these two plus one more.
        angelica.images.add("angelica-slice");
        angelica.images.add("angelica-root");
        ProductDetailsActivity a = open(angelica.id, 0);
        Shop.await(() -> text(a, R.id.ProName).equals("当归"));
        // Clicking the main image opens the gallery at the first of the three pictures.
        a.findViewById(R.id.ProImg).performClick();
        ProductGalleryActivity g = (ProductGalleryActivity) Screens.next(a, 1000);
        assertEquals("1/3", text(g, R.id.product_gallery_index));
        android.widget.LinearLayout thumbs = g.findViewById(R.id.product_gallery_small);
        assertEquals(3, thumbs.getChildCount());
        // Tapping the third thumbnail moves the index label straight to it.
        thumbs.getChildAt(2).performClick();
        assertEquals("3/3", text(g, R.id.product_gallery_index));
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        ProductDetailsActivity a = open(angelica.id, picked.id);
        Shop.await(() -> text(a, R.id.ProName).equals("当归"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.unfavorite).getVisibility());
        // The screen starts unfavourited, and the click stores the picked SKU id, not the product
        // id, in the user's favSkus.
        a.findViewById(R.id.unfavorite).performClick();
        Shop.await(() -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.favorite).getVisibility());
        assertEquals(java.util.Set.of(picked.id), st.user("13800000000").favSkus);

        // Reopened without a SKU, the screen still finds the favourite on 当归, and clicking it
        // empties the server set.
        ProductDetailsActivity again = open(angelica.id, 0);
        Shop.await(() -> text(again, R.id.ProName).equals("当归"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.favorite).getVisibility());
        again.findViewById(R.id.favorite).performClick();
        Shop.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.unfavorite).getVisibility());
        assertTrue(st.user("13800000000").favSkus.isEmpty());

        // Clearing the loginInfo preferences makes the buyer a guest, so favouriting must open
        // LoginActivity instead of calling the server.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit().clear().commit();
        ProductDetailsActivity guest = open(astragalus.id, 0);
        Shop.await(() -> text(guest, R.id.ProName).equals("黄芪"));
        guest.findViewById(R.id.unfavorite).performClick();
        assertTrue(Screens.next(guest, 3000) instanceof LoginActivity);
    }

    @Test
    public void contactAndPhoneTheSeller() throws Exception {
        ProductDetailsActivity a = open(angelica.id, 0);
        Shop.await(() -> text(a, R.id.ProName).equals("当归"));
        // The contact button opens a chat whose contact id is the shop's IM id.
        a.findViewById(R.id.customer_below).performClick();
        MessageChattingActivity chat = (MessageChattingActivity) Screens.next(a, 3000);
        assertEquals(shop.imuid, chat.getIntent().getStringExtra("request_contacts_uid"));

        // The link man and the whole mobile field are shown together.
        assertEquals("李四 13900000001 028-88886666", text(a, R.id.PhoneNumber));
        a.findViewById(R.id.dial).performClick();
        // The dial intent carries only the first number of the mobile field.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }
}
