/*
 * Puts the app's process-wide state back to a known start for each Robolectric test and waits for
 * work the app does on other threads. prepare runs before the application's onCreate. It starts
 * the StandInServer and resets its data, nulls the app's static singletons through clearStatic,
 * and installs a default EventBus that uses a reflection index. It also deletes the database and
 * music files and builds and binds the music and download services. The waits alternate running
 * the main looper with real sleeps, because the app's HTTP callbacks run on pool threads and post
 * back to the main thread. login and next let tests skip the login screens and follow the
 * activities the app starts.
 */
package com.evnoren.www.sangzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evnoren.www.sangzi.server.StandInServer;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.SubscriberMethod;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the host does for the app under Robolectric, and the waits the tests need while the app's
 * HTTP calls run on their own threads.
 */
public class TestHost {

    public static StandInServer server;
    /** The music service the host binds MyApp to; its progress timer stops when the next test starts. */
    public static MusicPlay musicPlay;

    /** Called by TestMyApp before MyApp.onCreate. */
    public static void prepare(Application app) {
        server = StandInServer.start();
        server.reset();
        clearStatic(SPHelp.class, "install");
        // installDefaultEventBus throws if a default instance already exists, so the previous
        // test's bus is cleared first.
        clearStatic(EventBus.class, "defaultInstance");
        EventBus.builder().addIndex(ART_REFLECTION).installDefaultEventBus();
        // The app's database sits where Constants first put it for this class loader: start it empty.
        android.database.sqlite.SQLiteDatabase.deleteDatabase(new java.io.File(Constants.PATH_DB + "sangzi.db"));
        clearStatic(com.alipay.sdk.app.PayTask.class, "answer");
        com.evnoren.www.sangzi.mode.comment.PayActivity.fromPay = false;
        clearStatic(com.evnoren.www.sangzi.bean.user.UserInfoManager.class, "install");
        clearStatic(com.evnoren.www.sangzi.LoginAcityity.class, "phone");
        clearStatic(com.evnoren.www.sangzi.LoginAcityity.class, "pwd");
        clearStatic(com.evnoren.www.sangzi.base.MainInfoManager.class, "mainInfo");
        // The music service: a fresh player, audio info for whatever it plays, the host on Wi-Fi
        // with mobile-data playing off, and its binder handed to bindService.
        clearStatic(MusicPlay.class, "mediaPlayer");
        clearStatic(com.evnoren.www.sangzi.mode.comment.PlayActivity.class, "musicInfo");
        com.evnoren.www.sangzi.mode.comment.PlayActivity.playSate = com.evnoren.www.sangzi.mode.comment.PlayActivity.PAUSE;
        clearStatic(com.evnoren.www.sangzi.bean.music.HistoryMusicManager.class, "install");
        clearStatic(com.evnoren.www.sangzi.bean.music.musiclist.MusicListManager.class, "install");
        clearStatic(com.evnoren.www.sangzi.resever.StatusBarReceiver.class, "oldMusicId");
        clearStatic(com.evnoren.www.sangzi.util.alert.CloseDialog.class, "closeHandler");
        com.evnoren.www.sangzi.util.alert.CloseDialog.index = R.id.radio1;
        // Every media source reports a 300000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        // The host reports a connected Wi-Fi network as the active one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try {
            Field canUse4G = MusicPlay.class.getDeclaredField("canUse4G");
            canUse4G.setAccessible(true);
            // canUse4G is static, hence the null target.
            canUse4G.setBoolean(null, false);
            // The previous test's service still runs its Timer, and the reference to it is lost
            // once musicPlay is replaced below.
            if (musicPlay != null) {
                Field timer = MusicPlay.class.getDeclaredField("timer");
                timer.setAccessible(true);
                ((Timer) timer.get(musicPlay)).cancel();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // create() runs the service's onCreate. The same instance's binder is then registered, so
        // the app's bindService reaches this instance.
        musicPlay = Robolectric.buildService(MusicPlay.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlay.class),
                musicPlay.onBind(null));
        // Downloads: FileDownloader's in-process service (process.non-separate) created and started as
        // Android would on the app's startService; empty download queues and batch choices.
        Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class)
                .create().startCommand(0, 1);
        clearStatic(com.evnoren.www.sangzi.dlowManager.Dlow.class, "install");
        clearStatic(com.evnoren.www.sangzi.dlowManager.Dlow.class, "baseDownloadTask");
        com.evnoren.www.sangzi.viewholder.album.sec.one.Contast.dwonCheck = 0;
        com.evnoren.www.sangzi.viewholder.album.sec.one.Contast.musicId.clear();
        // Deletes the music files earlier tests downloaded, so no track starts out as already
        // downloaded.
        com.evnoren.www.sangzi.util.path.DeleteFile.deleteDirectory(Constants.PATH_MUSIC);
    }

    /**
     * EventBus calls subscribers by reflection. ART lets it call a public method of a private
     * class (e.g. a list holder); the JVM does not, so the host hands EventBus the same public
     * {@code @Subscribe} methods, made accessible.
     */
    private static final SubscriberInfoIndex ART_REFLECTION = type -> {
        // Only public methods with one parameter and @Subscribe, declared on this very type, are
        // collected; inherited ones come from the superclass lookups.
        List<SubscriberMethod> methods = new ArrayList<>();
        for (Method method : type.getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                // Thread mode, priority and stickiness come from the annotation, so delivery
                // behaves as with EventBus's own reflection.
                methods.add(new SubscriberMethod(method, method.getParameterTypes()[0], subscribe.threadMode(),
                        subscribe.priority(), subscribe.sticky()));
            }
        }
        SubscriberMethod[] found = methods.toArray(new SubscriberMethod[0]);
        return new SubscriberInfo() {
            @Override
            public Class<?> getSubscriberClass() {
                return type;
            }

            @Override
            public SubscriberMethod[] getSubscriberMethods() {
                return found;
            }

            @Override
            public SubscriberInfo getSuperSubscriberInfo() {
                return null;
            }

            @Override
            public boolean shouldCheckSuperclass() {
                // With no super info returned, EventBus moves on to the superclass and asks this
                // index again, so subscribers declared in base classes are found as well.
                return true;
            }
        };
    };

    /** Sets a static field back to null (the app's singletons outlive a test in Robolectric's class loader). */
    public static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Works only on static, non-final fields. A final field or a misspelt name ends the
            // test with an IllegalStateException.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline uses the real clock because the awaited work runs on real threads, not on
        // Robolectric's paused clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // The looper is idled before each check, so callbacks posted by the app's threads
                // have run by the time the condition is read.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // The sleep gives the pool threads real time to finish between checks.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // A timeout is rethrown unchanged so it reads as a test failure; any other exception
            // from the condition is wrapped.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until every request the app has sent so far is answered and its callback has run
     * (the requests sent from those callbacks too), then runs what they posted to the main looper.
     */
    public static void waitForRequests() {
        try {
            Field field = com.evnoren.www.baselibrary.http.HttpUrlEngine.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor engine = (ThreadPoolExecutor) field.get(null);
            // A callback that sends a further request raises getTaskCount before its own task
            // counts as completed, so the two counts are equal only when no request is pending.
            // For example, 3 sent and 2 done keeps waiting.
            waitFor(() -> engine.getCompletedTaskCount() == engine.getTaskCount());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs whatever the last callbacks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the music service's debounce pass: it drops a command within 500 ms (real clock) of the last. */
    public static void pauseForService() {
        try {
            // 600 ms leaves a 100 ms margin over the service's 500 ms window.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run, the app's threads answer, and the looper run again. */
    public static void settle() {
        // A fixed ten rounds of about 30 ms each, roughly 300 ms of real time, rather than a
        // condition. Slower work can still be pending afterwards.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates an account on the stand-in and stores its token as the login screen does. */
    public static String login(String phone) {
        // The account and its token are created under the server data's lock, so no other holder
        // of that lock runs in between.
        synchronized (server.data) {
            server.data.addUser(phone, "12345678");
            String token = server.data.login(phone);
            // The same preference key that the account tests read back after a real login.
            SPHelp.getInstance().put("token", token);
            return token;
        }
    }

    /** The next activity the given one started, built and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            // The cast is unchecked: the caller's T must match the started component, or the error
            // surfaces at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
