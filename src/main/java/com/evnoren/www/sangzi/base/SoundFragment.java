/*
 * Lists sounds through SoundAdapter and offers a confirmation dialog that deletes them all. The
 * adapter itself is the EventBus subscriber: it is registered in initView and unregistered in
 * onDestroy, so it takes events only between those two calls. The delete button builds a new
 * dialog on each click, and the dialog's buttons either clear the adapter or just close.
 */
package com.evnoren.www.sangzi.base;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.down.SoundAdapter;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class SoundFragment extends BaseFragment {
    private SoundAdapter soundAdapter;
    private AlertDialog alertDialog;

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;

    @Override
    protected int getRId() {
        return R.layout.fragment_down_sound;
    }

    @Override
    protected void initView(View view) {
        soundAdapter = new SoundAdapter();
        // The adapter, not the fragment, is registered, so the adapter must declare the subscriber
        // methods.
        EventBus.getDefault().register(soundAdapter);
        mRecycler.setAdapter(soundAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        // Unregisters the same adapter instance that initView registered, so the default bus no
        // longer keeps a reference to it.
        EventBus.getDefault().unregister(soundAdapter);
        super.onDestroy();
    }

    @OnClick(R.id.delete)
    private void deleteClick(TextView delete) {
        // Stored in a field so the button listeners, created before create() returns, can close
        // the dialog when clicked.
        alertDialog = new AlertDialog.Builder(delete.getContext())
                .setContentView(R.layout.exit_dialog)
                .setText(R.id.title, "确定删除所有音乐？")
                .setOnClickListener(R.id.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every item first, then closes the dialog.
                        soundAdapter.deleteAll();
                        alertDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                })
                .create();
        alertDialog.show();
    }
}
