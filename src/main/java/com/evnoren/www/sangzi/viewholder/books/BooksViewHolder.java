/*
 * Holds one list row made of a circular image and a title. The constructor keeps the row view and
 * runs ViewUtils.inject on it. Callers then push data in through setText and setImg.
 */
package com.evnoren.www.sangzi.viewholder.books;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.baselibrary.ioc.ViewUtils;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.widget.CircleImageView;

public class BooksViewHolder extends RecyclerView.ViewHolder {

    private View itemView;
    @ViewById(R.id.listImage)
    private CircleImageView img;
    @ViewById(R.id.tv_books)
    private TextView tv_books;

    public BooksViewHolder(View itemView) {
        super(itemView);
        // This private field hides the inherited itemView, so setItemView changes only this copy
        // and not the view RecyclerView holds.
        this.itemView=itemView;
        ViewUtils.inject(itemView,this);
    }


    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public void setText(String msg) {
        // Fake bold is set on the view's paint every time text is set, so the title draws bold
        // whatever the layout says.
        tv_books.getPaint().setFakeBoldText(true);
        tv_books.setText(msg);
    }

    public void setImg(String imageUrl){
        // A null or empty URL skips loading, and the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(imageUrl)){
            ImageUtils.setUrl(img, TurnImageUrl.turn(imageUrl));
        }
    }


    public TextView getTv_books() {
        return tv_books;
    }

    public void setTv_books(TextView tv_books) {
        this.tv_books = tv_books;
    }
}
