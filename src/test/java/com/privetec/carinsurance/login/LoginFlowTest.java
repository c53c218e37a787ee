/*
 * Drives the login, registration and password-reset Activities through their UI against AppServer:
 * typing into fields, clicking buttons, then checking finishing, result codes, toasts and the user
 * stored in AppStatic and preferences. SMS codes come from AppServer.lastCode, which returns the
 * code the server generated for a phone. A screen started for a result is followed by reading the
 * started intent with next, opening that Activity, and later feeding the result back with
 * receiveResult, since Robolectric does not deliver it between separately built Activities. Every
 * Activity built through open is closed after each test.
 */
package com.privetec.carinsurance.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.privetec.carinsurance.R;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.common.AppStatic;
import com.privetec.carinsurance.mine.achievement.AchievementTypeActivity;
import com.privetec.carinsurance.mine.achievement.PerformanceFCXActivity;
import com.privetec.carinsurance.mine.withdraw.ApplyWithdrawActivity;
import com.privetec.carinsurance.ui.CheckCommissionScaleActivity;
import com.privetec.carinsurance.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The account screens against the server stand-in: register with the SMS code, log in, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Controllers built by open during one test; JUnit creates a new instance for each test
     * method, so this list starts empty every time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        AppServer.start(0); // before AppUrls loads: it sets the base URL to this server
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.close(); // stops the SMS countdown timers
        }
    }

    /**
     * Builds and shows the Activity, records its controller for closeScreens, then settles the
     * looper for 100 ms.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        Screens.idleUntil(() -> false, 100);
        return c.get();
    }

    /**
     * Takes the next for-result start of from and checks it targets expected; the assert fails
     * when nothing was started for a result.
     */
    private static ShadowActivity.IntentForResult next(Activity from, Class<?> expected) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Asserting enabled first matters because performClick runs the click listener even on a
        // disabled view, so a button the screen keeps disabled would otherwise be clicked anyway.
        assertTrue(a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
    }

    private UserLoginActivity logIn(String phone, String password) {
        // Reset so the wait below ends on this login's toast, not on one left from earlier.
        ShadowToast.reset();
        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        type(login, R.id.edit_usename, phone);
        type(login, R.id.edit_passwrod, password);
        click(login, R.id.btn_login);
        // Ends on either outcome: success finishes the screen, a refusal shows a toast; the wait's
        // result is ignored and callers check which happened.
        Screens.idleUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 10_000);
        return login;
    }

    @Test
    public void registerWithTheServersCodeThenLogIn() {
        String phone = "13612345678";
        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        login.findViewById(R.id.regist).performClick();
        ShadowActivity.IntentForResult toRegist = next(login, RegistActivity.class);
        // Registration is started with request code 11; the same intent is passed back to
        // receiveResult below.
        assertEquals(11, toRegist.requestCode);

        RegistActivity regist = open(RegistActivity.class, toRegist.intent);
        // Typing starts only after the registration screen has filled its tag id, which happens
        // after it opens.
        assertTrue(Screens.idleUntil(() -> !regist.getMTagId().isEmpty(), 10_000));
        type(regist, R.id.regist_userNameEdt, phone);
        click(regist, R.id.regist_captchaBtn);
        TextView captchaBtn = regist.findViewById(R.id.regist_captchaBtn);
        // Once the code request succeeds, the captcha button shows a countdown starting with
        // "重新发送(" and stays disabled while counting.
        assertTrue(Screens.idleUntil(() -> captchaBtn.getText().toString().startsWith("重新发送("), 10_000));
        assertFalse(captchaBtn.isEnabled());
        // The code the server generated for this phone; null means no code was requested for it.
        String code = AppServer.lastCode(phone);
        assertNotNull(code);

        type(regist, R.id.regist_captchaEdt, code);
        // With phone and code filled but no password, the register button is still disabled; the
        // password typed next enables it.
        assertFalse(regist.findViewById(R.id.regist_btn).isEnabled());
        type(regist, R.id.regist_passwordEdt, "pass1234");
        click(regist, R.id.regist_btn);
        assertTrue(Screens.idleUntil(regist::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
        // Registration stores the new user in AppStatic, with the phone as username.
        assertEquals(phone, AppStatic.getInstance().getmUserInfo().member_username);

        // back on the login screen: a registration counts as a login
        shadowOf(login).receiveResult(toRegist.intent, Activity.RESULT_OK, null);
        // Fed RESULT_OK from registration, the login screen finishes with RESULT_OK itself.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // a just-registered agent, not logged in again, has no records yet: a zero balance and empty performance, not a refusal
        TextView balance = open(ApplyWithdrawActivity.class, new Intent()).findViewById(R.id.AW_moneyTv);
        // The balance screen shows a zero amount in its own format, "0.00元，".
        assertTrue(Screens.idleUntil(() -> "0.00元，".equals(balance.getText().toString()), 10_000));
        PerformanceFCXActivity fcx = open(PerformanceFCXActivity.class, new Intent());
        TextView premium = fcx.findViewById(R.id.myOZ_shouxianTv);
        assertTrue(Screens.idleUntil(() -> "0.00".equals(premium.getText().toString()), 10_000));
        // No performance records at all for the new account.
        assertTrue(fcx.getMList().isEmpty());

        // A fresh login screen with the password chosen at registration, which the server now
        // accepts.
        UserLoginActivity again = logIn(phone, "pass1234");
        assertTrue(again.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInStoresTheUserAndOpensTheMainTab() {
        // With these extras a successful login is expected to start MainActivity on TAB1, as
        // asserted below.
        Intent intent = new Intent().putExtra("Back", "Back").putExtra("isToMain", true);
        UserLoginActivity login = open(UserLoginActivity.class, intent);
        type(login, R.id.edit_usename, "13800000000");
        type(login, R.id.edit_passwrod, "123456");
        click(login, R.id.btn_login);
        assertTrue(Screens.idleUntil(login::isFinishing, 10_000));

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("TAB1", main.getStringExtra("tab"));
        // A successful login also sends a broadcast with the action "MainRecevier".
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "MainRecevier".equals(i.getAction())));
        assertTrue(AppStatic.getInstance().isLogin);
        // "1001" is the member id AppServer returns for this phone, the same id InsureTest passes
        // as userid.
        assertEquals("1001", AppStatic.getInstance().getmUserInfo().member_id);
        // The username is kept in shared preferences under "app_usename".
        assertEquals("13800000000", PreferencesUtils.getString("app_usename"));
    }

    @Test
    public void mineTabLogsInThenOpensTheUsersScreens() {
        // Opened on TAB3, the tab that holds the user header.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("tab", "TAB3"));
        main.findViewById(R.id.user_header_ll).performClick();
        // No result is fed back to the main screen here; the wait below shows its name label
        // updates once the login succeeds.
        UserLoginActivity login = open(UserLoginActivity.class, next(main, UserLoginActivity.class).intent);
        type(login, R.id.edit_usename, "13800000000");
        type(login, R.id.edit_passwrod, "123456");
        click(login, R.id.btn_login);
        TextView name = main.findViewById(R.id.user_name_tv);
        assertTrue(Screens.idleUntil(() -> name.getText().toString().equals("张伟"), 10_000));
        main.findViewById(R.id.user_achievement_tv).performClick();
        assertEquals(AchievementTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.user_invite_tv).performClick();
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInviteActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(open(UserInviteActivity.class, invite).findViewById(R.id.userInvite_joinBtn).isShown());

        main.showTab("TAB1"); // a logged-in user's commission entry opens the ratios with their id
        android.widget.GridView grid = main.findViewById(R.id.home_gridView);
        // Waits until all eight grid cells exist before clicking child 6, the seventh cell.
        assertTrue(Screens.idleUntil(() -> grid.getChildCount() == 8, 10_000));
        grid.getChildAt(6).performClick();
        Intent ratios = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckCommissionScaleActivity.class.getName(), ratios.getComponent().getClassName());
        // The ratios screen gets the member id of the user who just logged in.
        assertEquals("1001", ratios.getStringExtra("userid"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The server refuses this password, so the screen stays open with the toast below.
        UserLoginActivity login = logIn("13900000001", "wrong-pw");
        assertFalse(login.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login clears only the password field, and with it empty the button is disabled
        // again.
        assertEquals("", ((EditText) login.findViewById(R.id.edit_passwrod)).getText().toString());
        assertEquals("13900000001", ((EditText) login.findViewById(R.id.edit_usename)).getText().toString());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void emptyFieldKeepsLoginDisabledAndBadPhoneIsRefused() {
        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        Button btn = login.findViewById(R.id.btn_login);
        // The login button needs both fields non-empty; filling one keeps it disabled, and
        // clearing either one disables it again.
        assertFalse(btn.isEnabled());
        type(login, R.id.edit_usename, "13800000000");
        assertFalse(btn.isEnabled());
        type(login, R.id.edit_passwrod, "123456");
        assertTrue(btn.isEnabled());
        type(login, R.id.edit_usename, "");
        assertFalse(btn.isEnabled());

        // "12345" is non-empty, so the button is enabled, but the click is refused on the screen
        // itself with a toast and no finishing.
        type(login, R.id.edit_usename, "12345");
        btn.performClick();
        // A fixed 200 ms pause for the toast; the condition never holds.
        Screens.idleUntil(() -> false, 200);
        assertEquals("您输入的手机号有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        String phone = "13700000002";
        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        login.findViewById(R.id.tv_re_pwd).performClick();
        ShadowActivity.IntentForResult toFind = next(login, FindPasswordActivity.class);

        FindPasswordActivity find = open(FindPasswordActivity.class, toFind.intent);
        type(find, R.id.findPW1_usenameEdt, phone);
        click(find, R.id.findPW1_btn);
        ShadowActivity.IntentForResult toCode = next(find, WriteCodeActivity.class);
        // The forgot-password screen starts code entry with request code 3.
        assertEquals(3, toCode.requestCode);

        WriteCodeActivity write = open(WriteCodeActivity.class, toCode.intent);
        TextView reGet = write.findViewById(R.id.writeCode_reGetTv);
        // The resend label shows a countdown once the code was requested, so the server has
        // generated the code read next.
        assertTrue(Screens.idleUntil(() -> reGet.getText().toString().endsWith("秒后可重新获取"), 10_000));
        String code = AppServer.lastCode(phone);
        InputView input = write.findViewById(R.id.writeCode_inputView);
        // Key events go to the focused view, so the InputView must take focus before the digits
        // are dispatched.
        assertTrue(input.requestFocus());
        for (char c : code.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_0 plus the digit's value gives
            // its key, e.g. '7' gives KEYCODE_7; the code must be all digits.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        // The last digit triggers verification; the next for-result start appears only after the
        // server accepts the code.
        assertTrue(Screens.idleUntil(() -> shadowOf(write).peekNextStartedActivityForResult() != null, 10_000));
        ShadowActivity.IntentForResult toSet = next(write, FindPasswordActivity.class);
        // The set-password step reuses FindPasswordActivity, told by the "isSetPW" extra.
        assertTrue(toSet.intent.getBooleanExtra("isSetPW", false));

        FindPasswordActivity set = open(FindPasswordActivity.class, toSet.intent);
        // In this mode the field with id findPW1_usenameEdt takes the new password, and the button
        // stays disabled until the confirm field is filled as well.
        type(set, R.id.findPW1_usenameEdt, "newpw789");
        assertFalse(set.findViewById(R.id.findPW1_btn).isEnabled());
        type(set, R.id.findPW1_okPWEdt, "newpw789");
        click(set, R.id.findPW1_btn);
        assertTrue(Screens.idleUntil(set::isFinishing, 10_000));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        // RESULT_OK passes back up the chain
        shadowOf(write).receiveResult(toSet.intent, Activity.RESULT_OK, null);
        // Each screen fed RESULT_OK from the one it started finishes in turn, so the whole chain
        // closes back to the login screen.
        assertTrue(write.isFinishing());
        shadowOf(find).receiveResult(toCode.intent, Activity.RESULT_OK, null);
        assertTrue(find.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());

        // A password other than the new one is refused, and the new one logs in.
        assertFalse(logIn(phone, "654321").isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn(phone, "newpw789").isFinishing());
    }

    @Test
    public void aRefusedCodeRequestLetsTheUserAskAgain() {
        // an unregistered phone gets the server's refusal, and the resend link then asks again at once
        FindPasswordActivity find = open(FindPasswordActivity.class, new Intent());
        // A phone number with no account on the server.
        type(find, R.id.findPW1_usenameEdt, "13711112222");
        click(find, R.id.findPW1_btn);
        WriteCodeActivity write = open(WriteCodeActivity.class, next(find, WriteCodeActivity.class).intent);
        // The code request made as the code screen opens fails, showing the server's message as a
        // toast.
        assertTrue(Screens.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Cleared so the next wait sees only a toast from the resend click.
        ShadowToast.reset();
        // After a refusal the resend link works at once, with no countdown to wait out, and asks
        // the server again.
        write.findViewById(R.id.writeCode_reGetTv).performClick();
        assertTrue("resend ignored", Screens.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }
}
