/*
 * Binds one comment to a row: author name and avatar, time, text, click count and a vip badge.
 * Tapping the reply text or its icon opens a bottom dialog and forces the keyboard open. Tapping
 * the praise icon or the count posts the saved token and the comment id to the server. On success,
 * a handler on the holder's looper animates the icon and adds one to the shown count. The bean
 * stored by setBean is the only link between binding and the praise request, so setBean must have
 * stored a bean before any praise tap.
 */
package com.evnoren.www.sangzi.viewholder.comment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.comment.MusicComment;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicCommentViewHolder extends RecyclerView.ViewHolder {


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

@ViewById(R.id.back)
private TextView mBack;
@ViewById(R.id.backImage)
private ImageView mBackImage;
@ViewById(R.id.praiseNum)
private TextView mPraiseNum;
@ViewById(R.id.praise)
private ImageView mPraise;
@ViewById(R.id.line)
private ImageView mLine;

/**
 * Written only by setBean when it gets a non-null bean, and read by praiseAction for the comment
 * id.
 */
private MusicComment.ListBean bean;

    public MusicCommentViewHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
    }

    public void setBean(MusicComment.ListBean listBean) {
        // A null bean leaves every view and the stored bean unchanged.
        if (listBean!=null){
            mUserName.setText(listBean.getUserinf().getName());
            ImageUtils.setUrl(mUserPhoto, TurnImageUrl.turn(listBean.getUserinf().getImg()));
            mCommentTime.setText(listBean.getTime());
            mCommentContent.setText(listBean.getText());
            // The click count is turned into text here, and praiseAction later parses this same
            // text back to add one.
            mPraiseNum.setText(listBean.getClick()+"");
            // A vip value of 0 hides the badge but keeps its space (INVISIBLE, not GONE). Any
            // other value shows it.
            if (listBean.getUserinf().getVip()==0){
                mVip.setVisibility(View.INVISIBLE);
            }else {
                mVip.setVisibility(View.VISIBLE);
            }
            this.bean=listBean;
        }
    }

    /**
     * The reply text and the reply icon both lead to the same backAction.
     */
    @OnClick(R.id.back)
    private void backClick(TextView back){
           backAction();
    }

    @OnClick(R.id.backImage)
    private void backImageClick(ImageView backImage){
        backAction();
    }

    /**
     * A new dialog replaces this one on every reply tap.
     */
    private AlertDialog backDialog;
    private void backAction(){
        // The dialog uses the back_dialog layout, sits at the bottom, is full width and closes on
        // back or an outside tap.
        backDialog = new AlertDialog.Builder(itemView.getContext()).setContentView(R.layout.back_dialog)
                .formBottom(true).setCancelable(true).fullWidth().create();
        backDialog.show();
        // This runs after show(), and the keyboard is forced open for the dialog's edit view.
        InputMethodManager imm=(InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(backDialog.getView(R.id.edit),InputMethodManager.SHOW_FORCED);
    }

    /**
     * The praise icon and the count text both lead to the same praiseAction.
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
     * Bound to the looper of the thread that constructs the holder. onSuccess posts its view
     * changes through it.
     */
    private Handler handler=new Handler();
    private void praiseAction(){
        // The comment id comes from the stored bean, so setBean must have stored one before this
        // runs.
        HttpUtils.with(itemView.getContext()).url("http://203.0.113.10/public/index.php/clickcomment")
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("commentid",bean.getId())
                .execute(new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {

                    }
                    // Errors are ignored, and the icon and count stay as they were.
                    @Override
                    public void onError(Exception e) {

                    }
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The body is parsed once for each field. A missing code or message
                            // key throws JSONException, which is caught below.
                            int code=new JSONObject(result).getInt("code");
                            String message=new JSONObject(result).getString("message");
                            // Code 1 counts as accepted. Any other code shows the server's message
                            // as a toast.
                            if (code==1){
                                // View changes are posted to the handler's looper instead of
                                // running on whatever thread delivered onSuccess.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The icon moves up 20 pixels and back over 500 ms.
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(mPraise, "translationY", 0, -20, 0);
                                        animator.setDuration(500);
                                        animator.start();
                                        // The shown count is read back and raised by one locally
                                        // instead of being fetched again, so "7" becomes "8".
                                        int count= Integer.parseInt(mPraiseNum.getText().toString())+1;
                                        mPraiseNum.setText(count + "");
                                    }
                                });
                            }else {
                                EasyToast.toast(message);
                            }
                        } catch (JSONException e) {
                            // Parse failures are only printed, and the row stays unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }



}
