/*
 * Shows one collected album row with cover, name, anchor and time, and opens AlbumActivity for
 * that album on a tap. The delete icon asks for confirmation in a dialog and, on confirm, hands
 * the bound item to an UnCollectListener. The holder itself removes nothing, so the owner must
 * update its list.
 */
package com.evnoren.www.sangzi.viewholder.my;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.dialog.AlertDialog;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.collect.CollectList;
import com.evnoren.www.sangzi.util.TurnImageUrl;

public class AlbumListViewHolder extends RecyclerView.ViewHolder {
    @ViewById(R.id.listImage)
    private ImageView mListImage;
    @ViewById(R.id.listName)
    private TextView mListName;
    @ViewById(R.id.author)
    private TextView mAuthor;
    @ViewById(R.id.smalPlay)
    private ImageView mSmalPlay;
    @ViewById(R.id.playNum)
    private TextView mPlayNum;
    @ViewById(R.id.clock)
    private ImageView mClock;
    @ViewById(R.id.time)
    private TextView mTime;
    @ViewById(R.id.delet_image)
    private ImageView mDeletImage;
    /**
     * Kept in a field so that the dialog's own button listeners can cancel it.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the last non-null item passed to setData. The confirm action reports this item, so
     * setData must run before the delete icon is tapped.
     */
    private CollectList.DataBean data;
    private UnCollectListener unCollectListener;

    public void setUnCollectListener(UnCollectListener unCollectListener) {
        this.unCollectListener = unCollectListener;
    }

    public AlbumListViewHolder(View itemView) {
        super(itemView);
        // Must run before any view field is used, since the annotated fields and the @OnClick
        // handler are attached to this holder through this call.
        ViewUtils.inject(itemView, this);
    }

    public void setData(CollectList.DataBean data) {
        // A null item changes nothing. An empty field leaves the text or image the view showed
        // before, which on a reused holder is the previous row's value.
        if (data != null) {
            this.data = data;
            String url = data.getImg();
            String name = data.getName();
            String author = data.getAnchor();
            String time = data.getTime();

            if (!TextUtils.isEmpty(url)) {
                ImageUtils.setUrl(mListImage, TurnImageUrl.turn(url));
            }
            if (!TextUtils.isEmpty(name)) {
                mListName.setText(name);
            }
            if (!TextUtils.isEmpty(author)) {
                mAuthor.setText(author);
            }
            if (!TextUtils.isEmpty(time)) {
                mTime.setText(time);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album id is passed as a string; for example, id 57 becomes "57".
                    AlbumActivity.lunch(v.getContext(), String.valueOf(data.getId()));
                }
            });
        }
    }


    @OnClick(R.id.delet_image)
    private void deletImageClick(ImageView deletImage) {
        // A new dialog is built on every tap of the delete icon.
        alertDialog = new AlertDialog.Builder(deletImage.getContext())
                .setContentView(R.layout.exit_dialog)
                .setText(R.id.title, "确定取消收藏")
                .setOnClickListener(R.id.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消收藏
                        if (unCollectListener != null) {
                            // Reports the item bound at tap time, then closes the dialog whether
                            // or not a listener is set.
                            unCollectListener.unCollect(data);
                        }
                        alertDialog.cancel();
                    }
                })
                .setOnClickListener(R.id.cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                }).create();
        alertDialog.show();
    }

    public interface UnCollectListener {
        void unCollect(CollectList.DataBean bean);
    }
}
