/*
 * Settings screen that shows the combined size of cached pictures and the image disk cache, holds
 * a mobile-data (4G) toggle, and links to cache clearing, about, close, password change and
 * logout. initData runs on every onResume, so the cache size is recalculated after returning from
 * the clear-cache screen. The toggle writes its state to two stores, the "is4g" SharedPreferences
 * file and SPHelp, and passes it to the music service through canUse4G. Logout stops playback,
 * clears the stored token and posts MainFinish on EventBus for other subscribers.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.event.MainFinish;
import com.evnoren.www.sangzi.my.set.AboutUsActivity;
import com.evnoren.www.sangzi.my.set.ClearCacheActivity;
import com.evnoren.www.sangzi.util.alert.CloseDialog;
import com.evnoren.www.sangzi.util.path.GetFileSizeUtil;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MySetActivity extends BaseBackActivity {

    @ViewById(R.id.user_4G)
    private ToggleButton mUser4G;
    @ViewById(R.id.cacheNum)
    private TextView mCacheNum;

    /**
     * Serves as the SharedPreferences file name, the key inside that file and the SPHelp key.
     */
    public static final String IS_4G = "is4g";

    private AlertDialog exitDialog;
    /**
     * Refilled from the "is4g" preferences file on each initData; the toggle itself is set from
     * the SPHelp copy.
     */
    public boolean user_4g = false;

    @Override
    public String getMyTitle() {
        return "设置";
    }

    @Override
    protected void onResume() {
        initData();
        super.onResume();
    }

    @Override
    protected void initData() {
        File file = MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        try {
            // Adds the size of the external Pictures directory to the image library's disk cache
            // size. Any exception is printed and leaves the previous text shown.
            long cacheSize = GetFileSizeUtil.getInstance().getFileSize(file) + ImageUtils.getDiskCacheSize(this);
            mCacheNum.setText(GetFileSizeUtil.getInstance().FormetFileSize(cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SharedPreferences sharedPreferences = getSharedPreferences(IS_4G, MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        user_4g = sharedPreferences.getBoolean(IS_4G, false);
        boolean is4g = SPHelp.getInstance().getBoolean(IS_4G, false);
        mUser4G.setChecked(is4g);
        // setOnCheckedChangeListener replaces the listener from the previous initData, so only one
        // is attached at a time.
        mUser4G.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, and both the SharedPreferences copy and the SPHelp
                // copy are updated on every change.
                edit.putBoolean(IS_4G, isChecked);
                edit.commit();
                SPHelp.getInstance().putBoolean(IS_4G, isChecked);
                // The service call comes after both stores are written, so a RemoteException
                // leaves the saved setting changed but not applied in the service.
                try {
                    MyApp.getmMusicAidl().canUse4G(isChecked);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initView() {


    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_set);


    }

    @OnClick(R.id.clearCache)
    private void clearCacheClick(TextView clearCache) {
        ClearCacheActivity.lunch(this);
    }

    @OnClick(R.id.about)
    private void aboutClick(RelativeLayout about) {
        AboutUsActivity.lunch(this);
    }

    @OnClick(R.id.close)
    private void closeClick(TextView close){
        CloseDialog.showDialog(close.getContext());
    }

    @OnClick(R.id.finish)
    private void finishClick(Button finish) {
        // The dialog is kept in exitDialog so both button listeners can cancel it.
        exitDialog = new AlertDialog.Builder(this).fullWidth().setContentView(R.layout.exit_dialog)
                .setText(R.id.title, "确定退出登录？")
                .setOnClickListener(R.id.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback is stopped first; a RemoteException is printed and logout
                        // continues.
                        try {
                            MyApp.getmMusicAidl().stop();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // LunchActivity is started, then the token is set to an empty string, this
                        // screen finishes and MainFinish is posted.
                        LunchActivity.lunch(v.getContext());
                        SPHelp.getInstance().putString("token", "");
                        MySetActivity.this.finish();
                        EventBus.getDefault().post(new MainFinish());
                        exitDialog.cancel();

                    }
                })
                .setOnClickListener(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.cancel();
                    }
                })
                .create();
        exitDialog.show();

    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, MySetActivity.class));
    }

    @OnClick(R.id.restPwd)
    private void restPwdClick(TextView restPwd) {
        RegistPwdActivity.lunch(this);
    }

}
