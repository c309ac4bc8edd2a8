/*
 * Two public mutable string fields with no constructor logic or validation.
 */
package com.evnoren.www.sangzi.bean.loginBean;

/**
 * 注册账号，密码
 */

public class UserPwd {
    public String user;
    public String pwd;
}
