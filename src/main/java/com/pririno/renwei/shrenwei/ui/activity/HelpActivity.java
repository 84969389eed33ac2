/*
 * Static help screen. It sets the layout and title, pads the title bar by the status bar height
 * when the status bar is made translucent, and closes on back.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;

/**
 * 使用帮助。The text itself is the string resource help_text shown in help_layout.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status bar lets content run under it, and the padding keeps the
            // title below the bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.title).setPadding(0, MenuKeyUtils.getStatusBarHeight(getBaseContext()), 0, 0);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("使用帮助");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
