/*
 * Shows one list backed by SerRecycAdapter and scrolls it back to the first item whenever the
 * visibility hint changes.
 */
package com.evnoren.www.sangzi.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.SerRecycAdapter;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;

public class ServicerFragment extends BaseFragment {

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;

    @Override
    protected int getRId() {
        return R.layout.empty_recyclerview;
    }

    @Override
    protected void initView(View view) {
        mRecycler.setAdapter(new SerRecycAdapter());
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guards against a hint that arrives before view injection. smoothScrollToPosition
        // animates the return to position 0.
        if (mRecycler != null) {
            mRecycler.smoothScrollToPosition(0);
        }

    }
}
