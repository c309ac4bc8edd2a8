/*
 * Subscribed-album screen backed by CollectAdapter. The list is fetched in setContentView and
 * again on every onRestart, so returning to the screen reloads it. A reply with code 1 is handed
 * to the adapter on the Handler's thread; any other code shows the server's message.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.collect.CollectList;
import com.evnoren.www.sangzi.mode.comment.AlbumAction;
import com.evnoren.www.sangzi.util.EasyToast;

import java.util.Map;

/**
 * 我的关注的专辑列表
 */
public class MyCollectActivity extends BaseBackActivity {


    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private CollectAdapter adapter;
    private Handler hanlder = new Handler();

    @Override
    public String getMyTitle() {
        return "我的订阅";
    }

    @Override
    protected void initData() {
        // The posted runnable uses adapter, so adapter must be assigned before the first fetch
        // reply is delivered.
        adapter = new CollectAdapter();
        mRecycler.setAdapter(adapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void onRestart() {
        // The refetch starts before super.onRestart; when its reply arrives, it replaces the
        // adapter's whole list.
        initCollectData();
        super.onRestart();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.empty_recyclerview);
        initCollectData();

    }

    private void initCollectData() {
        AlbumAction.getCollectAlbum(new EngineCallBack() {
            @Override
            public void onPreExecute(Context context, Map<String, Object> params) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(String result) {
                // Gson maps the raw reply onto CollectList; a malformed reply throws from
                // fromJson.
                final CollectList collect = new Gson().fromJson(result, CollectList.class);
                if (collect.getCode() == 1) {
                    hanlder.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setCollectList(collect);
                        }
                    });

                } else {
                    EasyToast.toast(collect.getMessage());
                }

            }
        });
        // Runs right after the request is sent, not after its reply, so it redraws whatever list
        // the adapter already holds.
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, MyCollectActivity.class));
    }

}
