/*
 * Builds the album-details request path for HttpRequest from an album id and the saved token.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.http.HttpRequest;
import com.evnoren.www.sangzi.util.L;
import com.evnoren.www.sangzi.util.sp.SPHelp;

public class AlbumHttpTask extends HttpRequest<AlbumInfo> {
    private String api;

    /**
     * The token is read once here, so a task keeps the token that was stored when it was built.
     */
    public AlbumHttpTask(String albumId) {
        //获取专辑信息
        api = "id/" + albumId + "/token/" + SPHelp.getInstance().getString("token");
    }

    @Override
    public String getApi() {
        // the token part of the path is left out of the log
        L.i("获取专辑", "index/musiclist/album_about/" + api.substring(0, api.indexOf("/token/")));
        // Example: album id 7 gives index/musiclist/album_about/id/7/token/ followed by the token.
        return "index/musiclist/album_about/" + api;
    }
}
