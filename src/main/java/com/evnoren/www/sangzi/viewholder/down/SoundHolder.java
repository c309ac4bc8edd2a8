/*
 * Shows a stored sound in one of two binding modes that fill the same fields. setMusicInof sends a
 * confirmed delete to the DeleteCallback. setHistoryMusic removes the sound from the history
 * database and HistoryMusicManager, then tells the adapter. In both modes, a tap clears the shared
 * music list and opens PlayActivity with the bound item. setAdaptre must be called before a
 * history delete is confirmed, while setDeleteCallback is optional. DownViewHolder also uses
 * DeleteCallback.
 */
package com.evnoren.www.sangzi.viewholder.down;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.PlayHistoryAdapter;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.music.HistoryMusicManager;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.music.musiclist.MusicListManager;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.widget.CircleImageView;

public class SoundHolder extends RecyclerView.ViewHolder {

    public static final String TAG="SoundHolder";
    @ViewById(R.id.listImage)
    private CircleImageView mListImage;
    @ViewById(R.id.smalPlay)
    private ImageView mSmalPlay;
    @ViewById(R.id.listName)
    private TextView mListName;
    @ViewById(R.id.author)
    private TextView mAuthor;
    @ViewById(R.id.clock)
    private ImageView mClock;
    @ViewById(R.id.time)
    private TextView mTime;
    @ViewById(R.id.playNum)
    private TextView mPlayNum;
    @ViewById(R.id.totla)
    private TextView mTotla;
    @ViewById(R.id.delet_image)
    private ImageView mDeletImage;
    /**
     * Optional. When it is null, confirming in setMusicInof's dialog only closes the dialog.
     */
    private DeleteCallback deleteCallback;
    /**
     * Used only by setHistoryMusic's delete and set through setAdaptre.
     */
    private PlayHistoryAdapter adapter;

    public SoundHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    /**
     * Implemented by the list owner. It receives the item and the row's position at confirm time.
     */
    public static interface DeleteCallback{
        void delete(MusicInfo musicInfo, int position);
    }


    /**
     * The listeners capture the method parameter, which is the same object stored here at bind
     * time.
     */
    private MusicInfo musicInfo;
    public void setMusicInof(MusicInfo musicInfo){
        if (musicInfo!=null){
            this.musicInfo=musicInfo;
            String imageUrl=musicInfo.getImg();
            String musicName=musicInfo.getName();
            String anthorName=musicInfo.getAnchorname();
            String druation=musicInfo.getDuration();
            String clicks=musicInfo.getClick();
            String size=musicInfo.getSize();
            // Fields are applied only when non-empty, so a blank value keeps the earlier text.
            if (!TextUtils.isEmpty(imageUrl)){
                ImageUtils.setUrl(mListImage, TurnImageUrl.turn(imageUrl));
            }
            if (!TextUtils.isEmpty(musicName)){
                mListName.setText(musicName);
            }
            if (!TextUtils.isEmpty(anthorName)){
                mAuthor.setText(anthorName);
            }
            if (!TextUtils.isEmpty(druation)){
                // The seconds are split into minutes and seconds: 61 shows as 1分1秒.
                int t=Integer.parseInt(druation);
                mTime.setText(String.format("%d分%d秒",t/60,t%60));
            }
            if (!TextUtils.isEmpty(clicks)){
                mPlayNum.setText(clicks);
            }
            if (!TextUtils.isEmpty(size)){
                // The size text gets an "M" appended unchanged, so "12.3" shows as "12.3M".
                mTotla.setText(size+"M");
            }

            // Each bind sets a new listener over the old one, so a recycled row opens the item
            // bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared music list is emptied before PlayActivity starts with this one
                    // item.
                    MusicListManager.getInstall().clear();
                    PlayActivity.lunch(v.getContext(),musicInfo);
                }
            });

            mDeletImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilt on each tap into the shared alertDialog field.
                    alertDialog  = new AlertDialog.Builder(itemView.getContext()).setContentView(R.layout.exit_dialog)
                            .setText(R.id.title,"确定删除该声音？").setOnClickListener(R.id.sure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (deleteCallback!=null){
                                        // The position is read when the user confirms, not when
                                        // the row was bound.
                                        deleteCallback.delete(musicInfo,getPosition());
                                    }
                                    alertDialog.cancel();
                                }
                            }).setOnClickListener(R.id.cancle, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.cancel();
                                    }
                            }).create();
                    alertDialog.show();
                }
            });
        }
    }


    /**
     * One field serves the dialogs of both binding modes. Each tap overwrites it, and sure or
     * cancel closes the dialog built last.
     */
    private AlertDialog alertDialog;
    //播放历史专用方法
    public void setHistoryMusic(MusicInfo musicInfo){
        if (musicInfo!=null){
            this.musicInfo=musicInfo;
            String imageUrl=musicInfo.getImg();
            String musicName=musicInfo.getName();
            String anthorName=musicInfo.getAnchorname();
            String druation=musicInfo.getDuration();
            String clicks=musicInfo.getClick();
            String size=musicInfo.getSize();
            if (!TextUtils.isEmpty(imageUrl)){
                ImageUtils.setUrl(mListImage, TurnImageUrl.turn(imageUrl));
            }
            if (!TextUtils.isEmpty(musicName)){
                mListName.setText(musicName);
            }
            if (!TextUtils.isEmpty(anthorName)){
                mAuthor.setText(anthorName);
            }
            if (!TextUtils.isEmpty(druation)){
                int t=Integer.parseInt(druation);
                mTime.setText(String.format("%d分%d秒",t/60,t%60));
            }
            if (!TextUtils.isEmpty(clicks)){
                mPlayNum.setText(clicks);
            }
            if (!TextUtils.isEmpty(size)){
                mTotla.setText(size+"M");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicListManager.getInstall().clear();
                    PlayActivity.lunch(v.getContext(),musicInfo);
                }
            });

            mDeletImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog  = new AlertDialog.Builder(itemView.getContext()).setContentView(R.layout.exit_dialog)
                            .setText(R.id.title,"确定从播放历史中删除？").setOnClickListener(R.id.sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id string is parsed to an int for the database. The row is
                            // removed from the database, then from the in-memory manager, then the
                            // adapter is told.
                            MyApp.getHistoryDB().del(Integer.parseInt(musicInfo.getId()));
                            HistoryMusicManager.getInstall().delete(musicInfo);
                            // adapter must already be set through setAdaptre. The position is read
                            // at confirm time.
                            adapter.notifyItemRemoved(getPosition());
                            alertDialog.cancel();
                        }
                    }).setOnClickListener(R.id.cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.cancel();
                        }
                    }).create();
                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Supplies the adapter that the history delete notifies.
     */
    public void setAdaptre(PlayHistoryAdapter adaptre) {
        this.adapter=adaptre;
    }

}
