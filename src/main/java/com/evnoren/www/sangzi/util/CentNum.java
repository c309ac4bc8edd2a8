/*
 * Static format checks that return false for null instead of throwing.
 */
package com.evnoren.www.sangzi.util;

/**
 * 手机号码、密码的格式检查
 */
public class CentNum {
    /** 大陆手机号码：1 开头，第二位 3-9，共 11 位 */
    public static boolean isPhone(String phone) {
        // matches requires the whole string to fit, so a number with a leading +86 or a twelfth
        // digit fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 密码至少 8 位 */
    public static boolean isEight(String pwd) {
        return pwd != null && pwd.length() >= 8;
    }
}
