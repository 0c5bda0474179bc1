/*
 * Drives the account screens end to end under Robolectric, against a ShopServer started fresh for
 * each test with two users. Each test launches a screen through Screens, types into its EditTexts
 * and taps its buttons by view id, and waits with Shop.await for asynchronous replies. It then
 * checks the server state, the LoginData saved in preferences, the toasts, and the activities or
 * services the app started. logInAs skips the login screen by saving a server-issued token
 * directly.
 */
package com.ralderio.buyer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.LoginActivity;
import com.ralderio.buyer.activity.MainTabActivity;
import com.ralderio.buyer.activity.RegisterActivity;
import com.ralderio.buyer.activity.RegisterVerifyActivity;
import com.ralderio.buyer.activity.SettingActivity;
import com.ralderio.buyer.activity.UserModifyPswActivity;
import com.ralderio.buyer.activity.UserReceiveAddressActivity;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.service.MessageService;

import app.net.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import testsupport.Screens;
import testsupport.Shop;

/** The account jobs: log in, verify the phone, register, find and change the password, log out, log in again. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = Shop.start();
        // The password-change test relies on the first user's password abc123, and the
        // verification test changes the second user's mflag.
        server.state().addUser("13800000001", "abc123");
        server.state().addUser("13800000002", "xyz789");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The screen the app started last (not launched: the browsing tests cover the main tabs). */
    static String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen and a second call sees the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static String toast() {
        // Only the latest toast can be read, so after two toasts in a row this returns the second.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInWithPhoneAndPasswordThenTheImageCode() throws Exception {
        LoginActivity login = Screens.launch(LoginActivity.class);
        type(login, R.id.login_edit_name, "13800000001");
        tap(login, R.id.login_button_login);
        // An empty password is rejected on the phone before any request, so the toast is checked
        // at once without waiting.
        assertEquals("密码不能为空", toast());

        type(login, R.id.login_edit_pass, "wrong1");
        tap(login, R.id.login_button_login);
        // A wrong password makes the server issue an image code. The test waits until the code
        // exists and its picture is loaded; the code row must then be visible.
        Shop.await(() -> server.state().lastImageCode() != null
                && ((ImageView) login.findViewById(R.id.login_img_vifi)).getDrawable() != null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.vifi_code).getVisibility());

        type(login, R.id.login_edit_pass, "abc123");
        // The image code is read from the server state, not from the picture.
        type(login, R.id.login_edit_vifi, server.state().lastImageCode());
        tap(login, R.id.login_button_login);
        // A successful login finishes the screen. The test then checks the saved LoginData, that
        // MessageService was started, and the RESULT_OK carrying a parcelable extra j8.
        Shop.await(login::isFinishing);

        LoginData saved = new LoginData().readData(login);
        assertEquals("13800000001", saved.getPhoneNumber());
        // The token saved on the device must be one the server maps back to this user.
        assertEquals("13800000001", server.state().userByToken(saved.getToken()).mobile);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(shadowOf(login).getResultIntent().getParcelableExtra("j8"));
    }

    /** A user whose phone is not verified yet logs in and is sent to the SMS verification. */
    @Test
    public void verifyThePhoneBySmsAfterLogin() throws Exception {
        // Clearing mflag, whose 0x100 bit the server sets after a correct SMS code, makes the
        // login go on to RegisterVerifyActivity.
        server.state().user("13800000002").mflag = 0;
        LoginActivity login = Screens.launch(LoginActivity.class);
        type(login, R.id.login_edit_name, "13800000002");
        type(login, R.id.login_edit_pass, "xyz789");
        tap(login, R.id.login_button_login);
        Activity verify = Screens.next(login, 5000);
        assertTrue(verify instanceof RegisterVerifyActivity);
        Shop.await(() -> server.state().smsCode("13800000002") != null);
        // While verification is pending, no login has been saved yet.
        assertTrue(new LoginData().readData(verify).getPhoneNumber() == null);

        // Picks a code that cannot match the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(verify, R.id.verify_et_code, "000000".equals(server.state().smsCode("13800000002")) ? "111111" : "000000");
        tap(verify, R.id.verify_btn_finish);
        Shop.await(() -> "短信验证码错误".equals(toast()));

        type(verify, R.id.verify_et_code, server.state().smsCode("13800000002"));
        tap(verify, R.id.verify_btn_finish);
        Shop.await(verify::isFinishing);
        // After the right code, the server sets bit 0x100 and the app saves the login and opens
        // the main tabs.
        assertEquals(0x100, server.state().user("13800000002").mflag & 0x100);
        assertEquals("13800000002", new LoginData().readData(verify).getPhoneNumber());
        assertEquals(MainTabActivity.class.getName(), nextStarted());
    }

    @Test
    public void registerWithPhoneSmsCodeAndPassword() throws Exception {
        RegisterActivity register = Screens.launch(RegisterActivity.class);
        type(register, R.id.et_phone, "13800000001");
        TextView phoneError = register.findViewById(R.id.tv_phone_err);
        // The number is checked against the server while it is typed, so the error row appears
        // without any tap.
        Shop.await(() -> phoneError.getVisibility() == View.VISIBLE);
        assertEquals("该手机号已注册", phoneError.getText().toString());

        type(register, R.id.et_phone, "13900000009");
        Shop.await(() -> phoneError.getVisibility() == View.GONE);
        tap(register, R.id.btn_get_code);
        Shop.await(() -> server.state().smsCode("13900000009") != null);
        type(register, R.id.et_code, server.state().smsCode("13900000009"));
        type(register, R.id.et_pwd_1, "123456");
        type(register, R.id.et_pwd_2, "123456");
        ((CheckBox) register.findViewById(R.id.register_rule_cb)).setChecked(true);
        tap(register, R.id.register_submit);
        // An all-digit password is rejected on the phone, with no request, and the error shows
        // under the first password field.
        assertEquals("密码不能是纯数字", ((TextView) register.findViewById(R.id.tv_pwd_err1)).getText().toString());

        type(register, R.id.et_pwd_1, "pass99");
        type(register, R.id.et_pwd_2, "pass99");
        tap(register, R.id.register_submit);
        Shop.await(register::isFinishing);
        // The server stores the new user with the chosen password. The app saves the returned
        // token, starts MessageService and opens the main tabs.
        assertEquals("pass99", server.state().user("13900000009").password);
        LoginData saved = new LoginData().readData(register);
        assertEquals("13900000009", server.state().userByToken(saved.getToken()).mobile);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
        assertEquals(MainTabActivity.class.getName(), nextStarted());
    }

    @Test
    public void findAForgottenPasswordInThreeSteps() throws Exception {
        LoginActivity login = Screens.launch(LoginActivity.class);
        tap(login, R.id.login_button_fopass);
        Activity find = Screens.next(login, 1000);
        type(find, R.id.findpass_phone, "13800000002");
        tap(find, R.id.findpass_verify_btn_get);
        Shop.await(() -> server.state().smsCode("13800000002") != null);
        tap(find, R.id.findpass_next);
        // Next with no code is rejected at once with a toast, before any request is sent.
        assertEquals("验证码不能为空！", toast());

        // Prefixing x gives a code that cannot match the real one.
        type(find, R.id.findpass_verify_et_code, "x" + server.state().smsCode("13800000002"));
        tap(find, R.id.findpass_next);
        Shop.await(() -> "短信验证码错误".equals(toast()));
        type(find, R.id.findpass_verify_et_code, server.state().smsCode("13800000002"));
        tap(find, R.id.findpass_next);
        // The correct code reveals the second step, the new-password form, on the same screen.
        Shop.await(() -> find.findViewById(R.id.findpass_set_new_pass_content).getVisibility() == View.VISIBLE);

        type(find, R.id.findpass_new_pass, "newpw22");
        type(find, R.id.findpass_verify_pass, "newpw23");
        tap(find, R.id.findpass_submit);
        // Mismatched passwords are rejected on the phone. Only the matching pair is sent, and the
        // screen finishes once the server stores it.
        assertEquals("新密码和确认密码不一致请检查！", toast());
        type(find, R.id.findpass_verify_pass, "newpw22");
        tap(find, R.id.findpass_submit);
        Shop.await(find::isFinishing);
        assertEquals("newpw22", server.state().user("13800000002").password);
    }

    /** Change the password; the app logs out and opens the login, where the new password works. */
    @Test
    public void changeThePasswordThenLogInAgain() throws Exception {
        logInAs("13800000001");
        Activity change = Screens.launch(UserModifyPswActivity.class);
        type(change, R.id.user_modify_password_old, "abc12");
        type(change, R.id.user_modify_password_new, "abc456");
        tap(change, R.id.user_modify_password_ok);
        // The first attempt is rejected locally, with the new-password hint as the toast and no
        // wait. The next old password reaches the server, which answers that the old password is
        // wrong.
        assertEquals(change.getString(R.string.user_modify_password_input_new_hint), toast());
        type(change, R.id.user_modify_password_old, "abc999");
        tap(change, R.id.user_modify_password_ok);
        Shop.await(() -> "原密码错误".equals(toast()));

        type(change, R.id.user_modify_password_old, "abc123");
        tap(change, R.id.user_modify_password_ok);
        Shop.await(change::isFinishing);
        assertEquals("abc456", server.state().user("13800000001").password);
        // After the change, the app clears the saved login, so the phone number reads back as
        // null.
        assertTrue(new LoginData().readData(change).getPhoneNumber() == null);
        Activity login = Screens.next(change, 0);
        assertTrue(login instanceof LoginActivity);
        // MainTabActivity was started along with the login screen.
        assertEquals(MainTabActivity.class.getName(), nextStarted());
        type(login, R.id.login_edit_name, "13800000001");
        type(login, R.id.login_edit_pass, "abc456");
        // Logging in with the new password shows that the server kept it.
        tap(login, R.id.login_button_login);
        Shop.await(login::isFinishing);
        assertEquals("13800000001", new LoginData().readData(login).getPhoneNumber());
    }

    @Test
    public void logOutInTheSettings() throws Exception {
        String token = logInAs("13800000001");
        String defaultToken = ApiConstants.defaultToken;
        SettingActivity setting = Screens.launch(SettingActivity.class);
        View logout = setting.findViewById(R.id.setting_login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals(setting.getString(R.string.setting_login_out_success), toast());
        assertTrue(new LoginData().readData(setting).getToken() == null);
        // Checks that logging out left ApiConstants.defaultToken as it was, and that the user's
        // token never matched it.
        assertTrue(!token.equals(ApiConstants.defaultToken) && !defaultToken.equals(ApiConstants.defaultToken));
        // A fresh settings screen hides the logout entry once no one is logged in.
        assertEquals(View.GONE, Screens.launch(SettingActivity.class).findViewById(R.id.setting_login_out).getVisibility());
    }

    /** A request answered "login expired" opens the login; after it, the failed command is sent again. */
    @Test
    public void logInAgainWhenTheLoginExpiredAndRetry() throws Exception {
        server.state().addAddress("13800000001", "张三", 10101, "人民南路 1 号", true);
        server.state().addAddress("13800000001", "李四", 10102, "春熙路 2 号", false);
        LoginData stale = new LoginData();
        stale.setToken("expired-token");
        stale.setPhoneNumber("13800000001");
        // The server does not know this token, so the address screen's first request fails as an
        // expired login.
        stale.saveData(RuntimeEnvironment.getApplication());
        UserReceiveAddressActivity addresses = Screens.launch(UserReceiveAddressActivity.class);
        ShadowActivity.IntentForResult toLogin = null;
        // Polls for about ten seconds at most (100 tries of 100 ms) until the screen starts the
        // login for a result.
        for (int i = 0; toLogin == null && i < 100; i++) {
            Screens.wait(100);
            toLogin = shadowOf(addresses).getNextStartedActivityForResult();
        }
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // The expired token is cleared before the login opens.
        assertTrue(new LoginData().readData(addresses).getToken() == null);

        LoginActivity login = Screens.launch(LoginActivity.class, toLogin.intent);
        type(login, R.id.login_edit_name, "13800000001");
        type(login, R.id.login_edit_pass, "abc123");
        tap(login, R.id.login_button_login);
        Shop.await(login::isFinishing);
        // The test passes the login's result back to the address screen itself. The screen must
        // then resend the failed list request and show both addresses.
        shadowOf(addresses).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ListView list = addresses.findViewById(R.id.user_receive_address_listview);
        Shop.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    /** Logs in through the server and saves the login as the app does after login; returns the token. */
    String logInAs(String mobile) {
        LoginData login = new LoginData();
        login.setToken(server.state().login(mobile));
        login.setPhoneNumber(mobile);
        // Sets the 0x100 bit, the one the verification test sees the server set after a correct
        // SMS code.
        login.setMFlag(0x100);
        login.saveData(RuntimeEnvironment.getApplication());
        return login.getToken();
    }
}
