/*
 * Login screen. It fills in the phone and password from lunch's static arguments or from the saved
 * login, then sends them to the server. On code 1 it passes the returned token to the music
 * service binder and saves the credentials and token through SPHelp. It then requests user info,
 * opens MainActivity and closes. Between initData and onDestroy it listens for FinishLogin on
 * EventBus.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.event.FinishLogin;
import com.evnoren.www.sangzi.bean.loginBean.UserPwd;
import com.evnoren.www.sangzi.mode.comment.MessageAction;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.L;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAcityity extends BaseBackActivity {
    @ViewById(R.id.loginButton)
    private Button mLoginButton;
    @ViewById(R.id.password)
    private EditText mPassword;
    @ViewById(R.id.phone_number)
    private EditText mPhoneNumber;
    private static final String TAG = "LoginAcityity";

    @Override
    public String getMyTitle() {
        return "登录";
    }

    /**
     * Static so lunch can hand values over before the activity exists. Every lunch call overwrites
     * them, and the one-argument version sets both to null.
     */
    private static String phone = null;
    private static String pwd = null;

    @Override
    protected void initData() {
        UserPwd userPwd = SPHelp.getInstance().getLogin();
        EventBus.getDefault().register(this);
        // The lunch arguments win only when both are non-empty; otherwise the saved login, if any,
        // is used.
        if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(pwd)){
                mPhoneNumber.setText(phone);
                mPassword.setText(pwd);
        }
        else if(userPwd!=null){
            mPhoneNumber.setText(userPwd.user);
            mPassword.setText(userPwd.pwd);
        }
    }

    @Override
    protected void initView() {
        L.i(TAG,"");

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
    }

    public static void lunch(Context context){
        // Null arguments make initData fall back to the saved login.
        lunch(context,null,null);
    }

    public static void lunch(Context context,String phone,String pwd){
        LoginAcityity.phone = phone;
        LoginAcityity. pwd = pwd;
        Intent intent = new Intent(context, LoginAcityity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.canSee)
    private void canSeeClick(ImageView canSee){
        // If the field is exactly the visible-password type, it switches to hidden text (class
        // text with the password variation). Any other type switches back to visible.
        int input = mPassword.getInputType();
        if(input== InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else {
            mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

    }
    @OnClick(R.id.forgetPassword)
    private void forgetPasswordClick(TextView forgetPassword){
        ForgetPassWordActivity.lunch(this);
    }
    @OnClick(R.id.loginButton)
    private void loginButtonClick(Button loginButton){
        toLogin();
    }
    private void toLogin() {
        // 请求服务器登录
        final String phone = mPhoneNumber.getText().toString();
        final String pwd = mPassword.getText().toString();
        // Both values are Uri.encode'd, so characters such as '/' stay inside their path segment.
        String url = "http://203.0.113.10/public/index.php/index/index/login/phone/"+Uri.encode(phone)
                +"/password/"+Uri.encode(pwd);
        L.i(TAG,"====login phone:"+phone);
        HttpUtils.with(this).url(url).execute( new EngineCallBack() {
            @Override
            public void onPreExecute(Context context, Map<String, Object> params) {

            }
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(final String result) {
                int code = 0;
                String message = "";
                String token ="";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                     // optInt gives 0 when "code" is missing, which counts as failure. If "data"
                     // is missing, getJSONObject throws and token stays "".
                     code = jsonObject.optInt("code");
                     message = jsonObject.optString("message");
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    token = jsonObjectData.optString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(code==1){
                    try {
                        // Hands the token to the music service through its AIDL interface; a
                        // RemoteException is only printed, and login continues.
                        MyApp.getmMusicAidl().setToken(token);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // The saved phone and password are what initData fills in on the next plain
                    // launch.
                    SPHelp.getInstance().addLogin(phone,pwd);
                    SPHelp.getInstance().put("token",token);
                    L.i(TAG,"====SPHelp==token saved");
                    MessageAction.getUserInfo();
                    MainActivity.lunch(LoginAcityity.this);
                    finish();
                }else{
                    EasyToast.toast(message);
                }
            }
        }) ;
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
                            // Unregisters before the superclass teardown, matching the register
                            // call in initData.
                            EventBus.getDefault().unregister(this);
                                            super.onDestroy();
                                                        }
}
