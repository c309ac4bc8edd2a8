/*
 * Album detail screen: a RecyclerView driven by AlbumRecyclerAdapter, plus a floating pair of
 * radio tabs that appear once the list scrolls past its first rows. The static albumId and
 * fromPlayList are written by lunch and read in initView to build the adapter, pick the checked
 * tab and optionally jump to row 1. The tabs and the adapter talk through EventBus: clicks post
 * GroupTwoState, incoming GroupState events re-check the tabs, and an AlbumActivityFinish event
 * closes the screen. This activity and the adapter are both registered in initView and
 * unregistered in onDestroy.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.event.AlbumActivityFinish;
import com.evnoren.www.sangzi.bean.event.GroupState;
import com.evnoren.www.sangzi.bean.event.GroupTwoState;
import com.evnoren.www.sangzi.ser_adapter.AlbumRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumActivity extends BaseBackActivity {

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    /**
     * Static so that lunch can set it without Intent extras; every launch overwrites it, and
     * whichever AlbumActivity next runs initView reads it.
     */
    private static boolean fromPlayList;
    private static String albumId;
    @ViewById(R.id.group)
    private RadioGroup mGroup;
    @ViewById(R.id.one)
    private RadioButton mOne;
    @ViewById(R.id.two)
    private RadioButton mTwo;
    private AlbumRecyclerAdapter albumRecyclerAdapter;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        albumRecyclerAdapter = new AlbumRecyclerAdapter(albumId);
        albumRecyclerAdapter.showList(fromPlayList);

        // The adapter is registered separately so its own subscriber methods receive events;
        // onDestroy unregisters both.
        EventBus.getDefault().register(albumRecyclerAdapter);
        EventBus.getDefault().register(this);

        mRecycler.setAdapter(albumRecyclerAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If row 1 has scrolled above the top, the tabs are shown, otherwise hidden; then
                // row 2 within 40 px of the top forces them visible, overriding a hide. Example:
                // row 1 top at 10 and row 2 top at 30 leaves the tabs visible. If neither row is
                // laid out, visibility is left unchanged.
                View view = layoutManager.findViewByPosition(1);
                View sec = layoutManager.findViewByPosition(2);
                if (view != null) {
                    if (view.getTop() < 0) {
                        mGroup.setVisibility(View.VISIBLE);
                    } else {
                        mGroup.setVisibility(View.GONE);
                    }
                }
                if (sec != null) {
                    if (sec.getTop() < 40) {
                        mGroup.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        // The tabs start hidden, and from here on the scroll listener decides their visibility.
        mGroup.setVisibility(View.GONE);
        if (fromPlayList) {
            mGroup.check(R.id.two);
        } else {
            mGroup.check(R.id.one);
        }
        // Opening at row 1 when launched from the play list goes with the second tab checked
        // above.
        if (fromPlayList) {
            mRecycler.scrollToPosition(1);
        }
    }

    @Subscribe
    public void groupChange(GroupState groupState) {
        // Only states 0 and 1 map to a tab; any other value leaves the current check unchanged.
        switch (groupState.getState()) {
            case 0:
                mGroup.check(R.id.one);
                break;
            case 1:
                mGroup.check(R.id.two);
                break;
        }
    }

    @Subscribe
    public void finish(AlbumActivityFinish isFinish) {
        // The no-argument call resolves to Activity.finish, not back to this overload, so any
        // AlbumActivityFinish event closes the screen.
        finish();
    }


    @Override
    protected void onDestroy() {
        // albumRecyclerAdapter is assigned in initView, so this teardown relies on initView having
        // run.
        albumRecyclerAdapter.unRegist();
        EventBus.getDefault().unregister(albumRecyclerAdapter);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getMyTitle() {
        return "专辑详情";
    }

    //设置布局
    @Override
    protected void setContentView() {
        setContentView(R.layout.album_recycler);
    }

    /**
     * @param albumId  专辑id
     * @param isFromPlayList 是否从playlist跳转过来的
     */
    public static void lunch(Context context, String albumId, boolean isFromPlayList) {
        // lunch(context, albumId) resets fromPlayList to false, so the flag must be written after
        // that call, as here.
        lunch(context, albumId);
        AlbumActivity.fromPlayList = isFromPlayList;
    }

    public static void lunch(Context context, String albumId) {
        // startActivity returns before the new activity is created, so the statics assigned
        // afterwards are still in place when initView reads them.
        context.startActivity(new Intent(context, AlbumActivity.class));
        AlbumActivity.albumId = albumId;
        fromPlayList = false;
    }


    @OnClick(R.id.one)
    private void oneClick(RadioButton radioButton) {
        // Posts the tab index as a GroupTwoState; this class's GroupState handler does not receive
        // it.
        EventBus.getDefault().post(new GroupTwoState(0));
    }

    @OnClick(R.id.two)
    private void twoClick(RadioButton radioButton) {
        EventBus.getDefault().post(new GroupTwoState(1));
    }
}
