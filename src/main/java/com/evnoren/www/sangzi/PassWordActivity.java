/*
 * Screen where the user sets a password; the phone and auth values arrive as intent extras. The
 * sure button checks both entries and then sends registration through LoginAciton. On code 1 it
 * opens login with the phone and new password, posts FinishLogin and finishes; other codes show
 * the server's message.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.event.FinishLogin;
import com.evnoren.www.sangzi.mode.comment.LoginAciton;
import com.evnoren.www.sangzi.util.CentNum;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.L;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码（注册、忘记密码之后）
 */
public class PassWordActivity extends BaseBackActivity {
    private static final String TAG = "PassWordActivity";
    @ViewById(R.id.password)
    private EditText mPassword;
    @ViewById(R.id.rePassword)
    private EditText mRePassword;
    private String phone;
    private String auth;
    /**
     * Created along with the activity, so it posts to the main thread. onSuccess uses it to run
     * the navigation there, whatever thread the callback arrives on.
     */
    private Handler handler = new Handler();

    @Override
    public String getMyTitle() {
        return "设置密码";
    }

    @Override
    protected void initData() {
        // Either extra is null if the screen was not started through luch.
        phone = getIntent().getStringExtra("phone");
        auth = getIntent().getStringExtra("auth");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pass_word);
    }

    public static void luch(Context context, String phone, String auth) {
        Intent intent = new Intent(context, PassWordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("auth", auth);
        context.startActivity(intent);
    }

    @OnClick(R.id.sure)
    private void sureClick(TextView sure) {
        final String pwd = mPassword.getText().toString();
        String rePwd = mRePassword.getText().toString();
        // Checks run in order: the password rule first, then equality. A request is sent only when
        // both pass.
        if (!CentNum.isEight(pwd)) {
            EasyToast.toast("请输入" + getResources().getString(R.string.e_ne_pd));
        } else if (!pwd.equals(rePwd)) {
            EasyToast.toast("两次密码不一样");
        } else {
            LoginAciton.regAction(phone, pwd, auth, new EngineCallBack() {
                @Override
                public void onPreExecute(Context context, Map<String, Object> params) {

                }

                // Request failures show nothing to the user, and the screen stays as it is.
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onSuccess(String result) {
                    // These defaults mean an unparseable body ends with code 0 and a toast with an
                    // empty message.
                    int code = 0;
                    String message = "";
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        code = jsonObject.optInt("code");
                        message = jsonObject.optString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    L.i(TAG, "====reg code:" + code);
                    // Only code 1 counts as success. Any other value shows the message the server
                    // returned.
                    if (code == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Login opens with the phone and new password. FinishLogin is
                                // posted before this screen finishes itself.
                                LoginAcityity.lunch(PassWordActivity.this, phone, pwd);
                                EventBus.getDefault().post(new FinishLogin());
                                finish();
                            }
                        });
                    } else {
                        EasyToast.toast(message);
                    }
                }
            });
        }
    }
}
