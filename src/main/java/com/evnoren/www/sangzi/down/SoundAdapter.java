/*
 * RecyclerView adapter for finished downloads, backed by the same list object as Dlow's downed
 * list. Deleting a row removes the file on disk, the list entry and the database record. A
 * finished-download event re-sorts the list and refreshes every row. deleteAll clears the download
 * folder, the database and the list together.
 */
package com.evnoren.www.sangzi.down;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.Constants;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.event.DownState;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.dlowManager.Dlow;
import com.evnoren.www.sangzi.util.path.DeleteFile;
import com.evnoren.www.sangzi.viewholder.down.SoundHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 已经下载声音的列表
 *
 */

public class SoundAdapter extends RecyclerView.Adapter {
    /**
     * Same instance as Dlow's downedMusicList, so both remove calls in the delete callback act on
     * one list.
     */
    private List<MusicInfo> musicInfos;

    public SoundAdapter() {
        musicInfos = Dlow.getInstall().getDownedMusicList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SoundHolder) holder).setMusicInof(musicInfos.get(position));
        ((SoundHolder) holder).setDeleteCallback(new SoundHolder.DeleteCallback() {
            @Override
            public void delete(MusicInfo musicInfo, int position) {
                // The entry, database row and view row are dropped whether or not the file
                // deletion reports success.
                if (DeleteFile.DeleteFolder(musicInfo.getPath())) {
                    Dlow.getInstall().getDownedMusicList().remove(musicInfo);
                    musicInfos.remove(musicInfo);
                    // The id must be a numeric string for parseInt.
                    MyApp.getDbHelper().del(Integer.parseInt(musicInfo.getId()));
                    // Uses the position the holder passed in.
                    notifyItemRemoved(position);
                } else {
                    Dlow.getInstall().getDownedMusicList().remove(musicInfo);
                    musicInfos.remove(musicInfo);
                    MyApp.getDbHelper().del(Integer.parseInt(musicInfo.getId()));
                    notifyItemRemoved(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list.
        return musicInfos != null ? musicInfos.size() : 0;
    }


    @Subscribe
    public void onDownEd(DownState downState) {
        // State 1 (finished) is posted once the entry is in the list; it is sorted in place by
        // MusicInfo.compareTo, which can move any row, so every row is laid out again.
        if (downState.state == 1) {
            Collections.sort(musicInfos, new Comparator<MusicInfo>() {
                @Override
                public int compare(MusicInfo o1, MusicInfo o2) {
                    return o1.compareTo(o2);
                }
            });
            // Notifies every row, not a single insert, because the sort may have moved any of
            // them.
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the downloaded files, every database row and the shared list. Dlow's downed list is
     * emptied with it.
     */
    public void deleteAll() {
        //删除下载目录下的文件
        DeleteFile.deleteDirectory(Constants.PATH_MUSIC);
        //删除数据库的所有
        MyApp.getDbHelper().deleteAll();
        musicInfos.clear();
        notifyDataSetChanged();
    }
}
