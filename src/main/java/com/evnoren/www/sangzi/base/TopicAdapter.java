/*
 * Shows a growing list of topic entries as rows and lets the user open or praise each one. The
 * adapter owns the item list, and each row's holder binds one item's name, VIP badge, photo, time,
 * praise count and title into its views. Tapping a row opens that item in TopicActivity. Tapping
 * the praise icon or the count sends a request with the saved token and the item's id. On success
 * the row animates the icon and raises both the shown count and the item's stored count.
 */
package com.evnoren.www.sangzi.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.comment.TopicAll;
import com.evnoren.www.sangzi.my.TopicActivity;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TopicAdapter extends RecyclerView.Adapter {

    /**
     * Filled only by addTopic, and nothing here ever clears it, so every batch is appended after
     * earlier ones.
     */
    private List<TopicAll.ListBean> beanList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is a TopicViewHolder, and the cast in
        // onBindViewHolder always holds.
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TopicViewHolder)holder).setData(beanList.get(position));

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * A null batch is ignored. Any other batch is appended, and notifyDataSetChanged rebinds every
     * visible row, not just the new ones.
     */
    public void addTopic(List<TopicAll.ListBean> result){
        if(result!=null) {
            beanList.addAll(result);
            notifyDataSetChanged();
        }
    }

    private class TopicViewHolder extends RecyclerView.ViewHolder{

        @ViewById(R.id.userPhoto)
        private ImageView mUserPhoto;

        @ViewById(R.id.userName)
        private TextView mUserName;

        @ViewById(R.id.commentContent)
        private TextView mCommentContent;


        @ViewById(R.id.commentTime)
        private TextView mCommentTime;
        @ViewById(R.id.praiseNum)
        private TextView mPraiseNum;

        @ViewById(R.id.back)
        private TextView mBack;

        @ViewById(R.id.backImage)
        private ImageView mBackImage;
        @ViewById(R.id.line)
        private ImageView mLine;

        @ViewById(R.id.vip)
        private ImageView mVip;

        @ViewById(R.id.praise)
        private ImageView mPraise;
        private TopicAll.ListBean data;
        /**
         * Created when the holder is built in onCreateViewHolder, which RecyclerView calls on the
         * main thread, so posted work runs on the main looper and may touch views.
         */
        private Handler handler=new Handler();

        public TopicViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewById fields from itemView and wires the @OnClick methods, so it must
            // run before setData or any click uses them.
            ViewUtils.inject(itemView,this);
        }

        public void setData(final TopicAll.ListBean data){
            // A null item leaves the views and the data field as they were from the last binding.
            if(data!=null) {
                // The row, its praise and its click target are this item's, with or without user
                // info; without it the name, badge and photo are left empty.
                this.data = data;
                TopicAll.ListBean.UserinfBean use = data.getUserinf();
                // Holders are reused, so without these resets a row with no user info would show
                // the previous row's name, badge and photo.
                if(use==null){
                    mUserName.setText("");
                    mVip.setVisibility(View.INVISIBLE);
                    mUserPhoto.setImageDrawable(null);
                }
                String url=use!=null?use.getImg():null;
                mCommentTime.setText(data.getReply_time());
                // The count is stored as text, and praiseAction later parses this text back into
                // an int.
                mPraiseNum.setText(data.getClicks() + "");
                mCommentContent.setText(data.getTitle() + "");
                final TopicAll.ListBean.UserinfBean userinf = data.getUserinf();
                if(userinf!=null) {
                    mUserName.setText(data.getUserinf().getName() + "");

                    // A VIP value of 0 hides the badge and any other value shows it. INVISIBLE
                    // keeps the badge's space, so the layout does not shift.
                    if (data.getUserinf().getVip() == 0) {
                        mVip.setVisibility(View.INVISIBLE);
                    } else {
                        mVip.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        ImageUtils.setUrl(mUserPhoto, TurnImageUrl.turn(userinf.getImg()));
                    }
                }
                // The listener is replaced on every bind, so a reused row always opens the item
                // bound last.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicActivity.lunch(v.getContext(),data);
                    }
                });

            }
        }

        /**
         * onPreExecute and onError are empty, so a failed request leaves the count and the icon
         * unchanged and shows nothing.
         */
        private void praiseAction(){
            HttpUtils.with(itemView.getContext()).url("http://203.0.113.1/public/index.php/clicktopic")
                    .addParam("token", SPHelp.getInstance().getString("token"))
                    .addParam("topicid", data.getId()).execute(new EngineCallBack() {
                @Override
                public void onPreExecute(Context context, Map<String, Object> params) {

                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onSuccess(String result)  {
                    try {
                        JSONObject json=new JSONObject(result);
                        int code=json.getInt("code");
                        String message=json.getString("message");
                        // Only code 1 counts as success. Any other code shows the server's message
                        // as a toast.
                        if(code==1){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The icon moves 20 pixels up and back down to its place over
                                    // 500 ms.
                                    ObjectAnimator animator=ObjectAnimator.ofFloat(mPraise,"translationY",0,-20,0);
                                    animator.setDuration(500);
                                    animator.start();
                                    // The new count comes from the shown text, so "7" becomes 8.
                                    // Writing it into data as well keeps the 8 when the row is
                                    // bound again.
                                    int clicks=Integer.parseInt(mPraiseNum.getText().toString())+1;
                                    mPraiseNum.setText(clicks+"");
                                    data.setClicks(clicks);

                                }
                            });

                        }else {
                            EasyToast.toast(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * The count and the icon start the same request, and every tap sends a new one, since
         * nothing here guards against repeats.
         */
        @OnClick(R.id.praiseNum)
        private void praiseNumClick(TextView praiseNum){
            praiseAction();
        }
        @OnClick(R.id.praise)
        private void praiseClick(ImageView praise){
            praiseAction();
        }
    }
}
