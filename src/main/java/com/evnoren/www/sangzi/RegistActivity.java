/*
 * Runs the first registration step. It checks a phone number, requests a verification code, and
 * moves on to PassWordActivity with the phone and code once the typed code matches the one the
 * server returned. A two-second guard throttles code requests, and an EventBus FinishLogin event
 * closes the screen. It also opens the Unicorn customer-service chat with fixed user info.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.login.Time;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.event.FinishLogin;
import com.evnoren.www.sangzi.bean.login.Auth;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.LoginAciton;
import com.evnoren.www.sangzi.util.CentNum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegistActivity extends BaseBackActivity {
    @ViewById(R.id.getAuth)
    private TextView mGetAuth;
    @ViewById(R.id.centPhoneNum)
    private EditText mCentPhoneNum;
    @ViewById(R.id.centAuthCode)
    private EditText mCentAuthCode;
    /**
     * Time of the last accepted code request in milliseconds; starting at 0 lets the first tap
     * through.
     */
    private long pressTime = 0;
    /**
     * Code returned by the server; 0 means none has been received yet.
     */
    private int auth = 0;
    @Override
    public String getMyTitle() {
        return "注册";
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so toFinish can receive FinishLogin while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_regist);
    }

    @OnClick(R.id.getAuth)
    private void getAuthClick(TextView getAuth) {
        // Ignores taps within 2000 ms of the last accepted one: a tap 1500 ms later is dropped,
        // one 2100 ms later sends a new request.
        if (System.currentTimeMillis()-pressTime>2000) {
            pressTime = System.currentTimeMillis();
            toGetAuth();
        }
    }
    @Subscribe
    public void toFinish(FinishLogin finishLogin){
        finish();
    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context,RegistActivity.class));
    }

    @OnClick(R.id.next)
    private void nextClick(TextView next) {
        toSentAuth();
    }

    private void toSentAuth() {
        if(auth!=0) {
            String centAuth = mCentAuthCode.getText().toString();
            // The typed text must equal the number's decimal form, so code 4821 matches only
            // "4821".
            if (centAuth.equals(String.valueOf(auth))) {
                PassWordActivity.luch(this, mCentPhoneNum.getText().toString(), mCentAuthCode.getText().toString());
                // After moving on, Back no longer returns to this screen.
                finish();
            } else {
                Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void toGetAuth() {
        String phone = mCentPhoneNum.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (CentNum.isPhone(phone)){
                // Focus moves to the code field before the request returns; on error nothing
                // happens and auth keeps its old value.
                mCentAuthCode.requestFocus();
                LoginAciton.getAuth(phone, new HttpCallBack<Auth>() {
                    @Override
                    public void onSuccess(Auth result) {
                        // Stores the code for the local comparison in toSentAuth, then passes the
                        // button and 60 to Time.timing.
                        auth = result.getAuth();
                        Time.timing(mGetAuth, 60);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }else {
                Toast.makeText(this,"请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.turn)
    private void turnClick(TextView turn) {
        String title = "客服在线";

        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = "uid";
        userInfo.authToken = "auth-token-from-user-server";
        userInfo.data = "[" +
                "{\"key\":\"real_name\", \"value\":\"未注册的海外客户\"}, " +
                "{\"key\":\"avatar\", \"value\":\"\"}, " +
                "{\"index\":0, \"key\":\"account\", \"label\":\"账号\", \"value\":\" \" , \"href\":\"\"}, " +
                "{\"index\":1, \"key\":\"sex\", \"label\":\"性别\", \"value\":\"先生\"}, " +
                "{\"index\":5, \"key\":\"reg_date\", \"label\":\"注册日期\", \"value\":\"2015-11-16\"}, " +
                "{\"index\":6, \"key\":\"last_login\", \"label\":\"上次登录时间\", \"value\":\"2015-12-22 15:38:54\"}" +
                "]";
        // Sets the fixed user info on Unicorn, then opens its service chat with a fixed source and
        // the title above.
        Unicorn.setUserInfo(userInfo);
        ConsultSource source = new ConsultSource("你好了", "", "custom  string");

        Unicorn.openServiceActivity(this,//上下文
                title,//聊天窗口的标题
                source);
    }
}
