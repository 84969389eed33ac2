/*
 * Feedback screen. On OK the typed text is trimmed and checked for being empty, then offered to
 * other apps through the system share chooser. On KitKat and later the status bar is made
 * translucent, so the title bar is padded down by its height. Back only finishes the activity.
 */
package com.pririno.renwei.shrenwei.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pririno.renwei.shrenwei.R;
import com.pririno.renwei.shrenwei.utils.MenuKeyUtils;

/**
 * 意见反馈。The server has no feedback endpoint, so the text is handed to the phone's own apps
 * through an ACTION_SEND chooser.
 */
public class FeedBackActivity extends BaseActivity {

    private EditText etFeedback;
    private SVProgressHUD svProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        // FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar, so the title view is
        // pushed down by the bar's height to stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.title).setPadding(0, MenuKeyUtils.getStatusBarHeight(getBaseContext()), 0, 0);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first means input made only of spaces or newlines counts as empty.
        String text = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // The HUD is created on the first empty submit and reused after that.
            if (svProgressHUD == null) {
                svProgressHUD = new SVProgressHUD(this);
            }
            svProgressHUD.showErrorWithStatus("反馈内容不能为空！");
            return;
        }
        // A text/plain type lets any app that accepts shared text receive it. This activity sends
        // nothing itself.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "意见反馈"));
    }
}
