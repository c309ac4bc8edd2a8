/*
 * Builds the user's profile tab. When its views are set up it starts two requests: one fills the
 * name, photo and VIP badge, and the other stores the shop address for later. The remaining
 * handlers open other screens, confirm a logout, or open the shop address once it has arrived.
 */
package com.evnoren.www.sangzi.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.PlayHistoryActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.Util;
import com.evnoren.www.sangzi.bean.event.MainFinish;
import com.evnoren.www.sangzi.bean.user.UserInfo;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.MessageAction;
import com.evnoren.www.sangzi.my.MyBuyActivity;
import com.evnoren.www.sangzi.my.MyCollectActivity;
import com.evnoren.www.sangzi.my.MyMessage;
import com.evnoren.www.sangzi.my.MySetActivity;
import com.evnoren.www.sangzi.my.VipBuyAcitvity;
import com.evnoren.www.sangzi.photo.PhotoMessage;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import org.greenrobot.eventbus.EventBus;

public class UserFragment extends BaseFragment {

    @ViewById(R.id.myPhoto)
    private ImageView mMyPhoto;

    @ViewById(R.id.myName)
    private TextView mMyName;

    @ViewById(R.id.vip)
    private ImageView mVip;

    /**
     * Created with the fragment, so the user-info result is posted onto that thread's looper
     * before any view is changed.
     */
    private Handler handler = new Handler();
    /**
     * Kept as a field because the dialog's buttons must cancel it, and they run only after
     * create() has assigned it.
     */
    private AlertDialog exitDialog;
    /**
     * Stays null until the shop request succeeds, so shop taps before then do nothing.
     */
    private String shopUrl;

    @Override
    protected int getRId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view) {
        MessageAction.getUserInfo(new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo result) {
                // A null result leaves the placeholder views untouched.
                if (result != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mMyName.setText(result.getName());
                            // The image path goes through TurnImageUrl.turn before ImageUtils
                            // loads it.
                            ImageUtils.setUrl(mMyPhoto, TurnImageUrl.turn(result.getImg()));
                            if (result.getVip() == 0) {
                                mVip.setVisibility(View.INVISIBLE);
                            } else {
                                mVip.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        HttpUtils.with(getContext()).url("http://203.0.113.1/public/index.php/shopurl").execute(new HttpCallBack<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo result) {
                // The name field of the response is used as the shop address. This only stores a
                // field, so it is not posted through the handler.
                shopUrl = result.getName();
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.collect)
    private void collectClick(LinearLayout collect) {
        MyCollectActivity.lunch(collect.getContext());
    }

    @OnClick(R.id.finishData)
    private void finishDataClick(TextView finishData) {
        MyMessage.lunch(finishData.getContext());
    }

    @OnClick(R.id.set)
    private void setClick(LinearLayout set) {
        MySetActivity.lunch(set.getContext());
    }

    @OnClick(R.id.exitLogin)
    private void exitLoginClick(LinearLayout exitLogin) {
        // A new dialog is built on every tap, and it replaces the one held in exitDialog.
        exitDialog = new AlertDialog.Builder(getContext())
                .fullWidth()
                .setContentView(R.layout.exit_dialog)
                .setText(R.id.title, "确定退出登录？")
                .setOnClickListener(R.id.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming opens LunchActivity, posts MainFinish to EventBus
                        // subscribers, overwrites the saved token and then closes the dialog.
                        LunchActivity.lunch(v.getContext());
                        EventBus.getDefault().post(new MainFinish());
                        SPHelp.getInstance().putString("token", "");
                        exitDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.cancel();
                    }
                })
                .create();
        exitDialog.show();
    }

    @OnClick(R.id.lately)
    private void latelyClick(LinearLayout lately) {
        PlayHistoryActivity.lunch(lately.getContext());
    }

    @OnClick(R.id.member)
    private void memberClick(TextView member) {
        VipBuyAcitvity.lunch(member.getContext());
    }

    @OnClick(R.id.join)
    private void joinClick(TextView join) {
        PhotoMessage.lunch(join.getContext(), "合作联系", "http://203.0.113.1/public/index.php/show/index/hezuo.html");
    }

    @OnClick(R.id.shop)
    private void shopClick(LinearLayout shop) {
        if (shopUrl != null) {
            // ACTION_VIEW hands the server-supplied address to whichever app can open it, such as
            // a browser.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(shopUrl));
            startActivity(i);
        }
    }


    @OnClick(R.id.myBuy)
    private void myBuyClick(final TextView myBuy) {

        MyBuyActivity.lunch(myBuy.getContext());

    }

    @OnClick(R.id.message)
    private void messageClick(LinearLayout message) {
        // Passes the host activity to Util.connService.
        Util.connService(getActivity());
    }
}
