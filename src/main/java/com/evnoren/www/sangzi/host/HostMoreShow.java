/*
 * Screen with a fixed title that requests page 1 of the hot list from the server and shows it in a
 * vertical RecyclerView of SpriclaItmeViewHolder rows. The inner adapter reads the activity's
 * beanList field directly. When a response arrives, the success callback swaps that field for the
 * new list and posts a notifyDataSetChanged through the activity's Handler. The adapter field must
 * be set by initView before a response reaches that posted call.
 */
package com.evnoren.www.sangzi.host;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.album.HostInfo;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.viewholder.sperical.SpriclaItmeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HostMoreShow extends BaseBackActivity {

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private HostAdaptre adaptre;
    /**
     * Starts empty so that getItemCount gives 0 until the response arrives.
     */
    private List<HostInfo.HotlistBean> beanList = new ArrayList<HostInfo.HotlistBean>();
    /**
     * Created while the activity is constructed, so posted work runs on that thread's looper,
     * where the RecyclerView can be updated.
     */
    private Handler handler = new Handler();

    @Override
    public String getMyTitle() {
        return "限时免费";
    }

    @Override
    protected void initData() {
        // Only page 1 is requested, and no later pages are loaded.
        HttpUtils.with(this).url("http://203.0.113.10/public/index.php/morehotlist")
                .addParam("page", "1")
                .execute(new HttpCallBack<HostInfo>() {
                    @Override
                    public void onSuccess(HostInfo result) {
                        // A null result is ignored, which leaves the list as it was.
                        if (result != null) {
                            // The adapter holds no copy of the list, so replacing this field plus
                            // the notify below is all it takes to show the new rows.
                            beanList = result.getHotlist();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adaptre.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only shows a toast, and the list keeps its current contents.
                        EasyToast.toast("加载失败");
                    }
                });
    }

    @Override
    protected void initView() {
        // The adapter takes no data of its own. Every call reads the outer beanList field.
        adaptre = new HostAdaptre();
        mRecycler.setAdapter(adaptre);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.empty_recyclerview);
    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, HostMoreShow.class));
    }

    /**
     * Each row binds the hot-list entry at the same position through setHostData.
     */
    private class HostAdaptre extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SpriclaItmeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_sprice_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SpriclaItmeViewHolder) holder).setHostData(beanList.get(position));
        }

        @Override
        public int getItemCount() {
            return beanList.size();
        }
    }
}
