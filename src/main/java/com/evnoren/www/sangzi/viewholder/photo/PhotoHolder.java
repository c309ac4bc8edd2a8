/*
 * Wraps a MyGrideView and gives it a fresh gride.PhotoAdapter when the holder is built. There is
 * no bind method, so all content comes from that adapter.
 */
package com.evnoren.www.sangzi.viewholder.photo;

import android.view.View;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.gride.PhotoAdapter;
import com.evnoren.www.sangzi.util.myView.MyGrideView;
import com.evnoren.www.sangzi.viewholder.base.BaseHolder;

public class PhotoHolder extends BaseHolder{
    @ViewById(R.id.glide)
    private MyGrideView mGlide;

    public PhotoHolder(View itemView) {
        super(itemView);
        mGlide.setAdapter(new PhotoAdapter());
    }
}
