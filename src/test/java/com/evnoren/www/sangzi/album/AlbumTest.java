/*
 * Checks the album screen and its row holders against the server's album and track data. The first
 * test subscribes, unsubscribes and moves through track pages. The second rewrites track vip
 * values in server.data, then follows what tapping each track starts, before and after the user
 * becomes a member. The third builds row holders by hand, hosts each one in a bare activity and
 * gives it data after layout. Server data is read and changed only inside blocks synchronized on
 * TestHost.server.data, because the server answers on its own threads.
 */
package com.evnoren.www.sangzi.album;

import static com.evnoren.www.sangzi.album.Ui.find;
import static com.evnoren.www.sangzi.album.Ui.openAlbum;
import static com.evnoren.www.sangzi.album.Ui.showTracks;
import static com.evnoren.www.sangzi.album.Ui.tap;
import static com.evnoren.www.sangzi.album.Ui.text;
import static com.evnoren.www.sangzi.album.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.AllAlbumListShowActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.album.AlbumManager;
import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.mode.comment.MessageAction;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.my.VipBuyAcitvity;
import com.evnoren.www.sangzi.util.Vip;
import com.evnoren.www.sangzi.util.alert.Alert;
import com.evnoren.www.sangzi.viewholder.album.AlbumContentHolder;
import com.evnoren.www.sangzi.viewholder.album.AlbumSecHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.AlbumSecTwoHeadHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.AlbumTwoContentHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.one.AlbumSecOneCommentHOlder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @SuppressWarnings("unchecked")
    private static List<String> subscriptions(String phone) {
        synchronized (TestHost.server.data) {
            Map<String, List<String>> all = (Map<String, List<String>>) TestHost.server.data.state.get("subscriptions");
            // Gives an empty list when nobody or not this phone has subscribed, so callers need no
            // null checks.
            return all == null || all.get(phone) == null ? java.util.Collections.emptyList() : all.get(phone);
        }
    }

    /** The album shows the stand-in's data and its related albums' 更多, subscribes and unsubscribes, lists its tracks by page. */
    @Test
    public void albumPageShowsSubscribesAndListsTracks() {
        // Logs in before opening, so subscription requests carry a token and are recorded under
        // this phone.
        TestHost.login("13800000001");
        AlbumActivity album = openAlbum("1", "三国演义");
        assertEquals("主播：林声", text(album, R.id.text3));
        until(() -> find(album, "西游记") != null && find(album, "声音很有感染力") != null);
        album.findViewById(R.id.moreMany).performClick();
        AllAlbumListShowActivity related = TestHost.next(album);
        until(() -> find(related, "水浒传") != null);
        // The related-albums screen lists three albums.
        assertEquals(3, ((RecyclerView) related.findViewById(R.id.recycler)).getAdapter().getItemCount());

        album.findViewById(R.id.sub).performClick();
        until(() -> text(album, R.id.sub).contains("已订阅"));
        // The subscription is stored under the album's id, "1".
        assertEquals(java.util.Collections.singletonList("1"), subscriptions("13800000001"));
        album.findViewById(R.id.sub).performClick();
        until(() -> text(album, R.id.sub).contains("订阅专辑"));
        assertTrue(subscriptions("13800000001").isEmpty());

        showTracks(album, "三国演义 第1回");
        // Sixty tracks in all; the chooser then lists page ranges.
        until(() -> "共60集".equals(text(album, R.id.totalNum)));
        album.findViewById(R.id.chose).performClick();
        until(() -> find(album, "50~60") != null);
        tap(album, "50~60");
        until(() -> find(album, "三国演义 第51回") != null);
        // After choosing the last range, the first page's track is no longer shown.
        assertNull(find(album, "三国演义 第1回"));
    }

    /** Taps a track row and returns the screen it opened, or null when it showed the pay prompt. */
    private static Intent tapAndWait(AlbumActivity album, String track) {
        // The dialog showing before the tap is remembered, so only a dialog opened by this tap
        // counts.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(album, track);
        // A one-element array, so the lambda below can hand the intent back.
        Intent[] started = {null};
        // getNextStartedActivity removes the intent, so it is kept as it is read. Because && binds
        // tighter than ||, the wait ends on a started screen or on a new dialog that is showing.
        until(() -> (started[0] = shadowOf(album).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Lets the toast and anything else the tap posted run before the caller checks them.
        TestHost.settle();
        return started[0];
    }

    private static boolean opens(Intent intent, Class<?> screen) {
        return intent != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    /** The vip rule of each track row: 1 and 4 play for members, 2 and 3 ask to pay, 3 and 4 send others to VIP. */
    @Test
    public void trackVipRules() {
        synchronized (TestHost.server.data) {
            // Each pair is a track id and the vip value written onto that track before the album
            // is opened.
            String[][] rules = {{"161", "4"}, {"162", "2"}, {"163", "1"}, {"164", "3"}};
            for (String[] rule : rules) {
                TestHost.server.data.list("tracks").forEach(e -> {
                    if (e.getAsJsonObject().get("id").getAsString().equals(rule[0])) {
                        e.getAsJsonObject().addProperty("vip", rule[1]);
                    }
                });
            }
        }
        TestHost.login("13800000002");
        AlbumActivity album = openAlbum("2", "红楼梦");
        showTracks(album, "红楼梦 第1回");

        assertTrue(opens(tapAndWait(album, "红楼梦 第1回"), VipBuyAcitvity.class));
        // The two VIP screens are told apart by their toasts: vip 4 says members-only listening,
        // vip 3 says members-only purchase.
        assertEquals("该专辑仅限会员用户收听", ShadowToast.getTextOfLatestToast());
        assertTrue(opens(tapAndWait(album, "红楼梦 第4回"), VipBuyAcitvity.class));
        assertEquals("该专辑仅限会员用户购买", ShadowToast.getTextOfLatestToast());
        assertNull(tapAndWait(album, "红楼梦 第2回"));
        assertNull(tapAndWait(album, "红楼梦 第3回"));
        View badge = Ui.row(find(album, "红楼梦 第3回")).findViewById(R.id.buy);
        assertEquals(View.VISIBLE, badge.getVisibility());

        synchronized (TestHost.server.data) {
            TestHost.server.data.users.get("13800000002").addProperty("vip", "1");
        }
        // Refetches the user from the server, so the app picks up the vip flag just set; the next
        // line waits until it has.
        MessageAction.getUserInfo();
        until(Vip::isVIP);
        // Opened again so the rows are bound with the new membership.
        AlbumActivity again = openAlbum("2", "红楼梦");
        showTracks(again, "红楼梦 第1回");
        assertTrue(opens(tapAndWait(again, "红楼梦 第1回"), PlayActivity.class));
        assertTrue(opens(tapAndWait(again, "红楼梦 第3回"), PlayActivity.class));
        // A vip 3 track stays closed to members.
        assertFalse(opens(tapAndWait(again, "红楼梦 第4回"), PlayActivity.class));

        // a row that showed a type 2 track of the free 三国演义, bound again to 第4回 (type 3): its badge asks for 红楼梦
        AlbumTwoContentHolder row = new AlbumTwoContentHolder(inflate(R.layout.album_sec_two_content));
        row.setMusic(new Gson().fromJson("{id:101,vip:2,duration:'60'}", AlbumMusicListInfo.MusiclistBean.class));
        // Binding the same holder twice mimics a recycled row. The badge must follow the second
        // track, and its dialog counts that book's four tracks.
        row.setMusic(new Gson().fromJson("{id:164,vip:3,duration:'60'}", AlbumMusicListInfo.MusiclistBean.class));
        // Same before-and-after check as in tapAndWait, here on the static Alert.alertDialog.
        Dialog before = Alert.alertDialog;
        row.itemView.findViewById(R.id.buy).performClick();
        until(() -> Alert.alertDialog != before && Alert.alertDialog.isShowing());
        assertEquals("本书共4集", ((android.widget.TextView) Alert.alertDialog.findViewById(R.id.total)).getText().toString());
    }

    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    /** A screen that shows just this view. */
    private static Activity show(View view) {
        // A plain activity gives the hand-built view a window, so it is attached and laid out like
        // a real row.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(view);
        return host;
    }

    /** Rows laid out before their data came show it once it is given: comments, the page chooser, the track tab. */
    @Test
    public void rowsShowDataGivenAfterLayout() {
        TestHost.login("13800000003");
        openAlbum("1", "三国演义");
        // The album info that the opened screen left in AlbumManager, reused for the hand-built
        // holders.
        AlbumInfo info = AlbumManager.getInstall().getAlbumInfo();

        AlbumSecOneCommentHOlder comments = new AlbumSecOneCommentHOlder(inflate(R.layout.empty_recyclerview));
        Activity commentScreen = show(comments.itemView);
        until(() -> find(commentScreen, "精彩评论") != null);
        comments.setComment(info.getAlbum_comment());
        until(() -> find(commentScreen, "声音很有感染力") != null);

        AlbumSecTwoHeadHolder head = new AlbumSecTwoHeadHolder(inflate(R.layout.album_sec_two_head));
        Activity headScreen = show(head.itemView);
        // The chooser is opened before any page list exists; the list only arrives afterwards.
        head.itemView.findViewById(R.id.chose).performClick();
        TestHost.settle();
        head.setData(new Gson().fromJson("{count:20,page:['0~10','10~20']}", AlbumMusicListInfo.class));
        until(() -> find(headScreen, "10~20") != null);

        // the track tab chosen after the album's first page came
        AlbumContentHolder content = new AlbumContentHolder(inflate(R.layout.empty_recyclerview));
        content.setAlbumInfo(info);
        AlbumSecHolder sec = new AlbumSecHolder(inflate(R.layout.album_recyc_sec));
        sec.setAlbumInfo(info);
        // Lets the requests that the setAlbumInfo calls started finish before the track tab is
        // chosen.
        TestHost.waitForRequests();
        content.setWho(1);
        sec.setWho(1);
        for (View tab : new View[]{content.itemView, sec.itemView}) {
            Activity screen = show(tab);
            until(() -> "共60集".equals(text(screen, R.id.totalNum)));
        }
        // Removes sec from the default EventBus, so events later in this test don't reach the
        // detached holder.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(sec);
    }
}
