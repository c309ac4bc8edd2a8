/*
 * Password change screen. The title bar built in initTitle holds a back action and a confirm
 * action. Confirm reads the three fields and checks the old and repeated passwords with
 * CentNum.isEight. resetPwd then checks that the new and repeated passwords match and posts the
 * token with the old and new passwords to the server. The server's reply message is toasted, and
 * nothing else changes on success.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.base.MainNavigationBar;
import com.evnoren.www.sangzi.util.CentNum;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class RegistPwdActivity extends BaseBackActivity {

    @ViewById(R.id.oldPassword)
    private EditText mOldPassword;
    @ViewById(R.id.newPassword)
    private EditText mNewPassword;
    @ViewById(R.id.rePassword)
    private EditText mRePassword;

    @Override
    public String getMyTitle() {
        return "修改密码";
    }

    @Override
    protected void initTitle() {
        // The right-hand "确定" action is the only path that submits the form.
        new MainNavigationBar.Builder(this)
                .setTitle("修改密码")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setRightText("确定")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String oldPwd = mOldPassword.getText().toString();
                        String newPwd = mNewPassword.getText().toString();
                        String resPwd = mRePassword.getText().toString();
                        // newPwd is not checked here, but resetPwd requires it to equal resPwd, so
                        // it has passed the same check whenever a request is sent.
                        if (CentNum.isEight(resPwd) && CentNum.isEight(oldPwd))
                            resetPwd(oldPwd, newPwd, resPwd);
                        else
                            EasyToast.toast("请输入" + getResources().getString(R.string.e_ne_pd));
                    }
                }).builder();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.reset_pwd);

    }

    private void resetPwd(String oldPwd, String newPwd, String resPwd) {
        // A mismatch between the new and repeated passwords stops here with a toast, and no
        // request is made.
        if (newPwd.equals(resPwd)) {
            // The token is read from SPHelp under "token" and sent as it is; logout on the
            // settings screen sets it to an empty string.
            HttpUtils.with(this)
                    .url("http://203.0.113.10/public/index.php/editpw")
                    .addParam("token", SPHelp.getInstance().getString("token"))
                    .addParam("password", oldPwd)
                    .addParam("newpw", newPwd)
                    .execute(new EngineCallBack() {
                        @Override
                        public void onPreExecute(Context context, Map<String, Object> params) {

                        }

                        // onError is empty, so a failed request shows nothing.
                        @Override
                        public void onError(Exception e) {

                        }

                        // Only the reply's "message" is used, so success and failure look alike to
                        // the user and the screen stays open.
                        @Override
                        public void onSuccess(String result) {
                            try {
                                EasyToast.toast(new JSONObject(result).getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            EasyToast.toast("两次密码不一样");
        }
    }

    public static void lunch(Context context){
        context.startActivity(new Intent(context,RegistPwdActivity.class));
    }
}
