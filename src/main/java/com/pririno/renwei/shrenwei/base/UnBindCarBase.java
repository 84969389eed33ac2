/*
 * Gson model for an unbind reply whose body is a plain string rather than an object, next to a
 * head with an int id, state and reason.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

/**
 *类用途 车辆解绑信息类
 */

public class UnBindCarBase {
    @SerializedName("head")
    public Head head;
    @SerializedName("body")
    public String body;
    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;

    public static class Head {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
}
