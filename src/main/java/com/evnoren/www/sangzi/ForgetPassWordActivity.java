/*
 * First step of a password reset. It requests a verification code for the entered phone number and
 * keeps the code the server returns in auth. When the typed code matches, it opens
 * PassWordActivity with the phone and code and closes itself. Requests are throttled to one every
 * two seconds, and each response starts a 60-second countdown on the request button. The EventBus
 * registration in initData is released in onDestroy, and a FinishLogin event closes the screen.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.login.Time;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.event.FinishLogin;
import com.evnoren.www.sangzi.mode.comment.LoginAciton;
import com.evnoren.www.sangzi.util.CentNum;
import com.evnoren.www.sangzi.util.EasyToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassWordActivity extends BaseBackActivity {
    @ViewById(R.id.phoneNum)
    private EditText mPhoneNum;
    @ViewById(R.id.getAuth)
    private TextView mGetAuth;
    /**
     * Time in milliseconds of the last accepted tap. It starts at 0, so the first tap always
     * passes.
     */
    private long pressTime = 0;
    /**
     * Null until a response with code 1 arrives; sureClick refuses to continue while it is null.
     */
    private String auth = null;

    @ViewById(R.id.authCode)
    private EditText mAuthCode;


    @Override
    public String getMyTitle() {
        return "忘记密码";
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget_pwd);
    }
    @OnClick(R.id.getAuth)
    private void getAuthClick(TextView getAuth){
        // Taps at 1000 ms and 2500 ms are 1500 ms apart, so the second is ignored. A tap at 3001
        // ms would pass.
        if(System.currentTimeMillis()-pressTime>2000){
            pressTime =System.currentTimeMillis();
            toGetAuth();
        }
    }
    @OnClick(R.id.sure)
    private void sureClick(TextView sure){
        if(auth!=null){
            String centAuth = mAuthCode.getText().toString();
            // Exact string match against the code the server sent.
            if(centAuth.equals(auth)){
                PassWordActivity.luch(this,mPhoneNum.getText().toString(),mAuthCode.getText().toString());
                finish();
            }else{
                Toast.makeText(this,"验证码错误",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"请先获取验证码",Toast.LENGTH_SHORT).show();
        }


    }



    /**
     * The request is sent only for a non-empty number that passes CentNum.isPhone; otherwise a
     * toast explains why.
     */
    private void toGetAuth() {
        // 获取验证码
        String phone = mPhoneNum.getText().toString();
        if(!TextUtils.isEmpty(phone)){
            if(CentNum.isPhone(phone)){
                mAuthCode.requestFocus();
                LoginAciton.forgetPwdAction(phone, new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onSuccess(final String result) {
                        // The countdown starts on every response, including ones whose code is not
                        // 1.
                        Time.timing(mGetAuth, 60);

                        int code = 0;
                        String message = "";
                        String authCode ="";
                        // If parsing fails, code stays 0, so the else branch shows whatever
                        // message was read before the failure, possibly "".
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            code = jsonObject.getInt("code");
                            message = jsonObject.getString("message");
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            authCode = jsonObjectData.getString("auth");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only code 1 stores the code that sureClick compares against.
                        if( code==1){
                            auth = authCode;
                        }else{
                            EasyToast.toast(message);
                        }
                    }
                });
            }else{
                Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
        }

    }

    public static void lunch(Context context){
                context.startActivity(new Intent(context,ForgetPassWordActivity.class));
    }

    /**
     * Lets another screen close this one by posting FinishLogin.
     */
    @Subscribe
    public void toFinish(FinishLogin finishLogin){
                    finish();
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
