/*
 * Tests the album play list, the play history screen, the status-bar and notification broadcasts,
 * and the bars view's drawing thread. Screens are driven with the Ui helpers, and activities they
 * start are taken with TestHost.next. A test that watches EventBus posts registers this object
 * only around the broadcasts it sends. JUnit makes a new instance for each test, so states and
 * fetched always start empty.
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
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.PlayHistoryActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.event.PlayState;
import com.evnoren.www.sangzi.bean.music.HistoryMusicManager;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.mode.comment.MusicListActivity;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.util.myView.TurnView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** The play list shows the album page's tracks; a tap opens the player on that track. */
    @Test
    public void playListOpensTheTappedTrack() {
        MusicListActivity list = playList("13800000006", "3", "西游记");
        tap(list, "西游记 第3回");
        // Peeking leaves the started intent in place, so the next line can still take the player.
        until(() -> shadowOf(list).peekNextStartedActivity() != null);
        PlayActivity player = TestHost.next(list);
        assertEquals("西游记 第3回", text(player, R.id.musicTitle));
    }

    /** Signs in and opens the play list of an album page whose four tracks have come. */
    private static MusicListActivity playList(String phone, String albumId, String name) {
        TestHost.login(phone);
        AlbumActivity album = openAlbum(albumId, name);
        showTracks(album, name + " 第1回");
        // the album page asks for the track list twice; each answer replaces the play list
        TestHost.settle();
        // Starts the play list from the album page with the album's cover path, for album "3" the
        // path "uploads/album3.png".
        MusicListActivity.luncg(album, "uploads/album" + albumId + ".png");
        MusicListActivity list = TestHost.next(album);
        // getChildCount counts laid-out rows, so four means every track is bound on screen, not
        // only held by the adapter.
        until(() -> ((RecyclerView) list.findViewById(R.id.recycler)).getChildCount() == 4);
        return list;
    }

    /** A paid track's failed lookup from the play list opens no player, then or later. */
    @Test
    public void aFailedPlayListTapOpensNothingLater() {
        MusicListActivity list = playList("13800000011", "2", "红楼梦");
        tap(list, "红楼梦 第3回");
        until(() -> "请先购买该声音".equals(ShadowToast.getTextOfLatestToast()));
        // Registered only now, so the earlier tap cannot add to fetched. The single MusicInfo post
        // from the broadcast below shows that the main looper has run well past the failed lookup.
        EventBus.getDefault().register(this);
        statusBar("165");
        until(() -> fetched.size() == 1);
        EventBus.getDefault().unregister(this);
        // Peeking finds no intent started from the play list, including any late one from the
        // failed tap.
        assertNull(shadowOf(list).peekNextStartedActivity());
    }

    /** A row's playing bars stop redrawing when the row leaves the screen. */
    @Test
    public void barsStopWhenRemoved() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Threads already running TurnView code are taken out of the count below.
        Set<Thread> before = barThreads();
        TurnView bars = new TurnView(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(bars);
        // A real sleep, not looper time: the bars draw on a thread of their own, which needs
        // wall-clock time to start.
        Thread.sleep(100);
        Set<Thread> started = barThreads();
        started.removeAll(before);
        assertEquals(1, started.size());
        ((ViewGroup) screen.findViewById(android.R.id.content)).removeView(bars);
        // Waits at most one second for that thread to end once the view is detached; isAlive fails
        // the test if it has not.
        started.iterator().next().join(1000);
        assertFalse(started.iterator().next().isAlive());
    }

    /**
     * Matches the exact class name, so frames of nested or anonymous classes such as TurnView$1 do
     * not count. The set holds a thread once however many of its frames match.
     */
    private static Set<Thread> barThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement at : thread.getValue()) {
                if (at.getClassName().equals(TurnView.class.getName())) {
                    threads.add(thread.getKey());
                }
            }
        }
        return threads;
    }

    /**
     * Play-state strings in the order EventBus delivered them while this test was registered.
     */
    private final List<String> states = new ArrayList<>();

    @Subscribe
    public void onPlayState(PlayState state) {
        states.add(state.playState);
    }

    /** The tracks the status-bar broadcast fetched, posted once the history holds them. */
    private final List<MusicInfo> fetched = new ArrayList<>();

    @Subscribe
    public void onFetched(MusicInfo music) {
        fetched.add(music);
    }

    /**
     * Sends the status-bar action with the track id under "muiscId" and the state "play".
     */
    private static void statusBar(String musicId) {
        MyApp.getContext().sendBroadcast(new Intent("me.wcy.music.STATUS_BAR_ACTIONS")
                .putExtra("muiscId", musicId).putExtra("playState", "play"));
    }

    /** The status-bar broadcast posts the play state and keeps the track in the history, once. */
    @Test
    public void statusBarBroadcastKeepsHistory() {
        TestHost.login("13800000007");
        EventBus.getDefault().register(this);
        // The manager's list is fetched once and polled, so the waits below see additions made to
        // this same list object.
        List<MusicInfo> history = HistoryMusicManager.getInstall().getMusicInfos();
        statusBar("165");
        until(() -> history.size() == 1);
        assertEquals("西游记 第1回", history.get(0).getName());
        assertEquals("play", states.get(0));
        statusBar("166");
        until(() -> history.size() == 2);
        // Repeating 165 leaves the size at 2, so the wait counts MusicInfo posts instead: one per
        // broadcast, three in all.
        statusBar("165");
        until(() -> fetched.size() == 3);
        // After 165, 166, 165 the repeated track sits at index 1 and there is no third row, both
        // in memory and in the database.
        assertEquals("165", history.get(1).getId());
        assertEquals(2, history.size());
        assertEquals("165", MyApp.getHistoryDB().query().get(1).getId());
        assertEquals(2, MyApp.getHistoryDB().query().size());
        EventBus.getDefault().unregister(this);
    }

    /** The notification's buttons: "next" and "play" reach the service through Mp3Receiver. */
    @Test
    public void notificationButtonsReachTheService() throws Exception {
        TestHost.login("13800000009");
        until(() -> MyApp.getmMusicAidl() != null);
        PlayTest.play("101", "uploads/music/101.mp3");
        TestHost.pauseForService();
        MyApp.getContext().sendBroadcast(new Intent("next"));
        until(() -> "102".equals(PlayTest.playing()));
        TestHost.pauseForService();
        // The shadow AudioManager now reports music as active; the "play" action that follows must
        // pause, as the wait checks.
        shadowOf(MyApp.getContext().getSystemService(AudioManager.class)).setIsMusicActive(true);
        MyApp.getContext().sendBroadcast(new Intent("play"));
        until(() -> !PlayTest.player().isPlaying());
    }

    private static PlayHistoryActivity openHistory() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PlayHistoryActivity.lunch(home);
        return TestHost.next(home);
    }

    /** Each time the history opens it lists the track played last. */
    @Test
    public void historyShowsTheLatestPlay() throws Exception {
        TestHost.login("13800000010");
        until(() -> MyApp.getmMusicAidl() != null);
        // play names track 108 "三国演义 第" + (108 - 100) + "回", that is 第8回.
        PlayTest.play("108", "uploads/music/108.mp3");
        PlayHistoryActivity first = openHistory();
        until(() -> find(first, "三国演义 第8回") != null);
        PlayTest.play("109", "uploads/music/109.mp3");
        // A fresh history screen, not the first one, must list the track played after the first
        // screen opened.
        PlayHistoryActivity second = openHistory();
        until(() -> find(second, "三国演义 第9回") != null);
    }

    /** The history lists the tracks, deletes one and clears all. */
    @Test
    public void historyDeletesOneAndClears() {
        TestHost.login("13800000008");
        List<MusicInfo> list = HistoryMusicManager.getInstall().getMusicInfos();
        statusBar("165");
        until(() -> list.size() == 1);
        statusBar("166");
        until(() -> list.size() == 2);
        PlayHistoryActivity history = openHistory();
        until(() -> find(history, "西游记 第2回") != null);
        Ui.row(find(history, "西游记 第2回")).findViewById(R.id.delet_image).performClick();
        // The latest dialog is the confirm dialog just opened; its sure button carries out the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(() -> find(history, "西游记 第2回") == null);
        assertEquals(1, MyApp.getHistoryDB().query().size());
        assertTrue(find(history, "西游记 第1回") != null);

        history.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(() -> find(history, "西游记 第1回") == null);
        assertTrue(MyApp.getHistoryDB().query().isEmpty());
        assertNull(find(history, "西游记 第2回"));
    }
}
