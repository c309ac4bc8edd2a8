/*
 * Writes a debug line to standard output in the form ====<<TAG<<msg.
 */
package com.evnoren.www.sangzi.util;

public class L {
    public static void i(String TAG, String msg) {
        System.out.println("====<<"+TAG+"<<"+msg);
    }
}
