/*
 * Screen for changing the nickname. The caller opens it with lucnh, which also stores the caller's
 * TextView and current name in static fields. initView shows that name as a hint, and a successful
 * change writes the new name back into the caller's TextView. An empty entry is rejected locally;
 * otherwise the name is sent through MessageAction.changeMessage and the server's message is
 * toasted.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.mode.comment.MessageAction;
import com.evnoren.www.sangzi.util.EasyToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NameChangeActivity extends BaseBackActivity {
    @ViewById(R.id.enterNewName)
    private EditText mEnterNewName;
    /**
     * Static so that lucnh, a static method, can hand values to the instance that startActivity
     * creates.
     */
    private static String username;
    private static TextView niceNameShow;


    @Override
    public String getMyTitle() {
        return "修改昵称";
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // niceNameShow is the caller's TextView, so the hint is set on the previous screen's
        // field, not on this layout.
        if (username != null)
            niceNameShow.setHint(username);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.change_nice_name);
    }

    /**
     * startActivity only queues the launch, so both static fields are set before the new instance
     * reads them. A null name keeps the previous username.
     */
    public static void lucnh(Context context, TextView mNiceNameShow, String name) {
        context.startActivity(new Intent(context, NameChangeActivity.class));
        niceNameShow = mNiceNameShow;
        if (name != null)
            username = name;
    }

    @OnClick(R.id.barReturn)
    private void barReturnClick(ImageView barReturn) {
        onBackPressed();
    }

    private Handler handler = new Handler();

    @OnClick(R.id.sure)
    private void sureClick(TextView sure) {
        final String newName = mEnterNewName.getText().toString();
        if (!TextUtils.isEmpty(newName)) {
            // "2" and "name" are passed to changeMessage as they stand.
            MessageAction.changeMessage("2", "name", newName, new EngineCallBack() {
                @Override
                public void onPreExecute(Context context, Map<String, Object> params) {

                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        // Any parseable reply is toasted, updates the caller's TextView and
                        // finishes this screen, whatever it says. A reply without "message"
                        // throws, which skips all three.
                        EasyToast.toast(new JSONObject(result).getString("message"));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the Handler so the caller's view is changed on the
                                // Handler's thread.
                                niceNameShow.setText(newName);
                            }
                        });
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            EasyToast.toast("昵称不能为空");
        }
    }

    @OnClick(R.id.delete)
    private void deleteClick(ImageView delete) {
        // Clears the field only; nothing is sent.
        mEnterNewName.setText("");
    }

}
