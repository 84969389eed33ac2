/*
 * Gson model for a reply that carries only head, state and reason; a body key in the JSON is
 * ignored because no field receives it.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

/**
 * 类用途 无Body数据类
 */

public class NoBodyBase {
    @SerializedName("head")
    public Head head;
    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;

    public static class Head {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
}
