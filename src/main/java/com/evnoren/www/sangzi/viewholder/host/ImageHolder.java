/*
 * Shows the first entry of the main info's ad_b_list as a single image, loaded once when the
 * holder is built.
 */
package com.evnoren.www.sangzi.viewholder.host;

import android.view.View;
import android.widget.ImageView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.viewholder.base.BaseHolder;

public class ImageHolder extends BaseHolder {
    @ViewById(R.id.image)
    private ImageView mImage;

    public ImageHolder(View itemView) {
        super(itemView);
        // If the main info or its list is missing or empty, nothing is loaded and the view keeps
        // its layout default.
        if (MainInfoManager.getMainInfo() != null && MainInfoManager.getMainInfo().getAd_b_list() != null &&
                !MainInfoManager.getMainInfo().getAd_b_list().isEmpty()) {
            ImageUtils.setUrl(mImage, TurnImageUrl.turn(MainInfoManager.getMainInfo().getAd_b_list().get(0).getImage()));
        }
    }
}
