/*
 * Shows the lifetime VIP page in a MyWebView and sends any screen tap on it to VipBuyAcitvity.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.my.VipBuyAcitvity;
import com.evnoren.www.sangzi.util.myView.MyWebView;

public class VipActivity extends BaseBackActivity {
    @ViewById(R.id.web_view)
    private MyWebView mWebView;
    /**
     * Opens the screen with no extras.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }
    @Override
    public String getMyTitle() {
        return "终身VIP";
    }

    @Override
    protected void initData() {
        mWebView.loadUrl("http://203.0.113.10/public/index.php/show/index/vip.html");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Taps are caught by MyWebView's own listener, not by page links; each tap starts a new
        // purchase screen.
        mWebView.setOnTouchScreenListener(new MyWebView.OnTouchScreenListener() {
            @Override
            public void onClick() {
                VipBuyAcitvity.lunch(VipActivity.this);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.vip_turn_activity);
    }


}
