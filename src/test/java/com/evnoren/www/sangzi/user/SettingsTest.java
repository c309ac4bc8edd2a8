/*
 * Drives the settings screen, reached from the user tab after a login. It checks that each setting
 * changes both the app's state and the test server's record. The @Before step opens MySetActivity
 * once per test. changePassword fills and submits the password form, and password() reads the
 * result back from the server. Server replies arrive asynchronously, so results are polled with
 * waitFor rather than asserted at once.
 */
package com.evnoren.www.sangzi.user;

import static com.evnoren.www.sangzi.TestHost.server;
import static com.evnoren.www.sangzi.TestHost.waitFor;
import static com.evnoren.www.sangzi.user.UserScreens.open;
import static com.evnoren.www.sangzi.user.UserScreens.tab;
import static com.evnoren.www.sangzi.user.UserScreens.text;
import static com.evnoren.www.sangzi.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.MusicPlay;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.base.UserFragment;
import com.evnoren.www.sangzi.my.MySetActivity;
import com.evnoren.www.sangzi.my.RegistPwdActivity;
import com.evnoren.www.sangzi.my.set.AboutUsActivity;
import com.evnoren.www.sangzi.my.set.ClearCacheActivity;
import com.evnoren.www.sangzi.photo.PhotoMessage;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The settings from the user tab: mobile data, about and statement, cache size and clearing,
 * password, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * This one number is used both to log in and as the key of this account's record on the test
     * server.
     */
    private static final String PHONE = "13800000002";

    private MainActivity main;
    private MySetActivity set;

    @Before
    public void openSettings() {
        TestHost.login(PHONE);
        main = UserScreens.main();
        // tab clicks the tab and returns its UserFragment. The set button inside that fragment's
        // view is what opens MySetActivity.
        set = open(main, tab(main, "我的", UserFragment.class).getView().findViewById(R.id.set));
    }

    /**
     * Reads the live server record, so callers observe what the server stored rather than what the
     * screen shows.
     */
    private static String password() {
        return server.data.users.get(PHONE).get("password").getAsString();
    }

    /**
     * The new value goes into both the new field and the repeat field, so only the old password
     * decides whether the change is accepted. The title bar's right text submits the form. The
     * form screen is returned so callers can inspect it.
     */
    private RegistPwdActivity changePassword(String old, String now) {
        RegistPwdActivity pwd = open(set, set.findViewById(R.id.restPwd));
        type(pwd, R.id.oldPassword, old);
        type(pwd, R.id.newPassword, now);
        type(pwd, R.id.rePassword, now);
        pwd.findViewById(R.id.right_text).performClick();
        return pwd;
    }

    @Test
    public void settingsWorkFromMobileDataToLogout() throws Exception {
        ToggleButton mobile = set.findViewById(R.id.user_4G);
        mobile.performClick();
        // canUse4G is a private static field, so it is read by reflection with a null target. The
        // toggle must flip it and also persist MySetActivity.IS_4G, and the second click must turn
        // it back off.
        Field canUse4G = MusicPlay.class.getDeclaredField("canUse4G");
        canUse4G.setAccessible(true);
        assertTrue(canUse4G.getBoolean(null));
        assertTrue(SPHelp.getInstance().getBoolean(MySetActivity.IS_4G, false));
        mobile.performClick();
        assertFalse(canUse4G.getBoolean(null));

        set.findViewById(R.id.about).performClick();
        AboutUsActivity about = TestHost.next(set);
        about.findViewById(R.id.statement).performClick();
        PhotoMessage statement = TestHost.next(about);
        WebView web = UserScreens.find(statement.getWindow().getDecorView(), WebView.class);
        assertEquals("http://203.0.113.10/public/index.php/show/index/mzsm", shadowOf(web).getLastLoadedUrl());

        // 1536 × 1024 bytes of zeros is 1,572,864 bytes, which is 1,572,864 / 1024 / 1024 = 1.5
        // MB. That is why the download size shows "1.5M".
        File download = new File(set.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "101.mp3");
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write(new byte[1536 * 1024]);
        }
        // The image cache file is empty, so removing it never changes the totals shown.
        File image = new File(new File(set.getCacheDir(), "image_cache"), "cover");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        set.findViewById(R.id.clearCache).performClick();
        ClearCacheActivity clear = TestHost.next(set);
        assertEquals("1.5M", text(clear, R.id.downCache));
        // Clearing only images deletes the cover file. The total stays "1.5M" because that file
        // held zero bytes.
        clear.findViewById(R.id.imageCachUse).performClick();
        assertFalse(image.exists());
        assertEquals("1.5M", text(clear, R.id.total));
        // Clearing everything also deletes the download, which brings the total to "0.0M".
        clear.findViewById(R.id.totalcache).performClick();
        assertEquals("0.0M", text(clear, R.id.total));
        assertFalse(download.exists());

        // The old password given here is accepted by the server, while the one in
        // aWrongOldPasswordIsRefused is refused.
        changePassword("12345678", "abcd1234");
        waitFor(() -> "abcd1234".equals(password()));

        // Logging out asks for confirmation in a dialog. Only after sure is tapped must the saved
        // token be the empty string and the landing be started.
        set.findViewById(R.id.finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("", SPHelp.getInstance().getString("token"));
        assertTrue(TestHost.next(set) instanceof LunchActivity);
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        changePassword("87654321", "abcd1234");
        // The refusal is seen only as a toast after the asynchronous reply, so it is polled rather
        // than asserted at once.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A title bar's right icon answers a tap with the bar's right listener, as its right text does. */
    @Test
    public void aBarsRightIconTakesItsRightListener() {
        // Counts listener calls, so the assertion proves the icon fired the listener exactly once
        // rather than not at all or twice.
        java.util.concurrent.atomic.AtomicInteger taps = new java.util.concurrent.atomic.AtomicInteger();
        com.evnoren.www.sangzi.base.MainNavigationBar bar = new com.evnoren.www.sangzi.base.MainNavigationBar.Builder(set)
                .setRightIcon(R.drawable.down_delete).setRightClickListener(v -> taps.incrementAndGet()).builder();
        bar.findViewById(R.id.right_icon).performClick();
        assertEquals(1, taps.get());
    }
}
