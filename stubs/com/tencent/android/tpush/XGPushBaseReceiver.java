// Stand-in for Tencent's XG push XGPushBaseReceiver: a push arrives as a broadcast (action
// ACTION_PUSH_MESSAGE, string extra "custom_content") and is handed to the app's receiver as an
// XGPushTextMessage.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("custom_content")));
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
