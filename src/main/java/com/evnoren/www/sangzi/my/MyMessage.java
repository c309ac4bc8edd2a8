/*
 * Profile screen: initData asks MessageAction for the user's profile and then fills the nickname,
 * sex and photo views on the main thread through handler. The loaded nickname is kept in name so
 * the nickname row can pass it, together with the view to update, to NameChangeActivity. The sex
 * row opens a SexDialog that gets the sex view. Errors are ignored, which leaves the views as laid
 * out.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.user.UserInfo;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.MessageAction;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.widget.SexDialog;

/**
 * 个人资料: photo, nickname (NameChangeActivity) and sex (SexDialog).
 */
public class MyMessage extends BaseBackActivity {

    @ViewById(R.id.photo)
    private ImageView mPhoto;
    @ViewById(R.id.niceNameShow)
    private TextView mNiceNameShow;
    @ViewById(R.id.sexShow)
    private TextView mSexShow;

    /**
     * Created while the activity is built on the main thread, so runnables posted from the network
     * callback run where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Stays null until the profile arrives, so tapping the nickname row before then passes null
     * on.
     */
    private String name;

    @Override
    public String getMyTitle() {
        return "个人资料";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_message);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        MessageAction.getUserInfo(new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo result) {
                if (result != null) {
                    // The callback may run off the main thread, so the view updates are posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            name = result.getName();
                            mNiceNameShow.setText(name);
                            // 1 男, 2 女, as SexDialog sends it
                            mSexShow.setText("2".equals(result.getSex()) ? "女" : "男");
                            // Passes the image value through TurnImageUrl.turn before loading it
                            // into mPhoto.
                            ImageUtils.setUrl(mPhoto, TurnImageUrl.turn(result.getImg()));
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @OnClick(R.id.niceName)
    private void niceNameClick(RelativeLayout niceName) {
        NameChangeActivity.lucnh(this, mNiceNameShow, name);
    }

    @OnClick(R.id.sex)
    private void sexClick(RelativeLayout sex) {
        new SexDialog(this, mSexShow).show();
    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, MyMessage.class));
    }
}
