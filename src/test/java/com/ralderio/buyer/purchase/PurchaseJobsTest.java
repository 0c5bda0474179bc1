/*
 * Tests the purchase screens against a local server seeded with one shop and three SKUs. The first
 * test covers the bidding list, with paging and a details screen. The second covers purchase
 * bills: a card grid with a delete mode, and a screen that builds a new bill or edits an existing
 * one by SKU number. Rows are counted through `StoreJobsTest.rows`, and server-side bills are read
 * back from the state to confirm each change.
 */
package com.ralderio.buyer.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.AddPurchaseOrderActivity;
import com.ralderio.buyer.activity.PurchaseActivity;
import com.ralderio.buyer.activity.PurchaseDetailsActivity;
import com.ralderio.buyer.activity.PurchaseOrderActivity;
import com.ralderio.buyer.activity.StoreJobsTest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import server.ShopState;
import testsupport.Messages;
import testsupport.Screens;
import testsupport.Shop;

/** Purchase bidding (list, details) and purchase bills (list, create, add a SKU, delete). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    ShopServer server;
    ShopState st;
    /**
     * The first SKU of each seeded product; their ids are typed into the bill screen and stored in
     * the bills.
     */
    ShopState.Sku danggui, huangqi, jinyinhua;

    @Before
    public void seed() throws Exception {
        server = Shop.start();
        st = server.state();
        Messages.logIn(server, "13800000000");
        int shop = st.addShop("川药直供店").id;
        danggui = st.addProduct(shop, "当归", 58, 500).firstSku();
        huangqi = st.addProduct(shop, "黄芪", 36.5, 300).firstSku();
        jinyinhua = st.addProduct(shop, "金银花", 120, 80).firstSku();
    }

    @After
    public void stop() {
        server.stop();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void biddingListAndDetails() throws Exception {
        // Twelve biddings, one more page than the first load shows.
        for (int i = 1; i <= 12; i++) {
            st.addBidding("招标" + i, "摘要" + i, "<p>内容" + i + "</p>");
        }
        PurchaseActivity a = Screens.launch(PurchaseActivity.class);
        ListView list = (ListView) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
        // The first page shows 10 of the 12 biddings.
        Shop.await(() -> StoreJobsTest.rows(list) == 10);
        // Adapter position 1 is the first row after the header, and it holds the newest bidding,
        // 招标12.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("招标12", text(first, R.id.item_purchase_title));
        assertEquals("摘要12", text(first, R.id.item_purchase_summary));
        // The last adapter view is the footer, which loads the remaining 2 biddings.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        Shop.await(() -> StoreJobsTest.rows(list) == 12);

        // Position 12, counting from the header at 0, is the twelfth row; newest first, that is
        // the oldest bidding, 招标1.
        list.performItemClick(null, 12, 0);
        Activity details = Screens.next(a, 1000);
        assertTrue(details instanceof PurchaseDetailsActivity);
        Shop.await(() -> text(details.getWindow().getDecorView(), R.id.purchase_details_title).equals("招标1"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.purchase_details_content).getVisibility());
    }

    @Test
    public void purchaseBills() throws Exception {
        // A bill lists the SKU ids in order, so this bill shows 当归 first and 黄芪 second.
        st.addPurchaseBill("13800000000", "春季采购", "四月前到货", danggui.id, huangqi.id);
        st.addPurchaseBill("13800000000", "补货", "", jinyinhua.id);
        PurchaseOrderActivity a = Screens.launch(PurchaseOrderActivity.class);
        ViewGroup grid = a.findViewById(R.id.test_grid_layout);
        Shop.await(() -> grid.getChildCount() == 2);
        assertEquals("春季采购", text(grid.getChildAt(0), R.id.purchase_order_title));
        assertEquals("2、黄芪", text(grid.getChildAt(0), R.id.purchase_order_sku_two_name));
        assertEquals("四月前到货", text(grid.getChildAt(0), R.id.purchase_order_remark));

        // delete mode, then the second bill goes
        a.findViewById(R.id.title_right).performClick();
        // In delete mode, each card has a delete icon; removing it also removes the bill on the
        // server.
        grid.getChildAt(1).findViewById(R.id.delet_iv).performClick();
        Shop.await(() -> grid.getChildCount() == 1);
        assertEquals(1, st.purchaseBills("13800000000").size());

        // a new bill with a SKU typed in; then an empty SKU number is refused
        a.findViewById(R.id.test_drag_grid_add).performClick();
        AddPurchaseOrderActivity add = (AddPurchaseOrderActivity) Screens.next(a, 1000);
        ((EditText) add.findViewById(R.id.add_purchase_order_sku_no)).setText(String.valueOf(jinyinhua.id));
        add.findViewById(R.id.add_purchase_order_add_sku_no).performClick();
        ListView skus = add.findViewById(R.id.add_purchase_order_sku_list);
        // The SKU line shows only after the server has answered, and by then the new bill exists
        // on the server.
        Shop.await(() -> StoreJobsTest.rows(skus) == 1);
        assertEquals("品名：金银花", text(skus.getAdapter().getView(0, null, skus), R.id.item_add_purchase_m_name));
        List<ShopState.PurchaseBill> bills = st.purchaseBills("13800000000");
        assertEquals(2, bills.size());
        // Each bill item is an array in which index 1 holds the SKU id.
        assertEquals(jinyinhua.id, bills.get(1).items.get(0)[1]);
        ((EditText) add.findViewById(R.id.add_purchase_order_sku_no)).setText("");
        add.findViewById(R.id.add_purchase_order_add_sku_no).performClick();
        // An empty SKU number is rejected with a toast before anything is sent.
        assertEquals("请输入商品编号！", ShadowToast.getTextOfLatestToast());

        // the first bill opened from its card takes one more SKU
        grid.getChildAt(0).findViewById(R.id.purchase_order_linearLayout).performClick();
        AddPurchaseOrderActivity edit = (AddPurchaseOrderActivity) Screens.next(a, 1000);
        ListView lines = edit.findViewById(R.id.add_purchase_order_sku_list);
        // The edited bill loads its two existing lines, 当归 and 黄芪, before a third is added.
        Shop.await(() -> StoreJobsTest.rows(lines) == 2);
        ((EditText) edit.findViewById(R.id.add_purchase_order_sku_no)).setText(String.valueOf(jinyinhua.id));
        edit.findViewById(R.id.add_purchase_order_add_sku_no).performClick();
        Shop.await(() -> StoreJobsTest.rows(lines) == 3);
        // The edit screen is filled in with the bill's name.
        assertEquals("春季采购", ((EditText) edit.findViewById(R.id.add_purchase_order_name)).getText().toString());
    }
}
