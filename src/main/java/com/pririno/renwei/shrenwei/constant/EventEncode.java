/*
 * Three string codes; the fields are not final, so any code may reassign them.
 */
package com.pririno.renwei.shrenwei.constant;

/**
 * 列如广播回传的状态码
 */

public class EventEncode {
    public static String REFRESH = "Refresh";
    public static String FINISH = "finish";
    public static String LOGIN = "login";
}
