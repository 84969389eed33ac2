/*
 * Receives push text messages and parses their custom content as JSON. Only when both keys are
 * present does it re-post them as a string map on the default EventBus, where any subscriber to
 * MapEvent gets it.
 */
package com.pririno.renwei.shrenwei.receiver;

import android.content.Context;

import com.pririno.renwei.shrenwei.eventbus.MapEvent;
import com.pririno.renwei.shrenwei.utils.ShowHintUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息接收器：自定义内容带有rfid和case_status时，以MapEvent发到EventBus，
 * 车辆页面收到已结案("3")的消息后取消丢失模式。
 */
public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String custom = message.getCustomContent();
        // A message with no custom content is ignored without logging.
        if (custom == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(custom);
            // A message lacking either key is dropped silently, and getString coerces non-string
            // JSON values such as numbers into their string form.
            if (json.has("rfid") && json.has("case_status")) {
                Map<String, String> map = new HashMap<>();
                map.put("rfid", json.getString("rfid"));
                map.put("case_status", json.getString("case_status"));
                EventBus.getDefault().post(new MapEvent(map));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and no event is posted.
            ShowHintUtils.logE("推送内容解析失败：" + custom);
        }
    }
}
