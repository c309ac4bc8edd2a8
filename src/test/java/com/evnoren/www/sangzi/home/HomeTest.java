/*
 * Checks the main screen's find tab as a returning user reaches it. openFind marks the first
 * launch done, logs in, waits for the home data and opens the launcher activity, which hands on to
 * MainActivity after a delay. The tab pairs a RadioGroup with a ViewPager of four fragments, and
 * pageView finds a page's view through the nested fragment managers. The pages repeat ids such as
 * textView and series2 across their grids, so the tree walkers all, views and texts collect every
 * match in layout order. The search tests read the AutoCompleteTextView's adapter directly and
 * build its rows by hand.
 */
package com.evnoren.www.sangzi.home;

import static com.evnoren.www.sangzi.TestHost.settle;
import static com.evnoren.www.sangzi.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.AllAlbumListShowActivity;
import com.evnoren.www.sangzi.MainActivity;
import com.evnoren.www.sangzi.PlayHistoryActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.TestHost;
import com.evnoren.www.sangzi.VipActivity;
import com.evnoren.www.sangzi.base.AnchorFragment;
import com.evnoren.www.sangzi.base.FindFragment;
import com.evnoren.www.sangzi.base.HostFragment;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.base.PhotoFragment;
import com.evnoren.www.sangzi.base.ServicerFragment;
import com.evnoren.www.sangzi.host.HostMoreShow;
import com.evnoren.www.sangzi.lunch.OneStartActivity;
import com.evnoren.www.sangzi.photo.PhotoMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Home, specials, articles, anchors and search, on the main screen's find tab
 * as the app opens it after login; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {

    private MainActivity main;

    /** A returning user: logs in, lets the home data arrive and opens the app from its launcher. */
    private void openFind() {
        // commit writes synchronously, so the flag is stored before the launcher activity reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
        TestHost.login("13800000066");
        // The home data arrives asynchronously after login. The pages read it from MainInfoManager
        // when they are built, so it must be present first.
        waitFor(() -> MainInfoManager.getMainInfo() != null);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        OneStartActivity start = Robolectric.buildActivity(OneStartActivity.class, intent).setup().get();
        // The launch screen moves on after a delay on the main looper. One second of idling lets
        // it start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main = TestHost.next(start);
        settle();
    }

    private ViewPager pager() {
        return main.findViewById(R.id.viewPager);
    }

    /** Shows page {@code index} of the find tab through its radio button and returns that page's view. */
    private View page(int radioId, int index) {
        ((RadioGroup) main.findViewById(R.id.radio)).check(radioId);
        // Checking the button moves the pager. Asserting the current item confirms that link
        // before the page is read.
        settle();
        assertEquals(index, pager().getCurrentItem());
        return pageView(index);
    }

    /** The view of the find tab's page {@code index} (its fragments are in the order FindFragment adds them). */
    private View pageView(int index) {
        // The index points into this array, so the array must follow the order in which
        // FindFragment adds its pages. An index above 3 throws ArrayIndexOutOfBoundsException.
        Class<?>[] pages = {HostFragment.class, ServicerFragment.class, PhotoFragment.class, AnchorFragment.class};
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FindFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (pages[index].isInstance(page)) {
                        return page.getView();
                    }
                }
            }
        }
        // Reached when no FindFragment child of that class exists, for example before the tab is
        // built.
        throw new AssertionError("page " + index + " not shown");
    }

    /**
     * Depth-first with the parent before its children, so results follow layout order. The root
     * itself counts when it matches.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Unlike findViewById, which stops at the first match, this keeps every view carrying the id.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        for (View view : all(root, View.class)) {
            if (view.getId() == id) {
                found.add(view);
            }
        }
        return found;
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            // Every match is cast to TextView, so an id on a non-text view throws
            // ClassCastException.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing has started since the last read. getNextStartedActivity
        // consumes the intent, so each start is checked only once.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private AutoCompleteTextView box() {
        return main.findViewById(R.id.seach);
    }

    /** Types into the search box and waits for the list to hold {@code count} rows. */
    private ListAdapter search(String text, int count) {
        // Focus is taken before the text is set, as a user tapping into the box would.
        box().requestFocus();
        box().setText(text);
        // The adapter is filled from a server answer, so its count is polled. The same adapter is
        // returned and stays live for later checks.
        waitFor(() -> box().getAdapter().getCount() == count);
        return box().getAdapter();
    }

    private View row(ListAdapter adapter, int position) {
        // Each call inflates a fresh row outside any list. The radio group serves only as the
        // parent for layout params.
        return adapter.getView(position, null, (ViewGroup) main.findViewById(R.id.radio));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBannerNoticeGridsAndMoreOpensLimitedFree() {
        openFind();
        View home = pageView(0);
        ViewPager banner = all(home.findViewById(R.id.pager), ViewPager.class).get(0);
        // The banner has two pages from the home data.
        assertEquals(2, banner.getAdapter().getCount());
        // A tap on the first banner page opens its album.
        banner.getChildAt(0).performClick();
        assertEquals(AlbumActivity.class.getName(), started(main));
        assertEquals("新用户注册即送七天会员", text(home, R.id.content));
        // The home page has three section headers. The album and anchor names below then run
        // through the grids in layout order, ending with the three anchors.
        assertEquals(List.of("限时免费", "古典名著", "主播"), texts(home, R.id.series2));
        assertEquals(List.of("聊斋志异", "西游记", "三国演义", "三国演义", "红楼梦", "西游记", "水浒传", "林声", "晓月", "老陈"),
                texts(home, R.id.textView));
        // A tap beside the fourth special album's cover (the grid's own item click) is harmless.
        shadowOf((GridView) views(home, R.id.seriesGrid2).get(1)).performItemClick(3);

        // The first section's more link opens HostMoreShow, which loads its own list from the
        // server.
        views(home, R.id.ser_trun).get(0).performClick();
        HostMoreShow more = TestHost.next(main);
        RecyclerView list = more.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // settle after the count lets the RecyclerView bind its rows before their texts are read.
        settle();
        assertEquals(List.of("聊斋志异", "西游记", "三国演义"), texts(list, R.id.albumName));
        assertEquals(List.of("集数4", "集数4", "集数60"), texts(list, R.id.size));
        list.getChildAt(1).performClick();
        assertEquals(AlbumActivity.class.getName(), started(more));
    }

    @Test
    public void specialOpensItsAlbumList() {
        openFind();
        // Page 1 holds two specials. The more link of the second one opens its album list.
        View specials = page(R.id.service, 1);
        assertEquals(List.of("古典名著", "奇幻故事"), texts(specials, R.id.series2));
        views(specials, R.id.ser_trun).get(1).performClick();
        AllAlbumListShowActivity albums = TestHost.next(main);
        RecyclerView list = albums.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        settle();
        assertEquals(List.of("西游记", "聊斋志异"), texts(list, R.id.albumName));
        assertEquals(List.of("集数4", "集数4"), texts(list, R.id.size));
        // Launched with no name (a banner may have none), the list takes the default title.
        AllAlbumListShowActivity.lunct(main, 12, null);
        Activity untitled = TestHost.next(main);
        // The default title is read from the untitled screen's text view.
        assertEquals("专辑列表", text(untitled.getWindow().getDecorView(), R.id.text));
    }

    @Test
    public void articleOpensItsPage() {
        openFind();
        View articles = page(R.id.photo, 2);
        assertEquals(List.of("听书的好处", "名著导读"), texts(articles, R.id.textView));
        ((View) views(articles, R.id.textView).get(1).getParent()).performClick();
        // The article row's click listener is on the title's parent, which the test clicks, not on
        // the TextView.
        PhotoMessage page = TestHost.next(main);
        WebView web = all(page.getWindow().getDecorView(), WebView.class).get(0);
        // The article page loads its address after a request, so the test waits for any load
        // before comparing it. The article id is at the end of the path.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://203.0.113.10/public/index.php/show/index/article/id/2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anchorsPageListsTheAnchors() {
        openFind();
        View anchors = page(R.id.anchor, 3);
        assertEquals(List.of("林声", "晓月", "老陈"), texts(anchors, R.id.textView));
    }

    /** The search box lists the album hits, then the hot words; a word goes into the box, a hit opens its album. */
    @Test
    public void searchListsHitsAndHotWordsAndAHitOpensItsAlbum() {
        openFind();
        // The query returns one album hit followed by three hot words, four rows in all.
        ListAdapter list = search("三国", 4);
        View hit = row(list, 0);
        assertEquals("《三国演义》", text(hit, R.id.albumName));
        // View type 0 is the album-hit row and 1 a hot-word row, so each kind inflates its own
        // layout.
        assertEquals(List.of(0, 1, 1, 1), List.of(list.getItemViewType(0), list.getItemViewType(1),
                list.getItemViewType(2), list.getItemViewType(3)));
        // The hot words are the same three whatever the query; only the hit row depends on it.
        assertEquals(List.of("三国", "红楼", "西游"),
                List.of(text(row(list, 1), R.id.content), text(row(list, 2), R.id.content), text(row(list, 3), R.id.content)));
        // Tapping a hot word puts that word into the box instead of opening anything.
        row(list, 3).performClick();
        assertEquals("西游", box().getText().toString());

        // The hit row was built before the box text changed and still opens its album.
        hit.performClick();
        AlbumActivity album = TestHost.next(main);
        // The album screen fills its texts from the server, so the test waits until any view shows
        // the expected genre.
        waitFor(() -> all(album.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(view -> view.getText().toString().contains("长篇评书")));

        // The vip and history buttons sit on the main screen outside the pager.
        main.findViewById(R.id.vip).performClick();
        assertEquals(VipActivity.class.getName(), started(main));
        main.findViewById(R.id.history).performClick();
        assertEquals(PlayHistoryActivity.class.getName(), started(main));
    }

    @Test
    public void radioGroupAndPagerStayInStep() {
        openFind();
        RadioGroup radio = main.findViewById(R.id.radio);
        // The link works both ways: moving the pager checks the matching button, and checking a
        // button moves the pager.
        pager().setCurrentItem(2);
        assertEquals(R.id.photo, radio.getCheckedRadioButtonId());
        pager().setCurrentItem(3);
        assertEquals(R.id.anchor, radio.getCheckedRadioButtonId());
        radio.check(R.id.service);
        assertEquals(1, pager().getCurrentItem());
        radio.check(R.id.host);
        assertEquals(0, pager().getCurrentItem());
        // The anchors header on the home page turns to the anchors page.
        views(pageView(0), R.id.ser_trun).get(2).performClick();
        // The third home header, for anchors, turns the pager to page 3 instead of starting a
        // screen, and the radio button follows.
        assertEquals(3, pager().getCurrentItem());
        assertEquals(R.id.anchor, radio.getCheckedRadioButtonId());
    }

    @Test
    public void emptySearchAnswerKeepsTheListAndSaysSo() {
        openFind();
        ListAdapter list = search("三国", 4);
        // A query with no hits only posts a toast. The adapter keeps the previous hits, so row 0
        // still shows the album.
        box().setText("无此书");
        waitFor(() -> "没有搜索到您想要的信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("《三国演义》", text(row(list, 0), R.id.albumName));
    }
}
