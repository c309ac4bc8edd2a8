/*
 * Posts paged track-list requests for one album: one for the album's episode list and one for the
 * batch-download list.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.bean.musiclist.DownMusicList;
import com.evnoren.www.sangzi.http.HttpAllCallBack;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

public class AlbumMusicListAction  {

    /**
     * Sends only the album id and the page, with no token.
     */
    public static void gitList(String albumId, String page,HttpCallBack<AlbumMusicListInfo> callback){
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.1/public/index.php/choiceParts").addParam("albumid",albumId)
                .post()
                .addParam("page",page)
                .execute(callback);
    }

    /**
     * Sends the same fields plus the saved token, and delivers the result through an
     * HttpAllCallBack.
     */
    public static void getDlowList(String albumId, String page,HttpAllCallBack<DownMusicList> callback){
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.1/public/index.php/batchDownload")
                .addParam("albumid",albumId)
                .post()
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("page",page)
                .execute(callback);
    }
}
