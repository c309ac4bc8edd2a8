/*
 * Adapts the play-history list from HistoryMusicManager to SoundHolder rows and can clear it after
 * a confirmation dialog. Each bound holder also receives this adapter, and deleteAll empties the
 * list, the view and the history database together.
 */
package com.evnoren.www.sangzi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.music.HistoryMusicManager;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.viewholder.down.SoundHolder;

import java.util.List;

public class PlayHistoryAdapter extends RecyclerView.Adapter {


    /**
     * Taken once when the adapter is built; getItemCount and binding both read this field.
     */
    private List<MusicInfo> musicInfos = HistoryMusicManager.getInstall().getMusicInfos();

    /**
     * Kept as a field because the button listeners, built before create() returns, need it to
     * cancel the dialog.
     */
    private AlertDialog alert;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_list_item,parent,false));
    }

    /**
     * Each row is also handed this adapter through setAdaptre.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        ((SoundHolder)holder).setHistoryMusic(musicInfos.get(position));
        ((SoundHolder)holder).setAdaptre(this);
    }

    @Override
    public int getItemCount() {
        return musicInfos.size();
    }


    public void deleteAll(Context context) {
        alert =  new AlertDialog.Builder(context)
                .setContentView(R.layout.exit_dialog)
                .setText(R.id.title,"确定清空播放历史？")
                .setOnClickListener(R.id.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // On a null or empty list nothing is deleted and no toast shows, but
                            // the dialog still closes below.
                            if (musicInfos!=null&&musicInfos.size()>0) {
                                musicInfos.clear();
                                notifyDataSetChanged();
                                // The in-memory list is cleared and redrawn before the database
                                // rows are removed.
                                MyApp.getHistoryDB().deleteAll();
                                EasyToast.toast("删除成功");
                            }
                        alert.cancel();
                    }
                })
                .setOnClickListener(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.cancel();
                    }
                })
                .create();
        alert.show();

    }
}
