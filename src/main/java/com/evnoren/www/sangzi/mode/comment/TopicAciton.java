/*
 * Sends topic requests: listing all topics, listing the user's commented and published topics,
 * posting a comment and loading a topic's comments. Requests about the user's own data post the
 * stored token, while the public list and the comment list send none. Page values are passed
 * through unchanged as strings.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.comment.TopicAll;
import com.evnoren.www.sangzi.bean.comment.TopicComment;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

public class TopicAciton {
    /**
     * Public paged list, sent without a token and without post(), unlike the per-user lists below.
     */
    public static void getAllTopic(String page, HttpCallBack<TopicAll> callback) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/topiclist")
                .addParam("page", page)
                .execute(callback);
    }

    /**
     * Topics the current user has commented on, identified only by the stored token.
     */
    public static void getMyArguTopic(String page, HttpCallBack<TopicAll> callBack) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/mycommenttopiclist")
                .post()
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("page", page)
                .execute(callBack);
    }

    /**
     * Topics the user published, sent with the same parameters as getMyArguTopic to a different
     * endpoint.
     */
    public static void getMyPush(String page, HttpCallBack<TopicAll> callback) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/mytopic")
                .post()
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("page", page)
                .execute(callback);

    }

    /**
     * The id key is topic_id here but topicid in getTopicCommentList, because the server endpoints
     * name it differently.
     */
    public static void commentTopic(String topicId, String text, EngineCallBack callback) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/commenttopic")
                .post()
                .addParam("topic_id", topicId)
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("text", text)
                .execute(callback);
    }

    /**
     * Takes the id as an int while the other topic calls take Strings; addParam receives it as it
     * is.
     */
    public static void getTopicCommentList(int tipicId, HttpCallBack<TopicComment> callback) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.10/public/index.php/topiccommentlist")
                .post()
                .addParam("topicid", tipicId)
                .execute(callback);
    }
}
