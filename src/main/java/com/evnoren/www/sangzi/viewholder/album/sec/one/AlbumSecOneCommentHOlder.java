/*
 * Shows an album's comments as a vertical list with two sections, "精彩评论" (hot comments from
 * getHot()) and "最新评论" (new comments from getNewX()). Each section row holds its own RecyclerView
 * of comment rows. setComment stores the comment bean and swaps in a fresh CommentAdapter. That
 * forces the section holders to be rebuilt, and they read the outer comment field in their
 * constructors. Tapping a comment's praise icon or count sends the comment id and the stored token
 * to the click-comment endpoint. On a reply code of 1 it bounces the icon and adds one to the
 * shown count; on any other code it toasts the server message.
 */
package com.evnoren.www.sangzi.viewholder.album.sec.one;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outer row holder whose only bound view is the nested RecyclerView that lists the two comment
 * sections.
 */
public class AlbumSecOneCommentHOlder extends RecyclerView.ViewHolder {

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    /**
     * Shared by the nested holders through the inner-class reference. It is null until setComment
     * runs, and while it is null the section holders build without adapters.
     */
    private AlbumInfo.AlbumCommentBean comment;

    public AlbumSecOneCommentHOlder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);

        // This first adapter is created while comment is still null, so any section holders it
        // builds have empty lists until setComment replaces the adapter.
        mRecycler.setAdapter(new CommentAdapter());
        mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    public void setComment(AlbumInfo.AlbumCommentBean comment) {
        this.comment = comment;
        // The inner holders read the comment when they are created, so a new adapter makes new ones.
        mRecycler.setAdapter(new CommentAdapter());
    }

    /**
     * Always reports two rows, hot comments at position 0 and new comments at position 1. Each row
     * fills itself in its constructor, which is why onBindViewHolder has nothing to do.
     */
    private class CommentAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewholder = null;
            // Only view types 1 and 3 ever come from getItemViewType for the two positions that
            // exist, so these are the only cases built.
            switch (viewType){
                case 1:
                    viewholder = new CommentItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_splendid,parent,false));
                    break;
                case 3:
                    viewholder = new CommentNewItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_splendid,parent,false));
                    break;
            }


            return viewholder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            int type =0;
            switch (position){
                case 0:
                    type=1;
                    break;
                case 1:
                    type=3;
                    break;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        /**
         * Section row for hot comments. It reuses the comment_splendid layout, which gives a title
         * and an inner RecyclerView.
         */
        private class CommentItemHolder extends RecyclerView.ViewHolder{

            @ViewById(R.id.recycler)
            private RecyclerView mRecycler;
            @ViewById(R.id.title)
            private TextView mTitle;


            /**
             * When comment is null, neither an adapter nor a layout manager is set, so the inner
             * list stays blank until the outer adapter is replaced.
             */
            public CommentItemHolder(View itemView) {
                super(itemView);
                ViewUtils.inject(itemView,this);

                mTitle.setText("精彩评论");
                if (comment!=null) {
                    mRecycler.setAdapter(new SplendidAdapter(comment.getHot()));
                    mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                }
            }

            /**
             * Lists the hot comments. The list reference is kept as passed, so getItemCount and
             * onBindViewHolder always read the caller's list.
             */
            private class SplendidAdapter extends RecyclerView.Adapter {

                private List<AlbumInfo.AlbumCommentBean.HotBean> hot;

                public SplendidAdapter(List<AlbumInfo.AlbumCommentBean.HotBean> hot) {
                    this.hot = hot;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item,parent,false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((CommentHolder)holder).setBean(hot.get(position));
                }

                @Override
                public int getItemCount() {
                    // A null list counts as zero rows, so onBindViewHolder is never called with a
                    // null list.
                    return hot!=null?hot.size():0;
                }

                /**
                 * One hot-comment row. It binds avatar, name, text and time, and sends a praise
                 * request when the thumb icon or the count is tapped.
                 */
                private class CommentHolder extends RecyclerView.ViewHolder{

                    @ViewById(R.id.userPhoto)
                    private ImageView mUserPhoto;
                    @ViewById(R.id.userName)
                    private TextView mUserName;
                    @ViewById(R.id.praise)
                    private ImageView mPraise;
                    @ViewById(R.id.praiseNum)
                    private TextView mPraiseNum;
                    @ViewById(R.id.commentContent)
                    private TextView mCommentContent;
                    @ViewById(R.id.back)
                    private TextView mBack;
                    @ViewById(R.id.backImage)
                    private ImageView mBackImage;
                    @ViewById(R.id.line)
                    private ImageView mLine;
                    @ViewById(R.id.commentTime)
                    private TextView mCommentTime;
                    /**
                     * The no-argument Handler binds to the Looper of the constructing thread. The
                     * holder is built in onCreateViewHolder on the thread that owns the views, so
                     * posted work can touch them.
                     */
                    private Handler hanlder=new Handler();
                    /**
                     * Kept so praiseAction can send this row's comment id. It follows the last
                     * non-null bean bound to this recycled row.
                     */
                    private AlbumInfo.AlbumCommentBean.HotBean bean;

                    public CommentHolder(View itemView) {
                        super(itemView);
                        ViewUtils.inject(itemView,this);
                    }

                    /**
                     * A null bean is ignored and the row keeps its previous content and id. For a
                     * non-null bean, every empty field is cleared instead, so a recycled row never
                     * shows the previous comment's avatar, name, text or time.
                     */
                    public void setBean(AlbumInfo.AlbumCommentBean.HotBean bean) {
                        if (bean!=null){
                            this.bean=bean;
                            String imgUrl=bean.getImg();
                            String usetName=bean.getName();
                            String content=bean.getText();
                            String time=bean.getTime();
                            // TurnImageUrl.turn converts the stored image value into the form
                            // ImageUtils loads. An empty value clears the avatar drawable.
                            if (!TextUtils.isEmpty(imgUrl)){
                                ImageUtils.setUrl(mUserPhoto, TurnImageUrl.turn(imgUrl));
                            } else {
                                mUserPhoto.setImageDrawable(null);
                            }
                            if (!TextUtils.isEmpty(usetName)){
                                mUserName.setText(usetName);
                            } else {
                                mUserName.setText("");
                            }
                            if (!TextUtils.isEmpty(content)){
                                mCommentContent.setText(content);
                            } else {
                                mCommentContent.setText("");
                            }
                            if (!TextUtils.isEmpty(time)){
                                mCommentTime.setText(time);
                            } else {
                                mCommentTime.setText("");
                            }
                        }
                    }

                    /**
                     * Reply label and reply icon taps are bound through the annotation, but both
                     * handlers do nothing.
                     */
                    @OnClick(R.id.back)
                    private void backClick(TextView back){

                    }

                    @OnClick(R.id.backImage)
                    private void backImageClick(ImageView backImage){

                    }

                    /**
                     * The count label and the thumb icon share one action, so either tap sends the
                     * same request.
                     */
                    @OnClick(R.id.praiseNum)
                    private void praiseNumClick(TextView v){
                        praiseAction();
                    }
                    @OnClick(R.id.praise)
                    private void praiseClick(ImageView v){
                        praiseAction();
                    }

                    /**
                     * Sends token (read from SPHelp under "token") and commentid to the
                     * click-comment endpoint. The result is only handled in onSuccess;
                     * onPreExecute and onError do nothing, so a failed request leaves the row
                     * unchanged with no message.
                     */
                    private void praiseAction() {
                        HttpUtils.with(itemView.getContext())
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

                                        // The reply is parsed as JSON twice, once for the integer
                                        // "code" and once for the string "message". A reply
                                        // missing either key throws JSONException, which is only
                                        // printed.
                                        try {
                                            int code=new JSONObject(result).getInt("code");
                                            final String message=new JSONObject(result).getString("message");
                                            // Only code 1 counts as success. Any other code shows
                                            // the server's message as a toast and leaves the count
                                            // alone.
                                            if (code==1){
                                                // View changes are posted to the handler so they run
                                                // on the thread that created this holder, whatever
                                                // thread onSuccess is called on.
                                                hanlder.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The thumb moves 20 pixels up and back to rest over
                                                        // 500 ms, keyframes 0, -20, 0.
                                                        ObjectAnimator anim = ObjectAnimator.ofFloat(mPraise, "translationY", 0.0f, -20.0f, 0.0f);
                                                        anim.setDuration(500);
                                                        anim.start();
                                                        // The new count comes from the text on screen, not
                                                        // from the bean. For example, "7" becomes "8";
                                                        // setBean never writes this label.
                                                        int num1=Integer.parseInt(mPraiseNum.getText().toString());
                                                        mPraiseNum.setText(num1+1+"");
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
                }
            }
        }

        /**
         * Section row for new comments. It works like CommentItemHolder but feeds NewBean items
         * from getNewX() into the same comment_splendid layout.
         */
        private class CommentNewItemHolder extends RecyclerView.ViewHolder{

            @ViewById(R.id.title)
            private TextView mTitle;
            @ViewById(R.id.recycler)
            private RecyclerView mRecycler;

            /**
             * Same rule as the hot section: no adapter or layout manager is set while comment is
             * null.
             */
            public CommentNewItemHolder(View itemView) {
                super(itemView);
                ViewUtils.inject(itemView,this);
                mTitle.setText("最新评论");
                if (comment!=null){
                    mRecycler.setAdapter(new NewAdapter(comment.getNewX()));
                    mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                }
            }

            /**
             * Lists the new comments. A null list gives zero rows.
             */
            private class NewAdapter extends RecyclerView.Adapter{

                private List<AlbumInfo.AlbumCommentBean.NewBean> newX;

                public NewAdapter(List<AlbumInfo.AlbumCommentBean.NewBean> newX) {
                    this.newX = newX;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item,parent,false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((CommentHolder)holder).setBean(newX.get(position));
                }

                @Override
                public int getItemCount() {
                    return newX!=null?newX.size():0;
                }

                /**
                 * One new-comment row. It binds and praises like the hot-comment row but has no
                 * reply click handlers.
                 */
                private class CommentHolder extends RecyclerView.ViewHolder{
                    @ViewById(R.id.userPhoto)
                    private ImageView mUserPhoto;
                    @ViewById(R.id.userName)
                    private TextView mUserName;
                    @ViewById(R.id.praise)
                    private ImageView mPraise;
                    @ViewById(R.id.praiseNum)
                    private TextView mPraiseNum;
                    @ViewById(R.id.commentContent)
                    private TextView mCommentContent;
                    @ViewById(R.id.back)
                    private TextView mBack;
                    @ViewById(R.id.backImage)
                    private ImageView mBackImage;
                    @ViewById(R.id.line)
                    private ImageView mLine;
                    @ViewById(R.id.commentTime)
                    private TextView mCommentTime;
                    /**
                     * Holds the comment id used by praiseAction. Only non-null beans replace it.
                     */
                    private AlbumInfo.AlbumCommentBean.NewBean bean;
                    /**
                     * Created on the holder's constructing thread, so the success animation and
                     * count update posted here run where the views live.
                     */
                    private Handler handler=new Handler();

                    public CommentHolder(View itemView) {
                        super(itemView);
                        ViewUtils.inject(itemView,this);
                    }

                    /**
                     * A null bean is skipped. For a non-null bean, empty fields clear the avatar
                     * and texts, so recycled rows show no leftover data.
                     */
                    public void setBean(AlbumInfo.AlbumCommentBean.NewBean bean) {
                        if (bean!=null){
                            this.bean=bean;
                            String imgUrl=bean.getImg();
                            String usetName=bean.getName();
                            String content=bean.getText();
                            String time=bean.getTime();
                            if (!TextUtils.isEmpty(imgUrl)){
                                ImageUtils.setUrl(mUserPhoto, TurnImageUrl.turn(imgUrl));
                            } else {
                                mUserPhoto.setImageDrawable(null);
                            }
                            if (!TextUtils.isEmpty(usetName)){
                                mUserName.setText(usetName);
                            } else {
                                mUserName.setText("");
                            }
                            if (!TextUtils.isEmpty(content)){
                                mCommentContent.setText(content);
                            } else {
                                mCommentContent.setText("");
                            }
                            if (!TextUtils.isEmpty(time)){
                                mCommentTime.setText(time);
                            } else {
                                mCommentTime.setText("");
                            }
                        }
                    }

                    @OnClick(R.id.praiseNum)
                    private void praiseNumClick(TextView v){
                        praiseAction();
                    }
                    @OnClick(R.id.praise)
                    private void praiseClick(ImageView v){
                        praiseAction();
                    }

                    /**
                     * Sends the same token and comment id request as the hot-comment row. Only
                     * onSuccess reacts, and onError does nothing.
                     */
                    private void praiseAction() {
                        HttpUtils.with(itemView.getContext())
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
                                            int code=new JSONObject(result).getInt("code");
                                            final String message=new JSONObject(result).getString("message");
                                            // Code 1 bounces the thumb and adds one to the
                                            // displayed count on the handler's thread. Any other
                                            // code toasts the server message.
                                            if (code==1){
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ObjectAnimator anim = ObjectAnimator.ofFloat(mPraise, "translationY", 0.0f, -20.0f, 0.0f);
                                                        anim.setDuration(500);
                                                        anim.start();
                                                        int num1=Integer.parseInt(mPraiseNum.getText().toString());
                                                        mPraiseNum.setText(num1+1+"");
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
                }
            }
        }

    }
}
