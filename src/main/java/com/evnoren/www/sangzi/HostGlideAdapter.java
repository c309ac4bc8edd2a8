/*
 * Grid adapter that shows one of three lists from the main info, chosen by USER_WHERE: 2 for
 * anchors, 1 for special albums, anything else for hot albums. The list references are taken when
 * the adapter is constructed. getView reuses each cell's GrideHolder through the view tag and
 * fills its image and name. Album cells open AlbumActivity with the album id, and anchor cells
 * switch FindFragment's pager to index 3.
 */
package com.evnoren.www.sangzi;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.base.FindFragment;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.bean.anthor.AnthorBean;
import com.evnoren.www.sangzi.bean.sperice.HostBean;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.List;

public class HostGlideAdapter extends BaseAdapter {
    /**
     * The no-argument constructor leaves this at 0, which selects the hot list.
     */
    private int USER_WHERE = 0;
    private List<HostBean> hostBeanList = MainInfoManager.getMainInfo().getHot_list();
    private List<AnthorBean> anthorList = MainInfoManager.getMainInfo().getAnchor_list();
    private List<HostBean> serListBean = MainInfoManager.getMainInfo().getSpecial_album_list();

    public HostGlideAdapter(int userWhere) {
        USER_WHERE = userWhere;
    }
    public HostGlideAdapter() {

    }

    @Override
    public int getCount() {
        return USER_WHERE==2?anthorList.size():USER_WHERE==1?serListBean.size():hostBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return USER_WHERE==2?anthorList.get(position):USER_WHERE==1?serListBean.get(position):hostBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Only the hot list reports the bean id; the other modes return the position.
        return USER_WHERE==0?hostBeanList.get(position).getId():position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrideHolder grideHolder ;
        // A new cell is inflated and tagged with its holder, and a recycled cell returns its
        // holder through getTag.
        if(convertView==null){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item,parent,false);
                grideHolder = new GrideHolder(view);
                view.setTag(grideHolder);
        }else{
                grideHolder = (GrideHolder) convertView.getTag();
        }

        if(USER_WHERE==2){
            grideHolder.setAnthorContent(anthorList.get(position));
            grideHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindFragment.mViewPager.setCurrentItem(3);
                }
            });
        }else if(USER_WHERE==1){
            grideHolder.setSerContent(serListBean.get(position));
        }else{
            grideHolder.setSerContent(hostBeanList.get(position));
        }

       return grideHolder.getView();
    }
    public class GrideHolder{

        @ViewById(R.id.imageView)
        private ImageView mImageView;
        @ViewById(R.id.textView)
        private TextView mTextView;
        private View view;

        public GrideHolder(View view){
            this.view = view;
            ViewUtils.inject(view,this);
        }


        public View getView() {
            return view;
        }

        /**
         * A null bean changes nothing, so a recycled cell keeps its previous content.
         */
        public void setSerContent(final HostBean hostBean){
            if(hostBean!=null){
                ImageUtils.setUrl(mImageView, TurnImageUrl.turn(hostBean.getImg()),15);
                mTextView.setText(hostBean.getName());

                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The album id is passed as a string.
                        AlbumActivity.lunch(v.getContext(),String.valueOf(hostBean.getId()));
                    }
                });
            }
        }
        public void setAnthorContent(final AnthorBean anthorContent){
                        ImageUtils.setUrl(mImageView, TurnImageUrl.turn(anthorContent.getImg()),10);
                        // Anchor cells use left-aligned text in the dark colour.
                        mTextView.setGravity(Gravity.LEFT);
                        mTextView.setTextColor(this.view.getResources().getColor(R.color.dark));
                        mTextView.setText(anthorContent.getName());
        }
    }
}
