/*
 * Shows the payment-success screen. It fetches VIP price data with the stored token, then on the
 * UI thread writes the price into a highlighted message and fills three album tiles that open
 * their albums. The grid gets its own adapter in initData, apart from the request. Users whose
 * stored user info has vip equal to 1 are closed as soon as the layout is set, and the buy button
 * leads on to VipBuyAcitvity.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.pay.PaySuccessReturn;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.my.VipBuyAcitvity;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.util.List;

public class PaySuccessActivity extends BaseBackActivity {
    @ViewById(R.id.grid)
    private GridView mGrid;
    @ViewById(R.id.payMessage)
    private TextView mPayMessage;
    @ViewById(R.id.image1)
    private ImageView mImage1;
    @ViewById(R.id.image2)
    private ImageView mImage2;
    @ViewById(R.id.image3)
    private ImageView mImage3;
    @ViewById(R.id.text1)
    private TextView  mText1;
    @ViewById(R.id.text2)
    private TextView  mText2;
    @ViewById(R.id.text3)
    private TextView  mText3;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread; the network callback uses it to reach the views.
     */
    private Handler handler = new Handler();
    @Override
    public String getMyTitle() {
        return "支付成功";
    }

    @Override
    protected void initData() {
        mGrid.setAdapter(new VipGlideAdapter());
    }

    @Override
    protected void initView() {
        // Requests price data with the token saved in SPHelp; errors are ignored, so the message
        // and album views keep their layout defaults.
        HttpUtils.with(this)
                .url("http://203.0.113.10/public/index.php/getvipprice")
                .addParam("token",SPHelp.getInstance().getString("token"))
                .execute(new HttpCallBack<PaySuccessReturn>() {
                    @Override
                    public void onSuccess(final PaySuccessReturn result) {
                            // Moves to the UI thread before setData, because that method changes
                            // views.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setData(result);
                                }
                            });

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    public void setData(final PaySuccessReturn data) {
        // The resource is a format template; when data is null it is neither formatted nor shown.
        String message = getResources().getString(R.string.pay_success_show);

        if(data!=null) {
            message = String.format(message,data.getPrice());
            SpannableString sp = new SpannableString(message);
            // Two red spans: the first 16 characters, and the text from the ￥ sign up to but not
            // including 即, so a message containing "￥99即" colors just "￥99".
            sp.setSpan(new ForegroundColorSpan(Color.RED),0,16,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.RED),message.indexOf("￥"),message.indexOf("即"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPayMessage.setText(sp);
            final List<PaySuccessReturn.SomealbumBean> bean = data.getSomealbum();
            // Tiles are filled only when exactly three albums come back; a null list or any other
            // count leaves all three untouched.
            if (bean!=null&&bean.size()==3){
                ImageUtils.setUrl(mImage1, TurnImageUrl.turn(bean.get(0).getImg()),15);
                ImageUtils.setUrl(mImage2, TurnImageUrl.turn(bean.get(1).getImg()),15);
                ImageUtils.setUrl(mImage3, TurnImageUrl.turn(bean.get(2).getImg()),15);
                mText1.setText(bean.get(0).getName());
                mText2.setText(bean.get(1).getName());
                mText3.setText(bean.get(2).getName());
                // Each listener captures the final list and opens AlbumActivity with that album's
                // id as a string, e.g. id 7 becomes "7".
                mImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          AlbumActivity.lunch(v.getContext(), String.valueOf(bean.get(0).getId()));
                    }
                });
                mImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlbumActivity.lunch(v.getContext(), String.valueOf(bean.get(1).getId()));
                    }
                });
                mImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlbumActivity.lunch(v.getContext(), String.valueOf(bean.get(2).getId()));
                    }
                });
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.pay_success);
        // Runs right after the layout is set; when user info is null the check is skipped and the
        // screen stays open.
        if (UserInfoManager.getInstance().getUserInfo()!=null&&UserInfoManager.getInstance().getUserInfo().getVip()==1){
                finish();
        }
    }

    @OnClick(R.id.buyNow)
    private void buyNowClick(Button buyNow)
    {
        VipBuyAcitvity.lunch(this);
    }
    public static void lunch(Context context){
        context.startActivity(new Intent(context, PaySuccessActivity.class));

    }
}
