/*
 * Each launch builds OneStartActivity with a launcher intent, moves the main looper's clock one
 * second, and builds whatever activity it started through TestHost.next. TestHost.settle then lets
 * the app's threads answer. show walks that activity's view tree depth first and prints its class
 * followed by the text of each shown, non-empty TextView. The three launches share one process, so
 * state left by an earlier launch carries into the next.
 */
package com.evnoren.www.sangzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnoren.www.sangzi.lunch.OneStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command (mvn test -Dtest=AppStart): the host launches OneStartActivity as the
 * manifest's launcher does, lets the splash delay pass and prints the screen that opened: on the
 * first run, then again without a token, then with one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Prints the port the StandInServer listens on, so its requests can be traced in the
        // output.
        System.out.println("stand-in server on 127.0.0.1:" + TestHost.server.port());
        show("first run", launch());
        show("no token", launch());
        // Stores a token the server issued, so the third launch differs from the second only by
        // the token's presence.
        TestHost.login("13800000000");
        show("with a token", launch());
    }

    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        OneStartActivity start = Robolectric.buildActivity(OneStartActivity.class, intent).setup().get();
        // idleFor moves the looper's clock by 1000 ms, so messages posted with a delay inside that
        // window run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Throws an AssertionError if the start screen opened nothing within that second.
        Activity next = TestHost.next(start);
        TestHost.settle();
        return next;
    }

    private static void show(String when, Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(when + ": " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, and empty texts are skipped,
        // so only labels a user could read are printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
