/*
 * Shows the host list in a RecyclerView, using an adapter created together with the fragment. Each
 * time the fragment's visibility hint changes, the list scrolls back to the top.
 */
package com.evnoren.www.sangzi.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;
import com.evnoren.www.sangzi.recytAdapter.HostRecycAdapter;

public class HostFragment extends BaseFragment {
    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * Created at construction, before initView attaches it to the recycler.
     */
    private HostRecycAdapter recycAdapter=new HostRecycAdapter();
    @Override
    protected int getRId() {
        return R.layout.empty_recyclerview;
    }

    @Override
    protected void initView(View view) {
        mRecycler.setAdapter(recycAdapter);
        layoutManager=new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the views are bound, so a null recycler is
        // skipped. The scroll runs on both true and false hints.
        if(mRecycler!=null){
            mRecycler.smoothScrollToPosition(0);
        }
    }
}
