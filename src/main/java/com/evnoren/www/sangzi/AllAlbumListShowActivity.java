/*
 * Shows every album for the id passed to lunct. initData requests an AllAlbumMessage through
 * AlbumAction, and the success callback hands the result to a main-thread Handler, which passes it
 * to AllAlbumShowAdapter and refreshes the list. The id and the title come from statics set by
 * lunct.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.album.AllAlbumMessage;
import com.evnoren.www.sangzi.http.HttpAllCallBack;
import com.evnoren.www.sangzi.mode.comment.AlbumAction;
import com.evnoren.www.sangzi.sprice.AllAlbumShowAdapter;

public class AllAlbumListShowActivity extends BaseBackActivity {

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private static int spericeId;
    private static String myName;
    /**
     * Built with the activity on the main thread, so whatever thread runs onSuccess, the posted
     * work runs on the main looper.
     */
    private Handler handler = new Handler();
    private AllAlbumMessage album;
    private AllAlbumShowAdapter allAlbumShowAdapter;

    @Override
    public String getMyTitle() {
        // An empty or missing name falls back to the default title.
        return !TextUtils.isEmpty(myName) ? myName : "专辑列表";
    }

    @Override
    protected void initData() {
        // The int id is sent as its decimal string.
        AlbumAction.getAllAlbumList(String.valueOf(spericeId), new HttpAllCallBack<AllAlbumMessage>() {
            @Override
            public void onSuccess(AllAlbumMessage result) {
                album = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter field is read when this runnable runs, not when the request
                        // starts.
                        allAlbumShowAdapter.setAllAlbumMessage(album);
                        allAlbumShowAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        allAlbumShowAdapter = new AllAlbumShowAdapter();
        mRecycler.setAdapter(allAlbumShowAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.empty_recyclerview);
    }

    /**
     * The statics are set after startActivity returns, before the new activity's initData and
     * getMyTitle read them; a later launch overwrites both.
     */
    public static void lunct(Context context, int spericeId, String myName) {
        context.startActivity(new Intent(context, AllAlbumListShowActivity.class));
        AllAlbumListShowActivity.spericeId = spericeId;
        AllAlbumListShowActivity.myName = myName;
    }
}
