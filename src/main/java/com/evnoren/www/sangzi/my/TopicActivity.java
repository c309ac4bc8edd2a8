/*
 * Shows one topic and its comments and lets the user add a comment. lunch stores the topic in a
 * static field before starting the activity, and both initView and initData read that field.
 * initData fetches the comment list by topic id and hands it to TopicListAdapter on the main
 * thread. sendClick posts a non-empty comment and toasts the server's message; when code is 1 it
 * clears the box and reloads the list.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.comment.TopicAll;
import com.evnoren.www.sangzi.bean.comment.TopicComment;
import com.evnoren.www.sangzi.collect.TopicListAdapter;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.TopicAciton;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题: the topic, its comments and a box to comment on it.
 */
public class TopicActivity extends BaseBackActivity {

    @ViewById(R.id.userPhoto)
    private ImageView mUserPhoto;
    @ViewById(R.id.userName)
    private TextView mUserName;
    @ViewById(R.id.topicTime)
    private TextView mTopicTime;
    @ViewById(R.id.topicTitle)
    private TextView mTopicTitle;
    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    @ViewById(R.id.commentText)
    private EditText mCommentText;

    /**
     * Static so that lunch can set it before the activity exists. It holds only the most recently
     * launched topic and is shared by all instances.
     */
    private static TopicAll.ListBean topic;
    private TopicListAdapter adapter;
    /**
     * Bound to the main thread, so network callbacks use it to reach the views.
     */
    private Handler handler = new Handler();

    @Override
    public String getMyTitle() {
        return "话题";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_topic);
    }

    @Override
    protected void initView() {
        adapter = new TopicListAdapter();
        mRecycler.setAdapter(adapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mTopicTitle.setText(topic.getTitle());
        mTopicTime.setText(topic.getReply_time());
        // The author block is optional; when userinf is absent, the name and photo views keep
        // their layout defaults.
        if (topic.getUserinf() != null) {
            mUserName.setText(topic.getUserinf().getName());
            ImageUtils.setUrl(mUserPhoto, TurnImageUrl.turn(topic.getUserinf().getImg()));
        }
    }

    @Override
    protected void initData() {
        TopicAciton.getTopicCommentList(topic.getId(), new HttpCallBack<TopicComment>() {
            @Override
            public void onSuccess(final TopicComment result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setdata(result);
                    }
                });
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @OnClick(R.id.send)
    private void sendClick(TextView send) {
        String text = mCommentText.getText().toString();
        // TextUtils.isEmpty treats "" as empty but not whitespace, so a comment made only of
        // spaces is still sent.
        if (TextUtils.isEmpty(text)) {
            EasyToast.toast("评论不能为空");
            return;
        }
        // Uses the raw EngineCallBack, so the reply arrives as a JSON string and is parsed by hand
        // below.
        TopicAciton.commentTopic(String.valueOf(topic.getId()), text, new EngineCallBack() {
            @Override
            public void onPreExecute(Context context, Map<String, Object> params) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The toast shows for every parsed reply, success or not. getString throws if
                    // the key is missing, and then the code check is skipped.
                    EasyToast.toast(jsonObject.getString("message"));
                    // Only code 1 counts as success. In that case the box is cleared and initData
                    // runs again to refetch the whole list, which then includes the new comment.
                    if (jsonObject.getInt("code") == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCommentText.setText("");
                                initData();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the typed text stays in the box.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void lunch(Context context, TopicAll.ListBean data) {
        // Has to be set before startActivity, because initView reads topic as soon as the activity
        // is created.
        topic = data;
        context.startActivity(new Intent(context, TopicActivity.class));
    }
}
