/*
 * Renders an album row from one of three sources: a locally stored AlbumSmailInfo, a bought album,
 * or a hot-list entry. Each bind method opens AlbumActivity with that album's id on a tap. Only
 * rows bound through setItme(AlbumSmailInfo) can be deleted: visibily shows the delete icon, and a
 * confirmed delete removes the album from the app database and from the AlbumSmailInfoManager
 * singleton before notifying OnDeleteCallback.
 */
package com.evnoren.www.sangzi.viewholder.sperical;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.bean.album.AlbumSmailInfo;
import com.evnoren.www.sangzi.bean.album.AlbumSmailInfoManager;
import com.evnoren.www.sangzi.bean.album.BuyAlbumInfo;
import com.evnoren.www.sangzi.bean.album.HostInfo;
import com.evnoren.www.sangzi.util.TurnImageUrl;

public class SpriclaItmeViewHolder extends RecyclerView.ViewHolder {
    @ViewById(R.id.albumImg)
    private ImageView mAlbumImg;
    @ViewById(R.id.albumName)
    private TextView mAlbumName;
    @ViewById(R.id.info)
    private TextView mInfo;
    @ViewById(R.id.playTime)
    private TextView mPlayTime;
    @ViewById(R.id.size)
    private TextView mSize;
    @ViewById(R.id.delete)
    private ImageView mDelete;
    /**
     * Held in a field so that the dialog's buttons can cancel it.
     */
    private AlertDialog alertDialog;
    /**
     * Set only by setItme(AlbumSmailInfo). The delete action reads its id, so that method must run
     * before the icon shown by visibily is tapped.
     */
    private AlbumSmailInfo info;
    private OnDeleteCallback deleteCallback;

    public void setDeleteCallback(OnDeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public SpriclaItmeViewHolder(View itemView) {
        super(itemView);
        // Must run before any bind method, since every bind method writes to the annotated view
        // fields.
        ViewUtils.inject(itemView, this);
    }

    public void setItme(AlbumSmailInfo itme) {
        if (itme != null) {
            this.info = itme;
            String imgurl = itme.getImg();
            String name = itme.getName();
            // The numbers are turned into strings by concatenation, so these strings are never
            // empty and the two checks below always pass. For example, a count of 12 shows as
            // 集数12.
            String playTime = itme.getClicks() + "";
            String size = itme.getCount() + "";
            // An empty image url or name leaves the previous row's image or text in place.
            if (!TextUtils.isEmpty(imgurl)) {
                ImageUtils.setUrl(mAlbumImg, TurnImageUrl.turn(imgurl));
            }
            if (!TextUtils.isEmpty(name)) {
                mAlbumName.setText(name);
            }
            if (!TextUtils.isEmpty(playTime)) {
                mPlayTime.setText(playTime);
            }
            if (!TextUtils.isEmpty(size)) {
                mSize.setText("集数" + size);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumActivity.lunch(v.getContext(), String.valueOf(itme.getId()));
                }
            });
        }

    }

    public void visibily(int visible) {
        // The delete icon is looked up by id and made visible on every call; nothing here hides it
        // again.
        View view = itemView.findViewById(R.id.delete);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog = new AlertDialog.Builder(v.getContext())
                        .setContentView(R.layout.exit_dialog)
                        .setText(R.id.title, "确定删除该书目？")
                        .setOnClickListener(R.id.sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the album from both the database and the in-memory
                                // manager so the two stay in step. Only after that is the callback
                                // called, so the owner sees the updated data.
                                MyApp.getAlbumDB().del(info.getId());
                                AlbumSmailInfoManager.getInstall().delete(info);
                                if (deleteCallback != null) {
                                    deleteCallback.delete();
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

    /**
     * There is no null check, so the bean must be non-null. Only the image, name and click are
     * set; the info, play count and size keep their earlier values.
     */
    public void setItme(final BuyAlbumInfo.DataBean.BoughtalbumBean boughtalbumBean) {
        ImageUtils.setUrl(mAlbumImg, TurnImageUrl.turn(boughtalbumBean.getImg()));
        mAlbumName.setText(boughtalbumBean.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.lunch(v.getContext(),String.valueOf(boughtalbumBean.getId()));
            }
        });
    }

    public void setHostData(final HostInfo.HotlistBean hostData) {
        ImageUtils.setUrl(mAlbumImg, TurnImageUrl.turn(hostData.getImg()));
        mAlbumName.setText(hostData.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.lunch(v.getContext(),String.valueOf(hostData.getId()));
            }
        });
        // Each value is converted by concatenation, so a null getter result shows as the text
        // null. A count of 20 shows as 集数20.
        mInfo.setText(""+hostData.getInf1());
        mPlayTime.setText(""+hostData.getClicks());
        mSize.setText("集数"+hostData.getCount());
    }

    /**
     * 删除的接口
     */
    public interface OnDeleteCallback {
        /**
         * Called with no arguments after the item is gone from storage, so the owner must reload
         * or remove the row itself.
         */
        void delete();
    }
}
