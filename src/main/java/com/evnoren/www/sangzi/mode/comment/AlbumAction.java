/*
 * Groups the album requests: album details with a local fallback, subscribing and unsubscribing,
 * the subscribed list, a special's full album list and the paged list of bought albums. Every call
 * except the caching album-details one goes straight through HttpUtils to the caller's callback,
 * with the saved token added where the server needs the user. The caching getAlbumInfo keeps each
 * album's raw JSON under albuminfo plus the id, and publishes results to AlbumManager and the
 * default EventBus.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.album.AlbumManager;
import com.evnoren.www.sangzi.bean.album.AllAlbumMessage;
import com.evnoren.www.sangzi.bean.album.BuyAlbumInfo;
import com.evnoren.www.sangzi.http.HttpAllCallBack;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import org.greenrobot.eventbus.EventBus;

public class AlbumAction {

    /**
     * Each successful response is cached as a JSON string, so a later failed request for the same
     * id can still deliver the last known album.
     */
    public static void getAlbumInfo(final String id){
        new AlbumHttpTask(id).execute(new HttpCallBack<AlbumInfo>() {
            @Override
            public void onError(Exception e) {
                // If nothing is cached for this id, the error is dropped and no event is posted.
                String result = SPHelp.getInstance().getValue("albuminfo"+id);
                if (!TextUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    AlbumInfo albumInfo =
                            gson.fromJson(result,AlbumInfo.class);
                    // Runs the success path by hand. The parsed album goes to AlbumManager and the
                    // bus, and the same JSON is written back to the cache. Then the album is set
                    // again and the raw string itself is posted, so subscribers get both an
                    // AlbumInfo and a String event.
                    onSuccess(albumInfo);
                    onTurnStringSuccess(albumInfo,result);
                    AlbumManager.getInstall().setAlbumInfo(albumInfo);
                    EventBus.getDefault().post(result);
                }
            }

            @Override
            public void onSuccess(AlbumInfo result) {
                AlbumManager.getInstall().setAlbumInfo(result);
                EventBus.getDefault().post(result);
            }

            @Override
            public void onTurnStringSuccess(AlbumInfo result, String souse) {
                super.onTurnStringSuccess(result, souse);

                SPHelp.getInstance().put("albuminfo"+id,souse);
            }
        });
    }

    /**
     * Sends the same request without caching, without the AlbumManager update and without events;
     * the caller's callback handles everything.
     */
    public static void getAlbumInfo(String id,HttpCallBack<AlbumInfo> callBack){
        new AlbumHttpTask(id).execute(callBack);
    }

    /**
     * 收藏专辑id
     */
    public static void collectAlbum(String albumId, EngineCallBack callBack) {
        // Subscribing and unsubscribing use this same endpoint; only the subscribe field differs,
        // 1 here and 0 in unCollectAlbum.
        String url = "http://203.0.113.1/public/index.php/subscribe/";
        String token = SPHelp.getInstance().getString("token");
        HttpUtils.with(MyApp.getContext())
                .url(url)
                .post()
                .addParam("id", albumId)
                .addParam("token", token)
                .addParam("subscribe", 1)
                .execute(callBack);
    }

    /**
     * 取消收藏 传参 0哈
     *
     * @param albumId  专辑id
     * @param callBack 回调
     */
    public static void unCollectAlbum(String albumId, EngineCallBack callBack) {
        String url = "http://203.0.113.1/public/index.php/subscribe/";
        String token = SPHelp.getInstance().getString("token");
        HttpUtils.with(MyApp.getContext())
                .url(url)
                .post()
                .addParam("id", albumId)
                .addParam("token", token)
                .addParam("subscribe", 0)
                .execute(callBack);
    }

    /**
     * 获取专辑收藏列表
     *
     * @param callBack 回调
     */
    public static void getCollectAlbum(EngineCallBack callBack) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.1/public/index.php/collection")
                .addParam("token", SPHelp.getInstance().getString("token"))
                .execute(callBack);
    }

    public static void getAllAlbumList(String specialId, HttpAllCallBack<AllAlbumMessage> messageHttpAllCallBack) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.1/public/index.php/specialallalbum")
                .addParam("specialid", specialId)
                .execute(messageHttpAllCallBack);
    }
    /**
     * The page number is sent as a decimal string, so page 2 becomes "2".
     */
    public static void getBuyAlbumList(int page, HttpAllCallBack<BuyAlbumInfo> callBack) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.1/public/index.php/memberbought")
                .post()
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("page", "" + page)
                .execute(callBack);
    }
}
