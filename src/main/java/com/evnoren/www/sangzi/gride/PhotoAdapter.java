/*
 * List adapter for article items taken from MainInfoManager's main info when the adapter is built.
 * Each cell shows the item's image, with its URL passed through TurnImageUrl, and its name.
 * Tapping a cell opens PhotoMessage with that item's name and id. Cells are recycled by keeping a
 * GrideHolder in each view's tag.
 */
package com.evnoren.www.sangzi.gride;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.bean.messagephoto.PhotoMessageList;
import com.evnoren.www.sangzi.photo.PhotoMessage;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private List<PhotoMessageList> beanList;

    public PhotoAdapter() {
        // The list reference is fixed here, so getCount and getView keep using it even if main
        // info later holds a different list.
        this.beanList = MainInfoManager.getMainInfo().getArticle_list();
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow order and are not tied to items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrideHolder grideHolder;
        // A new view gets a freshly injected holder stored as its tag. A recycled view reuses that
        // tag, which works because every view made here carries one.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
            grideHolder = new GrideHolder(convertView);
            convertView.setTag(grideHolder);
        } else {
            grideHolder = (GrideHolder) convertView.getTag();
        }
        grideHolder.setAlbum(beanList.get(position));
        return convertView;
    }

    public class GrideHolder {
        @ViewById(R.id.imageView)
        private ImageView mImageView;
        @ViewById(R.id.textView)
        private TextView mTextView;
        private View view;

        public GrideHolder(View view) {
            this.view = view;
            ViewUtils.inject(view, this);
        }

        public View getView() {
            return view;
        }

        public void setAlbum(final PhotoMessageList album) {

            ImageUtils.setUrl(mImageView, TurnImageUrl.turn(album.getImg()), 10);
            mTextView.setText(album.getName());
            // The listener is replaced on each bind, so a recycled cell opens the item it now
            // shows, not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PhotoMessage.lunch(v.getContext(), album.getName(), album.getId());
                }
            });
        }


    }

}
