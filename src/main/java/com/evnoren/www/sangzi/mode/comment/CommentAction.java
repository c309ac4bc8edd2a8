/*
 * Posts comments and topics for the logged-in user and fetches a track's comment list; each call
 * builds one form request and passes the result to the caller's callback.
 */
package com.evnoren.www.sangzi.mode.comment;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.comment.MusicComment;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.sp.SPHelp;

/**
 * 评论动作
 */
public class CommentAction {

    /**
     * The comment body goes out as the text field, and the stored token links the comment to the
     * current login.
     */
    public static void pushComment(String musicId, String title, String content, EngineCallBack callback) {
        HttpUtils.with(MyApp.getContext())
                .url("http://203.0.113.1/public/index.php/addcomment")
                .post()
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("musicid", musicId)
                .addParam("title", title)
                .addParam("text", content)
                .execute(callback);
    }

    /**
     * The picture argument is sent unchanged as the pic string field, along with the title and
     * text.
     */
    public static void pushTopic(String title, String content, String bitmp, EngineCallBack callBack) {
        HttpUtils.with(MyApp.getContext()).post()
                .url("http://203.0.113.1/public/index.php/addtopic")
                .addParam("token", SPHelp.getInstance().getString("token"))
                .addParam("title", title)
                .addParam("text", content)
                .addParam("pic", bitmp)
                .execute(callBack);
    }

    /**
     * Only the music id is sent; no token is attached to the comment-list request.
     */
    public static void getMusicComment(String musicId, HttpCallBack<MusicComment> callBack) {
        HttpUtils.with(MyApp.getContext())
                .post()
                .url("http://203.0.113.1/public/index.php/musiccommentlist")
                .addParam("musicid",musicId)
                .execute(callBack);
    }
}
