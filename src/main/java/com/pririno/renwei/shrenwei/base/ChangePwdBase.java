/*
 * Decoded server reply with state, reason, a head and a body of user profile fields, filled by
 * Gson through @SerializedName.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

public class ChangePwdBase {

    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;
    @SerializedName("head")
    public Head head;
    @SerializedName("body")
    public Body body;

    public static class Head {

        @SerializedName("name")
        public String name;
        /**
         * Both ids in this file are int, so Gson yields 0 for either when its key is missing.
         */
        @SerializedName("id")
        public int id;
    }

    public static class Body {

        @SerializedName("id")
        public int id;
        @SerializedName("card_id")
        public String card_id;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("name")
        public String name;
        @SerializedName("gender")
        public String gender;
        @SerializedName("address")
        public String address;
    }
}
