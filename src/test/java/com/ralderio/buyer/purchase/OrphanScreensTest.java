/*
 * Opens screens that no other part of the app navigates to, each started directly from its intent
 * against a local shop server. Each test checks what the screen starts, loads, posts or sends.
 * Most checks use Robolectric's records of started intents, toasts, notifications and web view
 * loads. A few use the WeChat API's record of the last request.
 */
package com.ralderio.buyer.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.ActivitiesActivity;
import com.ralderio.buyer.activity.AgreementActivity;
import com.ralderio.buyer.activity.BigHomeActivity;
import com.ralderio.buyer.activity.HomeActivity;
import com.ralderio.buyer.activity.MVPTestActivity;
import com.ralderio.buyer.activity.NewOrderCreateActivity;
import com.ralderio.buyer.activity.NewOrderPayActivity;
import com.ralderio.buyer.activity.PicCutActivity;
import com.ralderio.buyer.activity.PurchaseActivity;
import com.ralderio.buyer.activity.SoftPlatformAgreementActivity;
import com.ralderio.buyer.activity.SoftUsePrivacyActivity;
import com.ralderio.buyer.wxapi.WXShareActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.order.NetworkErrorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testsupport.Screens;
import testsupport.Shop;

/** The screens nothing in the app opens, each opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {
    /**
     * A fresh server for each test, seeded with one user that the login screen signs in as.
     */
    ShopServer server;

    @Before
    public void seed() throws Exception {
        server = Shop.start();
        server.state().addUser("13800000000", "123456");
    }

    @After
    public void stop() {
        server.stop();
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static String started() {
        // Takes the next intent the application started and returns its target class name; that
        // intent is removed from the queue, so each call moves on to the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static String loaded(Activity a) {
        // The URL the screen's web view was last asked to load.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void homeAndPromotions() throws Exception {
        HomeActivity home = Screens.launch(HomeActivity.class);
        home.findViewById(R.id.home_medicine_enterprise).performClick();
        assertEquals(BigHomeActivity.class.getName(), started());
        home.findViewById(R.id.home_share).performClick();
        // The share button starts a chooser, and the plain send intent is wrapped inside it as
        // `EXTRA_INTENT`.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        server.state().addAd("active", "春季药材节", "");
        server.state().addAd("active", "道地药材专场", "");
        ActivitiesActivity topics = Screens.launch(ActivitiesActivity.class);
        ListView list = topics.findViewById(R.id.activities_listview);
        // The two ads seeded with type "active" give two rows.
        Shop.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void orderDemoScreens() throws Exception {
        assertTrue(Screens.shows(Screens.launch(NewOrderCreateActivity.class).getWindow().getDecorView(), "确认订单"));

        NewOrderPayActivity pay = Screens.launch(NewOrderPayActivity.class);
        // The pay screen lists two options without contacting the server.
        assertEquals(2, ((ListView) pay.findViewById(R.id.order_pay_list)).getAdapter().getCount());
        pay.findViewById(R.id.order_pay_submit).performClick();
        NotificationManager nm = (NotificationManager) pay.getSystemService(Context.NOTIFICATION_SERVICE);
        // Submitting posts exactly one notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void testLoginAndShare() throws Exception {
        MVPTestActivity login = Screens.launch(MVPTestActivity.class);
        ((EditText) login.findViewById(R.id.login_edit_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_edit_pass)).setText("wrong");
        login.findViewById(R.id.login_button_login).performClick();
        // The password is wrong, so the test only waits for whatever toast the login shows.
        Shop.await(() -> ShadowToast.getTextOfLatestToast() != null);

        Screens.launch(WXShareActivity.class);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        // The share request points at the app's download page.
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.ralderio.buyer", req.message.mediaObject.webpageUrl);
    }

    @Test
    public void pickAPicture() throws Exception {
        PicCutActivity pick = Screens.launch(PicCutActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's negative button picks from the gallery, which starts an `ACTION_PICK`
        // intent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.wait(100);
        Intent request = shadowOf(pick).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(pick).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/herb.jpg")));
        // Handing back a file URI makes the screen finish with result code 8888 and the file's
        // path, without the scheme, in the "path" extra.
        assertEquals(8888, shadowOf(pick).getResultCode());
        assertEquals("/sdcard/herb.jpg", shadowOf(pick).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void agreements() throws Exception {
        Intent intent = intent(AgreementActivity.class).putExtra(AgreementActivity.EXTRA_TITLE, "服务条款")
                .putExtra(AgreementActivity.EXTRA_URL, "file:///android_asset/user_ys_xy.html");
        AgreementActivity agreement = Screens.launch(AgreementActivity.class, intent);
        assertTrue(Screens.shows(agreement.getWindow().getDecorView(), "服务条款"));
        assertEquals("file:///android_asset/user_ys_xy.html", loaded(agreement));
        assertEquals("https://www.shop-platform.example/platform_agreement.htm", loaded(Screens.launch(SoftPlatformAgreementActivity.class)));
        assertEquals("file:///android_asset/user_ys_xy.html", loaded(Screens.launch(SoftUsePrivacyActivity.class)));
    }

    @Test
    public void networkErrorRetries() throws Exception {
        server.state().addBidding("招标一", "", "");
        PurchaseActivity host = Screens.launch(PurchaseActivity.class);
        // The purchase list is the first child of the content container.
        ListView list = (ListView) ((ViewGroup) host.findViewById(R.id.content)).getChildAt(0);
        // With one bidding the adapter holds 3 items: a header, one row and a footer.
        Shop.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // This second bidding is only seen after a reload.
        server.state().addBidding("招标二", "", "");
        NetworkErrorFragment error = new NetworkErrorFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, error).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ((ViewGroup) error.getView()).getChildAt(0).performClick();
        Shop.await(() -> list.getAdapter().getCount() == 4);
    }
}
