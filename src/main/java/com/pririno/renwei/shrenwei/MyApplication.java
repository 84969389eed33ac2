/*
 * Sets up app-wide state once per process: onCreate starts crash reporting, creates an empty
 * cookie map keyed by HttpUrl and publishes the application context through a static getter.
 */
package com.pririno.renwei.shrenwei;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MyApplication extends Application {

    private HashMap<HttpUrl, List<Cookie>> cookieStore;
    /**
     * Null until onCreate runs, and assigned nowhere else, so getContext returns null if called
     * earlier.
     */
    private static Context context;

    public HashMap<HttpUrl, List<Cookie>> getCookieStore() {
        return cookieStore;
    }

    public void setCookieStore(HashMap<HttpUrl, List<Cookie>> cookieStore) {
        this.cookieStore = cookieStore;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        cookieStore = new HashMap<HttpUrl, List<Cookie>>();
        context = getApplicationContext();
    }
}
