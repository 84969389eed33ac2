/*
 * Checks the account screens' refusals. Each test drives a screen into a rule and asserts the
 * result: a toast, text in the layout, or an icon resource, and that no next screen was started.
 * Local checks resolve within the tap's looper turn, while refusals from the server need waitFor.
 */
package com.pririno.renwei.shrenwei.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.ui.activity.ChangePwdActivity;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;
import com.pririno.renwei.shrenwei.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration and password-change rules: empty fields, refusals, password length and equality. */
public class AccountRulesTest extends AccountScreens {

    private static int icon(RegisterActivity reg, int id) {
        // getCreatedFromResId returns the drawable resource the icon was set from, so icons can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) reg.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types both new passwords, presses OK: the message shows. */
    private static void refuses(Activity screen, String first, String second, String message) {
        submit(screen, first, second);
        // shows walks only the activity's decor view, so the message must appear in the screen's
        // own layout, not in a toast or a dialog.
        assertTrue("shows " + message, shows(screen, message));
    }

    private static void submit(Activity screen, String first, String second) {
        type(screen, R.id.et_fristPW, first);
        type(screen, R.id.et_secondPW, second);
        click(screen, R.id.btn_ok);
    }

    @Test
    public void loginNeedsBothFieldsShowsRefusalAndSignsInOncePerEnter() throws Exception {
        LoginActivity login = loginScreen(MOBILE, "");
        click(login, R.id.btn_login);
        // Empty fields are refused locally with a toast, before any request is sent.
        assertEquals("账号或密码不能为空!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_passWord, "000000");
        click(login, R.id.btn_login);
        // The server's refusal appears in the layout, and the launcher stays.
        waitFor("server's reason", () -> shows(login, "密码错误"));
        assertNull(shadowOf(login).peekNextStartedActivity());

        // Enter in the password field: one key press is a down and an up event
        type(login, R.id.et_passWord, PASSWORD);
        View field = login.findViewById(R.id.et_passWord);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // next consumes the first started intent, so any second main screen would remain queued
        // for the check below.
        next(login, MainActivity.class);
        // Replies arrive on a network thread, so a real sleep comes first. Idling the looper then
        // delivers anything that came back.
        Thread.sleep(500); // time for a second sign-in's answer, if one was sent
        ShadowLooper.idleMainLooper();
        assertNull("one key press, one main screen", shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void registrationChecksPhonePlateAndPasswords() {
        RegisterActivity reg = registerScreen(R.id.btn_register);
        click(reg, R.id.btn_next);
        // Empty phone or plate is refused locally and shown on the screen.
        assertTrue(shows(reg, "手机号或车牌号不能为空！"));
        type(reg, R.id.et_phoneNumber, MOBILE);
        type(reg, R.id.et_verificationIP, "沪A30025");
        click(reg, R.id.btn_next);
        // MOBILE with this plate is refused by the server.
        waitFor("server's reason", () -> shows(reg, "手机号与车辆登记信息不符"));

        passwordStep(reg, "13900139000", "沪A30025");
        // The first icon goes from f to t at six characters: "12345" gives f, "123456" gives t.
        // The second shows t only when it equals the first, so "123450" gives f.
        type(reg, R.id.et_fristPW, "12345");
        assertEquals(R.drawable.ic_register_f, icon(reg, R.id.iv_frist));
        type(reg, R.id.et_fristPW, "123456");
        assertEquals(R.drawable.ic_register_t, icon(reg, R.id.iv_frist));
        type(reg, R.id.et_secondPW, "123450");
        assertEquals(R.drawable.ic_register_f, icon(reg, R.id.iv_second));
        type(reg, R.id.et_secondPW, "123456");
        assertEquals(R.drawable.ic_register_t, icon(reg, R.id.iv_second));

        // Each case breaks one rule: an empty second field, unequal fields, then equal fields of 5
        // characters, below the minimum of 6.
        refuses(reg, "123456", "", "密码不能为空！");
        refuses(reg, "123456", "123450", "两次输入的密码不同！");
        refuses(reg, "12345", "12345", "密码长度为6-15位数字或字母！");
        assertNull(shadowOf(reg).peekNextStartedActivity());

        reg.onBackPressed(); // back leads to the first step, not out
        assertFalse(reg.isFinishing());
        assertTrue(reg.findViewById(R.id.btn_next).isShown());
    }

    @Test
    public void changePasswordChecksFieldsAndOldPassword() {
        ChangePwdActivity pwd = changePwdScreen();
        // The old password is still empty, so it is refused even though both new passwords are
        // valid.
        refuses(pwd, "abcdef", "abcdef", "密码不能为空！");
        type(pwd, R.id.et_oldpwd, PASSWORD);
        refuses(pwd, "abcdef", "abcdeg", "两次输入的密码不同！");
        refuses(pwd, "abcde", "abcde", "密码长度为6-15位数字或字母！");
        // "abcdefghij123456" has 16 characters, one past the upper limit of 15.
        refuses(pwd, "abcdefghij123456", "abcdefghij123456", "密码长度为6-15位数字或字母！");

        // A wrong old password passes the local checks, so only the server refuses it. The screen
        // stays and the stored password is unchanged.
        type(pwd, R.id.et_oldpwd, "000000");
        submit(pwd, "abcdef", "abcdef");
        waitFor("server's reason", () -> shows(pwd, "原密码错误"));
        assertFalse(pwd.isFinishing());
        assertEquals(PASSWORD, saved(UrlConstant.PASSWORD));
    }

    @Test
    public void serverErrorStatusesShowAMessage() throws Exception {
        RegisterActivity reg = registerScreen(R.id.btn_register);
        passwordStep(reg, "13900139000", "沪A30025");
        // The server is switched only after the password step is reached, so only the set-password
        // request meets the error status.
        serverAnswersErrors();
        submit(reg, "abc123", "abc123");
        waitFor("set-password answer", () -> shows(reg, "服务器崩溃啦，正在抢救中……"));
        assertNull(shadowOf(reg).peekNextStartedActivity());

        // A second launcher is opened. The earlier screens stay in the base class's controller
        // list and are torn down after the test.
        RegisterActivity forgot = registerScreen(R.id.tv_forgetPwd);
        type(forgot, R.id.et_phoneNumber, MOBILE);
        type(forgot, R.id.et_verificationIP, "沪A10086");
        click(forgot, R.id.btn_next);
        waitFor("verification answer", () -> shows(forgot, "服务器崩溃啦，正在抢救中……"));
        // After a verification error the screen stays on its first step.
        assertTrue(forgot.findViewById(R.id.btn_next).isShown());

        LoginActivity login = loginScreen(MOBILE, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("login answer", () -> shows(login, "服务器崩溃啦，正在抢救中……"));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
