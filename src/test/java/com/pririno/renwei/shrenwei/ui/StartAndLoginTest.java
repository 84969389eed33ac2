package com.pririno.renwei.shrenwei.ui;

import android.widget.EditText;

import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void autoLoginOpensVehicleList() {
        saveLogin(MOBILE, PASSWORD, true);
        LoginActivity login = launch(LoginActivity.class);
        assertEquals(MOBILE, ((EditText) login.findViewById(R.id.et_phoneNumber)).getText().toString());
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);
        waitFor("vehicle name", () -> shows(main, "沪A10086") || ((android.widget.TextView) main.findViewById(R.id.tv_devName)).getText().length() > 0);
    }
}
