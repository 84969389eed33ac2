package com.pririno.renwei.shrenwei;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pririno.renwei.shrenwei.constant.UrlConstant;
import com.pririno.renwei.shrenwei.ui.activity.LoginActivity;
import com.pririno.renwei.shrenwei.ui.activity.MainActivity;
import com.pririno.renwei.shrenwei.utils.PersisUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in afresh for each test, on one loopback port for the whole run
 * (RetrofitUtils.retrofit() keeps its first base URL), and launches the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "123456";
    private static int port;

    static {
        dalvikRetrofit();
    }

    /** Retrofit answers on the main looper only on a "Dalvik" VM, as on a phone; it decides once. */
    public static void dalvikRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }
    protected Backend backend;
    private HttpServer errors;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(port, "stubs/backend/data.json");
        port = backend.port();
        UrlConstant.baseUrl = backend.baseUrl();
    }

    @After
    public void stopAll() {
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the test
            }
        }
        backend.stop();
        if (errors != null) {
            errors.stop(0);
        }
    }

    /** From here on the server answers every request with an HTTP error status (404) and no JSON. */
    protected void serverAnswersErrors() throws IOException {
        backend.stop();
        errors = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        errors.start();
    }

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Saves the login the way LoginActivity does after a successful sign-in. */
    protected void saveLogin(String mobile, String password, boolean autoLogin) {
        PersisUtils.putString(app(), mobile, UrlConstant.ACCOUNT_NUMBER);
        PersisUtils.putString(app(), password, UrlConstant.PASSWORD);
        PersisUtils.putBool(app(), autoLogin, UrlConstant.AUTOLOGIN);
    }

    /** Starts as a user does after an earlier login: the launcher signs in and opens the vehicle list. */
    protected MainActivity openMain() {
        saveLogin(MOBILE, PASSWORD, true);
        LoginActivity login = launch(LoginActivity.class);
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);
        waitFor("vehicle list", () -> ((ViewPager) main.findViewById(R.id.vp_panel)).getAdapter() != null);
        return main;
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        return c.setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    /** Launches the screen that the given activity started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        assertTrue("started " + next.getComponent(), cls.getName().equals(next.getComponent().getClassName()));
        return launch(cls, next);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clicks as a user does, then runs the main looper (the click handlers take one click a turn). */
    protected static void click(View v) {
        assertTrue("not clickable: " + v, v.performClick());
        ShadowLooper.idleMainLooper();
    }

    protected static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** True when a shown view under root has exactly this text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }
}
