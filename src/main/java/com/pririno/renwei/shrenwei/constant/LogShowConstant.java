/*
 * A single global log switch, on by default; it is not final, so code may turn it off at runtime.
 */
package com.pririno.renwei.shrenwei.constant;

/**
 *类用途 打印log开关
 */

public class LogShowConstant {
    public static boolean showLog = true;
}
