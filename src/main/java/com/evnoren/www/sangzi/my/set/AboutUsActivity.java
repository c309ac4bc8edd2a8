/*
 * Shows the about-us screen under a fixed title, answers the update button with an
 * already-latest-version toast, and opens the disclaimer in PhotoMessage by passing it a title and
 * a full address.
 */
package com.evnoren.www.sangzi.my.set;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.photo.PhotoMessage;

public class AboutUsActivity extends BaseBackActivity{

    @Override
    public String getMyTitle() {
        return "关于我们";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_aboutus);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    /**
     * Starts this screen from any context; no extras are passed, as the screen reads no input.
     */
    public static void lunch(Context context){
        context.startActivity(new Intent(context,AboutUsActivity.class));
    }

    @OnClick(R.id.geng)
    private void gengClick(Button geng){
        Toast.makeText(this,"当前已是最新版本",Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.statement)
    private void statementClick(TextView statement){
            // The value is not a number, so PhotoMessage.lunch takes its fallback path and loads
            // it directly as a page.
            PhotoMessage.lunch(statement.getContext(),"免责声明","http://203.0.113.10/public/index.php/show/index/mzsm");//免责声明
    }
}
