/*
 * Shows a web page in a full-screen WebView, titled with a static name. Callers go through lunch,
 * which stores the title and either a direct address or a numeric id in static fields. initData
 * then loads the address directly. For an id, it asks the articlelist endpoint for the page URL
 * and loads that on the activity's thread. Links open in the same WebView, and back walks its
 * history first.
 */
package com.evnoren.www.sangzi.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoMessage extends BaseBackActivity {

    private WebView webView;

    private static int photoId;
    private static String name;

    Handler hanlder = new Handler();
    private static String myUrl = null;

    @Override
    public String getMyTitle() {
        // Concatenating with an empty string turns a null name into the text null rather than
        // failing.
        return "" + name;
    }

    @Override
    protected void setContentView() {
        webView = new WebView(this);
        setContentView(webView);
    }

    @Override
    protected void initView() {
        // Returning true after loadUrl keeps every clicked link inside this WebView instead of
        // passing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                view.loadUrl(request);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // A non-null myUrl means lunch got a non-numeric value; otherwise photoId is sent as
        // articlealbumid.
        if (myUrl != null) {
            webView.loadUrl(myUrl);
        } else {
            HttpUtils
                    .with(this)
                    .url("http://203.0.113.10/public/index.php/articlelist")
                    .addParam("articlealbumid", photoId)
                    .execute(new EngineCallBack() {
                        @Override
                        public void onPreExecute(Context context, Map<String, Object> params) {

                        }

                        @Override
                        public void onError(Exception e) {
                            EasyToast.toast("加载失败");
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                final String url = new JSONObject(result).getJSONObject("data").getString("url");
                                // loadUrl must run on the thread that owns the WebView, so the
                                // call is posted through the Handler created with the activity.
                                hanlder.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl(TurnImageUrl.turn(url));
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                EasyToast.toast("加载失败");
                            }
                        }
                    });
        }
    }

    public static void lunch(Context context, String name, String value) {

        // A numeric value counts as an id and clears myUrl; if parseInt throws, the raw value
        // becomes the address to load directly.
        try {
            PhotoMessage.name = name;
            photoId = Integer.parseInt(value);
            context.startActivity(new Intent(context, PhotoMessage.class));
            myUrl = null;
        } catch (Exception e) {
            PhotoMessage.name = name;
            myUrl = value;
            context.startActivity(new Intent(context, PhotoMessage.class));
        }
    }

    public static void lunch(Context context, String name, int id) {
        context.startActivity(new Intent(context, PhotoMessage.class));
        PhotoMessage.name = name;
        photoId = id;
        myUrl = null;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
