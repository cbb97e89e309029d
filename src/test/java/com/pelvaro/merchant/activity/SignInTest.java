/*
 * Drives the merchant sign-in screens end to end against the test server, on Robolectric. It
 * covers the launcher route for a saved session, SMS-code login and registration, login by licence
 * number and password, and a password reset followed by a login with the new password. Each test
 * types into fields by view id and taps buttons. It then blocks in waitUntil until the
 * asynchronous reply has been handled, and checks the latest toast, the next started activity and
 * what UserPrefs kept. The helpers requestCode, licenceLogin and check are shared by the tests,
 * and check is package-visible.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.Screens.type;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.bean.StoreInfo;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Launch with a saved session, SMS login, registration, licence login and password reset. */
public class SignInTest extends AppTest {

    @Test
    public void launcherRoutesASavedSessionByStoreStatusStartingOneScreen() throws Exception {
        // Starts from an onboarded merchant whose StoreInfo is already saved; each round below
        // rewrites only its registerStatus.
        Merchants.onboarded();
        UserPrefs.getInstance().setFirstLogin(false);
        // statuses and screens are parallel arrays: index i pairs a stored status with the screen
        // the launcher must open. For example, "" opens SetInfoActivity and "5" opens
        // MainActivity.
        String[] statuses = {"", "2", "3", "4", "5"};
        Class<?>[] screens = {SetInfoActivity.class, SetShopInfoActivity.class, SetPasswordActivity.class,
                AddBankCardActivity.class, MainActivity.class};
        for (int i = 0; i < statuses.length; i++) {
            StoreInfo store = UserPrefs.getInstance().getStoreInfo();
            store.setRegisterStatus(statuses[i]);
            // setStoreInfo takes a JSON string, so the edited bean is serialised back; the next
            // getStoreInfo reads this updated value.
            UserPrefs.getInstance().setStoreInfo(new Gson().toJson(store));
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // A fresh WelcomeActivity is built each round with a real launcher intent, so every
            // status is routed from a clean start.
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
            // Moves the main looper's clock forward three seconds, so routing the welcome screen
            // posts with a delay has run before the check.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity consumes the intent it returns. The null check on the
            // following line therefore proves that exactly one screen was started.
            assertEquals(screens[i].getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(welcome).getNextStartedActivity());
        }
    }

    @Test
    public void smsLoginOfANewMerchantKeepsTheSessionAndOpensStoreInfo() throws Exception {
        // newPhone gives a number for which the server holds no merchant yet, so this login goes
        // through first-time creation.
        String phone = Merchants.newPhone();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode(login, phone);
        // Clicking cbAutomaticLogin is what clears the terms check ("未同意服务条款" in
        // loginChecksAndTermsLink); without it the login tap is refused.
        login.findViewById(R.id.cbAutomaticLogin).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        // The login screen finishes only after the server's reply has been handled, so this wait
        // also covers the saved session.
        waitUntil(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SetInfoActivity.class, Screens.follow(login).getClass());
        // The saved user id must equal the "id" of the merchant record the server created for this
        // phone.
        assertEquals(JsonParser.parseString(server.merchantJson(phone)).getAsJsonObject().get("id").getAsString(),
                UserPrefs.getInstance().getUserId());
        assertTrue(UserPrefs.getInstance().hasToken());
        // An empty registerStatus is the value that routes to SetInfoActivity in the launcher
        // test.
        assertEquals("", UserPrefs.getInstance().getStoreInfo().getRegisterStatus());
        // The push alias kept in the "jpush" preferences is the bare phone, while the chat account
        // is the phone with "merchant" appended.
        assertEquals(phone, RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", null));
        assertEquals(phone + "merchant", EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void loginChecksAndTermsLink() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An 11-digit number is still rejected, so the phone check is stricter than length. Both
        // the code button and the login button run it first.
        type(login, R.id.etPhone, "12345678901");
        check(login, R.id.tvGetVC, "请输入正确手机号码");
        check(login, R.id.tvLogin, "请输入正确手机号码");
        String phone = Merchants.newPhone();
        requestCode(login, phone);
        // Clears the code that requestCode typed, to reach the empty-code check.
        type(login, R.id.etVerificationCode, "");
        check(login, R.id.tvLogin, "请输入验证码");
        String code = server.lastSmsCode(phone);
        // Picks a code that cannot match the one sent: if the server sent 000000 it types 111111,
        // otherwise it types 000000.
        type(login, R.id.etVerificationCode, code.equals("000000") ? "111111" : "000000");
        // With a non-empty code, the next local check is the terms agreement; the wrong code is
        // only judged once the request is made.
        check(login, R.id.tvLogin, "未同意服务条款");
        login.findViewById(R.id.cbAutomaticLogin).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        // The mismatch is decided by the server and comes back as this toast, and the screen must
        // stay open.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.service_clause).performClick();
        WebView page = Screens.follow(login).findViewById(R.id.webview);
        // The terms link opens a WebView loading a fixed content path on AppConfig.SERVER_URL.
        assertEquals(AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=3&type=4", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void registerFromTheLoginScreenOpensStoreInfo() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        Activity register = Screens.follow(login);
        String phone = Merchants.newPhone();
        requestCode(register, phone);
        // Registration applies the same terms check as login before it moves on.
        check(register, R.id.tvNext, "未同意服务条款");
        register.findViewById(R.id.cbAutomaticLogin).performClick();
        register.findViewById(R.id.tvNext).performClick();
        waitUntil(register::isFinishing);

        assertEquals(SetInfoActivity.class, Screens.follow(register).getClass());
        assertEquals("", UserPrefs.getInstance().getStoreInfo().getRegisterStatus());
        assertEquals(JsonParser.parseString(server.merchantJson(phone)).getAsJsonObject().get("id").getAsString(),
                UserPrefs.getInstance().getUserId());
        assertTrue(UserPrefs.getInstance().hasToken());
        assertEquals(phone + "merchant", EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void licenceLoginOpensHomeAndAWrongPasswordGivesTheServersMessage() throws Exception {
        Merchants.onboarded();
        // Clearing the preferences after onboarding removes the session, so licence login starts
        // signed out while the server still knows the merchant.
        UserPrefs.getInstance().clear();
        // Appending "0" to the real password yields one that cannot match.
        Activity login = licenceLogin(Merchants.licence, Merchants.password + "0");
        waitUntil(() -> "专卖证号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        login = licenceLogin(Merchants.licence, Merchants.password);
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class, Screens.follow(login).getClass());
        // The licence number is stored on the StoreInfo, under the accessor name getIcenseKey.
        assertEquals(Merchants.licence, UserPrefs.getInstance().getStoreInfo().getIcenseKey());
    }

    @Test
    public void resetPasswordChecksThenTheNewPasswordLogsIn() throws Exception {
        String phone = Merchants.onboarded();
        // Onboarding already left a code for this phone, so the wait below looks for a different
        // code rather than for any code.
        String oldCode = server.lastSmsCode(phone);
        Activity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(reset, R.id.edit_login_name, phone);
        reset.findViewById(R.id.get_msg_code).performClick();
        waitUntil(() -> !oldCode.equals(server.lastSmsCode(phone)));
        type(reset, R.id.edit_msg_code, server.lastSmsCode(phone));
        // A 5-character password fails the length check before the two fields are compared.
        type(reset, R.id.new_psw, "12345");
        type(reset, R.id.new_psw2, "12345");
        check(reset, R.id.forget_psw_btn, "密码不得少于6位");
        // Six characters now pass the length check, but the second field still holds "12345", so
        // the mismatch message follows.
        type(reset, R.id.new_psw, "864209");
        check(reset, R.id.forget_psw_btn, "两次输入的密码不一致");
        type(reset, R.id.new_psw2, "864209");
        reset.findViewById(R.id.forget_psw_btn).performClick();
        waitUntil(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The new password must work for licence login, which proves the server stored it.
        Activity login = licenceLogin(Merchants.licence, "864209");
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class, Screens.follow(login).getClass());
    }

    /** Types the phone, taps "获取验证码" and types the code the stand-in sent. */
    private static void requestCode(Activity screen, String phone) {
        type(screen, R.id.etPhone, phone);
        screen.findViewById(R.id.tvGetVC).performClick();
        // lastSmsCode stays null until the server has sent a code for this phone, so this waits
        // for the request to complete.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        type(screen, R.id.etVerificationCode, server.lastSmsCode(phone));
    }

    /** LoginVCActivity (nothing in the app starts it): licence number and password, then "登录". */
    private static Activity licenceLogin(String licence, String password) {
        // Returns right after the tap without waiting, so the caller decides whether to wait for
        // an error toast or for the screen to finish.
        Activity login = Robolectric.buildActivity(LoginVCActivity.class).setup().get();
        type(login, R.id.etMonopolyCode, licence);
        type(login, R.id.etPsw, password);
        login.findViewById(R.id.tvLogin).performClick();
        return login;
    }

    /**
     * Reads the toast straight after the click with no wait. It therefore suits only checks the
     * screen makes locally, before any request.
     */
    static void check(Activity screen, int button, String toast) {
        screen.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
