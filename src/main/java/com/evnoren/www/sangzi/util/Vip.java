/*
 * Reports VIP status as true only when a current user exists and its vip field equals 1; with no
 * user it returns false.
 */
package com.evnoren.www.sangzi.util;

import com.evnoren.www.sangzi.bean.user.UserInfo;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;

public class Vip {
    public static boolean isVIP() {
        boolean isVip = false;
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getVip() == 1) {
                isVip = true;
            }
        }
        return isVip;
    }
}
