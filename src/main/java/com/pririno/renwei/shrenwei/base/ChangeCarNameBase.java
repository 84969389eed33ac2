/*
 * Decoded server reply with only state, reason and a head, filled by Gson; head's id is an int, so
 * a missing id reads as 0.
 */
package com.pririno.renwei.shrenwei.base;

import com.google.gson.annotations.SerializedName;

public class ChangeCarNameBase {

    @SerializedName("state")
    public String state;
    @SerializedName("reason")
    public String reason;
    @SerializedName("head")
    public Head head;

    public static class Head {

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public int id;
    }
}
