package com.ralderio.buyer.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.MessageManageActivity;
import com.ralderio.buyer.activity.MessageSupplyLeaveActivity;
import com.ralderio.buyer.activity.MessageSystemActivity;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.UserCenterActivity;
import com.ralderio.buyer.entity.MessageSupplyLeave;
import com.ralderio.buyer.entity.MessageSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import server.ShopState;
import testsupport.Messages;
import testsupport.Screens;
import testsupport.Shop;

/** The message centre with its order messages, and the system and supply leave-word lists it opens: paged, marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private ShopServer server;
    private ShopState st;
    private ShopState.User user;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        st = server.state();
        user = Messages.logIn(server, "13811110002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rows between the list's header and footer. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the list's "load more" footer if the list has not already asked for the next page. */
    private static void tapMore(ListView list) throws Exception {
        Shop.settle();
        ListAdapter a = list.getAdapter();
        a.getView(a.getCount() - 1, null, list).performClick();
    }

    @Test
    public void theCentreFromTheUserCentreShowsCountsAndPagesOrderMessagesWhichTurnRead() throws Exception {
        for (int i = 1; i <= 16; i++) st.addOrderMessage(user.mobile, 2000 + i, 1, "您的订单" + (2000 + i) + "已发货");
        st.addSystemMessage(user.mobile, 0, "系统维护通知");
        st.addImMessage(st.addShop("川药直供店").id, user.mobile, "您好");

        UserCenterActivity centre = Screens.launch(UserCenterActivity.class);
        centre.findViewById(R.id.user_center_message).performClick();
        MessageManageActivity hub = (MessageManageActivity) Screens.next(centre, 1000);
        ListView list = hub.findViewById(R.id.message_manage_order_list);
        Shop.await(() -> list.getAdapter().getCount() == 16);
        assertEquals("加载更多", list.getAdapter().getItem(15));
        assertEquals("您的订单2016已发货", ((String) list.getAdapter().getItem(0)).split("\n")[0]);
        Shop.await(() -> ((TextView) hub.findViewById(R.id.message_manage_contacts)).getText().toString().equals("联系人（1）"));
        assertEquals("系统消息（1）", ((TextView) hub.findViewById(R.id.message_manage_system)).getText().toString());

        list.performItemClick(null, 15, 15);
        Shop.await(() -> list.getAdapter().getCount() == 16 && !"加载更多".equals(list.getAdapter().getItem(15)));
        assertEquals("您的订单2001已发货", ((String) list.getAdapter().getItem(15)).split("\n")[0]);
        Shop.await(() -> user.orderMessages.stream().allMatch(n -> n.read));

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2016, detail.getIntExtra("order_id", 0));
    }

    @Test
    public void systemMessagesFromTheCentrePageFifteenAtATimeAndTurnRead() throws Exception {
        for (int i = 1; i <= 16; i++) st.addSystemMessage(user.mobile, 0, "系统通知" + i);

        MessageManageActivity hub = Screens.launch(MessageManageActivity.class);
        hub.findViewById(R.id.message_manage_system).performClick();
        MessageSystemActivity system = (MessageSystemActivity) Screens.next(hub, 1000);
        ListView list = system.findViewById(R.id.message_system_list_view);
        Shop.await(() -> rows(list) == 15);
        assertEquals("系统通知16", ((MessageSystem) list.getItemAtPosition(list.getHeaderViewsCount())).getMessage());
        Shop.await(() -> user.systemMessages.stream().allMatch(n -> n.read));
        tapMore(list);
        Shop.await(() -> rows(list) == 16);
        assertEquals("系统通知1", ((MessageSystem) list.getItemAtPosition(list.getHeaderViewsCount() + 15)).getMessage());
        refreshedWithoutOverlay(system, list);
    }

    /** A pull to refresh reloads the first page and leaves no loading overlay over it. */
    private static void refreshedWithoutOverlay(Activity screen, ListView list) throws Exception {
        ((app.callback.ActionListener) screen).onRefresh();
        Shop.settle();
        assertEquals(15, rows(list));
        assertEquals(View.GONE, screen.findViewById(R.id.request_loading).getVisibility());
    }

    @Test
    public void supplyLeaveWordsFromTheCentrePageAndAreConfirmedOnFirstLoadAndOnLeaving() throws Exception {
        for (int i = 1; i <= 16; i++) st.addLeaveWord(user.mobile, "黄芪", "王五", "1390000000" + (i % 10), "还有货吗" + i);

        MessageManageActivity hub = Screens.launch(MessageManageActivity.class);
        hub.findViewById(R.id.message_manage_supply_leave).performClick();
        MessageSupplyLeaveActivity leave = (MessageSupplyLeaveActivity) Screens.next(hub, 1000);
        ListView list = leave.findViewById(R.id.message_supply_leave_list_view);
        Shop.await(() -> rows(list) == 15);
        assertEquals("还有货吗16", ((MessageSupplyLeave) list.getItemAtPosition(list.getHeaderViewsCount())).getMessageContent());
        Shop.await(() -> user.leaveWords.stream().allMatch(n -> n.read));
        tapMore(list);
        Shop.await(() -> rows(list) == 16);
        refreshedWithoutOverlay(leave, list);

        st.addLeaveWord(user.mobile, "当归", "赵六", "13900000009", "什么价格");
        leave.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(leave.isFinishing());
        Shop.await(() -> user.leaveWords.stream().allMatch(n -> n.read));
    }
}
