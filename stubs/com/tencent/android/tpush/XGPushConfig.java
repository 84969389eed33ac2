// Stand-in for Tencent's XG push XGPushConfig: there is no push service to configure.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }
}
