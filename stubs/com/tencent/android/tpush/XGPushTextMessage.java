// Stand-in for Tencent's XG push XGPushTextMessage: a pushed message's custom content.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String customContent;

    XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
