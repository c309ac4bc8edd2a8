/*
 * Screen helpers for the album tests. until moves the main looper's clock 50 ms before each poll,
 * so posted frames and delayed callbacks run between checks. find searches the window depth-first
 * for a shown TextView with the exact text, and tap clicks that text's list row.
 */
package com.evnoren.www.sangzi.album;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.TestHost;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the album tests do on screen: open an album, find a text, wait while frames run. */
class Ui {

    /** Waits for the condition while the main looper runs its frames. */
    static void until(Callable<Boolean> condition) {
        TestHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** An album page opened as the app opens it from a home grid item. */
    static AlbumActivity openAlbum(String id, String name) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumActivity.lunch(home, id);
        AlbumActivity album = TestHost.next(home);
        until(() -> find(album, name) != null);
        return album;
    }

    /** The album page's track tab, shown once its first page (with the count) is listed. */
    static void showTracks(AlbumActivity album, String firstTrack) {
        album.findViewById(com.evnoren.www.sangzi.R.id.two).performClick();
        // String.valueOf turns a missing view's null into "null", so the pattern rejects both that
        // and an empty count.
        until(() -> find(album, firstTrack) != null
                && !String.valueOf(text(album, com.evnoren.www.sangzi.R.id.totalNum)).matches("null|"));
    }

    /** The shown text view with exactly this text. */
    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The list row holding this view (the view itself outside lists). */
    static View row(View view) {
        // Climbs until a parent is not a View and returns the child directly under a RecyclerView.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) {
                return v;
            }
        }
        return view;
    }

    /** Taps the row that shows this text. */
    static void tap(Activity activity, String text) {
        row(find(activity, text)).performClick();
    }

    private static View find(View view, String text) {
        // isShown skips views that are hidden or have a hidden ancestor, so text on another tab
        // never matches. The first match in child order is the one returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // null when the id is not in the activity's layout.
        return view == null ? null : view.getText().toString();
    }
}
