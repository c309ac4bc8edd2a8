/*
 * Shows the comment page for one piece of music: the album header, up to two top comments in fixed
 * cards, and the remaining comments in a RecyclerView. The music id comes in through the static
 * musicId that lunch stores. initData fetches the comments through CommentAction.getMusicComment,
 * and setComment pushes the result into the views on the handler's thread. Sending a comment runs
 * initData again once the server answers with code 1. The two praise buttons send the ids
 * commentId1 and commentId2 that setComment remembered. Views are bound through the @ViewById
 * fields and clicks through the @OnClick methods.
 */
package com.evnoren.www.sangzi.mode.comment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.base.MainNavigationBar;
import com.evnoren.www.sangzi.bean.comment.MusicComment;
import com.evnoren.www.sangzi.collect.MusicCommentAdapter;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseBackActivity {
    @ViewById(R.id.commentTime)
    private TextView mCommentTime;
    @ViewById(R.id.line)
    private ImageView mLine;
    @ViewById(R.id.commentContent)
    private TextView mCommentContent;
    @ViewById(R.id.userPhoto)
    private ImageView mUserPhoto;
    @ViewById(R.id.comment)
    private RelativeLayout mComment;
    @ViewById(R.id.albumImg)
    private ImageView mAlbumImg;
    @ViewById(R.id.back)
    private TextView mBack;
    @ViewById(R.id.userName)
    private TextView mUserName;
    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    @ViewById(R.id.edit)
    private EditText mEdit;
    @ViewById(R.id.send)
    private Button mSend;
    @ViewById(R.id.praiseNum)
    private TextView mPraiseNum;
    @ViewById(R.id.backImage)
    private ImageView mBackImage;
    @ViewById(R.id.praise)
    private ImageView mPraise;
    @ViewById(R.id.userName1)
    private TextView mUserName1;
    @ViewById(R.id.albumName)
    private TextView mAlbumName;
    @ViewById(R.id.authorName)
    private TextView mAuthorName;
    @ViewById(R.id.line1)
    private ImageView mLine1;
    @ViewById(R.id.commentContent1)
    private TextView mCommentContent1;
    @ViewById(R.id.userPhoto1)
    private ImageView mUserPhoto1;
    @ViewById(R.id.back1)
    private TextView mBack1;
    @ViewById(R.id.backImage1)
    private ImageView mBackImage1;
    @ViewById(R.id.praise1)
    private ImageView mPraise1;
    @ViewById(R.id.praiseNum1)
    private TextView mPraiseNum1;
    @ViewById(R.id.commentTime1)
    private TextView mCommentTime1;
    @ViewById(R.id.comment1)
    private RelativeLayout mComment1;
    /**
     * Static, so it is shared by every instance and holds whatever id the latest lunch call
     * stored; initData and sendClick both read it.
     */
    private static String musicId;
    private MusicCommentAdapter commentAdapter;
    /**
     * Created while the activity is constructed on the main thread, so it is tied to the main
     * looper; every network callback below posts its view work through it so views are only
     * touched from that thread.
     */
    private Handler handler = new Handler();
    /**
     * Ids of the first and second top comments, filled by setComment; each stays null until a load
     * with enough top comments finishes, and praiseAction and praise1Action send them as
     * commentid.
     */
    private String commentId1;
    private String commentId2;

    @Override
    public String getMyTitle() {
        return "评论";
    }

    @Override
    protected void initData() {

        // A fresh adapter is built on every call, because initData also runs after a successful
        // send; setComment fills whichever adapter the field holds when its posted runnable runs.
        commentAdapter = new MusicCommentAdapter();
        mRecycler.setAdapter(commentAdapter);
        // Nested scrolling is turned off, so the list does not pass its scroll events to a
        // scrolling parent.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The success callback only hands the result to setComment, which makes its own hop onto
        // the handler; a failed request leaves the views as they were.
        CommentAction.getMusicComment(musicId, new HttpCallBack<MusicComment>() {
            @Override
            public void onSuccess(MusicComment result) {
                setComment(result);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        commentAdapter = new MusicCommentAdapter();
        mRecycler.setAdapter(commentAdapter);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        CommentAction.getMusicComment(musicId, new HttpCallBack<MusicComment>() {
            @Override
            public void onSuccess(MusicComment result) {
                setComment(result);
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new MainNavigationBar.Builder(this)
                .setTitle("评论")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .builder();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment);
    }


    /**
     * startActivity returns before the new activity is created, so the id stored right after it is
     * in place by the time initData reads it.
     */
    public static void lunch(Context context, String id) {
        context.startActivity(new Intent(context, CommentActivity.class));
        musicId = id;
    }

    @OnClick(R.id.send)
    private void sendClick(Button send) {
        // Empty text only shows a toast. Non-empty text is sent as a new comment with an empty
        // second argument, and the keyboard is hidden at once without waiting for the answer.
        String text = mEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            CommentAction.pushComment(musicId, "",
                    text, new EngineCallBack() {
                        @Override
                        public void onPreExecute(Context context, Map<String, Object> params) {

                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                // Only code 1 counts as success; initData is then posted to the
                                // handler so the whole list, including the new comment, is fetched
                                // again. Any other code is ignored, and a body without an integer
                                // code ends in the catch.
                                if (new JSONObject(result).getInt("code") == 1) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            initData();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Called while mEdit still has focus, before clearFocus below, so getCurrentFocus can
            // supply the window token that hintKbTwo needs.
            hintKbTwo();
        } else {
            Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so the field is emptied and loses focus even when nothing was
        // sent.
        mEdit.clearFocus();
        mEdit.setText("");
    }

    @OnClick(R.id.comment)
    private void commentClick(RelativeLayout comment) {

    }

    /**
     * 隐藏软键盘的方法
     */

    private void hintKbTwo() {
        // The keyboard is hidden only when the input method is active and a focused view has a
        // window token, because hideSoftInputFromWindow needs that token; HIDE_NOT_ALWAYS leaves a
        // keyboard the user opened explicitly on screen.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Fills the album header from getAlbuminf; a null comment or a null album leaves the header
     * untouched. The image path goes through TurnImageUrl.turn before ImageUtils loads it.
     */
    public void setCommentTitle(MusicComment commentTitle) {
        if (commentTitle != null) {
            MusicComment.AlbuminfBean album = commentTitle.getAlbuminf();
            if (album != null) {
                ImageUtils.setUrl(mAlbumImg, TurnImageUrl.turn(album.getImg()));
                mAlbumName.setText(album.getName());
                mAuthorName.setText(album.getInf1());
            }
        }
    }

    //评论操作
    private void setComment(final MusicComment comment) {
        if (comment != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Picks the cards by the number of top comments: 0 hides both, 1 fills and
                    // shows only the first, and 2 fills both. Any other size matches no case, so
                    // the cards keep their earlier text and visibility and the ids keep their old
                    // values. For example, top comments with ids 15 and 27 give commentId1 "15"
                    // and commentId2 "27".
                    switch (comment.getTop().size()) {
                        case 0:
                            mComment.setVisibility(View.GONE);
                            mComment1.setVisibility(View.GONE);
                            break;
                        case 1:
                            commentId1 = String.valueOf(comment.getTop().get(0).getId());
                            setmComment(comment.getTop().get(0));
                            mComment.setVisibility(View.VISIBLE);

                            mComment1.setVisibility(View.GONE);
                            break;
                        case 2:
                            commentId1 = String.valueOf(comment.getTop().get(0).getId());
                            commentId2 = String.valueOf(comment.getTop().get(1).getId());
                            setmComment(comment.getTop().get(0));
                            setmComment1(comment.getTop().get(1));
                            mComment1.setVisibility(View.VISIBLE);
                            mComment.setVisibility(View.VISIBLE);
                            break;
                    }
                    // The list below the cards and the album header are refreshed after the
                    // switch, whatever the number of top comments.
                    if (CommentActivity.this.commentAdapter != null) {
                        CommentActivity.this.commentAdapter.setList(comment.getList());
                    }
                    CommentActivity.this.setCommentTitle(comment);
                }
            });

        }
    }

    /**
     * Copies one top comment into the first card; getUserinf must not be null. The praise count is
     * the getClick value turned into text, which praiseAction later parses back to add one.
     */
    private void setmComment(MusicComment.TopBean topBean) {
        ImageUtils.setUrl(this.mUserPhoto, TurnImageUrl.turn(topBean.getUserinf().getImg()));
        this.mUserName.setText(topBean.getUserinf().getName());
        this.mCommentTime.setText(topBean.getTime());
        this.mCommentContent.setText(topBean.getText());
        this.mPraiseNum.setText(topBean.getClick() + "");
    }

    /**
     * Same as setmComment but for the second card, whose praise count praise1Action reads and
     * increments.
     */
    private void setmComment1(MusicComment.TopBean topBean) {
        ImageUtils.setUrl(this.mUserPhoto1, TurnImageUrl.turn(topBean.getUserinf().getImg()));
        this.mUserName1.setText(topBean.getUserinf().getName());
        this.mCommentTime1.setText(topBean.getTime());
        this.mCommentContent1.setText(topBean.getText());
        this.mPraiseNum1.setText(topBean.getClick() + "");
    }

    @OnClick(R.id.praise)
    private void praiseClick(ImageView praise) {
        this.praiseAction();
    }

    @OnClick(R.id.praise1)
    private void praise1Click(ImageView praise1) {
        this.praise1Action();
    }

    /**
     * Sends a praise for the first top comment with the stored token and commentId1. Both code and
     * message are read before the check, so a body lacking either ends in the catch with no
     * feedback. On code 1 the praise icon moves up 20 pixels and back over 500 ms, and the shown
     * count rises by one locally without a reload ("7" becomes "8"). Any other code shows the
     * server message as a toast.
     */
    private void praiseAction() {
        HttpUtils
                .with(this)
                .url("http://203.0.113.10/public/index.php/clickcomment")
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("commentid", commentId1)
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
                            String message = new JSONObject(result).getString("message");
                            if (code == 1) {
                                CommentActivity.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(CommentActivity.this.mPraise,
                                                "translationY", 0, -20, 0);
                                        animator.setDuration(500);
                                        animator.start();
                                        int count = Integer.parseInt(CommentActivity.this.mPraiseNum.getText().toString()) + 1;
                                        CommentActivity.this.mPraiseNum.setText(count + "");
                                    }
                                });
                            } else {
                                EasyToast.toast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Mirror of praiseAction for the second card: it sends commentId2 and animates and increments
     * mPraise1 and mPraiseNum1.
     */
    private void praise1Action() {
        HttpUtils
                .with(this)
                .url("http://203.0.113.10/public/index.php/clickcomment")
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("commentid", commentId2)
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
                            String message = new JSONObject(result).getString("message");
                            if (code == 1) {
                                CommentActivity.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(CommentActivity.this.mPraise1,
                                                "translationY", 0, -20, 0);
                                        animator.setDuration(500);
                                        animator.start();
                                        int count = Integer.parseInt(CommentActivity.this.mPraiseNum1.getText().toString()) + 1;
                                        CommentActivity.this.mPraiseNum1.setText(count + "");
                                    }
                                });
                            } else {
                                EasyToast.toast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
