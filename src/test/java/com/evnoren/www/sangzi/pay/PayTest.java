/*
 * Walks the payment screens. A paid track on an album raises a price prompt. The prompt leads to
 * PayActivity or to the VIP purchase, and the play screen leads to rewarding an anchor and to its
 * ranking. Orders are read back from the shared server state under its lock. PayTask.answer
 * decides what the Alipay call returns, so without payAndMark every Alipay payment ends as a
 * cancellation. The list rows and prompts appear only after server answers and layout frames. For
 * that reason rows are found by their visible text, and the waits idle the main looper while they
 * poll.
 */
package com.evnoren.www.sangzi.pay;

import static com.evnoren.www.sangzi.TestHost.server;
import static com.evnoren.www.sangzi.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.PaySuccessActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.VipActivity;
import com.evnoren.www.sangzi.mode.comment.PayActivity;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.my.VipBuyAcitvity;
import com.evnoren.www.sangzi.play.reward.RewardActivity;
import com.evnoren.www.sangzi.play.reward.RewardListActivity;
import com.evnoren.www.sangzi.server.Pay;
import com.evnoren.www.sangzi.util.alert.Alert;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Paying for a track and VIP, rewarding an anchor, and the rules they rest on. The billing
 * stand-in answers unpaid; only {@link #payAndMark()} (this test's own call) makes an order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Every test logs in with this number. PAID_TRACK is the row whose tap raises the price prompt
     * until the album is bought.
     */
    private static final String PHONE = "13800138005";
    private static final String PAID_TRACK = "红楼梦 第3回";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void toast(String text) {
        // Toasts follow asynchronous answers, so the text is polled instead of read once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits while the main looper runs its frames too (the lists lay out on them). */
    private static void until(Callable<Boolean> condition) {
        waitFor(() -> {
            // Each poll advances the main looper by 50 ms, so posted layout passes run and list
            // rows come into being.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The stand-in's orders, in the order they were made. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> orders() {
        // The server's data object guards its state. The orders are copied inside the lock, and an
        // empty list comes back when none has been made.
        synchronized (server.data) {
            Map<String, JsonObject> orders = (Map<String, JsonObject>) server.data.state.get("orders");
            return orders == null ? new ArrayList<>() : new ArrayList<>(orders.values());
        }
    }

    /** This test's own call: the next Alipay order is marked paid on the stand-in and answers 9000. */
    private static void payAndMark() {
        // The lambda receives the order string. It marks the order paid on the server before
        // returning 9000, Alipay's success status, so the app sees the paid order when it checks.
        PayTask.answer = order -> {
            Pay.markPaid(server, order);
            return "resultStatus={9000};memo={};result={}";
        };
    }

    /** The album page as a home grid item opens it, on its track tab. */
    private static AlbumActivity album(String id, String track) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumActivity.lunch(home, id);
        AlbumActivity album = TestHost.next(home);
        // Tab two shows the tracks. A row counts as ready only once it has a click listener,
        // because the first list shown has the same names without the tracks' rules.
        album.findViewById(R.id.two).performClick();
        // the album's own list shows first; the tracks' page (with their rules) replaces it
        until(() -> row(album.getWindow().getDecorView(), track) != null
                && row(album.getWindow().getDecorView(), track).hasOnClickListeners());
        return album;
    }

    /** The list row that shows a track's name. */
    private static View row(View view, String name) {
        // Only a shown TextView with exactly this name matches, so copies in hidden views are
        // skipped.
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString()) && view.isShown()) {
            View row = view;
            // Climbs to the ancestor whose parent is the RecyclerView, which is the row view that
            // handles clicks.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // A name found outside any RecyclerView gives null, and the search continues with the
            // next child.
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the paid track and returns the pay prompt once it shows the server's answer. */
    private static Dialog prompt(AlbumActivity album) {
        // Alert.alertDialog is static and replaced for each prompt. Keeping the old one lets the
        // wait tell a new prompt from a previous one.
        Dialog before = Alert.alertDialog;
        row(album.getWindow().getDecorView(), PAID_TRACK).performClick();
        until(() -> Alert.alertDialog != before && Alert.alertDialog.isShowing());
        return Alert.alertDialog;
    }

    private static PayActivity payActivity(AlbumActivity album) {
        Dialog prompt = prompt(album);
        prompt.findViewById(R.id.buyNow).performClick();
        return TestHost.next(album);
    }

    private static void payWith(Activity screen, int method) {
        screen.findViewById(method).performClick();
        screen.findViewById(R.id.pay).performClick();
    }

    /** The paid track's prompt, its orders (both answered unpaid, so the track stays locked) and the VIP purchase. */
    @Test
    public void paidTrackPromptOrderAndVipPage() {
        TestHost.login(PHONE);
        AlbumActivity album = album("2", PAID_TRACK);
        Dialog prompt = prompt(album);
        // The price and the episode count in the prompt come from the server's answer for the
        // album.
        assertEquals("9.9元", text(prompt.getWindow().getDecorView(), R.id.money));
        assertEquals("本书共4集", text(prompt.getWindow().getDecorView(), R.id.total));
        assertEquals(3, ((GridView) prompt.findViewById(R.id.grid)).getAdapter().getCount());
        prompt.findViewById(R.id.buyNow).performClick();
        PayActivity pay = TestHost.next(album);
        assertEquals("红楼梦", text(pay.getWindow().getDecorView(), R.id.name));
        assertEquals("￥  9.9", text(pay.getWindow().getDecorView(), R.id.price));

        payWith(pay, R.id.zfb_pay_layout);
        // No answer has been set, so the Alipay payment comes back as a user cancellation with
        // this toast.
        toast("用户中途取消");
        payWith(pay, R.id.weixin_pay);
        // Nothing completes the WeChat order, but both orders exist on the server. The first
        // carries the album id and the second a prepayid.
        waitFor(() -> orders().size() == 2);
        assertEquals("2", orders().get(0).get("albumid").getAsString());
        assertTrue(orders().get(1).has("prepayid"));
        Alert.alertDialog.dismiss();
        // The prompt shows the price again on the next tap, so the two unpaid orders left the
        // track locked.
        assertEquals("9.9元", text(prompt(album).getWindow().getDecorView(), R.id.money));

        // the prompt's VIP link: a VIP order answered unpaid leaves the purchase page open
        Alert.alertDialog.findViewById(R.id.knowAbout).performClick();
        VipBuyAcitvity fromPrompt = TestHost.next(album);
        waitFor(() -> text(fromPrompt.getWindow().getDecorView(), R.id.price).endsWith("98"));
        // Reset so the following wait cannot pass on the earlier cancellation toast, which has the
        // same text.
        ShadowToast.reset();
        payWith(fromPrompt, R.id.zfb_pay_layout);
        toast("用户中途取消");
        // The VIP order is the third one made and carries type 3.
        assertEquals("3", orders().get(2).get("type").getAsString());
        assertFalse(fromPrompt.isFinishing());

        // the VIP page from home: a tap on the page opens the purchase with the server's price
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        View web = vip.findViewById(R.id.web_view);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap on the web view, which opens the purchase
        // page.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        VipBuyAcitvity buy = TestHost.next(vip);
        waitFor(() -> "￥  98".equals(text(buy.getWindow().getDecorView(), R.id.price)));
    }

    @Test
    public void paidOrderUnlocksTrackAndOpensPaySuccess() {
        TestHost.login(PHONE);
        AlbumActivity album = album("2", PAID_TRACK);
        PayActivity pay = payActivity(album);
        payAndMark();
        payWith(pay, R.id.zfb_pay_layout);
        // peek leaves the intent in place, so TestHost.next can still take it below.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // On a paid answer, PayActivity finishes itself and starts the success page.
        assertTrue(pay.isFinishing());
        PaySuccessActivity success = TestHost.next(pay);
        waitFor(() -> text(success.getWindow().getDecorView(), R.id.payMessage).contains("￥98即"));
        assertEquals("红楼梦", text(success.getWindow().getDecorView(), R.id.text1));

        // bought: the server's price is 0 now, so the track plays at once without the prompt
        row(album.getWindow().getDecorView(), PAID_TRACK).performClick();
        // A tap on the bought track now starts PlayActivity directly.
        until(() -> shadowOf(album).peekNextStartedActivity() != null);
        assertTrue(TestHost.next(album) instanceof PlayActivity);
        // The static dialog is still the earlier prompt and is not showing, so no new prompt was
        // raised.
        assertFalse(Alert.alertDialog.isShowing());
    }

    /** From a playing track of 晓月's album to the reward page. */
    private static RewardActivity rewardPage() {
        TestHost.login(PHONE);
        // Track 1 of the album is free, so its row starts the player at once.
        AlbumActivity album = album("2", "红楼梦 第1回");
        row(album.getWindow().getDecorView(), "红楼梦 第1回").performClick();
        until(() -> shadowOf(album).peekNextStartedActivity() != null);
        PlayActivity play = TestHost.next(album);
        // The enjoy button opens the reward page for the track's anchor, whose name arrives from
        // the server.
        play.findViewById(R.id.enjoy).performClick();
        RewardActivity reward = TestHost.next(play);
        waitFor(() -> "晓月".equals(text(reward.getWindow().getDecorView(), R.id.name)));
        return reward;
    }

    @Test
    public void rewardAnchorAndRanking() {
        RewardActivity reward = rewardPage();
        assertEquals("2元", text(reward.getWindow().getDecorView(), R.id.pay1));
        assertEquals("100元", text(reward.getWindow().getDecorView(), R.id.pay6));
        // The third amount makes an order priced 10 for anchor 2. It is recorded on the server
        // even though the payment is cancelled.
        reward.findViewById(R.id.pay3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zfb).performClick();
        toast("用户中途取消");
        JsonObject order = orders().get(0);
        assertEquals("10", order.get("price").getAsString());
        assertEquals("2", order.get("anchorid").getAsString());

        reward.findViewById(R.id.enjoyList).performClick();
        RewardListActivity ranking = TestHost.next(reward);
        View root = ranking.getWindow().getDecorView();
        // The first three ranks fill fixed slots and the grid starts at fourth place, so grid
        // position 0 is rank 4.
        assertEquals("已有4人打赏", text(root, R.id.payNum));
        assertEquals("书友小王", text(root, R.id.oneName));
        assertEquals("夜读人", text(root, R.id.twoName));
        assertEquals("书迷老李", text(root, R.id.threeName));
        View fourth = ((GridView) ranking.findViewById(R.id.gride)).getAdapter().getView(0, null, (ViewGroup) root);
        assertEquals("第4名", text(fourth, R.id.num));
        assertEquals("路人甲", text(fourth, R.id.userName));
    }

    @Test
    public void kickDialogNeedsAnAmount() {
        RewardActivity reward = rewardPage();
        reward.findViewById(R.id.enjoyList).performClick();
        RewardListActivity ranking = TestHost.next(reward);
        ranking.findViewById(R.id.t1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog kick = ShadowDialog.getLatestDialog();
        // The minimum amount in the kick dialog comes from the server.
        assertEquals("最少支付 61￥ 才能踢榜成功", text(kick.getWindow().getDecorView(), R.id.showMoney));
        kick.findViewById(R.id.wx).performClick();
        // With the amount empty, the WeChat button only toasts. The dialog stays open and no order
        // is made.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertTrue(kick.isShowing());
        assertTrue(orders().isEmpty());

        ((EditText) kick.findViewById(R.id.payEdit)).setText("61");
        // With an amount entered, the Alipay button makes an order at that price, which the
        // cancellation then leaves unpaid.
        kick.findViewById(R.id.zfb).performClick();
        toast("用户中途取消");
        assertEquals("61", orders().get(0).get("price").getAsString());

        // a rank tapped and the screen left before the price came: no dialog on the left screen
        Dialog last = ShadowDialog.getLatestDialog();
        ranking.findViewById(R.id.t2).performClick();
        ranking.finish();
        // The price request finishes after the screen has closed. The unchanged latest dialog
        // shows that no dialog was opened on the finished screen.
        TestHost.waitForRequests();
        assertTrue(last == ShadowDialog.getLatestDialog());
    }
}
