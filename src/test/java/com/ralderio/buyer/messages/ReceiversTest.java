package com.ralderio.buyer.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.receiver.MinuteTimeReceiver;
import com.ralderio.buyer.service.MessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import server.ShopServer;
import testsupport.Messages;
import testsupport.Shop;

/** BatteryReceiver and MinuteTimeReceiver start MessageService; a token the push server refuses stops push and the ticks. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private ShopServer server;
    private ServiceController<MessageService> service;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        server.stop();
    }

    /** Sends the broadcast and returns the service it started, or null. */
    private Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    private boolean ticking() {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof MinuteTimeReceiver) return true;
        }
        return false;
    }

    @Test
    public void batteryBroadcastsAndMinuteTicksStartTheServiceWhilePushIsOn() throws Exception {
        String mobile = Messages.logIn(server, "13811110005").mobile;
        assertNull(broadcast(Intent.ACTION_TIME_TICK));
        Intent started = broadcast(Intent.ACTION_BATTERY_LOW);
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        assertEquals(MessageService.class.getName(), broadcast(Intent.ACTION_BATTERY_OKAY).getComponent().getClassName());
        service = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
        assertTrue(server.push().awaitClient(mobile, 10000));
        assertEquals(MessageService.class.getName(), broadcast(Intent.ACTION_TIME_TICK).getComponent().getClassName());
    }

    @Test
    public void aTokenThePushServerRefusesStopsPushAndTheMinuteTicks() throws Exception {
        Messages.logIn(server, "13811110006");
        LoginData stale = new LoginData().readData(app);
        stale.setToken("expired-token");
        stale.saveData(app);
        service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        assertTrue(ticking());
        Shop.await(() -> !ticking());
        Shop.await(() -> server.push().connections() == 0);
        assertNull(broadcast(Intent.ACTION_TIME_TICK));
        assertTrue(server.push().clients().isEmpty());
    }
}
