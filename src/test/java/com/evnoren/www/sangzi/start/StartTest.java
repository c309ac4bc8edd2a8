/*
 * Checks where the app goes on start and where the guide and landing screens lead, all under
 * Robolectric. AppStart.launch returns the first screen for whatever first-run and login state the
 * earlier calls left behind, so each test reads a sequence of launches, logins and taps in order.
 * Started screens are read from the shadow activity's queue of started intents or through
 * TestHost.next.
 */
package com.evnoren.www.sangzi.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evnoren.www.sangzi.AppStart;
import com.evnoren.www.sangzi.LoginAcityity;
import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.RegistActivity;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.lunch.GuidanceActivity;
import com.evnoren.www.sangzi.lunch.OneStartActivity;
import com.evnoren.www.sangzi.photo.PhotoMessage;
import com.evnoren.www.sangzi.util.sp.SPHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The splash routes, the first-run guide and the landing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashRoutesByFirstRunAndToken() {
        // The first launch in a fresh state gives the guide, and that launch also records the
        // first run, so the next launch goes to the landing. Only the login on the next line then
        // turns the third launch into the main screen, so these three lines cannot be reordered.
        assertTrue(AppStart.launch() instanceof GuidanceActivity);
        assertTrue(AppStart.launch() instanceof LunchActivity);
        TestHost.login("13800000001");
        assertTrue(AppStart.launch() instanceof MainActivity);
    }

    @Test
    public void chatNotificationOpensCustomerService() {
        // Only the extra's key matters here. The value just has to be present for OneStartActivity
        // to hand the user on instead of opening its usual screen.
        Intent intent = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "x");
        // setup() runs the activity through create, start and resume, so whatever onCreate starts
        // is already queued when the next line reads it.
        OneStartActivity start = Robolectric.buildActivity(OneStartActivity.class, intent).setup().get();
        Intent chat = shadowOf(start).getNextStartedActivity();
        assertTrue(chat.getComponent().getClassName().startsWith("com.qiyukf."));
        // The forwarding screen must close itself so it stays out of the back stack behind the
        // chat.
        assertTrue(start.isFinishing());
    }

    @Test
    public void guideGoesOnToLanding() {
        // In a fresh state the first launch is the guide screen, as the first test shows.
        Activity guide = AppStart.launch();
        guide.findViewById(R.id.start).performClick();
        assertTrue(TestHost.next(guide) instanceof LunchActivity);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void landingShowsSavedAdAndLeadsToLoginAndRegister() {
        // Both keys are filled in the background and the landing reads them, so this polls until
        // neither is empty.
        TestHost.waitFor(() -> !SPHelp.getInstance().getValue("imagePath").isEmpty()
                && !SPHelp.getInstance().getValue("adUrl").isEmpty());
        assertTrue(new File(SPHelp.getInstance().getValue("imagePath")).isFile());
        Activity landing = Robolectric.buildActivity(LunchActivity.class).setup().get();
        landing.findViewById(R.id.image).performClick();
        assertEquals(PhotoMessage.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // screen opened by the click just before it.
        landing.findViewById(R.id.login).performClick();
        assertEquals(LoginAcityity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.findViewById(R.id.regist).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
