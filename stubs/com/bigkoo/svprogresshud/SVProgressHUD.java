// Stand-in for bigkoo's SVProgressHUD: a progress / status overlay added to the activity's own
// content view (not a separate window), so it needs no window token and its text stays findable
// in the activity's view hierarchy while shown.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    private static final long STATUS_DURATION = 1500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private View hud;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    /** Spinner with the text until dismiss(); blocks touches on the screen below. */
    public void showWithStatus(String status) {
        show(status, null, 0);
    }

    public void showErrorWithStatus(String status) {
        show(status, "✕", Color.parseColor("#ff5252"));
        handler.postDelayed(hide, STATUS_DURATION);
    }

    public void showSuccessWithStatus(String status) {
        show(status, "✓", Color.parseColor("#2cceb7"));
        handler.postDelayed(hide, STATUS_DURATION);
    }

    public void dismiss() {
        handler.removeCallbacks(hide);
        if (hud != null && hud.getParent() != null) {
            ((ViewGroup) hud.getParent()).removeView(hud);
        }
        hud = null;
    }

    private void show(String status, String mark, int markColor) {
        dismiss();
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // A finishing or destroyed activity's content is only a detached view tree: adding to it is harmless.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding((int) (20 * dp), (int) (16 * dp), (int) (20 * dp), (int) (16 * dp));
        box.setMinimumWidth((int) (120 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        if (mark == null) {
            box.addView(new ProgressBar(activity));
        } else {
            TextView markView = new TextView(activity);
            markView.setText(mark);
            markView.setTextSize(32);
            markView.setTextColor(markColor);
            box.addView(markView);
        }
        TextView text = new TextView(activity);
        text.setText(status);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, (int) (8 * dp), 0, 0);
        box.addView(text);

        FrameLayout overlay = new FrameLayout(activity);
        overlay.setClickable(mark == null);
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        hud = overlay;
    }
}
