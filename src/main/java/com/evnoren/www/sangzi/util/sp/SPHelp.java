/*
 * A lazily created singleton that wraps the "sangzi" preferences file through one shared Editor.
 * Every write commits synchronously, and the getters return "" or 0 for missing keys.
 */
package com.evnoren.www.sangzi.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.loginBean.UserPwd;

public class SPHelp {
    private static SPHelp install;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Double-checked locking, so only the first caller pays for the synchronized block.
     */
    public static SPHelp getInstance(){
        if(install==null){
            synchronized (SPHelp.class){
                if(install==null){
                    install=new SPHelp();
                }
            }
        }
        return install;
    }
    private SPHelp(){
        // MODE_MULTI_PROCESS asks the platform to reload the file when other processes change it.
        pref= MyApp.getContext().getSharedPreferences("sangzi",Context.MODE_MULTI_PROCESS);
        editor=pref.edit();
    }
    public void addLogin(String user,String passWord){
        editor.putString("name",user);
        editor.putString("pwd",passWord);
        editor.commit();
    }
    public UserPwd getLogin(){
        UserPwd userPwd=new UserPwd();
        // Returns empty strings when no login has been saved.
        userPwd.user=pref.getString("name","");
        userPwd.pwd=pref.getString("pwd","");
        return userPwd;
    }
    public void putString(String key,String value){
        editor.putString(key,value);
        editor.commit();
    }
    /**
     * Behaves exactly like putString.
     */
    public void put(String key,String value){
        editor.putString(key,value);
        editor.commit();
    }public void putInt(String key,int value){
        editor.putInt(key,value);
        editor.commit();
    }
    public void putBoolean(String key,boolean value){
        editor.putBoolean(key,value);
        editor.commit();
    }
    public boolean getBoolean(String key,boolean defautValue){
        return pref.getBoolean(key,defautValue);
    }
    public int getInt(String key){
        // Returns 0 for a missing key, so it cannot tell an absent key from a stored 0.
        return pref.getInt(key,0);
    }
    public String getString(String key){
        return pref.getString(key,"");
    }
    public String getValue(String key){
        return pref.getString(key,"");
    }
}
