/*
 * List adapter over the album list inside a SpericeList given at construction. Each cell shows the
 * album's name and its image, with the URL passed through TurnImageUrl. Tapping a cell opens
 * AlbumActivity with the album id as a string. Cells are recycled by keeping a GrideHolder in each
 * view's tag.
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
import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.sperice.AlbumBean;
import com.evnoren.www.sangzi.bean.sperice.SpericeList;
import com.evnoren.www.sangzi.util.TurnImageUrl;

public class SperAdapter extends BaseAdapter {
    private SpericeList spericeList;

    public SperAdapter(SpericeList sperice) {
        spericeList = sperice;
    }

    @Override
    public int getCount() {
        // getAlbumlist is read on every call, so the count and items follow whatever list the
        // SpericeList holds at the time.
        return spericeList.getAlbumlist().size();
    }

    @Override
    public Object getItem(int position) {
        return spericeList.getAlbumlist().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrideHolder grideHolder;
        // A new view gets a freshly injected holder stored as its tag. A recycled view reuses that
        // tag, which every view made here carries.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
            grideHolder = new GrideHolder(convertView);
            convertView.setTag(grideHolder);
        } else {
            grideHolder = (GrideHolder) convertView.getTag();
        }
        grideHolder.setAlbum(spericeList.getAlbumlist().get(position));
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

        public void setAlbum(final AlbumBean album) {
            // A null entry returns early, so the cell keeps the text, image and click target it
            // was last bound with.
            if(album==null)
                return;
            // Appending "" turns a null name into the text "null", not an exception.
            mTextView.setText(album.getName() + "");
            ImageUtils.setUrl(mImageView, TurnImageUrl.turn(album.getImg()), 10);
            // The listener is replaced on each bind, so a recycled cell opens the album it now
            // shows.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlbumActivity.lunch(v.getContext(), album.getId() + "");
                }
            });
        }

    }
}
