/*
 * Gson model for a reply whose body holds only a token string, with head, state and reason in the
 * same layout as the other reply models in this package.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

public class RegisterBase {
    @SerializedName("head")
    public Head head;
    @SerializedName("body")
    public Body body;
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

    public static class Body {
        @SerializedName("token")
        public String token;
    }
}
