/*
 * Binds one selectable row in a list of tracks to download. Checking or unchecking the row adds or
 * removes the track's id, as a string, in the shared Contast.musicId collection. setData binds a
 * track, converting a MusicInfo to a DownMusicList.DataBean first. setDowned locks the row as
 * checked and drops its id from the collection. Because the checkbox listener reads bean, setData
 * must run before any check change.
 */
package com.evnoren.www.sangzi.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.bean.musiclist.DownMusicList;
import com.evnoren.www.sangzi.viewholder.album.sec.one.Contast;

public class DownMoreViewHolder extends RecyclerView.ViewHolder {

    @ViewById(R.id.musicName)
    private TextView mMusicName;
    @ViewById(R.id.checkBox)
    private CheckBox mCheckBox;
    private DownMusicList.DataBean bean;
    /**
     * From setDowned until the next setData, checking no longer adds the id, while unchecking still
     * removes it.
     */
    private boolean dwon=false;
    public DownMoreViewHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
        // Fires for both user taps and programmatic setChecked calls, including those from
        // setClick, unChencke, setData and setDowned. It fires only when the checked state
        // actually changes.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!dwon){
                        // Stores String.valueOf of the int id, so a track with id 42 is held as
                        // "42". The remove calls below must use the same form.
                        Contast.musicId.add(String.valueOf(bean.getId()));
                    }

                }else {
                    Contast.musicId.remove(String.valueOf(bean.getId()));
                }
            }
        });
    }
    /**
     * Adds the bound track's id through the listener, unless the row is marked downloaded.
     */
    public void setClick(){
        mCheckBox.setChecked(true);
    }
    /**
     * Removes the bound track's id through the listener if the box was checked.
     */
    public void unChencke(){
        mCheckBox.setChecked(false);
    }
    public void setData(DownMusicList.DataBean data){
        if(data!=null){
            String name = data.getName();
            if(!TextUtils.isEmpty(name)){
                mMusicName.setText(name);
            }
            this.bean=data;
            // A holder reused from a downloaded row starts unchecked and selectable again.
            if(dwon){
                // bean already points at the new track here. If the box was checked, the uncheck
                // below therefore removes the new track's id, not the old one.
                dwon=false;
                mCheckBox.setChecked(false);
                mCheckBox.setClickable(true);
            }
        }
    }
    public void setData(MusicInfo data){
        if(data!=null){
            DownMusicList.DataBean bean = new DownMusicList.DataBean();
            // Integer.parseInt throws NumberFormatException if the MusicInfo id is not a plain
            // integer string.
            bean.setId(Integer.parseInt(data.getId()));
            bean.setName(data.getName());
            setData(bean);
        }
    }
    public void setDowned() {
        dwon=true;
        mCheckBox.setChecked(true);
        mCheckBox.setClickable(false);
        // dwon is already true when setChecked(true) runs, so the listener adds nothing. This
        // remove drops the id in case it was added while the row was still selectable.
        Contast.musicId.remove(String.valueOf(bean.getId()));
    }
}
