package com.ralderio.buyer.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.LoginActivity;
import com.ralderio.buyer.activity.MessageSupplyLeaveActivity;
import com.ralderio.buyer.activity.OrderDetailActivity;
import com.ralderio.buyer.activity.SettingActivity;
import com.ralderio.buyer.activity.UserContactsActivity;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.MessageIM;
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
import testsupport.Screens;
import testsupport.Shop;

/** The push connection: after login MessageService connects, receives, acknowledges, stores and notifies; push off and logout disconnect. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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
    public void afterLoginPushedMessagesAreAcknowledgedStoredAndNotifiedAndPushOffAndLogoutDisconnect() throws Exception {
        ShopState st = server.state();
        ShopState.User user = st.addUser("13811110001", "123456");
        ShopState.Shop shop = st.addShop("川药直供店");
        Application app = RuntimeEnvironment.getApplication();

        LoginActivity login = Screens.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edit_name)).setText(user.mobile);
        ((EditText) login.findViewById(R.id.login_edit_pass)).setText("123456");
        login.findViewById(R.id.login_button_login).performClick();
        Shop.await(login::isFinishing);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        assertTrue(server.push().awaitClient(user.mobile, 10000));

        // The user has left the app: pushed messages show as notifications.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
        long im1 = server.push().pushIm(st.addImMessage(shop.id, user.mobile, "当归到货了"));
        long im2 = server.push().pushIm(st.addImMessage(shop.id, user.mobile, "今天发货"));
        long leave = server.push().pushNote(user.mobile, st.addLeaveWord(user.mobile, "黄芪", "王五", "13900000002", "还有货吗"));
        long order = server.push().pushNote(user.mobile, st.addOrderMessage(user.mobile, 3001, 1, "您的订单3001已发货"));
        for (long tag : new long[]{im1, im2, leave, order}) assertTrue(server.push().awaitConfirmed(tag, 10000));
        for (ShopState.ImMessage sent : st.imMessages()) {
            MessageIM m = RalderioApplication.getDaoSession().getMessageIMDao().load(sent.guid);
            assertEquals(sent.text, m.getMessage());
            assertEquals(user.id, m.getUserId());
            assertEquals(102, m.getState());
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification im = shadowOf(nm).getNotification(MessageService.NOTIFY_ID_IM);
        assertNotNull(im);
        assertEquals("川药直供店", shadowOf(im).getContentTitle().toString());
        assertEquals(UserContactsActivity.class.getName(), shadowOf(im.contentIntent).getSavedIntent().getComponent().getClassName());
        Notification supply = shadowOf(nm).getNotification(MessageService.NOTIFY_ID_SUPPLY);
        assertEquals(MessageSupplyLeaveActivity.class.getName(), shadowOf(supply.contentIntent).getSavedIntent().getComponent().getClassName());
        Intent detail = shadowOf(shadowOf(nm).getNotification(MessageService.NOTIFY_ID_ORDER).contentIntent).getSavedIntent();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3001, detail.getIntExtra("order_id", 0));

        SettingActivity setting = Screens.launch(SettingActivity.class);
        setting.findViewById(R.id.setting_message).performClick();
        Shop.await(() -> server.push().clients().isEmpty());
        setting.findViewById(R.id.setting_message).performClick();
        assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.startCommand(0, 2);
        assertTrue(server.push().awaitClient(user.mobile, 10000));
        setting.findViewById(R.id.setting_login_out).performClick();
        Shop.await(() -> server.push().clients().isEmpty());
        assertTrue(setting.isFinishing());
    }
}
