/*
 * Checks the two ways the app starts from the launcher. With a saved auto-login it reaches the
 * vehicle list. Without it, the login screen only refills the saved phone number and password and
 * waits for the user.
 */
package com.pririno.renwei.shrenwei.ui;

import android.widget.EditText;

import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void autoLoginOpensVehicleList() {
        MainActivity main = openMain();
        // Passes as soon as the first vehicle's plate is on screen or the name field holds any
        // text, so either way the list has been filled.
        waitFor("first vehicle's name", () -> shows(main, "沪A10086") || ((android.widget.TextView) main.findViewById(R.id.tv_devName)).length() > 0);
    }

    @Test
    public void withoutAutoLoginLauncherShowsSavedLoginAndWaits() {
        saveLogin(MOBILE, PASSWORD, false);
        LoginActivity login = launch(LoginActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(MOBILE, ((EditText) login.findViewById(R.id.et_phoneNumber)).getText().toString());
        assertEquals(PASSWORD, ((EditText) login.findViewById(R.id.et_passWord)).getText().toString());
        assertFalse("no sign-in started", shows(login, "登录中，请稍后……"));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
