/*
 * Lets a user pick one of six reward amounts for an anchor and pay it. initData requests reward
 * info for the static musicId set by lunch. On success it posts to the main thread to fill the
 * amount buttons, the anchor image and name, and to store priceList, rewardInfo and anthorId.
 * Tapping an amount stores the chosen price and opens a bottom dialog whose two pay buttons send
 * price and anthorId to PayAction. The enjoyList row hands the loaded rewardInfo to
 * RewardListActivity.
 */
package com.evnoren.www.sangzi.play.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.reward.RewardInfo;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.RewardAction;
import com.evnoren.www.sangzi.mode.comment.PayAction;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.List;

public class RewardActivity extends BaseBackActivity {

    /**
     * Holds the dialog built by the latest rewardPay call so its button listeners can cancel it;
     * each tap on an amount replaces it.
     */
    private AlertDialog alertDialog;

    @Override
    public String getMyTitle() {
        return "打赏主播";
    }

    @ViewById(R.id.pay1)
    private RadioButton  mPay1;
    @ViewById(R.id.pay2)
    private RadioButton  mPay2;
    @ViewById(R.id.pay3)
    private RadioButton  mPay3;
    @ViewById(R.id.pay4)
    private RadioButton  mPay4;
    @ViewById(R.id.pay5)
    private RadioButton  mPay5;
    @ViewById(R.id.pay6)
    private RadioButton  mPay6;

    @ViewById(R.id.group1)
    private RadioGroup mGroup1;
    @ViewById(R.id.group2)
    private RadioGroup mGroup2;

    @ViewById(R.id.image)
    private ImageView mImage;
    @ViewById(R.id.name)
    private TextView mName;

    /**
     * Static so lunch can pass the id without Intent extras; it is shared by every instance and
     * holds the last id passed in.
     */
    private static String musicId;
    /**
     * Created while the activity is constructed on the main thread, so work posted here runs on
     * that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void initData() {
        // The success result is posted through handler so the view updates and the field write
        // happen on the main thread; onError does nothing, so views keep their layout contents.
        RewardAction.getMessage(musicId, new HttpCallBack<RewardInfo>() {
            @Override
            public void onSuccess(final RewardInfo result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setRewardData(result);
                        // rewardInfo is set only after a successful load, so enjoyList passes null
                        // to RewardListActivity until then.
                        rewardInfo = result;
                    }
                });
            }

            @Override
            public void onError(Exception e) {

            }
        });

        // The six amounts live in two radio groups; keep only one selection across both
        mGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // clearCheck on the other group fires that group's listener with -1, which matches
                // no case, so the two listeners do not keep triggering each other; checking the
                // already-checked id again is ignored by RadioGroup.
                switch (checkedId){
                    case R.id.pay1 :
                        mGroup2.clearCheck();
                        mGroup1.check(R.id.pay1);
                        break;
                    case R.id.pay2 :
                        mGroup2.clearCheck();
                        mGroup1.check(R.id.pay2);
                        break;
                    case R.id.pay3 :
                        mGroup2.clearCheck();
                        mGroup1.check(R.id.pay3);
                        break;
                }
            }
        });
        mGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Mirror of the group1 listener for pay4 to pay6.
                switch (checkedId){
                    case R.id.pay4 :
                        mGroup1.clearCheck();
                        mGroup2.check(R.id.pay4);
                        break;
                    case R.id.pay5 :
                        mGroup1.clearCheck();
                        mGroup2.check(R.id.pay5);
                        break;
                    case R.id.pay6 :
                        mGroup1.clearCheck();
                        mGroup2.check(R.id.pay6);
                        break;
                }
            }
        });

    }

    /**
     * Fills at most six buttons, with list index 0 to 5 going to mPay1 to mPay6 and any further
     * prices ignored; with prices [6, 12, 30] only mPay1 to mPay3 get text, such as "6元", and the
     * rest keep their layout text.
     */
    private void setRewardData(RewardInfo result) {
        if (result != null){
            List<Integer> priceList = result.getPrice();
            if (priceList != null && !priceList.isEmpty()){
                // Stored only when non-empty, so an empty list keeps the earlier prices for
                // rewardPay.
                this.priceList = priceList;
                for (int i = 0; i < priceList.size(); i++) {
                    switch (i){
                        case 0 :
                            mPay1.setText(priceList.get(i)+"元");
                            break;
                        case 1 :
                            mPay2.setText(priceList.get(i)+"元");
                            break;
                        case 2 :
                            mPay3.setText(priceList.get(i)+"元");
                            break;
                        case 3 :
                            mPay4.setText(priceList.get(i)+"元");
                            break;
                        case 4 :
                            mPay5.setText(priceList.get(i)+"元");
                            break;
                        case 5 :
                            mPay6.setText(priceList.get(i)+"元");
                            break;
                    }
                }
            }
            RewardInfo.AnchorBean anthor = result.getAnchor();
            if (anthor != null){
                String anthorImg = anthor.getImg();
                String anthorName = anthor.getName();
                if (!anthorImg.isEmpty()){
                    ImageUtils.setUrl(mImage, TurnImageUrl.turn(anthorImg));
                }
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of passing null.
                mName.setText(""+anthorName);
                // This is the id later sent with each payment; it stays null until an anchor has
                // loaded.
                anthorId = String.valueOf(anthor.getId());
            }
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.reward_host);
    }


    /**
     * initData of the new screen reads musicId; it runs after this method returns, because
     * startActivity only queues the launch, so the id is already set by then.
     */
    public static void lunch(Context context, String id){
        context.startActivity(new Intent(context,RewardActivity.class));
        musicId = id;
    }

    @OnClick(R.id.enjoyList)
    private void enjoyListClick(LinearLayout enjoyList){
        // Passes whatever rewardInfo holds at tap time, which is null if the load failed or has
        // not finished.
        RewardListActivity.lunch(RewardActivity.this,rewardInfo);
    }


    private List<Integer> priceList;
    private RewardInfo rewardInfo;
    private String anthorId;

    /**
     * Amount of the last tapped button, set before the dialog opens and read when a pay button is
     * clicked; it stays 0 until prices have loaded.
     */
    private int price;

    /**
     * Each button passes its zero-based position, matching the order in which setRewardData wrote
     * the prices.
     */
    @OnClick(R.id.pay1)
    private void pay1Click(RadioButton pay1){
        rewardPay(0);

        if (priceList != null){
            price = priceList.get(0);
        }
    }
    @OnClick(R.id.pay2)
    private void pay2Click(RadioButton pay2){
        rewardPay(1);

    }
    @OnClick(R.id.pay3)
    private void pay3Click(RadioButton pay3){
        rewardPay(2);

    }
    @OnClick(R.id.pay4)
    private void pay4Click(RadioButton pay4){
        rewardPay(3);


    }
    @OnClick(R.id.pay5)
    private void pay5Click(RadioButton pay5){
        rewardPay(4);

    }
    @OnClick(R.id.pay6)
    private void pay6Click(RadioButton pay6){
        rewardPay(5);

    }

    /**
     * The bounds check keeps the previous price when prices have not loaded or the list is short;
     * for example, tapping mPay5 with four prices leaves price unchanged.
     */
    private void rewardPay(int index){
        if (priceList != null && index < priceList.size()){
            price = priceList.get(index);
        }
        // A new dialog is built on every tap. Its listeners read price and anthorId when clicked,
        // not when built.
        alertDialog = new AlertDialog.Builder(RewardActivity.this)
                .fullWidth()
                .formBottom(true)
                .setOnClickListener(R.id.wx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // price is sent as decimal text, so 30 becomes "30".
                        PayAction.payWeiXin(RewardActivity.this,"2",price+"",null,anthorId);
                        alertDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.zfb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayAction.payZhifubao(RewardActivity.this,"2",price+"",null,anthorId);
                        alertDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                })
                .setContentView(R.layout.alert_buy).create();
        alertDialog.show();
    }

}
