/*
 * Shows a list of downloads in a RecyclerView loaded from the shared empty_recyclerview layout.
 * The adapter is registered with the default EventBus when the views are set up and unregistered
 * when the fragment is destroyed, so it gets events only while the fragment exists.
 */
package com.evnoren.www.sangzi.base;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.down.DowingAdapter;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class DowningFragment extends BaseFragment {
    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private DowingAdapter dowingAdapter;

    @Override
    protected int getRId() {
        return R.layout.empty_recyclerview;
    }

    @Override
    protected void initView(View view) {
        dowingAdapter=new DowingAdapter();
        // The adapter itself is the EventBus subscriber, so events go straight to it and not
        // through the fragment.
        EventBus.getDefault().register(dowingAdapter);
        mRecycler.setAdapter(dowingAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        // This must stay paired with the register call in initView, or the bus keeps a reference
        // to the adapter after the fragment is gone.
        EventBus.getDefault().unregister(dowingAdapter);
        super.onDestroy();
    }
}
