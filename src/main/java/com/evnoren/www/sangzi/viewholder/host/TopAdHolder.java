/*
 * Hosts an auto-playing RollPagerView backed by a PhotoAdapter created with the holder. setWith
 * passes an int straight through to that adapter, which decides what the pager shows.
 */
package com.evnoren.www.sangzi.viewholder.host;

import android.view.View;

import com.jude.rollviewpager.RollPagerView;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.pageradapter.PhotoAdapter;
import com.evnoren.www.sangzi.viewholder.base.BaseHolder;

public class TopAdHolder extends BaseHolder {
    @ViewById(R.id.pager)
    private RollPagerView mPager;
    private PhotoAdapter photoAdapter;

    public TopAdHolder(View itemView) {
        super(itemView);
        photoAdapter = new PhotoAdapter();
        mPager.setAdapter(photoAdapter);
        // Sets the delay between automatic page turns, passed as 4000.
        mPager.setPlayDelay(4000);
    }

    public void setWith(int with) {
        photoAdapter.setAdTopBeenList(with);
    }
}
