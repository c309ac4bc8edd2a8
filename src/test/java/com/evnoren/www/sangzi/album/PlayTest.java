/*
 * Tests playback in the music service. The service's MediaPlayer and current track id are read by
 * reflection. Tracks are started through MyApp's AIDL handle or the PlayActivity controls, and
 * playback time passes as the shadow main looper's clock is advanced. player, playing, play and
 * playFromAlbum are package-wide helpers that ListsTest also uses. Every call that changes the
 * service's state follows TestHost.pauseForService and is checked by a wait afterwards.
 */
package com.evnoren.www.sangzi.album;

import static com.evnoren.www.sangzi.album.Ui.openAlbum;
import static com.evnoren.www.sangzi.TestHost.pauseForService;
import static com.evnoren.www.sangzi.album.Ui.showTracks;
import static com.evnoren.www.sangzi.album.Ui.tap;
import static com.evnoren.www.sangzi.album.Ui.text;
import static com.evnoren.www.sangzi.album.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.MusicPlay;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.util.myView.MyRoundView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * mediaPlayer is static, hence get(null). The value may be null before the service has made a
     * player, which the mobile-data test allows for.
     */
    static MediaPlayer player() throws Exception {
        Field field = MusicPlay.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    /**
     * Reads musicId from the service instance TestHost.musicPlay.
     */
    static String playing() throws Exception {
        Field field = MusicPlay.class.getDeclaredField("musicId");
        field.setAccessible(true);
        return (String) field.get(TestHost.musicPlay);
    }

    /** The player opened by tapping a free track on its album page, once the service plays it. */
    static PlayActivity playFromAlbum(String albumId, String album, String track) {
        AlbumActivity page = openAlbum(albumId, album);
        showTracks(page, track);
        // The tap plays through the service, so its binding must exist first.
        until(() -> MyApp.getmMusicAidl() != null);
        tap(page, track);
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        PlayActivity player = TestHost.next(page);
        // 300000 ms is the tracks' length, which the end test also relies on by idling to 299500.
        // The bar's max reaching it shows the screen has the duration.
        until(() -> ((SeekBar) player.findViewById(R.id.see_bar)).getMax() == 300000);
        return player;
    }

    /** A free track plays in the service; the player shows it and its progress; next and previous change it. */
    @Test
    public void trackPlaysAndSkips() throws Exception {
        TestHost.login("13800000003");
        PlayActivity player = playFromAlbum("1", "三国演义", "三国演义 第1回");
        assertEquals("三国演义 第1回", text(player, R.id.musicTitle));
        assertTrue(player().isPlaying());

        pauseForService();
        player.findViewById(R.id.next).performClick();
        until(() -> "三国演义 第2回".equals(text(player, R.id.musicTitle)));
        assertEquals("102", playing());
        pauseForService();
        player.findViewById(R.id.up).performClick();
        until(() -> "三国演义 第1回".equals(text(player, R.id.musicTitle)));

        MyRoundView cover = player.findViewById(R.id.myPlayPhoto);
        pauseForService();
        player.findViewById(R.id.play).performClick();
        // Play toggles: the first tap pauses both the MediaPlayer and the cover's isPlay flag, and
        // the second tap resumes both.
        until(() -> !player().isPlaying() && !cover.isPlay());
        pauseForService();
        player.findViewById(R.id.play).performClick();
        until(() -> player().isPlaying() && cover.isPlay());
    }

    /**
     * Builds the JSON for an album "1" track and names it from the id, so "108" gives 108 - 100 =
     * 8, "三国演义 第8回". A non-numeric id makes parseInt throw. The method returns only when the
     * MediaPlayer plays and the service holds this id.
     */
    static void play(String id, String url) throws Exception {
        JSONObject o = new JSONObject();
        o.put("url", "http://203.0.113.10/" + url);
        o.put("name", "三国演义 第" + (Integer.parseInt(id) - 100) + "回");
        o.put("musicId", id);
        o.put("album_id", "1");
        pauseForService();
        MyApp.getmMusicAidl().play(o.toString());
        until(() -> player().isPlaying() && id.equals(playing()));
    }

    /** Past the album's last track the server answers code 2, so the last one keeps playing; before the first, the player tells why. */
    @Test
    public void nextStopsAtTheAlbumsEnds() throws Exception {
        TestHost.login("13800000004");
        until(() -> MyApp.getmMusicAidl() != null);
        // 160 gives 第60回, the album's last track.
        play("160", "uploads/music/160.mp3");
        pauseForService();
        MyApp.getmMusicAidl().playNext();
        // Nothing on screen changes, so the test waits for the server requests and then checks
        // that playback is unchanged.
        TestHost.waitForRequests();
        assertEquals("160", playing());
        assertTrue(player().isPlaying());
        play("101", "uploads/music/101.mp3");
        pauseForService();
        // 101 is episode 1, so playLast only shows the toast.
        MyApp.getmMusicAidl().playLast();
        until(() -> "已经是第一集了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101", playing());
    }

    /**
     * On mobile data the service refuses to play until the setting allows it; a ringing call (ring
     * volume on) pauses playback, it stays paused while the call is taken and resumes when it ends.
     */
    @Test
    public void mobileDataNeedsTheSettingAndACallPauses() throws Exception {
        TestHost.login("13800000006");
        until(() -> MyApp.getmMusicAidl() != null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        pauseForService();
        // Calls the service directly, because play() would wait for playback that must not start
        // here.
        MyApp.getmMusicAidl().play(new JSONObject().put("url", "http://203.0.113.10/uploads/music/101.mp3")
                .put("name", "三国演义 第1回").put("musicId", "101").put("album_id", "1").toString());
        until(() -> "您正在使用移动网络，如要继续使用请在设置中开启 3G4G 播放".equals(ShadowToast.getTextOfLatestToast()));
        // player() may still be null here, so either no player or a stopped player passes.
        assertTrue(player() == null || !player().isPlaying());
        MyApp.getmMusicAidl().canUse4G(true);
        play("101", "uploads/music/101.mp3");

        // A non-zero ring volume, set before the call states change.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        pauseForService();
        // Each call state is checked straight after it is set, with no looper idling between.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertFalse(player().isPlaying());
        pauseForService();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        assertFalse(player().isPlaying());
        pauseForService();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "10086");
        assertTrue(player().isPlaying());
    }

    /** The last track ends (no next one), then plays again from its start. */
    @Test
    public void aTrackThatEndedPlaysAgain() throws Exception {
        TestHost.login("13800000011");
        until(() -> MyApp.getmMusicAidl() != null);
        play("160", "uploads/music/160.mp3");
        // a call in a wrong state fails as on a device
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // within the track's last second: the service's next tick (real clock) ends it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299500 - player().getCurrentPosition()));
        pauseForService();
        assertFalse(player().isPlaying());
        TestHost.waitForRequests();
        play("160", "uploads/music/160.mp3");
        // Under one second in: the replay starts from the beginning, not from where the track
        // ended.
        assertTrue(player().getCurrentPosition() < 1000);
    }

    /**
     * A broadcast with no play state (screen off) leaves the play button working; a position dragged
     * to while paused is taken at the next resume only.
     */
    @Test
    public void playButtonAfterScreenOffAndASeekWhilePaused() throws Exception {
        TestHost.login("13800000012");
        PlayActivity player = playFromAlbum("1", "三国演义", "三国演义 第1回");
        player.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Delivers the broadcast before the play button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapPlay(player, false);

        SeekBar bar = player.findViewById(R.id.see_bar);
        // Moves the bar to 100000 ms while paused; calling onStopTrackingTouch acts as the user's
        // release of the thumb.
        bar.setProgress(100000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tapPlay(player, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        tapPlay(player, false);
        tapPlay(player, true);
        // Resuming at 100000 and playing 20 seconds reaches about 120000. The later pause and
        // resume must not jump back to 100000.
        assertTrue(player().getCurrentPosition() >= 120000);
    }

    /** Taps play/pause, then waits till the service and the screen both show the new state. */
    private static void tapPlay(PlayActivity player, boolean play) {
        pauseForService();
        player.findViewById(R.id.play).performClick();
        // Both the MediaPlayer and PlayActivity's static playSate must show the requested state.
        until(() -> player().isPlaying() == play && (play ? PlayActivity.PLAY : PlayActivity.PAUSE).equals(PlayActivity.playSate));
    }

    /** A dark cover (no light muted tone) is no fault when the status bar takes its colour. */
    @Test
    public void aCoverWithNoLightMutedTone() throws Exception {
        TestHost.login("13800000013");
        PlayActivity player = playFromAlbum("1", "三国演义", "三国演义 第1回");
        Method color = PlayActivity.class.getDeclaredMethod("setWindowStatusBarColor", Activity.class, Bitmap.class);
        color.setAccessible(true);
        // A new ARGB_8888 bitmap has every pixel transparent, so it has no light colour. A throw
        // inside the method arrives as InvocationTargetException and fails the test.
        color.invoke(player, player, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        TestHost.settle();
    }

    /** Pausing saves the position in the history row; playing the track again starts there; history keeps one row. */
    @Test
    public void pauseSavesPositionAndHistoryKeepsOneRow() throws Exception {
        TestHost.login("13800000005");
        until(() -> MyApp.getmMusicAidl() != null);
        play("101", "uploads/music/101.mp3");
        play("102", "uploads/music/102.mp3");
        // Two tracks of album 1 leave one history row, which holds the later track 102.
        List<MusicInfo> rows = MyApp.getHistoryDB().query();
        assertEquals(1, rows.size());
        assertEquals("102", rows.get(0).getId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        int at = player().getCurrentPosition();
        assertTrue(at >= 40000);
        pauseForService();
        MyApp.getmMusicAidl().pause();
        // Pausing stores the position read before it, as a string, in the history row.
        assertEquals(String.valueOf(at), MyApp.getHistoryDB().rawQuery("102").getProgress());
        pauseForService();
        MyApp.getmMusicAidl().stop();
        // Playing 102 again must start from the saved position or up to 5 seconds past it; a save
        // at 40120 accepts 40120 through 45119.
        play("102", "uploads/music/102.mp3");
        int again = player().getCurrentPosition();
        assertTrue(again >= at && again < at + 5000);
    }
}
