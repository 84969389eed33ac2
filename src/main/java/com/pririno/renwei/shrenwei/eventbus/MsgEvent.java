/*
 * Carries one string through EventBus: the constructor stores it and getMsg returns it unchanged.
 */
package com.pririno.renwei.shrenwei.eventbus;

/**
 * EventBus 消息，内容取 EventEncode 的值（REFRESH、FINISH、LOGIN）
 */
public class MsgEvent {
    private String msg;

    public MsgEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
