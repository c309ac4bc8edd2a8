/*
 * Feeds a ViewPager banner of ad images taken from the shared main info, one stretched ImageView
 * per ad. setAdTopBeenList switches between the two ad lists and refreshes the pager. Each image
 * click acts on the ad's mode: it opens an album, an album list or an external view of a URI.
 */
package com.evnoren.www.sangzi.pageradapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.AllAlbumListShowActivity;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.bean.ad.AdTopBean;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.List;

public class PhotoAdapter extends PagerAdapter {

    /**
     * Read once when the adapter is built, so MainInfoManager must already hold main info at that
     * point.
     */
    private List<AdTopBean> adTopBeenList = MainInfoManager.getMainInfo().getAd_list();

    /**
     * 1 picks getAd_list and 2 picks getAd_list2; any other value keeps the current list but still
     * notifies the pager.
     */
    public void setAdTopBeenList(int which) {
        switch (which) {
            case 1:
                adTopBeenList = MainInfoManager.getMainInfo().getAd_list();
                break;
            case 2:
                adTopBeenList = MainInfoManager.getMainInfo().getAd_list2();
                break;
        }

        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdTopBean adTopBean = adTopBeenList.get(position);
        ImageView photoShow = new ImageView(container.getContext());
        //设置图片填充模式
        photoShow.setScaleType(ImageView.ScaleType.FIT_XY);
        if (adTopBeenList != null) {
            ImageUtils.setUrl(photoShow, TurnImageUrl.turn(adTopBean.getImage()));
        }
        // The view is added to the container and also returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(photoShow);
        photoShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 passes the value as an album id, and mode 3 parses it as an integer id
                // passed with beizhu. Mode 4 treats it as a URI for ACTION_VIEW, and other modes
                // do nothing.
                switch (adTopBean.getMode()) {
                    case 1:
                        AlbumActivity.lunch(v.getContext(), adTopBean.getValue());
                        break;
                    case 3:
                        AllAlbumListShowActivity.lunct(v.getContext(), Integer.parseInt(adTopBean.getValue()), adTopBean.getBeizhu());
                        break;
                    case 4:
                        final Uri uri = Uri.parse(adTopBean.getValue());
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        v.getContext().startActivity(intent);
                        break;
                }
            }
        });
        return photoShow;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager.
        return adTopBeenList != null ? adTopBeenList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
