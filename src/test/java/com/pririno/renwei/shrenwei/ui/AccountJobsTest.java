/*
 * Runs the account flows end to end. Each test reaches a screen the way a user would, types into
 * fields, taps, and then waits on the main looper for text or for the next started activity.
 * Screens advance only through next/follow, which consume the intent the previous activity
 * started, so each step must come after the tap that triggers it. Outcomes are checked both on
 * screen and in the stored number, password and auto-login preferences.
 */
package com.pririno.renwei.shrenwei.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.ui.activity.ChangePwdActivity;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;
import com.pririno.renwei.shrenwei.ui.activity.RegisterActivity;
import com.pririno.renwei.shrenwei.ui.activity.UserCenterActivity;
import com.pririno.renwei.shrenwei.utils.PersisUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgot password, change password and session renewal. */
public class AccountJobsTest extends AccountScreens {

    @Test
    public void logInWithNumberAndPassword() {
        LoginActivity login = loginScreen(MOBILE, PASSWORD);
        click(login, R.id.btn_login);
        MainActivity main = next(login, MainActivity.class);
        // The vehicle list is filled by a network reply, so the test waits rather than checking at
        // once.
        waitFor("first vehicle", () -> shows(main, "小蓝"));
        // Once it hands over to the main screen, the launcher finishes itself.
        assertTrue(login.isFinishing());
        assertEquals(MOBILE, saved(UrlConstant.ACCOUNT_NUMBER));
        assertEquals(PASSWORD, saved(UrlConstant.PASSWORD));
        // loginScreen stored auto-login as false, so a form login must turn it on.
        assertTrue(PersisUtils.getBool(app(), UrlConstant.AUTOLOGIN));
    }

    @Test
    public void registerBindsTheOwnersVehicle() {
        RegisterActivity reg = registerScreen(R.id.btn_register);
        assertEquals("注册", text(reg, R.id.tv_title));
        Button code = reg.findViewById(R.id.btn_verificationCode);
        code.performClick();
        // idleMainLooper with a duration advances Robolectric's clock, so the countdown is checked
        // without real waiting. At 10 s it reads 50, so it runs 60 s in all. After 50 s more the
        // label resets and the button is enabled again.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("50 秒", code.getText().toString());
        assertFalse(code.isEnabled());
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());

        // This number and plate pair is accepted, while AccountRulesTest shows MOBILE with the
        // same plate refused.
        passwordStep(reg, "13900139000", "沪A30025");

        type(reg, R.id.et_fristPW, "abc123");
        type(reg, R.id.et_secondPW, "abc123");
        click(reg, R.id.btn_ok);
        MainActivity main = next(reg, MainActivity.class);
        waitFor("the newly bound vehicle", () -> shows(main, "我的电动自行车"));
        // Registration stores the number and password the same way a login does.
        assertEquals("13900139000", saved(UrlConstant.ACCOUNT_NUMBER));
        assertEquals("abc123", saved(UrlConstant.PASSWORD));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        // The same RegisterActivity serves forgot-password; the entry tapped on the launcher
        // decides which title it shows.
        RegisterActivity reg = registerScreen(R.id.tv_forgetPwd);
        assertEquals("忘记密码", text(reg, R.id.tv_title));
        passwordStep(reg, MOBILE, "沪A10086");
        type(reg, R.id.et_fristPW, "654321");
        type(reg, R.id.et_secondPW, "654321");
        click(reg, R.id.btn_ok);
        next(reg, MainActivity.class);

        // A new launcher login with the new password proves the server took it. The backend keeps
        // its state for the whole test.
        LoginActivity login = loginScreen(MOBILE, "654321");
        click(login, R.id.btn_login);
        next(login, MainActivity.class);
    }

    @Test
    public void changePasswordFromUserCenter() {
        ChangePwdActivity pwd = changePwdScreen();
        type(pwd, R.id.et_oldpwd, PASSWORD);
        type(pwd, R.id.et_fristPW, "abcdef");
        type(pwd, R.id.et_secondPW, "abcdef");
        click(pwd, R.id.btn_ok);
        // On success the screen closes by itself and the stored password becomes the new one.
        waitFor("screen closed", pwd::isFinishing);
        assertEquals("abcdef", saved(UrlConstant.PASSWORD));
        // the launcher signs in with the stored password
        next(launch(LoginActivity.class), MainActivity.class);
    }

    @Test
    public void expiredSessionSignsInAgainAndRepeats() throws Exception {
        MainActivity main = openMain();
        // The new server no longer holds the session from openMain's sign-in, so the user-center
        // request has to sign in again with the stored number and password.
        restartBackend();
        click(main, R.id.ib_userCenter);
        UserCenterActivity center = next(main, UserCenterActivity.class);
        waitFor("user's name", () -> shows(center, "张伟"));
        // No dialog means the renewal stayed out of sight. The next test shows the dialog that
        // appears when that sign-in is refused.
        assertNull("no dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedSavedLoginLeadsBackToLoginScreen() throws Exception {
        MainActivity main = openMain();
        restartBackend();
        // With a wrong stored password the silent sign-in is refused, which leads to the dialog
        // below.
        PersisUtils.putString(app(), "000000", UrlConstant.PASSWORD); // changed on another phone
        click(main, R.id.ib_userCenter);
        UserCenterActivity center = next(main, UserCenterActivity.class);
        // Only an AlertDialog whose title view reads 密码错误 counts. An earlier dialog, such as a
        // progress dialog, would not satisfy this.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "密码错误".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("密码错误,请退出应用重新登陆", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
        // Back does not close this dialog; only its OK button does.
        d.onBackPressed();
        assertTrue(d.isShowing());

        // OK turns auto-login off, closes both the user center and the main screen, and opens the
        // launcher.
        d.findViewById(R.id.btn_ok).performClick();
        LoginActivity login = next(center, LoginActivity.class);
        assertFalse(d.isShowing());
        assertFalse(PersisUtils.getBool(app(), UrlConstant.AUTOLOGIN));
        assertTrue(center.isFinishing());
        assertTrue(main.isFinishing());
        // The launcher is prefilled with the stored number. Because auto-login is now off, it
        // stays on its form.
        assertEquals(MOBILE, text(login, R.id.et_phoneNumber));
        assertNull("login screen stays", shadowOf(login).peekNextStartedActivity());
    }
}

/** The account screens as a user reaches them; shared with AccountRulesTest. */
abstract class AccountScreens extends AppTestBase {
    /**
     * setText fires the field's TextWatchers as typing would. The password icons checked in
     * AccountRulesTest depend on this.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; ButterKnife takes one click per main-looper turn, so the turn is run too. */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the activity starts a screen, then launches it. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        // peek leaves the intent in place for follow to consume. Like every waitFor, this fails
        // after ten seconds.
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }

    /** The launcher without auto-login, with this number and password typed in. */
    LoginActivity loginScreen(String mobile, String password) {
        // Clearing the stored login with auto-login off keeps the launcher on its form instead of
        // signing in by itself.
        saveLogin("", "", false);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phoneNumber, mobile);
        type(login, R.id.et_passWord, password);
        return login;
    }

    /** Signed in through the launcher: user center -> "password" entry. */
    ChangePwdActivity changePwdScreen() {
        // openMain signs in as MOBILE/PASSWORD through the auto-login path.
        MainActivity main = openMain();
        click(main, R.id.ib_userCenter);
        UserCenterActivity center = next(main, UserCenterActivity.class);
        click(center, R.id.ll_userPW);
        return next(center, ChangePwdActivity.class);
    }

    /** The register screen as the launcher's register (state "1") or forgot-password (state "0") entry opens it. */
    RegisterActivity registerScreen(int entry) {
        // Unlike loginScreen, this does not reset the stored login first.
        LoginActivity login = launch(LoginActivity.class);
        click(login, entry);
        return next(login, RegisterActivity.class);
    }

    /** Phone + plate accepted by the server: the password step shows. */
    void passwordStep(RegisterActivity reg, String mobile, String plate) {
        type(reg, R.id.et_phoneNumber, mobile);
        type(reg, R.id.et_verificationIP, plate);
        click(reg, R.id.btn_next);
        // The password step appears in the same activity, so the test waits for its OK button to
        // be shown rather than for a new screen.
        waitFor("password step", () -> reg.findViewById(R.id.btn_ok).isShown());
    }

    String saved(String key) {
        return PersisUtils.getString(app(), key);
    }

    /** A new server on the same port: every session is gone. */
    void restartBackend() throws Exception {
        // The old server must release the port first, because startBackend reuses the same port
        // that the app's Retrofit already points at.
        backend.stop();
        startBackend();
    }
}
