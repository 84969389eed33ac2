package com.pririno.renwei.shrenwei.ui;

import android.widget.EditText;

import com.pririno.renwei.shrenwei.AppTestBase;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;

import org.junit.Test;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void autoLoginOpensVehicleList() {
        MainActivity main = openMain();
        waitFor("first vehicle's name", () -> shows(main, "沪A10086") || ((android.widget.TextView) main.findViewById(R.id.tv_devName)).length() > 0);
    }
}
