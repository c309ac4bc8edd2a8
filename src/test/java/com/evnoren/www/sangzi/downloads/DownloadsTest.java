/*
 * Tests member downloads and the refusal for other users, following each download onto disk, into
 * Dlow's queued and finished lists, the app's databases and the main screen's 下载中 and 已下载 tabs.
 * signIn marks the server's user record VIP when asked, then refreshes the user info.
 * downloadFromPlayer opens a track's player and taps download in its more dialog. until advances
 * the main looper's clock while it polls, because download callbacks reach the screen through it.
 */
package com.evnoren.www.sangzi.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.BooksListActivity;
import com.evnoren.www.sangzi.Constants;
import com.evnoren.www.sangzi.DownMoreActivity;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.base.DowningFragment;
import com.evnoren.www.sangzi.base.SoundFragment;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.music.down.DownMusicListManager;
import com.evnoren.www.sangzi.bean.user.UserInfoManager;
import com.evnoren.www.sangzi.dlowManager.Dlow;
import com.evnoren.www.sangzi.down.downmore.DownMoreAdapter;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.AlbumAction;
import com.evnoren.www.sangzi.mode.comment.MessageAction;
import com.evnoren.www.sangzi.mode.comment.MusicAction;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Downloads (members only) and the player's download button, against the stand-in
 * server; FileDownloader runs in the app's process.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Album "1"'s name, which is also the folder its tracks are saved in.
     */
    private static final String ALBUM = "三国演义";

    /** Signs in; a member only when the test itself marks the server record VIP. */
    private static void signIn(String phone, boolean member) {
        TestHost.login(phone);
        if (member) {
            // The record map is shared with the server's request handling, hence the lock. It must
            // change before getUserInfo fetches the record.
            synchronized (TestHost.server.data) {
                TestHost.server.data.users.get(phone).addProperty("vip", "1");
            }
        }
        MessageAction.getUserInfo();
        TestHost.waitFor(() -> UserInfoManager.getInstance().getUserInfo() != null);
    }

    /**
     * Waits while the main looper's clock runs: FileDownloader hands its callbacks to the main
     * thread in batches a few milliseconds apart.
     */
    private static void until(Callable<Boolean> condition) {
        TestHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static File track(String name) {
        // No separator is added after PATH_MUSIC: track("三国演义 第1回") is PATH_MUSIC + "三国演义" +
        // separator + "三国演义 第1回".
        return new File(Constants.PATH_MUSIC + ALBUM + File.separator + name);
    }

    private static List<String> ids(List<MusicInfo> list) {
        List<String> ids = new ArrayList<>();
        for (MusicInfo m : list) {
            ids.add(m.getId());
        }
        return ids;
    }

    /** The player of a track, opened as the play list opens it, with its more dialog's download tapped. */
    private static PlayActivity downloadFromPlayer(String musicId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MusicAction.getMusicFromId(musicId, from);
        TestHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        PlayActivity player = TestHost.next(from);
        player.findViewById(R.id.more).performClick();
        // The down button starts a download that finishes later, so callers wait on the file or on
        // Dlow's lists.
        ShadowDialog.getLatestDialog().findViewById(R.id.down).performClick();
        return player;
    }

    /** The main screen's tab of this type. */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Takes the first fragment of that type the support fragment manager holds; with none, the
        // AssertionError fails the test with the type's name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment tab) {
        // Needs the tab's view to exist; getView is null before it is created.
        return tab.getView().findViewById(R.id.recycler);
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure).performClick();
        // Lets the delete's work run before the caller checks files and counts.
        TestHost.settle();
    }

    /** A track from the player and two from the album's batch page land on disk and in the tabs. */
    @Test
    public void memberDownloadsFromPlayerAndBatchPage() {
        signIn("13800000701", true);
        TestHost.waitFor(() -> MainInfoManager.getMainInfo() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Downloads queued or running are listed under DowningFragment, finished ones under
        // SoundFragment.
        RecyclerView downing = list(tab(main, DowningFragment.class));
        RecyclerView downed = list(tab(main, SoundFragment.class));

        downloadFromPlayer("101");
        until(() -> track("三国演义 第1回").isFile());
        until(() -> downed.getAdapter().getItemCount() == 1);
        // The stored record, looked up by the int id 101, points at the downloaded file.
        assertEquals(track("三国演义 第1回").getPath(), MyApp.getDbHelper().rawQuery(101).getPath());

        Activity albumFrom = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumActivity.lunch(albumFrom, "1");
        AlbumActivity album = TestHost.next(albumFrom);
        // the batch link works once the album's header is filled in
        TestHost.waitFor(() -> album.findViewById(R.id.specialName) != null
                && ALBUM.equals(((TextView) album.findViewById(R.id.specialName)).getText().toString()));
        album.findViewById(R.id.download).performClick();
        TestHost.waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
        DownMoreActivity batch = TestHost.next(album);
        RecyclerView rows = batch.findViewById(R.id.recycler);
        TextView chose = batch.findViewById(R.id.chose);
        // The page holds the first 50 of the album's 60 tracks, as the labels below show. More
        // than two laid-out rows are needed to tap rows 1 and 2.
        TestHost.waitFor(() -> rows.getAdapter().getItemCount() == 50 && rows.getChildCount() > 2
                && chose.getText().length() > 0);
        assertEquals("选集(0~50)", chose.getText().toString());
        assertEquals("共60集", ((TextView) batch.findViewById(R.id.total)).getText().toString());
        // the track already downloaded is checked and locked; two others are chosen
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkBox)).isClickable());
        // Rows 1 and 2 are 第2回 and 第3回, downloaded together by allDown.
        rows.getChildAt(1).findViewById(R.id.checkBox).performClick();
        rows.getChildAt(2).findViewById(R.id.checkBox).performClick();
        batch.findViewById(R.id.allDown).performClick();

        until(() -> track("三国演义 第2回").isFile() && track("三国演义 第3回").isFile());
        // Done when the tabs agree: three finished rows and none queued.
        until(() -> downed.getAdapter().getItemCount() == 3 && downing.getAdapter().getItemCount() == 0);
        assertEquals(3, DownMusicListManager.getInstall().getMusicInfos().size());
        // rows further down reuse the holders of the downloaded rows and can still be chosen
        for (int i = 0; i < 30; i++) {
            // 30 steps of 40 px move the list 1200 px.
            rows.scrollBy(0, 40);
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(((CheckBox) rows.getChildAt(i).findViewById(R.id.checkBox)).isClickable());
        }

        // the album's folder lists its tracks in order; a tap plays the track from its record
        Intent books = new Intent(main, BooksListActivity.class).putExtra("BookName", ALBUM);
        BooksListActivity folder = Robolectric.buildActivity(BooksListActivity.class, books).setup().get();
        RecyclerView names = folder.findViewById(R.id.recycler);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < names.getChildCount(); i++) {
            shown.add(((TextView) names.getChildAt(i).findViewById(R.id.tv_books)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("三国演义 第1回", "三国演义 第2回", "三国演义 第3回"), shown);
        // Row 1 is 第2回; the tap opens its player and finishes the folder screen.
        names.getChildAt(1).performClick();
        PlayActivity player = TestHost.next(folder);
        assertEquals("三国演义 第2回", ((TextView) player.findViewById(R.id.musicTitle)).getText().toString());
        assertTrue(folder.isFinishing());
    }

    /** A download queued from the player while the main screen is open shows in its 下载中 tab. */
    @Test
    public void queuedDownloadShowsInDowningTab() throws Exception {
        signIn("13800000705", true);
        TestHost.waitFor(() -> MainInfoManager.getMainInfo() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a file where the album's folder goes keeps the download queued
        new File(Constants.PATH_MUSIC).mkdirs();
        // createNewFile returns false if the name already exists, so a leftover folder or file
        // fails the test here.
        assertTrue(new File(Constants.PATH_MUSIC + ALBUM).createNewFile());
        downloadFromPlayer("101");
        until(() -> Dlow.getInstall().getConnMusicList().size() == 1);
        ((RadioGroup) main.findViewById(R.id.mainTabs)).getChildAt(3).performClick();
        RecyclerView downing = list(tab(main, DowningFragment.class));
        until(() -> downing.getChildCount() == 1);
        assertEquals("三国演义 第1回", ((TextView) downing.getChildAt(0).findViewById(R.id.listName)).getText().toString());
    }

    /** The 已下载 tab lists tracks in episode order whatever order they finish in; fetching one again leaves nothing queued. */
    @Test
    public void downloadedTabKeepsEpisodeOrderAndARepeatLeavesNoQueue() {
        signIn("13800000706", true);
        Dlow.pause(); // nothing started yet: nothing to pause
        TestHost.waitFor(() -> MainInfoManager.getMainInfo() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView downing = list(tab(main, DowningFragment.class));
        RecyclerView downed = list(tab(main, SoundFragment.class));
        // Each download finishes before the next starts, so they complete in the order 3, 1, 2;
        // the tab must still list 1, 2, 3.
        for (String id : new String[]{"103", "101", "102"}) {
            downloadFromPlayer(id);
            until(() -> ids(Dlow.getInstall().getDownedMusicList()).contains(id));
        }
        until(() -> downed.getChildCount() == 3);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < downed.getChildCount(); i++) {
            shown.add(((TextView) downed.getChildAt(i).findViewById(R.id.listName)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("三国演义 第1回", "三国演义 第2回", "三国演义 第3回"), shown);

        // its file removed outside the app, a track is fetched again and already counts as downloaded
        assertTrue(track("三国演义 第1回").delete());
        downloadFromPlayer("101");
        until(() -> "声音已存在".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> downing.getChildCount() == 0);
        assertTrue(Dlow.getInstall().getConnMusicList().isEmpty());
        // No download is left queued, either in memory or in the downing database.
        assertTrue(MyApp.getDwoningDb().query().isEmpty());
    }

    /** The batch page opened by an album's id files downloads under that album, not one opened before it. */
    @Test
    public void batchPageOpenedByIdUsesItsOwnAlbum() {
        signIn("13800000707", true);
        AtomicReference<AlbumInfo> first = new AtomicReference<>();
        AlbumAction.getAlbumInfo("1", new HttpCallBack<AlbumInfo>() {
            @Override
            public void onSuccess(AlbumInfo result) {
                first.set(result);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        TestHost.waitFor(() -> first.get() != null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DownMoreActivity.lunch(from, first.get());
        // Consumes the first launch's intent, leaving the id launch as the next started activity.
        shadowOf(from).getNextStartedActivity();
        DownMoreActivity.lunch(from, "2");
        DownMoreActivity batch = TestHost.next(from);
        RecyclerView rows = batch.findViewById(R.id.recycler);
        TestHost.waitFor(() -> rows.getChildCount() > 2);
        rows.getChildAt(0).findViewById(R.id.checkBox).performClick();
        batch.findViewById(R.id.allDown).performClick();
        // Album "2" is 红楼梦, so row 0's file lands in that folder, not in 三国演义's.
        until(() -> new File(Constants.PATH_MUSIC + "红楼梦" + File.separator + "红楼梦 第1回").isFile());

        // a list of tracks given as MusicInfo shows their names
        MusicInfo track = new MusicInfo();
        track.setId("165");
        track.setName("红楼梦 第5回");
        ((DownMoreAdapter) rows.getAdapter()).setData(java.util.Collections.singletonList(track));
        // After setData with one MusicInfo, a single laid-out row shows it replaced the rows.
        TestHost.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("红楼梦 第5回", ((TextView) rows.getChildAt(0).findViewById(R.id.musicName)).getText().toString());
    }

    /** Members only: a user whose server record is not VIP is refused and nothing is fetched or stored. */
    @Test
    public void nonMemberIsRefused() {
        signIn("13800000702", false);
        downloadFromPlayer("101");
        TestHost.waitFor(() -> "只有会员才有下载权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(track("三国演义 第1回").exists());
        assertTrue(Dlow.getInstall().getConnMusicList().isEmpty());
        assertTrue(DownMusicListManager.getInstall().getMusicInfos().isEmpty());
    }

    /** Delete one removes its file, row and list entry; delete all removes the files, the list and the rows. */
    @Test
    public void deleteAndDeleteAll() {
        signIn("13800000704", true);
        // Downloads three tracks one at a time, each awaited, before the main screen is built.
        downloadFromPlayer("106");
        until(() -> ids(Dlow.getInstall().getDownedMusicList()).contains("106"));
        downloadFromPlayer("107");
        until(() -> ids(Dlow.getInstall().getDownedMusicList()).contains("107"));
        downloadFromPlayer("108");
        until(() -> ids(Dlow.getInstall().getDownedMusicList()).contains("108"));

        TestHost.waitFor(() -> MainInfoManager.getMainInfo() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SoundFragment sound = tab(main, SoundFragment.class);
        RecyclerView downed = list(sound);
        until(() -> downed.getChildCount() == 3);
        View first = downed.getChildAt(0);
        // The row's name leads to its file in the album folder.
        String name = ((TextView) first.findViewById(R.id.listName)).getText().toString();
        first.findViewById(R.id.delet_image).performClick();
        confirm();
        // One confirm removes the file and brings both the adapter's and the manager's counts from
        // 3 to 2.
        assertFalse(track(name).exists());
        assertEquals(2, downed.getAdapter().getItemCount());
        assertEquals(2, DownMusicListManager.getInstall().getMusicInfos().size());

        sound.getView().findViewById(R.id.delete).performClick();
        confirm();
        assertEquals(0, downed.getAdapter().getItemCount());
        assertTrue(DownMusicListManager.getInstall().getMusicInfos().isEmpty());
        // The album's folder itself is gone, not just its files.
        assertFalse(new File(Constants.PATH_MUSIC + ALBUM).exists());
    }
}
