/*
 * Header row of an album screen that shows the album's brief and update time. Tapping showMore
 * switches the brief between 3 and 30 visible lines and turns or resets the arrow icon. Tapping
 * moreMany opens AllAlbumListShowActivity for the album id saved by setAlbumMessage, so that call
 * must come first or the id sent is 0.
 */
package com.evnoren.www.sangzi.viewholder.album.sec.one;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.AllAlbumListShowActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.album.AlbumInfo;

public class AlbumSecOneHeadHolder extends RecyclerView.ViewHolder {

    @ViewById(R.id.content)
    private TextView mContent;
    @ViewById(R.id.more)
    private ImageView mMore;
    @ViewById(R.id.time)
    private TextView mTime;
    /**
     * Set only in setAlbumMessage; it stays 0 until then.
     */
    private int albumInfoId;

    public AlbumSecOneHeadHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
    }

    /**
     * A null message leaves every view and the id unchanged. An empty brief keeps the existing
     * text, but the time label is always rewritten with the "更新：" prefix.
     */
    public void setAlbumMessage(AlbumInfo.AlbumInfBean albumMessage) {
        if (albumMessage!=null){
            albumInfoId=albumMessage.getId();
            String content=albumMessage.getBrief();
            String time="更新："+albumMessage.getTime();
            if (!TextUtils.isEmpty(content)){
                mContent.setText(content);
            }
            mTime.setText(time);
        }
    }

    /**
     * The toggle decides by current maxLines: exactly 3 expands to 30, and any other value
     * collapses to 3. setFillAfter keeps the rotated arrow after the animation ends, and
     * clearAnimation returns it to its first pose.
     */
    @OnClick(R.id.showMore)
    private void showMoreClick(LinearLayout more){
        Animation rotate= AnimationUtils.loadAnimation(itemView.getContext(), R.anim.rotato);
        rotate.setFillAfter(true);
        if (mContent.getMaxLines()==3){
            mMore.startAnimation(rotate);
            mContent.setMaxLines(30);
        }else {
            mMore.clearAnimation();
            mContent.setMaxLines(3);
        }

    }

    /**
     * Passes the saved album id and an empty string as the second argument.
     */
    @OnClick(R.id.moreMany)
    private void moreManyClick(TextView tv){

        AllAlbumListShowActivity.lunct(tv.getContext(),albumInfoId,"");
    }
}
