/*
 * Hosts six pages in a ViewPager, with a RadioGroup of tabs built in code and kept in sync with
 * the pager both ways. It closes itself when a MainFinish event arrives. The fragments list is
 * shared with the adapter, so every tab is added before the adapter is set.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.base.DowningFragment;
import com.evnoren.www.sangzi.base.FindFragment;
import com.evnoren.www.sangzi.base.MyAuthFragment;
import com.evnoren.www.sangzi.base.MyPushFragment;
import com.evnoren.www.sangzi.base.SoundFragment;
import com.evnoren.www.sangzi.base.UserFragment;
import com.evnoren.www.sangzi.bean.event.MainFinish;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部每个按钮对应一个页面
 */
public class MainActivity extends FragmentActivity {

    @ViewById(R.id.mainPager)
    private ViewPager mMainPager;
    @ViewById(R.id.mainTabs)
    private RadioGroup mMainTabs;

    private List<BaseFragment> fragments = new ArrayList<>();

    public static void lunch(Context context) {
        // 登录页和主界面各自开一个新的任务栈，返回键不会回到之前的页面
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        addTab(new FindFragment(), "发现");
        addTab(new MyAuthFragment(), "我参与的");
        addTab(new MyPushFragment(), "我发布的");
        addTab(new DowningFragment(), "下载中");
        addTab(new SoundFragment(), "已下载");
        addTab(new UserFragment(), "我的");

        mMainPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        // Keeps every page alive off screen, so each fragment's view, once created, is not rebuilt
        // when switching tabs.
        mMainPager.setOffscreenPageLimit(fragments.size());
        mMainPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mMainTabs.getChildAt(position)).setChecked(true);
                // 下载中的列表与 Dlow 共用，之后加入的下载在切到这一页时排出来
                if (fragments.get(position) instanceof DowningFragment) {
                    // Depends on the fragment's view already existing, which the off-screen limit
                    // above keeps true once the pager has laid out its pages.
                    RecyclerView downing = fragments.get(position).getView().findViewById(R.id.recycler);
                    downing.getAdapter().notifyDataSetChanged();
                }
            }
        });
        mMainTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its child position. Ids start at 1, so they cannot
                // be used as positions directly.
                mMainPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking the first tab fires the listener above, which moves the pager to page 0.
        if (mMainTabs.getChildCount() > 0) {
            ((RadioButton) mMainTabs.getChildAt(0)).setChecked(true);
        }
    }

    private void addTab(BaseFragment fragment, String title) {
        fragments.add(fragment);
        RadioButton tab = new RadioButton(this);
        // Ids are 1-based, because the fragment was added just before this line. The first tab
        // gets 1, so no tab has View.NO_ID and RadioGroup can track which one is checked.
        tab.setId(fragments.size());
        tab.setText(title);
        tab.setButtonDrawable(null);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColorStateList(R.color.main_tab));
        // Zero width with weight 1 splits the bar evenly among the tabs.
        mMainTabs.addView(tab, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Subscribe
    public void onFinish(MainFinish mainFinish) {
        // Lets another screen close this one by posting a MainFinish event.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
