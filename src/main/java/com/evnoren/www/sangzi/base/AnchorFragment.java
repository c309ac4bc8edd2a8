/*
 * Shows the fragment_anchor layout with its grid filled by a HostGlideAdapter; initData does
 * nothing.
 */
package com.evnoren.www.sangzi.base;

import android.view.View;
import android.widget.GridView;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.HostGlideAdapter;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;

/**
 * The anchors page: the anchor grid of the home data.
 */
public class AnchorFragment extends BaseFragment {

    @ViewById(R.id.anchorGrid)
    private GridView mAnchorGrid;

    @Override
    protected int getRId() {
        return R.layout.fragment_anchor;
    }

    @Override
    protected void initView(View view) {
        // mAnchorGrid is injected through @ViewById, so it must already be bound when initView
        // runs.
        mAnchorGrid.setAdapter(new HostGlideAdapter(2));
    }

    @Override
    protected void initData() {

    }
}
