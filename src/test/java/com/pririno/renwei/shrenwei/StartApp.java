/*
 * Drives at most two screens: the launcher, and whichever activity it starts within about five
 * seconds of looper turns. Each is dumped as its visible text on standard output. The base URL and
 * the stored login fields are written before the launcher is built, so they are in place when its
 * setup runs. Nothing is asserted, so the run passes whatever the server answers.
 */
package com.pririno.renwei.shrenwei;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;
import com.pririno.renwei.shrenwei.utils.PersisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the app's launcher screen under Robolectric, the app's host
 * here, against the server given by -Dbackend.url, and prints what each screen shows. With
 * -Dlogin.number, -Dlogin.password and -Dautologin=true it starts as after an earlier login.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // StartApp does not extend AppTestBase, so this explicit call sets Retrofit to answer on
        // the main looper before any request is made.
        AppTestBase.dalvikRetrofit();
        // Without -Dbackend.url, the current value of UrlConstant.baseUrl is kept.
        UrlConstant.baseUrl = System.getProperty("backend.url", UrlConstant.baseUrl);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Missing properties store empty strings. Boolean.getBoolean is true only when the system
        // property reads "true", ignoring case, so auto-login is off by default.
        PersisUtils.putString(app, System.getProperty("login.number", ""), UrlConstant.ACCOUNT_NUMBER);
        PersisUtils.putString(app, System.getProperty("login.password", ""), UrlConstant.PASSWORD);
        PersisUtils.putBool(app, Boolean.getBoolean("autologin"), UrlConstant.AUTOLOGIN);
        // setup() takes the activity through creation to a resumed, visible state, so its layout
        // is ready to print.
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(screen);
        // At most 100 turns of 50 ms, about five seconds. Network replies are posted to the main
        // looper, so it is idled on each turn. peek leaves the intent in place for the read below.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // getNextStartedActivity consumes the intent. When it is null, only the launcher has been
        // printed.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // The class is resolved by name from the intent's component, so any screen the
            // launcher opens can be built. asSubclass throws ClassCastException for a
            // non-Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
            // A fixed 40 turns of 50 ms, about two seconds, with no condition, gives the new
            // screen time to receive its replies before it is printed.
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false for a hidden view or one under a hidden parent, so returning here skips
        // the whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped. Newlines are replaced so each text stays on one output
        // line.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
