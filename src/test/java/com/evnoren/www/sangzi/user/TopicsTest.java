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
import com.evnoren.www.sangzi.base.MyAuthFragment;
import com.evnoren.www.sangzi.base.MyPushFragment;
import com.evnoren.www.sangzi.mode.comment.CommentAction;
import com.evnoren.www.sangzi.mode.comment.TopicAciton;
import com.evnoren.www.sangzi.my.TopicActivity;
import com.evnoren.www.sangzi.util.myView.MyScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * J25, the topic tabs: the topics the user took part in and those the user posted, a topic with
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
        TopicAciton.commentTopic("1", "我也来说说", answered(done));
        waitFor(done::get);
        MainActivity main = UserScreens.main();
        View topics = tab(main, "我参与的", MyAuthFragment.class).getView();
        waitFor(() -> "听友交流区规则".equals(text(topics, R.id.musicTitle))
                && "新书《三国演义》上线".equals(text(topics, R.id.musicTitle1)));
        RecyclerView list = topics.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("大家最喜欢哪一回？", text(row, R.id.commentContent));
        row.findViewById(R.id.praise).performClick();
        waitFor(() -> "6".equals(text(row, R.id.praiseNum)));

        TopicActivity topic = open(main, row);
        RecyclerView comments = topic.findViewById(R.id.recycler);
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("我也来说说", text(comments.getChildAt(0), R.id.commentContent));
        type(topic, R.id.commentText, "空城计最好听");
        topic.findViewById(R.id.send).performClick();
        waitFor(() -> comments.getAdapter().getItemCount() == 3
                && "空城计最好听".equals(text(comments.getChildAt(0), R.id.commentContent)));
    }

    @Test
    public void postedTopicsComeTwentyAPageAndTheNextAtTheBottom() {
        for (int i = 1; i <= 25; i++) {
            AtomicBoolean done = new AtomicBoolean();
            CommentAction.pushTopic("话题" + i, "", "", answered(done));
            waitFor(done::get);
        }
        MainActivity main = UserScreens.main();
        View mine = tab(main, "我发布的", MyPushFragment.class).getView();
        RecyclerView list = mine.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        MyScrollView scroll = mine.findViewById(R.id.scrollView);
        waitFor(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // a page asked for once is not asked for again: whatever the app sent has been answered here
        TestHost.waitForRequests();
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
