/*
 * Helpers shared by the user-area tests. They build the main screen once login data is ready,
 * switch its tabs, and open, search and fill the screens those tabs lead to. open and the tab
 * lookup block through TestHost.waitFor or throw, so a test fails at the step that did not happen.
 * answered lets a test send requests through the app's actions and wait for their end before any
 * screen exists.
 */
package com.evnoren.www.sangzi.user;

import static com.evnoren.www.sangzi.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.base.MainInfoManager;

import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the user-area tests share: the main screen after login, its tabs and the screens they open.
 */
class UserScreens {

    /** The main screen as the splash opens it for a logged-in user. */
    static MainActivity main() {
        // The main screen is never built before MainInfoManager holds its info.
        waitFor(() -> MainInfoManager.getMainInfo() != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A callback for the app's own requests that a test makes before it opens a screen. */
    static EngineCallBack answered(AtomicBoolean done) {
        // Success and error both set done, so a wait on it always ends. A failed request shows up
        // only in later assertions.
        return new EngineCallBack() {
            @Override
            public void onPreExecute(Context context, Map<String, Object> params) {
            }

            @Override
            public void onError(Exception e) {
                done.set(true);
            }

            @Override
            public void onSuccess(String result) {
                done.set(true);
            }
        };
    }

    /** Clicks the tab with this title and returns its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, String title, Class<T> type) {
        // Every child of the tab group is cast to RadioButton, so any other kind of child throws.
        // All buttons whose text matches are clicked.
        RadioGroup tabs = main.findViewById(R.id.mainTabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            if (title.equals(tab.getText().toString())) {
                tab.performClick();
            }
        }
        // Fragments are matched by type, not by title. An existing fragment of that type is
        // returned even if no tab matched the title. The AssertionError is thrown only when no
        // such fragment exists.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The first view of this type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        // Searches depth first, checking a view before its children. Returns the root itself when
        // it matches, and null when nothing under it does.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        // Throws if the id is not found or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches from the decor view, so views outside the content area, such as title bars, are
        // found as well.
        return text(screen.getWindow().getDecorView(), id);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks a view and returns the screen it opens. */
    static <T extends Activity> T open(Activity from, View click) {
        click.performClick();
        // peekNextStartedActivity leaves the intent queued, so TestHost.next can still read the
        // screen that was opened.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return TestHost.next(from);
    }
}
