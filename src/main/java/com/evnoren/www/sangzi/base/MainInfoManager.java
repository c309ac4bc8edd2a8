/*
 * Holds one MainInfo in a static field. setMainInfo replaces it, and getMainInfo returns the last
 * one stored, or null if none was set.
 */
package com.evnoren.www.sangzi.base;

public class MainInfoManager {
    private static MainInfo mainInfo;
    private MainInfoManager instance;
    private MainInfoManager(){

    }
    public MainInfoManager getInstance(){
        if(instance==null){
            synchronized (MainInfoManager.class){
                if(instance==null){
        instance=new MainInfoManager();
                }
            }
        }
        return instance;
    }
    public static MainInfo getMainInfo() {
        return mainInfo;
    }

    public static void setMainInfo(MainInfo mainInfo) {
        MainInfoManager.mainInfo = mainInfo;
    }
}
