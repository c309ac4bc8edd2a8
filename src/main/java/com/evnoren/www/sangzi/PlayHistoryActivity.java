/*
 * Lists play history in a RecyclerView and offers a clear-all action, which the adapter carries
 * out after a confirmation dialog.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.base.BaseBackActivity;

public class PlayHistoryActivity extends BaseBackActivity {

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private PlayHistoryAdapter historyAdapter;

    @Override
    public String getMyTitle() {
        return "播放历史";
    }

    @Override
    protected void initData() {
        historyAdapter = new PlayHistoryAdapter();
        mRecycler.setAdapter(historyAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout puts item 0 at the bottom, so the scroll below goes to the last item at
        // the top; with 5 entries it targets position 4.
        layoutManager.setReverseLayout(true);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        // Skipped when the history is empty, where the last index would be -1.
        if (historyAdapter.getItemCount()>0) {
            mRecycler.smoothScrollToPosition(historyAdapter.getItemCount() - 1);
        }
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
            setContentView(R.layout.play_history);
    }


    public static void lunch(Context context) {
        context.startActivity(new Intent(context, PlayHistoryActivity.class));
    }

    @OnClick(R.id.delete)
    private void deleteClick(TextView delete) {
        // Hands off to the adapter, which asks for confirmation before clearing anything.
        historyAdapter.deleteAll(delete.getContext());
    }
}
