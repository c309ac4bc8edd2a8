/*
 * Gives subclasses a MainNavigationBar whose title text they supply through getMyTitle.
 */
package com.evnoren.www.sangzi.base;

import com.evnoren.www.baselibrary.base.BaseActivity;

/**
 * 带返回键和标题的界面，标题为 getMyTitle()
 */
public abstract class BaseBackActivity extends BaseActivity {

    @Override
    protected void initTitle() {
        new MainNavigationBar.Builder(this)
                .setTitle(getMyTitle())
                .builder();
    }

    public abstract String getMyTitle();
}
