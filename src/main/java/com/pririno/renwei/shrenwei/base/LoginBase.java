/*
 * Decoded server reply with state, reason, a head and a body of user profile fields, filled by
 * Gson through @SerializedName.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

public class LoginBase {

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
        @SerializedName("id")
        public String id;
    }

    public static class Body {

        /**
         * Body id is a String here, while ChangePwdBase.Body maps the same key to an int.
         */
        @SerializedName("id")
        public String id;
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
