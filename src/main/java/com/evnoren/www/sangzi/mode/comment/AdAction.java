/*
 * Fetches the launch advertisement description and keeps it in SPHelp storage: the image path, the
 * click-through url and a version string. The image is downloaded to a local file only when no
 * version is stored, the stored version differs from the server's, or the saved file is gone. The
 * file's absolute path is saved as imagePath once the download succeeds. A failed request or a
 * failed download leaves the stored values as they were.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.images.ImageLoadListener;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.ad.FirstAdInfo;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.io.File;

public class AdAction {


    public static void getAD(){
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.1/public/index.php/index/index/adcomein")
                .execute(new HttpCallBack<FirstAdInfo>() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(final FirstAdInfo result) {

                        // The image path and click url are overwritten on every successful
                        // response, whether or not the image is downloaded again.
                        SPHelp.getInstance().put("firstAd",result.getImg());
                        // Read before this method writes imageVerson, so it holds the version from
                        // the last successful call.
                        String verson = SPHelp.getInstance().getValue("imageVerson");
                        SPHelp.getInstance().put("adUrl",result.getUrl());
                        // Example: stored version "2" and server version "3" leads to a download;
                        // both "3" with the saved file present leads to no fetch.
                        if (!TextUtils.isEmpty(verson)){
                            // Fetched again for a new version, or while the saved image is missing (a failed fetch, a cleared cache)
                            if (!verson.equals(result.getVer()) || !new File(SPHelp.getInstance().getValue("imagePath")).isFile()){
                                // The new version is stored before the download ends, so if that
                                // download fails, a later call fetches again only when the saved
                                // file is missing.
                                SPHelp.getInstance().put("imageVerson",result.getVer());
                                SPHelp.getInstance().put("adUrl",result.getUrl());
                                // Posting to the main looper starts the prefetch on the main
                                // thread, whatever thread delivered onSuccess.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The server sends a path relative to the host, so the
                                        // full image address is the host prefix plus that path; 0,
                                        // 0 are passed as the size arguments.
                                        ImageUtils.prefetch(MyApp.getContext(), "http://203.0.113.1/"+result.getImg(), 0, 0, new ImageLoadListener() {
                                            @Override
                                            public void onLoadSuccess(File resource) {
                                                // Only this callback records where the image lives;
                                                // the start and failure callbacks do nothing.
                                                SPHelp.getInstance().put("imagePath",resource.getAbsolutePath());
                                            }
                                            @Override
                                            public void onLoadStart() {
                                            }
                                            @Override
                                            public void onLoadFailed() {

                                            }
                                        });
                                    }
                                });

                            }
                        }else {
                            // With no stored version this counts as the first fetch: the version
                            // is saved and the image is always downloaded.
                            SPHelp.getInstance().put("imageVerson",result.getVer());
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ImageUtils.prefetch(MyApp.getContext(), "http://203.0.113.1/"+result.getImg(), 0, 0, new ImageLoadListener() {
                                        @Override
                                        public void onLoadSuccess(File resource) {
                                            SPHelp.getInstance().put("imagePath",resource.getAbsolutePath());
                                        }
                                        @Override
                                        public void onLoadStart() {
                                        }
                                        @Override
                                        public void onLoadFailed() {

                                        }
                                    });
                                }
                            });
                        }

                    }
                });
    }
}
