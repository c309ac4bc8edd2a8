/*
 * Binds a row whose CheckBox shows both the label and the selection state, each set by setText.
 */
package com.evnoren.www.sangzi.viewholder.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;

public class SmailViewHolder extends RecyclerView.ViewHolder {

    /**
     * The CheckBox itself carries the row text, so no separate TextView is used.
     */
    @ViewById(R.id.text)
    private CheckBox mText;

    public SmailViewHolder(View itemView) {
        super(itemView);
        ViewUtils.inject(itemView,this);
    }

    /**
     * The checked state is set before the text.
     */
    public void setText(String text, boolean checked) {
        if(checked){
            mText.setChecked(true);
        }else {
            mText.setChecked(false);
        }
        mText.setText(text);

    }
}
