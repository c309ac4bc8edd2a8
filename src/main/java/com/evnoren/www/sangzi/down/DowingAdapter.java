/*
 * RecyclerView adapter showing the in-progress downloads, backed by Dlow's own queue list rather
 * than a copy. Row deletes change that shared list and the downloading database directly. The
 * completion subscriber, once registered with EventBus, animates a finished row away.
 */
package com.evnoren.www.sangzi.down;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.event.DownState;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.dlowManager.Dlow;
import com.evnoren.www.sangzi.viewholder.down.DownViewHolder;
import com.evnoren.www.sangzi.viewholder.down.SoundHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 正在下载的列表
 * <p>
 * RecyclerView的适配器
 */

public class DowingAdapter extends RecyclerView.Adapter {
    /**
     * Same instance as Dlow's connMusicList, so additions made by Dlow show up here after a notify
     * call.
     */
    private List<MusicInfo> connMusicList;

    public DowingAdapter() {
        connMusicList = Dlow.getInstall().getConnMusicList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.downing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DownViewHolder) holder).setMusicInfo(connMusicList.get(position));
        ((DownViewHolder) holder).setCallback(new SoundHolder.DeleteCallback() {
            @Override
            public void delete(MusicInfo musicInfo, int position) {
                //将该条记录从数据库删除
                MyApp.getDwoningDb().del(Integer.parseInt(musicInfo.getId()));
                connMusicList.remove(musicInfo);
                // Uses the position reported by the holder rather than recomputing it from the
                // list.
                notifyItemRemoved(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return connMusicList.size();
    }


    @Subscribe
    public void downStateChange(DownState state) {
        // State 1 is Dlow's completion event. It is posted while the entry is still in this list,
        // so indexOf returns its row, or -1 when the user deleted the entry before it finished.
        switch (state.state) {
            case 1:
                //下载完成(移除该条目)
                int i = connMusicList.indexOf(state.getMusicInfo());//获取下载完成条目的位置
                // Guards the -1 case so no out-of-range row is removed.
                if (i >= 0) {
                    notifyItemRemoved(i);//移除此条目
                }
                break;
            default:
                break;
        }
    }
}
