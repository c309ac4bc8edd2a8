/*
 * Shows subscribed albums in album_item rows and removes a row once the server confirms the
 * unsubscribe. setCollectList replaces the data list and redraws everything. Each bind gives the
 * holder a listener that sends the unsubscribe request through AlbumAction. The reply is parsed as
 * JSON, and on code "1" the removal is posted to the Handler, so the list and the adapter change
 * together on the Handler's thread.
 */
package com.evnoren.www.sangzi.my;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.baselibrary.http.EngineCallBack;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.collect.CollectList;
import com.evnoren.www.sangzi.mode.comment.AlbumAction;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.viewholder.my.AlbumListViewHolder;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectAdapter extends RecyclerView.Adapter {
    /**
     * Null until setCollectList receives a non-null CollectList; until then getItemCount reports
     * zero and binding does nothing.
     */
    private List<CollectList.DataBean> list;
    /**
     * Bound to the Looper of the thread that creates the adapter, so runnables posted from the
     * network callback run there.
     */
    private Handler hanlder = new Handler();
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (list != null) {
            ((AlbumListViewHolder) holder).setData(list.get(position));
            ((AlbumListViewHolder) holder).setUnCollectListener(new AlbumListViewHolder.UnCollectListener() {
                @Override
                public void unCollect(CollectList.DataBean data) {
                    toUnCollect(data,position);
                }
            });
        }
    }

    /**
     * The position argument is not used for the removal; the item is looked up by equality when
     * the removal runs.
     */
    private void toUnCollect(final CollectList.DataBean data, final int position) {
        AlbumAction.unCollectAlbum(String.valueOf(data.getId()), new EngineCallBack() {
            @Override
            public void onPreExecute(Context context, Map<String, Object> params) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onSuccess(String result) {
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    message = jsonObject.getString("message");
                    // "message" is read before the code check, so it is toasted whether or not the
                    // unsubscribe succeeded. A missing key throws JSONException, which skips both
                    // the removal and the toast.
                    if(jsonObject.getString("code").equals("1")){
                        hanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                // The row's place now, not where it was bound: rows above it
                                // may have gone since.
                                int index = list.indexOf(data);
                                list.remove(data);
                                notifyItemRemoved(index);
                                EasyToast.toast("取消订阅成功");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This toast shows at once, before the posted removal runs and shows its own
                // success toast.
                if(!TextUtils.isEmpty(message)){
                    EasyToast.toast(message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    public void setCollectList(CollectList collectList) {
        // A null argument is ignored and the current list stays in place.
        if (collectList != null) {
            this.list = collectList.getData();
            notifyDataSetChanged();
        }
    }

}
