/*
 * Serves pager pages from the list it is given, kept by reference, so the list order is the tab
 * order.
 */
package com.evnoren.www.sangzi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evnoren.www.sangzi.fragment.base.BaseFragment;

import java.util.List;

/**
 * 主界面各个页面
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public MainFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time. FragmentPagerAdapter calls this only when it has no
        // fragment yet for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
