/*
 * Shows a paged list of topics from TopicAciton.getMyArguTopic below two header rows, all inside
 * one MyScrollView. initView binds the adapter and asks for page 1. Each time the scroll view
 * reports its bottom, onBottom works out the next page from the adapter's item count, and index
 * (the last page asked for) keeps each page from going out twice. initData fills the two header
 * rows from cached beans or through getHead, and every network result reaches the views through
 * the shared Handler.
 */
package com.evnoren.www.sangzi.base;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoren.www.baselibrary.http.HttpUtils;
import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.bean.comment.TopicAll;
import com.evnoren.www.sangzi.bean.top.GGTiele;
import com.evnoren.www.sangzi.bean.top.TopTitle;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;
import com.evnoren.www.sangzi.http.HttpAllCallBack;
import com.evnoren.www.sangzi.http.HttpCallBack;
import com.evnoren.www.sangzi.mode.comment.TopicAciton;
import com.evnoren.www.sangzi.photo.PhotoMessage;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;
import com.evnoren.www.sangzi.util.myView.MyScrollView;

import java.util.List;

public class MyAuthFragment extends BaseFragment {

    @ViewById(R.id.musicPhoto)
    private ImageView mMusicPhoto;
    @ViewById(R.id.musicTitle)
    private TextView mMusicTitle;
    @ViewById(R.id.musicPhoto1)
    private ImageView mMusicPhoto1;
    @ViewById(R.id.musicTitle1)
    private TextView mMusicTitle1;
    @ViewById(R.id.bottom1)
    private ImageView mBottom1;

    @Override
    protected int getRId() {
        return R.layout.topic;
    }

    @ViewById(R.id.recycler)
    private RecyclerView mRecycler;
    @ViewById(R.id.scrollView)
    private MyScrollView mScrollView;
    @ViewById(R.id.tag)
    private TextView mTag;
    @ViewById(R.id.tag1)
    private TextView mTag1;


    private TopicAdapter adapter;
    /**
     * This is both the only mode handled in onBottom and the page number that requFromAll sends
     * first.
     */
    public static final int FROM_ALL = 1;
    public int fromWhere = FROM_ALL;
    /**
     * Last page number asked for. 0 means none, so with an empty adapter the next bottom computes
     * page 1 and asks for it again.
     */
    public int index = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. Every view update from a network callback goes through it.
     */
    private Handler hanlder = new Handler();
    @ViewById(R.id.top)
    private ImageView mTop;
    /**
     * Static, so it is shared by every instance of this class. initData reads its first data entry
     * when it is non-null.
     */
    private static TopTitle topTitle = null;
    private GGTiele ggTiele = null;

    @Override
    protected void initView(final View view) {
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new TopicAdapter();
        mRecycler.setAdapter(adapter);
        mRecycler.setLayoutManager(manager);
        // Turns off the list's own nested scrolling so the outer MyScrollView does the scrolling
        // and reports the bottom that triggers paging.
        mRecycler.setNestedScrollingEnabled(false);


        requFromAll();

        mScrollView.getView();

        mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScroll() {
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onBottom() {
                switch (fromWhere) {
                    case FROM_ALL:
                        // Assumes 20 topics per page: 0 items gives page 1, 20 gives page 2, and
                        // 25 still gives page 2 because integer division drops the remainder.
                        int page = adapter.getItemCount() / 20 + 1;
                        if (index != page) {//加载过一次就不需要在加载
                            loadMore(page);
                            // Set at once rather than on reply, so further bottom events that come
                            // before the page arrives do not resend it.
                            index = page;
                        }
                        break;
                }
            }
        });


    }


    /**
     * Appends a later page's list to the adapter, and a null result adds nothing. An error leaves
     * index at this page, so that page is not asked for again until the item count points to
     * another page.
     */
    private void loadMore(int page) {
        TopicAciton.getMyArguTopic(String.valueOf(page), new HttpCallBack<TopicAll>() {
            @Override
            public void onSuccess(final TopicAll result) {
                hanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            adapter.addTopic(result.getList());
                        }
                    }
                });

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     *
     * 请求
     */
    @Override
    protected void initData() {
        // Each missing cached bean leads to getHead, which refetches both header rows. A cached
        // bean must hold at least one data entry, because entry 0 is read directly.
        if (topTitle == null) {
            getHead();
        } else {
            ImageUtils.setUrl(mMusicPhoto, TurnImageUrl.turn(topTitle.getData().get(0).getEditorValue()));
            mMusicTitle.setText(topTitle.getData().get(0).getTitle());
        }

        if (ggTiele == null) {
            getHead();
        } else {
            ImageUtils.setUrl(mMusicPhoto1, TurnImageUrl.turn(ggTiele.getData().get(0).getImg()));
            mMusicTitle1.setText(ggTiele.getData().get(0).getTitle());
        }
    }

    private void requFromAll() {
        // FROM_ALL doubles as the first page number, "1". It counts as requested from here on, so
        // a bottom reached before the reply does not ask for it again.
        index = FROM_ALL;
        TopicAciton.getMyArguTopic(String.valueOf(FROM_ALL), new HttpCallBack<TopicAll>() {
            @Override
            public void onSuccess(final TopicAll result) {
                hanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        setTopic(result);
                    }
                });
            }

            @Override
            public void onError(String message) {
                // A failed first page is asked for again at the bottom.
                index = 0;
            }

            @Override
            public void onError(Exception e) {
                index = 0;
                EasyToast.toast(e.getMessage());
            }
        });
    }

    /**
     * The first page's list is added only when the reply also carries a top object. topic itself
     * must be non-null, since getTop is called on it.
     */
    public void setTopic(TopicAll topic){
        TopicAll.TopBeanX top = topic.getTop();
        if (top != null) {
            adapter.addTopic(topic.getList());
        }
    }

    @OnClick(R.id.line)
    private void lineClick(RelativeLayout line) {
        // Opens PhotoMessage with this row's label and the number 1; the second row passes 2.
        PhotoMessage.lunch(getContext(),"置顶",1);
    }

    @OnClick(R.id.line1)
    private void line1Click(RelativeLayout line1) {
        PhotoMessage.lunch(getContext(),"公告",2);

    }

    //获取头
    public void getHead(){
        // Sends two independent requests, one per header row. Either may finish first, and each
        // updates only its own image and title from the first entry of its data. A null result or
        // an empty list leaves that row unchanged.
        HttpUtils.with(getContext())
                .url("http://203.0.113.10/public/index.php/show/index/zd.html")
                .execute(new HttpAllCallBack<TopTitle>() {
                    @Override
                    public void onSuccess(TopTitle result) {
                        if (result != null) {
                            final List<TopTitle.DataBean> data = result.getData();
                            if (data != null && data.size() > 0) {
                                hanlder.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageUtils.setUrl(mMusicPhoto, TurnImageUrl.turn(data.get(0).getEditorValue()));
                                        mMusicTitle.setText(data.get(0).getTitle());
                                    }
                                });
                            }
                        }
                    }
                });
        HttpUtils.with(getContext())
                .url("http://203.0.113.10/public/index.php/show/index/gg.html")
                .execute(new HttpAllCallBack<GGTiele>() {
                    @Override
                    public void onSuccess(GGTiele result) {
                        if (result != null) {
                            final List<GGTiele.DataBean> data = result.getData();
                            if (data != null && data.size() > 0) {
                                hanlder.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageUtils.setUrl(mMusicPhoto1, TurnImageUrl.turn(data.get(0).getImg()));
                                        mMusicTitle1.setText(data.get(0).getTitle());
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the views are injected, while mScrollView is still null.
        // Otherwise the page goes back to the top each time the hint changes.
        if(mScrollView != null){
            mScrollView.scrollTo(0,0);
        }

    }
}
