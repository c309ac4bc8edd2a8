/*
 * Shows one named series with a grid of its items, and opens AllAlbumListShowActivity for that
 * series when its heading row is tapped.
 */
package com.evnoren.www.sangzi.viewholder.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.AllAlbumListShowActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.sperice.SpericeList;
import com.evnoren.www.sangzi.gride.SperAdapter;
import com.evnoren.www.sangzi.util.myView.MyGrideView;
import com.evnoren.www.sangzi.viewholder.base.BaseHolder;

public class SerHolder extends BaseHolder {
    @ViewById(R.id.series2)
    private TextView mSeries2;
    @ViewById(R.id.seriesGrid2)
    private MyGrideView mSeriesGrid2;
    private SpericeList spericeList;

    public SerHolder(View itemView) {
        super(itemView);
    }

    public void setSperice(SpericeList sperice) {
        // A null series is ignored and the previous binding stays. Otherwise a new SperAdapter
        // replaces the grid's adapter on each call.
        if (sperice != null) {
            mSeries2.setText(sperice.getName());
            mSeriesGrid2.setAdapter(new SperAdapter(sperice));
            this.spericeList = sperice;
        }
    }

    @OnClick(R.id.ser_trun)
    private void serTrunClick(LinearLayout linearLayout) {
        // Uses the series stored by the last setSperice call, so that call must come before the
        // row is tapped.
        AllAlbumListShowActivity.lunct(linearLayout.getContext(),spericeList.getId(),spericeList.getName());
    }
}
