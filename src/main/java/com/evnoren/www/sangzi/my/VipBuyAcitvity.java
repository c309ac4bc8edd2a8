/*
 * Screen for buying lifetime VIP. It registers with the EventBus in setContentView and unregisters
 * in onDestroy, so a PaySuccess event posted from anywhere closes it. initData fetches the price
 * with the saved token and shows it. payClick does nothing until that price has arrived, and then
 * calls PayAction.payWeiXin or payZhifubao depending on which radio button is checked.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.VipGlideAdapter;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.event.PaySuccess;
import com.evnoren.www.sangzi.bean.pay.PaySuccessReturn;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.PayAction;
import com.evnoren.www.sangzi.util.sp.SPHelp;
import com.evnoren.www.sangzi.util.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买终身 VIP：价格来自服务器，微信或支付宝下单（type 3）
 */
public class VipBuyAcitvity extends BaseBackActivity {
    @ViewById(R.id.price)
    private TextView mPrice;
    @ViewById(R.id.musicPhoto)
    private CircleImageView mMusicPhoto;
    @ViewById(R.id.name)
    private TextView mName;
    @ViewById(R.id.total)
    private TextView mTotal;
    @ViewById(R.id.wx_pay)
    private RadioButton mWxPay;
    @ViewById(R.id.zfb_pay)
    private RadioButton mZfbPay;

    /**
     * Kept as the server's text and passed unchanged to the pay call; null means the price has not
     * loaded yet.
     */
    private String price;
    private Handler handler = new Handler();

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, VipBuyAcitvity.class));
    }

    @Override
    public String getMyTitle() {
        return "开通VIP";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.pay);
        // Paired with the unregister in onDestroy. EventBus rejects registering the same
        // subscriber twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // Starts with the payWeiXin route selected.
        mWxPay.setChecked(true);
        mMusicPhoto.setImageResource(R.drawable.buy_vip);
        mName.setText("终身VIP");
        // The description joins the first two VipGlideAdapter.PERKS entries with a Chinese comma.
        mTotal.setText(VipGlideAdapter.PERKS[0] + "，" + VipGlideAdapter.PERKS[1]);
    }

    @Override
    protected void initData() {
        // Sends the token stored in SPHelp under "token" as a request parameter.
        HttpUtils.with(this)
                .url("http://203.0.113.10/public/index.php/getvipprice")
                .addParam("token", SPHelp.getInstance().getString("token"))
                .execute(new HttpCallBack<PaySuccessReturn>() {
                    @Override
                    public void onSuccess(final PaySuccessReturn result) {
                        // Posted to the main thread, where payClick reads price and the TextView
                        // is updated.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                price = result.getPrice();
                                mPrice.setText("￥  " + price);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @OnClick(R.id.pay)
    private void payClick(Button pay) {
        // Ignores taps until the price reply has arrived; if the fetch fails, the button never
        // does anything.
        if (price == null) {
            return;
        }
        if (mWxPay.isChecked()) {
            // Both routes receive the same arguments; only the method differs.
            PayAction.payWeiXin(this, "3", price, null, null);
        } else {
            PayAction.payZhifubao(this, "3", price, null, null);
        }
    }

    @OnClick(R.id.weixin_pay)
    private void weixinPayClick(LinearLayout weixinPay) {
        mWxPay.setChecked(true);
    }

    @OnClick(R.id.zfb_pay_layout)
    private void zfbPayClick(LinearLayout zfbPay) {
        mZfbPay.setChecked(true);
    }

    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccess success) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
