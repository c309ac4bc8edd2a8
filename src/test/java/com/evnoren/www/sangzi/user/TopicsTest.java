/*
 * Checks the two topic tabs of the main screen and the topic screen they open, using data held by
 * the test server. Each test first sends requests through the app's own actions, waiting with
 * UserScreens.answered, and only then builds the main screen. That way the lists load what those
 * requests left on the server. Edits to the server's data are made while holding its lock. The
 * last test also uses that lock to hold back the server while the first page is pending.
 */
package com.evnoren.www.sangzi.user;

import static com.evnoren.www.sangzi.TestHost.waitFor;
import static com.evnoren.www.sangzi.user.UserScreens.answered;
import static com.evnoren.www.sangzi.user.UserScreens.open;
import static com.evnoren.www.sangzi.user.UserScreens.tab;
import static com.evnoren.www.sangzi.user.UserScreens.text;
import static com.evnoren.www.sangzi.user.UserScreens.type;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.base.MyAuthFragment;
import com.evnoren.www.sangzi.base.MyPushFragment;
import com.evnoren.www.sangzi.bean.comment.TopicAll;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.CommentAction;
import com.evnoren.www.sangzi.mode.comment.TopicAciton;
import com.evnoren.www.sangzi.my.TopicActivity;
import com.evnoren.www.sangzi.util.myView.MyScrollView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The topic tabs: the topics the user took part in and those the user posted, a topic with
 * its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Before
    public void logIn() {
        TestHost.login("13800000003");
    }

    @Test
    public void aTopicTakenPartInOpensWithItsCommentsAndTakesOne() {
        AtomicBoolean done = new AtomicBoolean();
        // Commenting on topic "1" is what makes the user count as having taken part. answered sets
        // done on error too, so this wait only ensures the request finished.
        TopicAciton.commentTopic("1", "我也来说说", answered(done));
        waitFor(done::get);
        MainActivity main = UserScreens.main();
        View topics = tab(main, "我参与的", MyAuthFragment.class).getView();
        waitFor(() -> "听友交流区规则".equals(text(topics, R.id.musicTitle))
                && "新书《三国演义》上线".equals(text(topics, R.id.musicTitle1)));
        RecyclerView list = topics.findViewById(R.id.recycler);
        // Only one topic has been commented on, so the list holds exactly one row.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("大家最喜欢哪一回？", text(row, R.id.commentContent));
        row.findViewById(R.id.praise).performClick();
        // The count shown after a praise comes from the server's answer, so it is polled until it
        // reads "6".
        waitFor(() -> "6".equals(text(row, R.id.praiseNum)));

        TopicActivity topic = open(main, row);
        RecyclerView comments = topic.findViewById(R.id.recycler);
        // The comment just posted is at index 0, so comments are listed newest first.
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("我也来说说", text(comments.getChildAt(0), R.id.commentContent));
        type(topic, R.id.commentText, "空城计最好听");
        topic.findViewById(R.id.send).performClick();
        // Sending must both add a third adapter item and put the new comment at the top, matching
        // the newest-first order.
        waitFor(() -> comments.getAdapter().getItemCount() == 3
                && "空城计最好听".equals(text(comments.getChildAt(0), R.id.commentContent)));
    }

    /** A topic whose writer is not known still shows, takes praise and opens as itself. */
    @Test
    public void aTopicWithoutItsWriterShowsTakesPraiseAndOpens() {
        // Both topics get a comment, so both rows appear in the taken-part list.
        for (String id : new String[]{"2", "1"}) {
            AtomicBoolean done = new AtomicBoolean();
            TopicAciton.commentTopic(id, "我也来说说", answered(done));
            waitFor(done::get);
        }
        // The server reads this data from its own threads, so the writer field "userinf" is
        // stripped from every topic while holding the same lock.
        synchronized (TestHost.server.data) {
            for (JsonObject t : TestHost.server.data.<List<JsonObject>>state("topics", ArrayList::new)) {
                t.remove("userinf");
            }
        }
        MainActivity main = UserScreens.main();
        RecyclerView list = tab(main, "我参与的", MyAuthFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == 2);
        // Of the two rows, the one at index 1 carries the expected content. Praise and opening are
        // then tried on a row with no writer.
        View row = list.getChildAt(1);
        assertEquals("求推荐适合睡前听的书", text(row, R.id.commentContent));
        row.findViewById(R.id.praise).performClick();
        waitFor(() -> "3".equals(text(row, R.id.praiseNum)));
        TopicActivity topic = open(main, row);
        waitFor(() -> "求推荐适合睡前听的书".equals(text(topic, R.id.topicTitle)));
    }

    /** A success reply without a message is still a success. */
    @Test
    public void aSuccessReplyWithoutAMessageIsASuccess() {
        AtomicReference<TopicAll> got = new AtomicReference<>();
        // The string overload of onSuccess, inherited from HttpCallBack, parses the reply and
        // should hand the parsed TopicAll to the typed override. If it never did, got.get() would
        // be null and the assertion would throw.
        new HttpCallBack<TopicAll>() {
            @Override
            public void onSuccess(TopicAll result) {
                got.set(result);
            }

            @Override
            public void onError(Exception e) {
            }
        }.onSuccess("{\"code\":1,\"data\":{\"list\":[]}}");
        assertEquals(0, got.get().getList().size());
    }

    @Test
    public void postedTopicsComeTwentyAPageAndTheNextAtTheBottom() throws Exception {
        // Each post waits for its reply, so the server holds all 25 topics before the screen asks
        // for any.
        for (int i = 1; i <= 25; i++) {
            AtomicBoolean done = new AtomicBoolean();
            CommentAction.pushTopic("话题" + i, "", "", answered(done));
            waitFor(done::get);
        }
        waitFor(() -> MainInfoManager.getMainInfo() != null);
        MainActivity main;
        View mine;
        // the bottom reached while the stand-in holds back the first page asks for nothing more
        synchronized (TestHost.server.data) {
            main = UserScreens.main();
            mine = tab(main, "我发布的", MyPushFragment.class).getView();
            // The listener field is private, so it is read by reflection. Calling onBottom
            // directly simulates reaching the bottom without needing the content to scroll.
            Field listener = MyScrollView.class.getDeclaredField("onScrollListener");
            listener.setAccessible(true);
            ((MyScrollView.OnScrollListener) listener.get(mine.findViewById(R.id.scrollView))).onBottom();
        }
        RecyclerView list = mine.findViewById(R.id.recycler);
        MyScrollView scroll = mine.findViewById(R.id.scrollView);
        // A page holds 20 items, so the first answer fills 20 of the 25.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the bottom is possible only once the content is taller than the scroll
        // view.
        waitFor(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Reaching the bottom asks for page two, which brings 20 + 5 = 25 items.
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        scroll.scrollTo(0, 0);
        // Going back to the top and down again reaches the bottom a second time. The count must
        // stay 25 afterwards.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // a page asked for once is not asked for again: whatever the app sent has been answered here
        TestHost.waitForRequests();
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
