/*
 * Shows the reward ranking for the anchor whose RewardInfo lunch stored in a static field. The
 * header shows the anchor's image and name and the reward count. The first three rewarders go into
 * fixed slots, and the rest into a grid whose adapter offsets positions by three. Buttons t1 to t3
 * look up the user id at that rank and call showDialog, which asks PayAction for a minimum amount
 * and then opens a bottom dialog where a typed amount is paid with anthorId. The reward button
 * only closes the screen.
 */
package com.evnoren.www.sangzi.play.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.pay.PayPkMessage;
import com.evnoren.www.sangzi.bean.reward.RewardInfo;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.PayAction;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.myView.MyGrideView;
import com.evnoren.www.sangzi.util.widget.CircleImageView;

import java.util.List;

public class RewardListActivity extends BaseBackActivity {

    @Override
    public String getMyTitle() {
        return "打赏排行榜";
    }

    @ViewById(R.id.image)
    private CircleImageView mImage;
    @ViewById(R.id.name)
    private TextView mName;
    @ViewById(R.id.payNum)
    private TextView mPayNum;

    @ViewById(R.id.onePhoto)
    private ImageView mOnePhoto;
    @ViewById(R.id.secondPhoto)
    private ImageView mSecondPhoto;
    @ViewById(R.id.thr_photo)
    private ImageView mThrPhoto;
    @ViewById(R.id.oneName)
    private TextView mOneName;
    @ViewById(R.id.twoName)
    private TextView mTwoName;
    @ViewById(R.id.threeName)
    private TextView mThreeName;
    @ViewById(R.id.gride)
    private MyGrideView mGride;

    /**
     * Created on the main thread with the activity, so callback work posted here can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Set by lunch and shared by all instances; initData and gerUserID both read it, so a later
     * lunch replaces the data an open instance uses for its t1 to t3 lookups.
     */
    private static RewardInfo rewardInfo;

    @Override
    protected void initData() {
        // With null rewardInfo nothing is filled and every view keeps its layout contents.
        if (rewardInfo != null){
            RewardInfo.AnchorBean anthor = rewardInfo.getAnchor();
            if (anthor != null){
                ImageUtils.setUrl(mImage, TurnImageUrl.turn(anthor.getImg()));
                mName.setText(anthor.getName());
                // Set only here, so anthorId stays null when rewardInfo has no anchor.
                anthorId = String.valueOf(anthor.getId());
            }
            mPayNum.setText("已有"+rewardInfo.getCount()+"人打赏");

            final List<RewardInfo.UserinfBeanX> beanXList = rewardInfo.getUserinf();
            // Only the first three entries are drawn here; with two entries the third slot stays
            // as laid out.
            for (int i = 0; i < beanXList.size(); i++) {
                switch (i){
                    case 0 :
                        ImageUtils.setUrl(mOnePhoto,TurnImageUrl.turn(beanXList.get(i).getUserinf().getImg()));
                        mOneName.setText(beanXList.get(i).getUserinf().getName());
                        break;
                    case 1 :
                        ImageUtils.setUrl(mSecondPhoto,TurnImageUrl.turn(beanXList.get(i).getUserinf().getImg()));
                        mTwoName.setText(beanXList.get(i).getUserinf().getName());
                        break;
                    case 2 :
                        ImageUtils.setUrl(mThrPhoto,TurnImageUrl.turn(beanXList.get(i).getUserinf().getImg()));
                        mThreeName.setText(beanXList.get(i).getUserinf().getName());
                        break;
                }
            }

            // The top three are shown above; the rest go into the grid
            if (beanXList.size() > 3){
                // Grid positions are shifted by three: with seven rewarders the grid has four
                // cells, position 0 showing list index 3 and position 3 showing index 6.
                mGride.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return beanXList.size()-3;
                    }

                    @Override
                    public Object getItem(int position) {
                        return beanXList.get(position+3);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position+3;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Rows are recycled: a new row gets a Holder stored as its tag, and a
                        // reused row takes its Holder back from the tag, so views are injected
                        // once per row.
                        Holder holder = null;
                        if (convertView == null){
                            convertView = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.reward_list_item,parent,false);
                            holder = new Holder(convertView);
                            convertView.setTag(holder);
                        } else {
                            holder = (Holder)convertView.getTag();
                        }

                        // The list index, not the grid position, is passed as rank, so the first
                        // grid cell reads as rank 4 (3 plus 1).
                        holder.setData(beanXList.get(position+3).getUserinf(),position+3);
                        return convertView;
                    }
                });
            }

        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.reward_list);
    }

    /**
     * initData of the new screen reads the static field after this returns, because startActivity
     * only queues the launch.
     */
    public static void lunch(Context context, RewardInfo rewardInfo){
        context.startActivity(new Intent(context,RewardListActivity.class));
        RewardListActivity.rewardInfo = rewardInfo;
    }

    @OnClick(R.id.reward)
    private void rewardClick(Button reward){
        finish();
    }

    /**
     * Holds the latest dialog so its listeners can cancel it; each successful showDialog replaces
     * it.
     */
    private AlertDialog dialog;
    private String anthorId;

    /**
     * Amount input of the current dialog; it is assigned right after create() and before show(),
     * so it is set by the time a pay button can be clicked.
     */
    private EditText editText;

    /**
     * First fetches the minimum amount needed to displace userid, then builds the dialog on the
     * main thread unless the screen is being left. userid may be null when that rank is empty.
     */
    private void showDialog(String userid){
        PayAction.getPKMoney(anthorId, userid, new HttpCallBack<PayPkMessage>() {
            @Override
            public void onSuccess(final PayPkMessage result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dialog = new AlertDialog.Builder(RewardListActivity.this)
                                .fullWidth()
                                .formBottom(true)
                                .setContentView(R.layout.alert_reward)
                                .setText(R.id.showMoney,"最少支付 "+result.getPkprice()+"￥ 才能踢榜成功")
                                .setOnClickListener(R.id.wx, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String pay = editText.getText().toString();
                                        // Only empty input is rejected before paying; any other
                                        // typed text is sent as entered.
                                        if (pay.isEmpty()){
                                            Toast.makeText(v.getContext(),"请输入金额",Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Unlike RewardActivity, the typed text rather than a
                                            // preset price is sent as the amount.
                                            PayAction.payWeiXin(RewardListActivity.this,"2",pay,"",""+anthorId);
                                            dialog.cancel();
                                        }
                                    }
                                })
                                .setOnClickListener(R.id.zfb, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String pay = editText.getText().toString();
                                        if (pay.isEmpty()){
                                            Toast.makeText(v.getContext(),"请输入金额",Toast.LENGTH_SHORT).show();
                                        } else {
                                            PayAction.payZhifubao(RewardListActivity.this,"2",pay,"",""+anthorId);
                                            dialog.cancel();
                                        }
                                    }
                                })
                                .setOnClickListener(R.id.cancle, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                    }
                                })
                                .create();
                        // Looked up only after create(), because the dialog's views exist only
                        // once it is built; the pay listeners reach the input through this field.
                        editText = (EditText)dialog.findViewById(R.id.payEdit);
                        dialog.show();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                EasyToast.toast(e.getMessage());
            }
        });

    }

    @OnClick(R.id.t1)
    private void t1Click(Button t1){
        // Buttons t1, t2 and t3 map to list indexes 0, 1 and 2.
        showDialog(gerUserID(0));
    }
    @OnClick(R.id.t2)
    private void t2Click(Button t2){

        showDialog(gerUserID(1));
    }
    @OnClick(R.id.t3)
    private void t3Click(Button t3){

        showDialog(gerUserID(2));
    }

    /**
     * Returns the user id at index as text, or null when the list is missing or the index falls
     * outside it; for example, index 2 with a two-entry list gives null. rewardInfo must be
     * non-null, since it is dereferenced first.
     */
    private String gerUserID(int index){
        String userID = null;
        List<RewardInfo.UserinfBeanX> beanXList = rewardInfo.getUserinf();
        if (beanXList != null && index>=0 && index < beanXList.size()){
            userID = String.valueOf(beanXList.get(index).getUserid());
        }
        return userID;
    }

    private class Holder{
        @ViewById(R.id.num)
        private TextView mNum;
        @ViewById(R.id.userImage)
        private CircleImageView mUserImage;
        @ViewById(R.id.userName)
        private TextView mUserName;

        public Holder(View view){
            ViewUtils.inject(view,this);
        }

        /**
         * rank is the list index passed by the adapter, shown counted from one. With null data, a
         * recycled row keeps the image and name it showed before.
         */
        public void setData(RewardInfo.UserinfBeanX.UserinfBean data,int rank){
            mNum.setText("第"+(rank+1)+"名");
            if (data != null){
                ImageUtils.setUrl(mUserImage, TurnImageUrl.turn(data.getImg()));
                mUserName.setText(data.getName());
            }
        }
    }
}
