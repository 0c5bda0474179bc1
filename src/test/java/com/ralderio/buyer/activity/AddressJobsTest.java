/*
 * Drives the shipping-address screens end to end against a local shop server. setUp seeds that
 * server with an area tree and one logged-in user who has two addresses. The main test adds, edits
 * and deletes through the real screens. Each finished screen's result is handed back to its caller
 * with returnTo, and both the rendered rows and the server's stored list are checked. A second
 * test calls the list presenter directly with a recording view. The package-level helpers row,
 * text and type are also used by FavoriteJobsTest.
 */
package com.ralderio.buyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.entity.Area;
import com.ralderio.buyer.entity.LoginData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.presenter.AddressListPresenter;
import app.view.AddressView;
import server.ShopServer;
import server.ShopState;
import testsupport.Screens;
import testsupport.Shop;

/** Shipping addresses: list, add, edit, delete and the default kept first, from the user centre's address screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * A fresh server is started in setUp and stopped in stopServer, so no state carries from one
     * test to the next.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        // The third argument links each area to its parent's id: 10101 and 10102 sit under 101,
        // which sits under 1. The picker is walked down this chain later.
        server.state().addArea(1, "四川省", 0, 1);
        server.state().addArea(101, "成都市", 1, 2);
        server.state().addArea(10101, "武侯区", 101, 3);
        server.state().addArea(10102, "锦江区", 101, 3);
        server.state().addUser("13800000001", "secret1");
        // Wang is stored first and is the only one flagged true, so Wang is expected as the first
        // row when the list opens.
        server.state().addAddress("13800000001", "Wang", 10101, "Road 1", true);
        server.state().addAddress("13800000001", "Li", 10101, "Road 2", false);
        // Saving a token the server issued makes the screens launched in the tests act for this
        // user.
        LoginData login = new LoginData();
        login.setToken(server.state().login("13800000001"));
        login.setPhoneNumber("13800000001");
        login.saveData(RalderioApplication.getInstance());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void manageShippingAddresses() throws Exception {
        UserReceiveAddressActivity list = Screens.launch(UserReceiveAddressActivity.class);
        ListView rows = list.findViewById(R.id.user_receive_address_listview);
        // The list loads asynchronously, so wait until the adapter exists and holds both seeded
        // addresses before reading any row.
        Shop.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("姓名：Wang", text(row(rows, 0), R.id.receive_address_name));

        // Add: an empty name is refused on the screen, a bad mobile number by the server.
        list.findViewById(R.id.user_receive_address_add).performClick();
        // The add screen is the one started by the click on the list screen.
        Activity add = Screens.next(list, 1000);
        add.findViewById(R.id.user_receive_address_sure).performClick();
        // The toast is read straight after the click with no await, which shows this check runs on
        // the screen without a server call.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.user_receive_address_name, "Zhao");
        type(add, R.id.user_receive_address_phone, "139");
        add.findViewById(R.id.user_receive_address_sure).performClick();
        // The three-digit phone passes the screen's checks; only the missing area stops this
        // attempt.
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.user_receive_address_area).performClick();
        Activity areas = Screens.next(add, 1000);
        ListView areaList = areas.findViewById(R.id.area_listview);
        Shop.await(() -> areaList.getAdapter() != null);
        // Province, city and district are tapped in order; pick throws if a name is not in the
        // adapter at the moment it is called.
        pick(areaList, "四川省");
        pick(areaList, "成都市");
        pick(areaList, "锦江区");
        // The area screen has finished after the district tap; its result fills the add screen's
        // area field with the three names joined.
        returnTo(add, areas);
        assertEquals("四川省成都市锦江区", text(add.getWindow().getDecorView(), R.id.user_receive_address_area));
        type(add, R.id.user_receive_address_street, "Road 3");
        add.findViewById(R.id.user_receive_address_default).performClick();
        add.findViewById(R.id.user_receive_address_sure).performClick();
        // The phone format is rejected by the server, so the toast arrives asynchronously and the
        // add screen must stay open.
        Shop.await(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        type(add, R.id.user_receive_address_phone, "13900000003");
        add.findViewById(R.id.user_receive_address_sure).performClick();
        // The add screen finishing is the sign that the server accepted the address.
        Shop.await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        returnTo(list, add);
        // Zhao was marked default before saving, so he is first both on screen and in the server's
        // list: the order is now Zhao, Wang, Li.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("姓名：Zhao", text(row(rows, 0), R.id.receive_address_name));
        assertEquals("Zhao", stored().get(0).linkMan);
        assertTrue(stored().get(0).isDefault);

        // Edit Li: set as default, and she moves to the top.
        row(rows, 2).findViewById(R.id.receive_address_edit).performClick();
        // Row 2 is Li, given the order Zhao, Wang, Li.
        Activity edit = Screens.next(list, 1000);
        assertEquals("Li", ((EditText) edit.findViewById(R.id.user_receive_address_name)).getText().toString());
        type(edit, R.id.user_receive_address_name, "");
        edit.findViewById(R.id.user_receive_address_sure).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.user_receive_address_name, "Li Si");
        edit.findViewById(R.id.user_receive_address_default).performClick();
        edit.findViewById(R.id.user_receive_address_sure).performClick();
        Shop.await(edit::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        returnTo(list, edit);
        // After the edit the order is Li Si, Zhao, Wang, and Zhao has lost the default flag, so
        // only one address stays default.
        assertEquals("姓名：Li Si", text(row(rows, 0), R.id.receive_address_name));
        assertEquals("Li Si", stored().get(0).linkMan);
        assertTrue(stored().get(0).isDefault);
        assertFalse(stored().get(1).isDefault);

        // Delete Zhao after confirming.
        row(rows, 1).findViewById(R.id.receive_address_delete).performClick();
        // Row 1 is Zhao. dialog_left is the button that confirms the delete, after which Li Si and
        // Wang remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        Shop.await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().size());
        assertEquals("Wang", stored().get(1).linkMan);
    }

    /**
     * Loads the address list twice through the presenter. The second load must show two addresses,
     * which means it replaced the first load's list instead of appending to it.
     */
    @Test
    public void addressListLoadedTwiceDoesNotDouble() throws Exception {
        List<Object[]> calls = new ArrayList<>();
        // The recorder view logs each call into calls; element 1 of the matching record is read as
        // the list argument.
        AddressListPresenter presenter = new AddressListPresenter(Shop.recorder(AddressView.class, calls));
        presenter.clearAddresses();
        Shop.await(() -> Shop.first(calls, "showAddressList") != null);
        // Clearing the log makes the next lookup find only the second load's call.
        calls.clear();
        presenter.clearAddresses();
        Shop.await(() -> Shop.first(calls, "showAddressList") != null);
        @SuppressWarnings("unchecked")
        List<Address> shown = (List<Address>) Shop.first(calls, "showAddressList")[1];
        assertEquals(2, shown.size());
    }

    /**
     * The server's own list, in its stored order, used to check order and the default flag.
     */
    private List<ShopState.Address> stored() {
        return server.state().user("13800000001").addresses;
    }

    /** The row the list shows at a position, laid out as on the screen. */
    static View row(ListView list, int position) throws Exception {
        // The list is laid out at a fixed 480 by 2000 so the adapter builds child views.
        // getChildAt takes a child index, so the first visible position is subtracted; a position
        // outside the laid-out rows gives null.
        Screens.wait(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View parent, int id) {
        // Throws if the id is absent under parent or names a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the whole field content; an empty string clears it.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the area with the given name in the picker's list. */
    private static void pick(ListView list, String name) throws Exception {
        // A linear scan that clicks the first area whose name matches, passing the laid-out row as
        // the clicked view.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Area) adapter.getItem(i)).getPCAName().equals(name)) {
                list.performItemClick(row(list, i), i, 0);
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void returnTo(Activity caller, Activity finished) {
        // The finished screen's start intent is passed back so the caller can match it to its
        // request, along with the result code and data it set.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }
}
