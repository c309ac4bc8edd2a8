/*
 * Acts as the launch screen: once the lunch layout is set and views are injected, it either passes
 * a customer-service notification straight to the Unicorn service screen or, after a one-second
 * delay, chooses where the user goes. The choice rests on two stored values. The isFirstIn flag in
 * the private first_pref preferences sends a first run to the guidance screen. After that, the
 * saved token sends the user to MainActivity when present or to LunchActivity when empty. The
 * activity finishes itself on every path.
 */
package com.evnoren.www.sangzi.lunch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.util.L;
import com.evnoren.www.sangzi.util.sp.SPHelp;

public class OneStartActivity extends Activity{


    private static final String TAG = "OneStartActivity";
    private ViewPager viewPager;
    @ViewById(R.id.image)
    private ImageView mImage;

    /**
     * Filled from preferences in onCreate and read later by the delayed task; the false here is
     * only the value before that read.
     */
    private boolean isFirstIn = false;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lunch);

        ViewUtils.inject(this);
        preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        editor = preferences.edit();
        // An intent with this extra came from a Unicorn notification, so the delayed routing is
        // skipped completely.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")){
            ConsultSource source = new ConsultSource("你好了", "", "custom  string");
            //打开客服聊天界面
            Unicorn.openServiceActivity(this, "客服回访", source);
            // Swaps the launch intent for an empty one, so getIntent() no longer shows the
            // notification extra.
            setIntent(new Intent());
            finish();
        }else {
            // Defaults to true when the key has never been written, so a fresh install sees the
            // guidance screen.
            isFirstIn = preferences.getBoolean("isFirstIn", true);
            Log.d(TAG,"isFirstIn:"+isFirstIn);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFirstIn){
                        // The flag is set to false before the guidance screen opens, and commit
                        // writes at once, so the next launch skips guidance even if the process
                        // ends right after.
                        editor.putBoolean("isFirstIn", false);
                        editor.commit();
                        GuidanceActivity.lunch(OneStartActivity.this);
                        finish();
                    }else {
                        String token = SPHelp.getInstance().getValue("token");
                        L.i(TAG,"====token:"+(TextUtils.isEmpty(token) ? "empty" : "present"));
                        if (TextUtils.isEmpty(token)){
                            LunchActivity.lunch(OneStartActivity.this);
                        }else {
                            // If the activity is already finishing when the delay ends,
                            // LunchActivity opens instead of MainActivity even though a token
                            // exists.
                            if (!OneStartActivity.this.isFinishing()){
                                MainActivity.lunch(OneStartActivity.this);
                            }else {
                                LunchActivity.lunch(OneStartActivity.this);
                            }
                        }
                        finish();
                    }
                }
            },1000);
        }

    }

}
