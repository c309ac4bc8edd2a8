/*
 * Fragment base that inflates the layout id from getRId. Once the view exists, it injects
 * annotated fields with ViewUtils, then calls initView and after that initData.
 */
package com.evnoren.www.sangzi.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoren.www.baselibrary.ioc.ViewUtils;

public abstract class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getRId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Injection runs first so that @ViewById fields are already set when initView and initData
        // use them.
        ViewUtils.inject(view, this);
        initView(view);
        initData();
    }

    protected abstract int getRId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
