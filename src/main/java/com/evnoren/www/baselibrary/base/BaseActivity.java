/*
 * Fixes the setup order every subclass's onCreate follows, so each hook can rely on the steps
 * before it.
 */
package com.evnoren.www.baselibrary.base;

import android.app.Activity;
import android.os.Bundle;

import com.evnoren.www.baselibrary.ioc.ViewUtils;

/**
 * 基类：setContentView() -> 注入 -> initTitle() -> initView() -> initData()
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Must come after setContentView, because injection searches the window's decor view, and
        // fields for views not yet inflated would stay null.
        ViewUtils.inject(this);
        initTitle();
        initView();
        initData();
    }

    protected abstract void setContentView();

    //标题栏，子类需要时重写
    protected void initTitle() {
    }

    protected abstract void initView();

    protected abstract void initData();
}
