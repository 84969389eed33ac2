// Stand-in for Tencent's XG push XGPushManager: registration always succeeds, on the main thread,
// with a device token made once and kept in SharedPreferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken, 0);
            }
        });
    }
}
