/*
 * Fills a single row from the first item of the main info's ad_s_list, setting its image and name
 * and a click that may open a PhotoMessage screen. All of the binding happens once, in the
 * constructor.
 */
package com.evnoren.www.sangzi.viewholder.host;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.bean.ad.SmailList;
import com.evnoren.www.sangzi.photo.PhotoMessage;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.viewholder.base.BaseHolder;

import java.util.List;

public class SmailHolder extends BaseHolder {
    @ViewById(R.id.image)
    private ImageView mImage;
    @ViewById(R.id.title)
    private TextView mTitle;
    @ViewById(R.id.content)
    private TextView mContent;
    private List<SmailList> smailLists;

    public SmailHolder(View itemView) {
        super(itemView);
        this.smailLists = MainInfoManager.getMainInfo().getAd_s_list();
        // With an empty list nothing is bound and no click listener is set. mTitle is never
        // written in either case.
        if (!smailLists.isEmpty()) {
            final SmailList smailList = smailLists.get(0);
            ImageUtils.setUrl(mImage, TurnImageUrl.turn(smailList.getImage()));
            mContent.setText(smailList.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items whose mode is 1 ignore the click. Any other mode opens the screen with
                    // a fixed title and the value 2.
                    if (smailList.getMode() != 1) {
                        PhotoMessage.lunch(v.getContext(), "公告", 2);
                    }
                }
            });
        }
    }
}
