/*
 * Lists the tracks of an album in a nested vertical RecyclerView, one row per AlbumListBean, with
 * cover, name, play count and anchor. The adapter is attached once in the constructor and reads
 * the outer albumList field each time it counts or binds rows, so setAlbumList only replaces what
 * the next count and bind will see. Tapping a row opens AlbumActivity for that item's id and then
 * posts an AlbumActivityFinish event on the default EventBus.
 */
package com.evnoren.www.sangzi.viewholder.album.sec.one;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;
import com.evnoren.www.sangzi.bean.event.AlbumActivityFinish;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumSecOneContentHolder extends RecyclerView.ViewHolder {

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    /**
     * Read directly by MusicListAdapter. A null list yields zero rows.
     */
    private List<AlbumInfo.AlbumListBean> albumList;

    public AlbumSecOneContentHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
        // The adapter is attached before any list is set, so it starts with zero rows.
        mRecycler.setAdapter(new MusicListAdapter());
        mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    public void setAlbumList(List<AlbumInfo.AlbumListBean> albumList) {
        this.albumList = albumList;
    }



    private class MusicListAdapter extends RecyclerView.Adapter{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumCOntentItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_content_item,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Guards the cast and get against a null list. getItemCount already returns 0 in that
            // case.
            if (albumList!=null)
            ((AlbumCOntentItemHolder)holder).setAlbumInfo(albumList.get(position));
        }

        @Override
        public int getItemCount() {
            return albumList!=null?albumList.size():0;
        }

        private class AlbumCOntentItemHolder extends RecyclerView.ViewHolder{

            @ViewById(R.id.musicPhoto)
            private ImageView mMusicPhoto;
            @ViewById(R.id.musicName)
            private TextView mMusicName;
            @ViewById(R.id.playNum)
            private TextView mPlayNum;
            @ViewById(R.id.author)
            private TextView mAuthor;


            public AlbumCOntentItemHolder(View itemView) {
                super(itemView);
                ViewUtils.inject(itemView,this);
            }

            /**
             * Each field is written only when non-empty, so a recycled row keeps the old text or
             * image for any empty field. The play count, from String.valueOf, is never empty; for
             * example, 1200 shows "播放：1200".
             */
            public void setAlbumInfo(final AlbumInfo.AlbumListBean albumInfo) {
                if (albumInfo!=null){
                    String imageurl=albumInfo.getImg();
                    String albumName=albumInfo.getName();
                    String anthorName=albumInfo.getAnchor_name();
                    String clicks=String.valueOf(albumInfo.getClicks());
                    if (!TextUtils.isEmpty(imageurl)){
                        ImageUtils.setUrl(mMusicPhoto, TurnImageUrl.turn(imageurl));
                    }
                    if (!TextUtils.isEmpty(albumName)){
                        mMusicName.setText(albumName);
                    }
                    if (!TextUtils.isEmpty(clicks)){
                        mPlayNum.setText("播放："+clicks);
                    }
                    if (!TextUtils.isEmpty(anthorName)){
                        mAuthor.setText("主播："+anthorName);
                    }

                    // The listener is replaced on every bind, so a tap always opens the item last
                    // bound to this row. The id is passed as a string, such as 42 becoming "42".
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlbumActivity.lunch(v.getContext(),albumInfo.getId()+"");
                            EventBus.getDefault().post(new AlbumActivityFinish());
                        }
                    });
                }
            }
        }

    }


}
