/*
 * Holds a shared error-code string constant for use across the app.
 */
package com.evnoren.www.sangzi;

public class ErrorCode {
    /**
     * SDCard未安装
     */
    public static final String ERRCODE_SDCARD_UNMOUNTED  = "error:545001";
}
