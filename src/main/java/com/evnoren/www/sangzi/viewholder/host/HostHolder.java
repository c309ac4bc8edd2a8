/*
 * Binds one titled grid section of the host page from a position index, choosing the heading text,
 * column count, grid adapter and the screen that a tap on the heading row opens. The section name
 * and id used for position 1 are read from MainInfoManager once, when the holder is built, so
 * setPostiton only reuses those captured values.
 */
package com.evnoren.www.sangzi.viewholder.host;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.AllAlbumListShowActivity;
import com.evnoren.www.sangzi.HostGlideAdapter;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.FindFragment;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.host.HostMoreShow;
import com.evnoren.www.sangzi.viewholder.base.BaseHolder;

public class HostHolder extends BaseHolder{

    @ViewById(R.id.ser_trun)
    private LinearLayout mSerTrun;
    @ViewById(R.id.series2)
    private TextView mSeries2;
    @ViewById(R.id.seriesGrid2)
    private GridView mSeriesGrid2;
    private String serName;
    private HostGlideAdapter hostGlideAdapter;
    private int albumId;

    public HostHolder(View itemView) {
        super(itemView);
        // serName and albumId are snapshots taken here, so later changes to the main info are not
        // seen by this holder. getMainInfo() must be non-null at this point because it is
        // dereferenced directly.
        serName = MainInfoManager.getMainInfo().getSpecial_name();
        hostGlideAdapter = new HostGlideAdapter();
        albumId = MainInfoManager.getMainInfo().getSpecial_name_id();
        mSeriesGrid2.setAdapter(hostGlideAdapter);
    }

    public void setPostiton(int  postiton)
    {
        // Each call installs a new adapter built for this position, replacing the one set in the
        // constructor. A position outside 0 to 2 still gets its adapter but keeps the previous
        // heading, column count and click listener.
        mSeriesGrid2.setAdapter(new HostGlideAdapter(postiton));
        switch (postiton)
        {
            case 0:
                mSeries2.setText("限时免费");
                mSeriesGrid2.setNumColumns(3);
                mSerTrun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HostMoreShow.lunch(v.getContext());
                    }
                });
                break;
            case 1:
                // With an empty or null name, the heading keeps whatever text it already had.
                if (!TextUtils.isEmpty(serName)) {
                    mSeries2.setText(serName);
                }
                mSerTrun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AllAlbumListShowActivity.lunct(v.getContext(),albumId,serName);
                    }
                });
                mSeriesGrid2.setNumColumns(3);
                break;
            case 2:
                mSeries2.setText("主播");
                mSeriesGrid2.setNumColumns(1);
                mSerTrun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches the shared static pager in FindFragment to page index 3 instead
                        // of starting an activity.
                        FindFragment.mViewPager.setCurrentItem(3);
                    }
                });
                break;

        }
    }
}
