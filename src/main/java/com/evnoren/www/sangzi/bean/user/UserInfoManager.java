/*
 * Singleton caching one UserInfo. setUserInfo writes its toString form to SPHelp under "userInfo".
 * When nothing is cached, getUserInfo parses that stored string with Gson.
 */
package com.evnoren.www.sangzi.bean.user;

import com.google.gson.Gson;
import com.evnoren.www.sangzi.util.sp.SPHelp;

public class UserInfoManager {
    private static UserInfoManager install;

    private UserInfoManager() {

    }

    public static UserInfoManager getInstance() {
        if (install == null) {
            synchronized (UserInfoManager.class) {
                if (install == null) {
                    install = new UserInfoManager();
                }
            }
        }
        return install;
    }

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        // The lazy load runs only while the field is null; after that, the stored copy is not
        // reread.
        if (userInfo == null) {
            String user = SPHelp.getInstance().getValue("userInfo");
            userInfo = new Gson().fromJson(user, UserInfo.class);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Persisting before assigning means a null argument throws here, before the cached field
        // changes.
        SPHelp.getInstance().put("userInfo",userInfo.toString());
        this.userInfo = userInfo;
    }
}
