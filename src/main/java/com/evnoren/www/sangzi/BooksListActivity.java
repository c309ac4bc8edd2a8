/*
 * Lists the entries of one book's folder on external storage and opens the player for a tapped
 * entry. initData reads the "BookName" extra, wraps each file name found under
 * Constants.PATH_MUSIC plus that name in an OrderWrapper, sorts them and refreshes BookAdapter.
 * BookAdapter is created in initView and reads the same chinesesOrderList. A tap looks the name up
 * in the music database, launches PlayActivity with the result and finishes this screen.
 */
package com.evnoren.www.sangzi;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.application.MyApp;
import com.evnoren.www.sangzi.base.BaseBackActivity;
import com.evnoren.www.sangzi.bean.music.MusicInfo;
import com.evnoren.www.sangzi.mode.comment.PlayActivity;
import com.evnoren.www.sangzi.util.L;
import com.evnoren.www.sangzi.util.OrderWrapper;
import com.evnoren.www.sangzi.viewholder.books.BooksViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BooksListActivity extends BaseBackActivity {


    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    private BookAdapter bookAdapter;
    private List<OrderWrapper> chinesesOrderList = new ArrayList<>();
    private String BooksName = "";
    private static final String TAG = "BooksListActivity";

    @Override
    protected void initData() {
        String bookName = getIntent().getStringExtra("BookName");
        // A missing extra is concatenated as the text "null", giving a path that ends in "null".
        String dir = Constants.PATH_MUSIC + bookName;
        File file = new File(dir);
        if (file.isDirectory()) {//是一个文件夹
            // listFiles returns null when the path can't be listed, hence the null check before
            // iterating.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files
                        ) {
                    chinesesOrderList.add(new OrderWrapper(f.getName()));
                }
            }
        }
        // The order comes from OrderWrapper's own comparison. Refreshing needs bookAdapter already
        // created by initView.
        if (chinesesOrderList != null && chinesesOrderList.size() > 1) {
            Collections.sort(chinesesOrderList);
            bookAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initView() {
        bookAdapter = new BookAdapter();
        mRecycler.setAdapter(bookAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.empty_recyclerview);
    }

    @Override
    public String getMyTitle() {
        return null;
    }

    class BookAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BooksViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.books_item, parent, false));
        }

        /**
         * position is captured at bind time, so a click uses the position the row had when it was
         * last bound.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((BooksViewHolder) holder).setText(chinesesOrderList.get(position).toString());
            ((BooksViewHolder) holder).getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed display name is passed to the music database's rawQuery, and the
                    // returned MusicInfo is logged and handed to PlayActivity.
                    MusicInfo musicInfo = MyApp.getMusicDb()
                            .rawQuery(chinesesOrderList.get(position)
                                    .toString().trim());
                    L.i(TAG, "传入PlayingActivity的musicInfo:"+musicInfo.toString());
                    PlayActivity.lunch(BooksListActivity.this, musicInfo);
                    // Finishing removes this list from the back stack, so backing out of the
                    // player does not return here.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return chinesesOrderList.size();
        }
    }

}
