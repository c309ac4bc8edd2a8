/*
 * Checks the screens reached from the main screen's user tab. Each test logs in the same account,
 * builds the main screen and opens the tab, waiting until the account's name has loaded. Changes
 * are checked twice: on screen, and in the server's live record, read through account() or through
 * lists the test put on the server and kept hold of. Payment goes through the static
 * PayTask.answer hook, which the test sets so an order is marked paid on the server.
 */
package com.evnoren.www.sangzi.user;

import static com.evnoren.www.sangzi.TestHost.server;
import static com.evnoren.www.sangzi.TestHost.waitFor;
import static com.evnoren.www.sangzi.user.UserScreens.open;
import static com.evnoren.www.sangzi.user.UserScreens.tab;
import static com.evnoren.www.sangzi.user.UserScreens.text;
import static com.evnoren.www.sangzi.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.evnoren.www.sangzi.LunchActivity;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.base.UserFragment;
import com.evnoren.www.sangzi.mode.comment.PayAction;
import com.evnoren.www.sangzi.my.MyBuyActivity;
import com.evnoren.www.sangzi.my.MyCollectActivity;
import com.evnoren.www.sangzi.my.MyMessage;
import com.evnoren.www.sangzi.my.NameChangeActivity;
import com.evnoren.www.sangzi.my.VipBuyAcitvity;
import com.evnoren.www.sangzi.photo.PhotoMessage;
import com.evnoren.www.sangzi.server.Pay;
import com.evnoren.www.sangzi.util.sp.SPHelp;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The user centre from the main screen's "我的" tab: profile, subscriptions, purchases, shop,
 * join and member pages, customer service, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * This number is used both to log in and as the key of the server's user and subscription
     * records.
     */
    private static final String PHONE = "13800000001";

    private MainActivity main;
    private View user;

    @Before
    public void openUserTab() {
        TestHost.login(PHONE);
        main = UserScreens.main();
        user = tab(main, "我的", UserFragment.class).getView();
        // Waiting for the loaded name ensures the user data has arrived before any test taps.
        waitFor(() -> "用户0001".equals(text(user, R.id.myName)));
    }

    private static JsonObject account() {
        // Returns the server's own record object, not a snapshot, so each call reflects what later
        // requests stored.
        return server.data.users.get(PHONE);
    }

    @Test
    public void profileRenamesAndChangesSexOnTheServer() {
        MyMessage profile = open(main, user.findViewById(R.id.finishData));
        waitFor(() -> "用户0001".equals(text(profile, R.id.niceNameShow)));
        assertEquals("男", text(profile, R.id.sexShow));

        // After saving, the new name must appear on the profile and on the server, and the rename
        // screen must close.
        NameChangeActivity rename = open(profile, profile.findViewById(R.id.niceName));
        type(rename, R.id.enterNewName, "听书人");
        rename.findViewById(R.id.sure).performClick();
        waitFor(() -> "听书人".equals(text(profile, R.id.niceNameShow)));
        assertEquals("听书人", account().get("name").getAsString());
        assertTrue(rename.isFinishing());

        profile.findViewById(R.id.sex).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.sexSize);
        // All three events share one timestamp. The drag goes from y=120 up to y=20, a 100-pixel
        // upward swipe that moves the picker off its first choice before sure is tapped.
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 120, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 20, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 20, 0));
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> "女".equals(text(profile, R.id.sexShow)));
        // The server stores "2" for the choice that the screen shows as "女".
        assertEquals("2", account().get("sex").getAsString());

        assertTrue(open(main, user.findViewById(R.id.message)) instanceof ChatActivity);
    }

    @Test
    public void unsubscribingRemovesTheRowHereAndOnTheServer() {
        List<String> subscribed;
        // The list is kept as a reference and placed in the server's map under its lock. Later
        // assertions can then see the server's removals directly in this list.
        synchronized (server.data) {
            Map<String, List<String>> all = server.data.state("subscriptions", HashMap::new);
            subscribed = new ArrayList<>(Arrays.asList("2", "3", "4"));
            all.put(PHONE, subscribed);
        }
        MyCollectActivity collect = open(main, user.findViewById(R.id.collect));
        RecyclerView list = collect.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("西游记", text(list.getChildAt(1), R.id.listName));
        assertEquals("林声", text(list.getChildAt(1), R.id.author));

        // Deleting row 0 removed "4" from ["2", "3", "4"], so rows are shown in reverse of the
        // stored order.
        list.getChildAt(0).findViewById(R.id.delet_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("2", "3"), subscribed);
        // the row that moved up is the one that goes next
        list.getChildAt(0).findViewById(R.id.delet_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Both the adapter count and the child count are waited on, because the laid-out rows can
        // lag behind the adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The second deletion removed "3", leaving ["2"]. That confirms the row that moved up to
        // index 0 was the one deleted.
        assertEquals(Arrays.asList("2"), subscribed);
        assertEquals("红楼梦", text(list.getChildAt(0), R.id.listName));
    }

    @Test
    public void purchasesShopJoinAndMemberOpenFromTheTab() {
        AtomicBoolean paid = new AtomicBoolean();
        // The hook marks the order paid on the server, flags the wait below, and returns a result
        // string for the app to parse as the payment outcome.
        PayTask.answer = order -> {
            Pay.markPaid(server, order);
            paid.set(true);
            return "resultStatus={9000};memo={};result={}";
        };
        PayAction.payZhifubao(main, "1", "9.9", "2", "");
        waitFor(paid::get);
        MyBuyActivity bought = open(main, user.findViewById(R.id.myBuy));
        RecyclerView list = bought.findViewById(R.id.recycler);
        // The one paid order is the only purchase, so the list shows a single row.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("红楼梦", text(list.getChildAt(0), R.id.albumName));

        // Waits until every request the app has sent is answered, so nothing still in flight
        // changes state during the taps below.
        TestHost.waitForRequests();
        user.findViewById(R.id.shop).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        // The shop opens outside the app as a view intent, and its link must equal the shopUrl
        // seeded on the server.
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(server.data.seed.get("shopUrl").getAsString(), shop.getDataString());

        PhotoMessage join = open(main, user.findViewById(R.id.join));
        WebView web = UserScreens.find(join.getWindow().getDecorView(), WebView.class);
        assertEquals("http://203.0.113.1/public/index.php/show/index/hezuo.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(open(main, user.findViewById(R.id.member)) instanceof VipBuyAcitvity);
    }

    @Test
    public void logoutClearsTheTokenAndOpensTheLanding() {
        // Logging out is confirmed in a dialog. It must clear the token, start the landing and
        // finish the main screen.
        user.findViewById(R.id.exitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("", SPHelp.getInstance().getString("token"));
        assertTrue(TestHost.next(main) instanceof LunchActivity);
        assertTrue(main.isFinishing());
    }
}
