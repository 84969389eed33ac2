/*
 * Carries a string map from the push receiver to EventBus subscribers. The map is stored as
 * passed, with no copy made here.
 */
package com.pririno.renwei.shrenwei.eventbus;

import java.util.Map;

/**
 * 推送消息事件，map中带有"rfid"和"case_status"
 */
public class MapEvent {

    private Map<String, String> map;

    public MapEvent(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
