/*
 * Onboarding screen opened through lunch. Pressing the start button opens LunchActivity and closes
 * this screen, so Back does not return to it.
 */
package com.evnoren.www.sangzi.lunch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.R;

/**
 * 第一次打开时的引导页，看完进入登录注册页
 */
public class GuidanceActivity extends Activity {

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, GuidanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        // Hooks the @OnClick method below to the start view, so it has to come after
        // setContentView.
        ViewUtils.inject(this);
    }

    @OnClick(R.id.start)
    private void start(View view) {
        LunchActivity.lunch(this);
        // Removes the guide from the back stack once the next screen has been started.
        finish();
    }
}
