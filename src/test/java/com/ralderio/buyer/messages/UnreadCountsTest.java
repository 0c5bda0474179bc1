package com.ralderio.buyer.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.MainTabActivity;
import com.ralderio.buyer.activity.MessageManageActivity;
import com.ralderio.buyer.activity.NewHomeActivity;
import com.ralderio.buyer.activity.UserCenterActivity;
import com.ralderio.buyer.service.MessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.ShopServer;
import server.ShopState;
import testsupport.Messages;
import testsupport.Screens;
import testsupport.Shop;

/** Unread counts: the dot on home and the badge in the user centre, from the server and raised live by pushed messages. */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountsTest {
    private ShopServer server;
    private ServiceController<MessageService> service;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        server.stop();
    }

    @Test
    public void homeDotAndUserCentreBadgeShowTheCountsAndRiseWithPushedMessages() throws Exception {
        ShopState st = server.state();
        ShopState.User user = Messages.logIn(server, "13811110004");
        ShopState.Shop shop = st.addShop("川药直供店");
        st.addOrderMessage(user.mobile, 3001, 1, "您的订单3001已发货");
        st.addSystemMessage(user.mobile, 0, "系统维护通知");
        st.addSystemMessage(user.mobile, 0, "新功能上线");
        Application app = RuntimeEnvironment.getApplication();
        Screens.allowStorage();

        MainTabActivity tabs = Screens.launch(MainTabActivity.class);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        assertTrue(server.push().awaitClient(user.mobile, 10000));

        NewHomeActivity home = (NewHomeActivity) tabs.getLocalActivityManager().getCurrentActivity();
        ViewGroup message = home.findViewById(R.id.title_right);
        View dot = null;
        for (int i = 0; i < message.getChildCount(); i++) {
            if (message.getChildAt(i) instanceof ImageView) dot = message.getChildAt(i);
        }
        View homeDot = dot;
        Shop.await(() -> homeDot.getVisibility() == View.VISIBLE);
        message.performClick();
        assertEquals(View.GONE, homeDot.getVisibility());
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (!MessageManageActivity.class.getName().equals(opened.getComponent().getClassName()));
        server.push().pushIm(st.addImMessage(shop.id, user.mobile, "当归到货了"));
        Shop.await(() -> homeDot.getVisibility() == View.VISIBLE);

        tabs.getTabHost().setCurrentTab(MainTabActivity.TAB_USER);
        UserCenterActivity centre = (UserCenterActivity) tabs.getLocalActivityManager().getCurrentActivity();
        TextView badge = centre.findViewById(R.id.user_center_message_num);
        Shop.await(() -> badge.getText().toString().equals("4"));
        server.push().pushNote(user.mobile, st.addLeaveWord(user.mobile, "黄芪", "王五", "13900000002", "还有货吗"));
        Shop.await(() -> badge.getText().toString().equals("5"));
        server.push().pushIm(st.addImMessage(shop.id, user.mobile, "今天发货"));
        Shop.await(() -> badge.getText().toString().equals("6"));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
