/*
 * Holds process-wide static values, a Wi-Fi flag, several index counters and a set of music id
 * strings, that any class can read and change.
 */
package com.evnoren.www.sangzi.viewholder.album.sec.one;

import java.util.HashSet;
import java.util.Set;

public class Contast {
    public static boolean USEWIFI=true;

    //记录应该的下标值
    public static int whichChecked=0;
    public static int whichDown=0;
    public static int dwonCheck=0;
    public static Set<String> musicId=new HashSet<>();

    public static int playindex=0;
}
