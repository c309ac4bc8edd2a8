/*
 * Shows a summary of one paid item and lets the user choose WeChat or Alipay before the order goes
 * to PayAction. The item arrives through static fields that lunch sets and initData reads. While
 * the screen exists it is registered with EventBus and raises fromPay, which PayAction's Alipay
 * handler checks before opening PaySuccessActivity. A posted PaySuccess closes this screen.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.event.PaySuccess;
import com.evnoren.www.sangzi.bean.pay.PayMessage;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.widget.CircleImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseBackActivity {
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

    @ViewById(R.id.pay)
    private Button mPay;

    private static int musicId;
    private static PayMessage payMessage;
    /**
     * Public flag that PayAction reads: true from setContentView until onDestroy.
     */
    public static boolean fromPay = false;

    /**
     * Hands the data over through static fields instead of Intent extras, so the screen shows
     * whatever the latest call stored.
     */
    public static void lunch(Context context, int id, PayMessage result) {
        context.startActivity(new Intent(context, PayActivity.class));
        musicId = id;
        payMessage = result;
    }

    private String orderInfo;

    @Override
    public String getMyTitle() {
        return "支付订单";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.pay);
        // Paired with unregister in onDestroy; onPaySuccess receives PaySuccess only while this
        // registration holds.
        EventBus.getDefault().register(this);
        fromPay = true;
    }

    @Override
    protected void initData() {
        // WeChat is the default, so tapping pay without changing the choice goes to payWeiXin.
        mWxPay.setChecked(true);
        // Without payMessage the views keep their layout defaults, and both pay methods return
        // without sending anything.
        if (payMessage != null) {
            ImageUtils.setUrl(mMusicPhoto, TurnImageUrl.turn(payMessage.getImg()));
            mName.setText(payMessage.getName());
            mTotal.setText("本书共" + payMessage.getAllmusictime());
            mPrice.setText("￥  " + payMessage.getPrice());
        }
    }

    @Override
    protected void initView() {
    }

    @OnClick(R.id.pay)
    private void payClick(Button pay) {
        // Any state other than WeChat being checked falls through to Alipay.
        if (mWxPay.isChecked())
            wxPay();
        else
            zfbPay();
    }

    private void zfbPay() {
        if (payMessage != null) {
            // Type is always "1" and the anchor id is null; the price and id become strings by
            // concatenation with "".
            PayAction.payZhifubao(this,"1", "" + payMessage.getPrice(), "" + payMessage.getId(),null);
        }
    }

    private void wxPay() {
        if (payMessage != null) {
            PayAction.payWeiXin(this,"1", "" + payMessage.getPrice(), "" + payMessage.getId(),null);
        }
    }

    /**
     * Delivered on the main thread so that finish is called there; PaySuccess comes from PayAction
     * after an Alipay success status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccess success) {
        finish();
    }

    /**
     * The whole row selects its radio button, so taps anywhere on it change the payment route.
     */
    @OnClick(R.id.weixin_pay)
    private void weixinPayClick(LinearLayout weixinPay) {
        mWxPay.setChecked(true);
    }

    @OnClick(R.id.zfb_pay_layout)
    private void zfbPayClick(LinearLayout zfbPay) {
        mZfbPay.setChecked(true);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (msg.obj instanceof Map) {
                        PayResult result = new PayResult((Map<String, String>) msg.obj);
                        Toast.makeText(PayActivity.this, result.getResult(), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }
        }
    };

    private IWXAPI api;

    @Override
    protected void onDestroy() {
        // Cleared so that later Alipay results no longer post a second PaySuccess or launch
        // PaySuccessActivity.
        fromPay = false;
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
