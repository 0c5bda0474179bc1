/*
 * Drives the settings-related screens against a local shop server. setUp saves a login for a
 * seeded user, so the screens open already logged in. The tests cover the agreement and help
 * screens, update checks and the APK download, the push switch, cache clearing, feedback and
 * sharing to WeChat. Side effects are checked through Robolectric's records of started activities
 * and services, shown dialogs and toasts. They are also checked through the server state and the
 * files written.
 */
package com.ralderio.buyer.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.MainTabActivity;
import com.ralderio.buyer.activity.NotescontactActivity;
import com.ralderio.buyer.activity.RegisterVerifyActivity;
import com.ralderio.buyer.activity.SettingActivity;
import com.ralderio.buyer.activity.SoftUseAgreementActivity;
import com.ralderio.buyer.activity.UpdateActivity;
import com.ralderio.buyer.activity.UserCenterActivity;
import com.ralderio.buyer.activity.UserComplaintAdviceActivity;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.VersionInfo;
import com.ralderio.buyer.service.MessageService;
import com.ralderio.buyer.service.UpdateService;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.SharedPrefsUtils;
import app.util2.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testsupport.Screens;
import testsupport.Shop;

/** The settings jobs: agreement and SMS help, update, push, image cache, feedback, share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        server.state().addUser("13800000001", "abc123");
        LoginData login = new LoginData();
        // The token comes from logging in on the server, so requests made with this saved login
        // are accepted.
        login.setToken(server.state().login("13800000001"));
        login.setPhoneNumber("13800000001");
        login.setMFlag(0x100);
        login.saveData(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String nextStarted() {
        // Takes the next activity intent the application started and returns its target class
        // name.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void readTheUseAgreementAndTheSmsHelp() throws Exception {
        SettingActivity setting = Screens.launch(SettingActivity.class);
        setting.findViewById(R.id.setting_use_agreement).performClick();
        Activity agreement = Screens.next(setting, 0);
        assertTrue(agreement instanceof SoftUseAgreementActivity);
        assertTrue(Screens.shows(agreement.getWindow().getDecorView(), "软件许可使用协议"));

        Activity verify = Screens.launch(RegisterVerifyActivity.class);
        verify.findViewById(R.id.verify_tv_not).performClick();
        Activity help = Screens.next(verify, 0);
        assertTrue(help instanceof NotescontactActivity);
        help.findViewById(R.id.service_tel).performClick();
        // Each phone entry on the help screen starts a dial intent and does not place the call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-555-0100"), dial.getData());
        help.findViewById(R.id.hand_free_tel).performClick();
        assertEquals(Uri.parse("tel:028-55550100"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    /** The main tabs find a forced update; it downloads the APK the upgrade file names, with its progress shown. */
    @Test
    public void checkForAnUpdateAndDownloadIt() throws Exception {
        // The last argument marks this version as forced, which removes the "later" choice.
        server.state().setVersion(14, "2.3.0", "修复若干问题", true);
        byte[] apk = "the new buyer APK, version 2.3.0".getBytes(StandardCharsets.UTF_8);
        server.setApk(apk);
        // Allows storage before launch, so the download has a place to write the APK.
        Screens.allowStorage();
        MainTabActivity tabs = Screens.launch(MainTabActivity.class);
        Shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        // A forced update offers no usable negative button: it is either missing or not visible.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE) == null
                || dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        UpdateActivity progress = (UpdateActivity) Screens.next(tabs, 1000);
        Intent start = null;
        // Takes every service started so far and keeps the last one aimed at UpdateService; other
        // services started at launch are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (UpdateService.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
            }
        }
        // The version travels as a parcelable extra keyed by the simple class name `VersionInfo`.
        VersionInfo version = start.getParcelableExtra(VersionInfo.class.getSimpleName());
        assertEquals(server.baseUrl() + "buyer.apk", version.getAppUrl());
        // Robolectric records `startService` without running the service, so the test builds it
        // and delivers the start command itself.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        View install = progress.findViewById(R.id.tv_install);
        // The install button becomes visible once the download is complete.
        Shop.await(() -> install.getVisibility() == View.VISIBLE);
        // The file name is built from the version name, so 2.3.0 gives zyccstbuyer_v2.3.0.apk in
        // the apk cache directory.
        File file = new File(StorageUtils.getCacheDirectory("apk"), "zyccstbuyer_v2.3.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /** The settings show whether the installed version is the latest; a newer one is offered, and "later" is allowed. */
    @Test
    public void settingsShowTheVersionAndOfferANewerOne() throws Exception {
        server.state().setVersion(13, "2.2.2", "", false);
        SettingActivity setting = Screens.launch(SettingActivity.class);
        TextView state = setting.findViewById(R.id.setting_has_new_version);
        Shop.await(() -> state.getText().length() > 0);
        // With the server at version code 13, the label shows the up-to-date string.
        assertEquals(setting.getString(R.string.setting_is_new_version), state.getText().toString());

        server.state().setVersion(15, "2.4.0", "新增分享", false);
        // A second launch is needed because the version is checked when the screen opens.
        SettingActivity again = Screens.launch(SettingActivity.class);
        TextView state2 = again.findViewById(R.id.setting_has_new_version);
        Shop.await(() -> state2.getText().length() > 0);
        assertEquals(again.getString(R.string.setting_has_new_version), state2.getText().toString());
        again.findViewById(R.id.setting_version).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增分享", shadowOf(dialog).getMessage().toString());
        // This version is not forced, so the "later" button is shown.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void turnPushMessagesOffAndOn() throws Exception {
        SettingActivity setting = Screens.launch(SettingActivity.class);
        // Clears the services started at launch, so that only the ones caused by the toggle are
        // checked.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ImageView check = setting.findViewById(R.id.setting_message_check);
        assertEquals(R.mipmap.setting_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
        setting.findViewById(R.id.setting_message).performClick();
        // The default of true means this assertion fails unless false was actually written.
        assertTrue(!SharedPrefsUtils.getBoolean(setting, "setting_config", "PushMessage", true));
        assertEquals(R.mipmap.setting_uncheck, shadowOf(check.getDrawable()).getCreatedFromResId());
        // Turning push off does not start any service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        setting.findViewById(R.id.setting_message).performClick();
        // The default of false means this assertion passes only if true was written.
        assertTrue(SharedPrefsUtils.getBoolean(setting, "setting_config", "PushMessage", false));
        assertEquals(MessageService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void clearTheImageCache() throws Exception {
        SettingActivity setting = Screens.launch(SettingActivity.class);
        setting.findViewById(R.id.setting_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_left).performClick();
        Shop.await(() -> setting.getString(R.string.setting_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));
        // Once confirmed, the dialog closes.
        assertTrue(!confirm.isShowing());
    }

    @Test
    public void sendFeedback() throws Exception {
        SettingActivity setting = Screens.launch(SettingActivity.class);
        setting.findViewById(R.id.setting_complaint_advice).performClick();
        Activity advice = Screens.next(setting, 0);
        assertTrue(advice instanceof UserComplaintAdviceActivity);
        advice.findViewById(R.id.feedback_submit).performClick();
        assertEquals(advice.getString(R.string.complaint_advice_hint), ShadowToast.getTextOfLatestToast());
        // Submitting empty feedback shows the hint toast and sends nothing.
        assertEquals(0, server.state().feedback().size());

        ((EditText) advice.findViewById(R.id.feedback)).setText("配送太慢");
        ((EditText) advice.findViewById(R.id.feedback_contact_way)).setText("qq 12345");
        advice.findViewById(R.id.feedback_submit).performClick();
        // After a successful submit, the feedback screen closes.
        Shop.await(advice::isFinishing);
        assertArrayEquals(new String[]{"13800000001", "配送太慢", "qq 12345"},
                java.util.Arrays.copyOf(server.state().feedback().get(0), 3));
    }

    @Test
    public void shareTheAppToWeChat() throws Exception {
        Activity center = Screens.launch(UserCenterActivity.class);
        center.findViewById(R.id.user_center_share_app).performClick();
        // The share button opens another screen, and that screen sends the WeChat request.
        Screens.next(center, 0);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertNotNull(req);
        // The share goes to a WeChat chat session, with the download page as its link and a
        // thumbnail attached.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.ralderio.buyer", req.message.mediaObject.webpageUrl);
        assertNotNull(req.message.thumb);
    }
}
