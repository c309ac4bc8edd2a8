/*
 * RecyclerView adapter that shows a TopicComment's list entries as comment_item rows and lets the
 * user like a comment. Each TopicViewHolder gets its views through ViewUtils, fills them in
 * setData and keeps the bound entry. Tapping the heart or the count sends the comment id and the
 * saved token through HttpUtils. On a success code it animates the icon and raises the shown count
 * on the main thread; on any other code it toasts the server message.
 */
package com.evnoren.www.sangzi.collect;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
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
import com.evnoren.www.sangzi.bean.comment.TopicComment;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListAdapter extends RecyclerView.Adapter {
    /**
     * Null until setdata receives a non-null TopicComment; until then getItemCount reports zero
     * rows.
     */
    private List<TopicComment.ListBean> datalist;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent
        // still supplies the layout params.
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TopicViewHolder)holder).setData(datalist.get(position));
    }

    @Override
    public int getItemCount() {
        return datalist!=null?datalist.size():0;
    }

    /**
     * A null argument is ignored, so the previously shown rows stay.
     */
    public void setdata(TopicComment data) {
        if(data!=null){
            notifyDataSetChanged();
            datalist=data.getList();
        }
    }


    /**
     * These views are declared with ViewById ids from comment_item and are never assigned directly
     * here; the holder relies on the constructor's ViewUtils.inject call for them.
     */
    private class TopicViewHolder extends RecyclerView.ViewHolder {
        @ViewById(R.id.userPhoto)
        private ImageView mUserPhoto;
        @ViewById(R.id.userName)
        private TextView mUserName;
        @ViewById(R.id.vip)
        private ImageView mVip;
        @ViewById(R.id.commentTime)
        private TextView mCommentTime;
        @ViewById(R.id.commentContent)
        private TextView mCommentContent;
        @ViewById(R.id.praiseNum)
        private TextView mPraiseNum;
        @ViewById(R.id.praise)
        private ImageView mPraise;
        /**
         * Built when RecyclerView creates the holder on the main thread, so the no-argument
         * Handler posts back to that thread.
         */
        private Handler handler=new Handler();
        /**
         * The entry bound last; praiseAction reads its id, so setData must have run with a
         * non-null entry before a tap.
         */
        private TopicComment.ListBean bean;

        public TopicViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(itemView,this);

        }
        public void setData(TopicComment.ListBean listBean){
            // A null entry leaves every view and bean untouched, so the row keeps showing the
            // previous comment.
            if(listBean!=null){
                mUserName.setText(listBean.getUserinf().getName());
                ImageUtils.setUrl(mUserPhoto, TurnImageUrl.turn(listBean.getUserinf().getImg()));
                mCommentTime.setText(listBean.getTime());
                mCommentContent.setText(listBean.getText());
                // Prefixing an empty string turns the click count into text; praiseAction later
                // parses this text back to an int.
                mPraiseNum.setText(""+listBean.getClick());
                // A vip value of 0 hides the badge with INVISIBLE, which keeps its layout space;
                // any other value shows it.
                if(listBean.getUserinf().getVip()==0){
                    mVip.setVisibility(View.INVISIBLE);
                }else {
                    mVip.setVisibility(View.VISIBLE);
                }
                bean=listBean;
            }
        }

        /**
         * The image and the count text both trigger the same like request.
         */
        @OnClick(R.id.praise)
        private void praiseClick(ImageView praise){
            praiseAction();
        }
        @OnClick(R.id.praiseNum)
        private void praiseNumClick(TextView praiseNum){
            praiseAction();
        }
        /**
         * Sends the token and comment id. The reply must be JSON holding an int code and a string
         * message, and code 1 means accepted.
         */
        private void praiseAction() {
            HttpUtils
                    .with(itemView.getContext())
                    .url("http://203.0.113.10/public/index.php/clickcomment")
                    .addParam("token", SPHelp.getInstance().getString("token"))
                    .addParam("commentid",bean.getId())
                    .execute(new EngineCallBack() {
                        @Override
                        public void onPreExecute(Context context, Map<String, Object> params) {

                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                int code = new JSONObject(result).getInt("code");
                                // getString throws JSONException when message is absent, so even a
                                // code-1 reply without a message falls into the catch and skips
                                // the animation.
                                String message = new JSONObject(result).getString("message");
                                if(code==1){
                                    // Posted through the holder's Handler so the view changes run
                                    // on the main thread, whatever thread delivers the callback.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Moves the icon through translationY 0, -20, 0, i.e.
                                            // 20 pixels up and back, over 500 ms.
                                            ObjectAnimator animator=ObjectAnimator.ofFloat(mPraise,"translationY",0,-20,0);
                                            animator.setDuration(500);
                                            animator.start();
                                            // Raises the shown number locally, e.g. "7" becomes
                                            // "8". The bound bean's click value is not changed, so
                                            // rebinding shows the earlier figure.
                                            mPraiseNum.setText(""+(Integer.parseInt(mPraiseNum.getText().toString()) + 1));
                                        }
                                    });

                                }else {
                                    // Any code other than 1 shows the server's message as a toast.
                                    EasyToast.toast(message);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged, so the user sees no change.
                                e.printStackTrace();
                            }

                        }
                    });
        }


    }
}
