/*
 * Shows an album's tracks for batch download, with a five-column grid of page-range labels (mList)
 * above the track list of the selected page (mRecycler). lunch sets the static albumId and
 * albumInfo, which initData and the download code read. The static Contast fields hold the
 * selected page index, the select-all flag and the picked track ids. Network callbacks post back
 * through handler so adapters and text views change on the main thread. allDownBtnClick then
 * passes each chosen track id to Dlow.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.album.AlbumMusicListInfo;
import com.evnoren.www.sangzi.bean.musiclist.DownMusicList;
import com.evnoren.www.sangzi.dlowManager.Dlow;
import com.evnoren.www.sangzi.down.downmore.DownMoreAdapter;
import com.evnoren.www.sangzi.http.HttpAllCallBack;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.AlbumMusicListAction;
import com.evnoren.www.sangzi.util.L;
import com.evnoren.www.sangzi.viewholder.album.SmailViewHolder;
import com.evnoren.www.sangzi.viewholder.album.sec.one.Contast;

import java.util.ArrayList;
import java.util.List;

public class DownMoreActivity extends BaseBackActivity{
    private static final String TAG = "DownMoreActivity";
    /**
     * Set by lunch. When non-null, its album name goes with every download; when null, downloads
     * are started by id alone.
     */
    public static AlbumInfo albumInfo = null;
    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    @ViewById(R.id.downAll)
    private CheckBox mDownAll;
    @ViewById(R.id.list)
    private RecyclerView mList;
    /**
     * Grid adapter for the page labels; it reads data directly.
     */
    private SmailAdapter smailAdapter;
    /**
     * Static so lunch can set it before the activity runs; every list request in this class sends
     * it.
     */
    private static String albumId;
    private DownMoreAdapter adapter;
    /**
     * Built during construction on the main thread, so the Runnables posted to it from network
     * callbacks run there.
     */
    private Handler handler = new Handler();
    /**
     * Page labels such as "0~50". The page list from gitList replaces the whole list, and turnList
     * later appends derived ranges.
     */
    private List<String> data = new ArrayList<>();
    @ViewById(R.id.chose)
    private TextView mChose;
    @ViewById(R.id.total)
    private TextView mTotal;
    /**
     * Last loaded page of tracks; select-all downloads exactly this page.
     */
    private DownMusicList downMusicList;

    @Override
    public String getMyTitle() {
        return "批量下载";
    }

    @Override
    protected void initData() {
        smailAdapter = new SmailAdapter();
        // Page "0" of the album's list. A non-null result replaces data before the grid is
        // refreshed, so the grid size follows result.getPage().
        AlbumMusicListAction.gitList(albumId, "0", new HttpCallBack<AlbumMusicListInfo>() {
            @Override
            public void onSuccess(final AlbumMusicListInfo result) {
                if(result!=null){
                    data = result.getPage();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            smailAdapter.notifyDataSetChanged();
                            if(data!=null){
                                if(data.size()>0){
                                    // The first label is shown as the current selection, for
                                    // example "选集(0~50)".
                                    mChose.setText("选集("+data.get(0)+")");
                                }else{
                                    mChose.setText("当前专辑为空");
                                }
                                mTotal.setText("共"+result.getCount()+"集");
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });


        // Resets the highlighted cell to index 0 to match the "0" page requested just below.
        Contast.whichChecked = 0;
        // Fills the track list with page 0 and appends range labels derived from the number of
        // tracks returned.
        AlbumMusicListAction.getDlowList(albumId,"0", new HttpAllCallBack<DownMusicList>() {
            @Override
            public void onSuccess(final DownMusicList result) {
                downMusicList = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(result);
                        adapter.notifyDataSetChanged();
                        if(result!=null&&result.getData()!=null){
                            data.addAll(turnList(result.getData().size()));
                        }
                    }
                });
            }
        });
        // checkAll runs in both branches. The value written to Contast.dwonCheck (1 or -1) decides
        // which path allDownBtnClick takes.
        mDownAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    adapter.checkAll();
                    Contast.dwonCheck = 1;

                }else {
                    Contast.dwonCheck = -1;
                    adapter.checkAll();
                }
                smailAdapter.notifyDataSetChanged();
            }
        });
        mList.setAdapter(smailAdapter);
        // Five labels per grid row.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this,5);
        mList.setLayoutManager(manager);
        manager.setAutoMeasureEnabled(true);
    }

    /**
     * Builds 50-wide range labels from a track count. For size 120 the loop adds "0~50" and
     * "50~100", leaving size 20, and the tail adds "100~120". For a size of 50 or less the loop
     * never runs, i stays 0 and the list comes back empty.
     */
    private List<String> turnList(int size) {
        List<String> datas = new ArrayList<>();
        int i = 0;
        while (size>50){
            i+=50;
            datas.add((i-50)+"~"+i);
            size = size-50;
        }
        if(i>0){
            datas.add(i+"~"+(i+size));
        }
        // Ranges already listed are left out, so a reload adds none twice.
        datas.removeAll(data);
        return datas;
    }


    @Override
    protected void initView() {
        // Created here because the callbacks posted from initData call setData on it.
        adapter = new DownMoreAdapter();
        mRecycler.setAdapter(adapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_down_more);
    }


    /**
     * Starts the activity and then sets the statics. A null albumInfo leaves the earlier albumInfo
     * and albumId in place.
     */
    public static void lunch(Context context,AlbumInfo albumInfo){
        context.startActivity(new Intent(context, DownMoreActivity.class));
        if(albumInfo!=null) {
            DownMoreActivity.albumInfo = albumInfo;
            albumId = String.valueOf(albumInfo.getAlbum_inf().getId());
        }
    }
    /**
     * Clears albumInfo, so downloads from this launch carry no album name.
     */
    public static void lunch(Context context,String albumInfoId){
        context.startActivity(new Intent(context, DownMoreActivity.class));
        if(albumInfoId!=null) {
            DownMoreActivity.albumInfo = null;
            albumId = albumInfoId;
        }
    }


    /*********************************************************************************************
     ** 点击全部下载
     *********************************************************************************************/
    @OnClick(R.id.allDown)
    private void allDownBtnClick(Button allDownBtn){
        // With select-all on (dwonCheck 1), every track of the loaded page is downloaded.
        // Otherwise each id in Contast.musicId is parsed with Integer.parseInt, which throws on a
        // non-numeric id.
        if(Contast.dwonCheck==1){

            if(downMusicList!=null&&downMusicList.getData()!=null){
                for (DownMusicList.DataBean music:downMusicList.getData()) {

                    if(albumInfo!=null) {
                        music.setAlbum_name(albumInfo.getAlbum_inf().getName());
                        L.i(TAG, "album_name:" + albumInfo.getAlbum_inf().getName());
                        Dlow.getInstall().dlow(music.getId(),albumInfo.getAlbum_inf().getName());
                    }else{
                        L.i(TAG,"albumInfo==null");
                        Dlow.getInstall().dlow(music.getId());
                    }


                }

            }
        }else{

            for (String id:Contast.musicId) {

                if(albumInfo!=null) {
                    L.i(TAG,"album_name:"+albumInfo.getAlbum_inf().getName()+"   musicId:"+id);
                    Dlow.getInstall().dlow(Integer.parseInt(id),albumInfo.getAlbum_inf().getName());
                }else{
                    L.i(TAG,"albumInfo==null");
                    Dlow.getInstall().dlow(Integer.parseInt(id));
                }
            }
            // Emptied after queuing so a second tap does not queue the same ids again.
            Contast.musicId.clear();
        }
    }

    @OnClick(R.id.show)
    private void showClick(LinearLayout show){
        // Each tap shows or hides the page grid.
        if(mList.getVisibility()==View.GONE){
            mList.setVisibility(View.VISIBLE);
        }else{
            mList.setVisibility(View.GONE);
        }

    }
    /**
     * One cell per label. A cell is highlighted when its position equals Contast.whichChecked.
     */
    private class SmailAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SmailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.smail_text, parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(Contast.whichChecked ==position){
                ((SmailViewHolder)holder).setText(data.get(position),true);
            } else {
                ((SmailViewHolder)holder).setText(data.get(position),false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped index becomes both the highlight and the page string sent to the
                    // server, so cell 2 requests page "2".
                    Contast.whichChecked = position;
                    AlbumMusicListAction.getDlowList(albumId,String.valueOf(Contast.whichChecked), new HttpAllCallBack<DownMusicList>() {
                        @Override
                        public void onSuccess(final DownMusicList result) {
                            downMusicList = result;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(result);
                                    adapter.notifyDataSetChanged();
                                    if(result!=null&&result.getData()!=null){
                                        data.addAll(turnList(result.getData().size()));
                                    }
                                }
                            });
                        }
                    });
                    // The highlight and the label change at once, before the page's tracks arrive.
                    SmailAdapter.this.notifyDataSetChanged();
                    mChose.setText("选集("+data.get(position)+")");
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when data is null, which happens when the server's page list is null.
            return data!=null?data.size():0;
        }
    }
}
