/*
 * Lists the user's purchased albums. initData creates the adapter, attaches it with a linear
 * layout and requests page 1 of purchased albums. When the reply arrives, it is handed to the
 * adapter on the Handler's thread and the whole list is redrawn.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.album.BuyAlbumInfo;
import com.evnoren.www.sangzi.http.HttpAllCallBack;
import com.evnoren.www.sangzi.mode.comment.AlbumAction;
import com.evnoren.www.sangzi.sprice.AllAlbumShowAdapter;

public class MyBuyActivity extends BaseBackActivity {


    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private AllAlbumShowAdapter allAlbumShowAdapter;
    /**
     * Bound to the thread that creates the activity, so runnables posted from the callback run
     * there.
     */
    private Handler handler = new Handler();

    @Override
    public String getMyTitle() {
        return "我的已购";
    }

    @Override
    protected void initData() {
        allAlbumShowAdapter = new AllAlbumShowAdapter();
        // 1 is passed as the page argument, and only this one request is made.
        AlbumAction.getBuyAlbumList(1, new HttpAllCallBack<BuyAlbumInfo>() {
            @Override
            public void onSuccess(final BuyAlbumInfo result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        allAlbumShowAdapter.setBuyInfo(result);
                        allAlbumShowAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // The adapter is attached before the reply arrives, so the list starts out empty.
        mRecycler.setAdapter(allAlbumShowAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.empty_recyclerview);

    }
    public static void lunch(Context context){
        context.startActivity(new Intent(context,MyBuyActivity.class));
    }
}
