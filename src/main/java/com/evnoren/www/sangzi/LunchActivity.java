/*
 * Entry screen offering login and registration. It shows an image whose file path was saved in
 * settings, and opens a saved link when that image is tapped. It sets its layout and injects its
 * views directly in onCreate.
 */
package com.evnoren.www.sangzi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.photo.PhotoMessage;
import com.evnoren.www.sangzi.util.sp.SPHelp;

/**
 * 登录注册页，显示AdAction保存的开屏广告
 */
public class LunchActivity extends Activity {

    @ViewById(R.id.image)
    private ImageView mImage;

    public static void lunch(Context context) {
        // 登录页和主界面各自开一个新的任务栈，返回键不会回到之前的页面
        context.startActivity(new Intent(context, LunchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch);
        // Must follow setContentView so the ImageView and the click targets can be found.
        ViewUtils.inject(this);
        String imagePath = SPHelp.getInstance().getValue("imagePath");
        if (!TextUtils.isEmpty(imagePath)) {
            // Decodes the file at full size on the main thread. If the file is gone, decodeFile
            // returns null and the image is cleared.
            mImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    @OnClick(R.id.image)
    private void adClick(View view) {
        String adUrl = SPHelp.getInstance().getValue("adUrl");
        // Without a saved link, tapping the image does nothing.
        if (!TextUtils.isEmpty(adUrl)) {
            PhotoMessage.lunch(this, "", adUrl);
        }
    }

    @OnClick(R.id.login)
    private void login(View view) {
        LoginAcityity.lunch(this);
    }

    @OnClick(R.id.regist)
    private void regist(View view) {
        RegistActivity.lunch(this);
    }
}
