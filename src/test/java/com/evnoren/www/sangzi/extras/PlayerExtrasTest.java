/*
 * Drives the music player screen under Robolectric. Each test logs in, opens PlayActivity the way
 * the app does after fetching a track, and then works one feature: the more dialog, the sleep
 * timer, the share buttons or the comment screen. It checks the resulting toasts, started
 * activities and list rows. The helpers build the player, reopen the more dialog and read
 * MusicPlay's static media player by reflection. TestHost's waitFor and settle let the
 * asynchronous server answers arrive before each assertion. Each test logs in with its own number.
 */
package com.evnoren.www.sangzi.extras;

import static com.evnoren.www.sangzi.TestHost.settle;
import static com.evnoren.www.sangzi.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.MusicPlay;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;
import com.evnoren.www.sangzi.mode.comment.CommentActivity;
import com.evnoren.www.sangzi.mode.comment.MessageAction;
import com.evnoren.www.sangzi.mode.comment.MusicAction;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The player's more dialog, sharing and comments, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {

    /** The player as the app opens a track it fetched from the server (MusicAction then PlayActivity.lunch). */
    private static ActivityController<PlayActivity> openPlayer(String musicId) {
        // A plain host activity gives MusicAction a context to start from. The Intent it starts is
        // captured from the shadow instead of being launched.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MusicAction.getMusicFromId(musicId, from);
        Intent[] started = new Intent[1];
        // The lookup answers asynchronously, so this polls until the start appears. The
        // one-element array lets the lambda hand that intent out.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The user reaches the player later than the music service starts: the service ignores
        // commands within 500 ms of the last (its call-state listener's resume at start).
        TestHost.pauseForService();
        // setup() runs create, start and resume, so the player is on screen with its service
        // commands sent before any click.
        return Robolectric.buildActivity(PlayActivity.class, started[0]).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each call clicks the more button again and returns the latest dialog. A caller therefore
     * gets a freshly built dialog every time, with state read anew.
     */
    private static Dialog more(PlayActivity player) {
        player.findViewById(R.id.more).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The player lives in a static field, so it is read with get(null). A null result means the
     * service has released it, which the sleep-timer test checks for.
     */
    private static MediaPlayer musicPlayer() throws ReflectiveOperationException {
        Field field = MusicPlay.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    @Test
    public void moreDialogCollectsTheAlbumAndGoesToIt() {
        TestHost.login("13800000001");
        PlayActivity player = openPlayer("101").get();
        Dialog more = more(player);
        more.findViewById(R.id.collect).performClick();
        // The collect request answers asynchronously, so the test waits for the success toast
        // instead of asserting at once.
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));

        Dialog again = more(player);
        // The second dialog reads the collected state from the server, so its label is polled
        // until it changes.
        waitFor(() -> "已收藏".equals(text(again.getWindow().getDecorView(), R.id.collectTextView)));
        again.findViewById(R.id.collect).performClick();
        // settle lets the repeated collect request finish. The server refuses it, and that refusal
        // shows as the already-collected toast.
        settle();
        assertEquals("专辑已经收藏", ShadowToast.getTextOfLatestToast());

        more(player).findViewById(R.id.sprice).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sleepTimerStopsPlaybackWhenItsTimePasses() throws Exception {
        TestHost.login("13800000002");
        // Every source reports a duration of 3600000 ms, one hour, so only the timer can end
        // playback within the ten minutes under test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        PlayActivity player = openPlayer("101").get();
        waitFor(() -> musicPlayer() != null && musicPlayer().isPlaying());
        more(player).findViewById(R.id.close).performClick();
        // text3 is the option whose toast names ten minutes. The timer runs on the main looper's
        // clock, which idleFor advances.
        ShadowDialog.getLatestDialog().findViewById(R.id.text3).performClick();
        assertEquals("10分钟后停止播放", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        // Nine of the ten minutes have passed, so the timer has not fired yet and playback goes
        // on.
        assertTrue(musicPlayer().isPlaying());
        // The service's debounce reads the real clock: let its 500 ms pass since the play command.
        TestHost.pauseForService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The last minute reaches ten. The stop releases the static player to null and finishes
        // the player activity.
        assertNull(musicPlayer());
        assertTrue(player.isFinishing());

        // the same time picked again, once the first stop has run, stops playback again
        PlayActivity again = openPlayer("101").get();
        waitFor(() -> musicPlayer() != null && musicPlayer().isPlaying());
        more(again).findViewById(R.id.close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text3).performClick();
        TestHost.pauseForService();
        // The second timer is set afresh, so a single ten-minute step fires it without help from
        // the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(musicPlayer());
    }

    @Test
    public void eachShareButtonReachesItsSdkAndReportsBack() {
        TestHost.login("13800000003");
        // The user's profile is loaded before the player opens. weiboShareBeforeTheUserIsKnown
        // runs the same share without this step.
        MessageAction.getUserInfo();
        waitFor(() -> UserInfoManager.getInstance().getUserInfo() != null);
        ActivityController<PlayActivity> controller = openPlayer("101");
        PlayActivity player = controller.get();

        share(player, R.id.friend);
        // No WeChat or QQ app is installed under Robolectric, so those buttons end in the
        // not-installed toasts without starting anything.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        share(player, R.id.shareQQ);
        assertEquals("您还未安装手机QQ", ShadowToast.getTextOfLatestToast());
        share(player, R.id.shareWeibo);
        // The Weibo button starts an activity. Feeding its intent back through newIntent delivers
        // the share result to the player, which reports failure here.
        controller.newIntent(shadowOf(player).getNextStartedActivity());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboShareBeforeTheUserIsKnown() {
        TestHost.login("13800000006");
        ActivityController<PlayActivity> controller = openPlayer("101");
        share(controller.get(), R.id.shareWeibo);
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    private static void share(PlayActivity player, int button) {
        player.findViewById(R.id.share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(button).performClick();
        // Every share button closes the dialog before handing off. settle then lets any
        // asynchronous result post its toast.
        assertFalse(share.isShowing());
        settle();
    }

    @Test
    public void commentsFromThePlayerShowTheMostPraisedOnTopAndCountPraise() {
        TestHost.login("13800000004");
        PlayActivity player = openPlayer("101").get();
        player.findViewById(R.id.comment).performClick();
        // TestHost.next returns the activity that the player just started, already built.
        CommentActivity comments = TestHost.next(player);
        RecyclerView list = comments.findViewById(R.id.recycler);
        // Track 101 has three comments on the server. The header shows the two most praised in
        // comment and comment1, while the list holds all three.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment1).getVisibility());
        assertEquals("书迷老李", text(comments.findViewById(R.id.comment), R.id.userName));
        assertEquals("声音很有感染力", text(comments.findViewById(R.id.comment), R.id.commentContent));
        assertEquals("讲得真好，每天都听", text(comments.findViewById(R.id.comment1), R.id.commentContent1));
        assertEquals("三国演义", text(comments.findViewById(android.R.id.content), R.id.albumName));

        comments.findViewById(R.id.praise).performClick();
        // The count goes from 5 to 6 only after the server accepts the praise, so it is polled.
        waitFor(() -> "6".equals(text(comments.findViewById(R.id.comment), R.id.praiseNum)));
        comments.findViewById(R.id.praise).performClick();
        // A second praise on the same comment is refused by the server. Only the toast changes,
        // and the count stays at 6.
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", text(comments.findViewById(R.id.comment), R.id.praiseNum));

        // Robolectric does not lay out the RecyclerView by itself. A 1080 by 3000 px layout
        // creates rows, so getChildAt(0) returns a view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        // The list's first row is the newest comment, not the most praised one that tops the
        // header.
        View newest = list.getChildAt(0);
        assertEquals("期待下一回", text(newest, R.id.commentContent));
        newest.findViewById(R.id.praise).performClick();
        waitFor(() -> "2".equals(text(newest, R.id.praiseNum)));
    }

    @Test
    public void anEmptyCommentIsRefusedAndAPostedOneShowsAfterTheReload() {
        TestHost.login("13800000005");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Track 102 has no comments, so the list starts empty while the album name still loads
        // from the server.
        CommentActivity.lunch(from, "102");
        CommentActivity comments = TestHost.next(from);
        RecyclerView list = comments.findViewById(R.id.recycler);
        waitFor(() -> "三国演义".equals(text(comments.findViewById(android.R.id.content), R.id.albumName)));
        assertEquals(0, list.getAdapter().getItemCount());

        // An empty box is refused with a toast before any request is sent.
        comments.findViewById(R.id.send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) comments.findViewById(R.id.edit)).setText("第二回更精彩");
        comments.findViewById(R.id.send).performClick();
        // After a post the screen reloads its comments, so the new one shows once the count
        // reaches one.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("第二回更精彩", text(list.getChildAt(0), R.id.commentContent));
        assertEquals("用户0005", text(list.getChildAt(0), R.id.userName));
        // Now that a comment exists, the header's comment slot is shown.
        assertEquals(View.VISIBLE, comments.findViewById(R.id.comment).getVisibility());
    }
}
