/*
 * Loads the home-page data and keeps a fallback copy of it. The raw response text is saved under
 * the maininfo key, and a parsed result goes to MainInfoManager. When the request fails, the saved
 * text is parsed with Gson and handed to MainInfoManager instead.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.base.MainInfo;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

/**
 * 主界面请求数据
 */

public class MainAction {
    /**
     * 请求主界面所需的数据
     */
    public static void getMain() {
        HttpUtils
                .with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/index/musiclist/indexlist")
                .execute(new HttpCallBack<MainInfo>() {
                    @Override
                    public void onSuccess(MainInfo result) {
                        if (result != null) {
                            MainInfoManager.setMainInfo(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only a non-empty cached string is parsed, so a failure before any
                        // successful load leaves MainInfoManager unchanged.
                        String maininfo = SPHelp.getInstance().getValue("maininfo");
                        if (!TextUtils.isEmpty(maininfo)) {
                            Gson gson = new Gson();
                            MainInfo info = gson.fromJson(maininfo, MainInfo.class);
                            MainInfoManager.setMainInfo(info);
                        }
                    }

                    @Override
                    public void onTurnStringSuccess(MainInfo result, String souse) {
                        SPHelp.getInstance().put("maininfo", souse);
                    }

                });
    }

}
