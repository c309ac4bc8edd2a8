/*
 * Hosts a four-page ViewPager and a RadioGroup that keep each other in step, plus a search box
 * whose drop-down mixes album results with suggestion strings. Checking a radio button moves the
 * pager, and changing the page checks the matching button. Typing in the search box runs the
 * adapter's filter, which fires two network requests. Their callbacks post to the handler, replace
 * the shared lists and refresh the adapter. Tapping a suggestion fills the search box with it.
 * Tapping an album clears the box and opens that album.
 */
package com.evnoren.www.sangzi.base;

import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnoren.www.baselibrary.images.ImageUtils;
import com.evnoren.www.baselibrary.ioc.OnClick;
import com.evnoren.www.baselibrary.ioc.ViewById;
import com.evnoren.www.sangzi.AlbumActivity;
import com.evnoren.www.sangzi.MainFragmentAdapter;
import com.evnoren.www.sangzi.PlayHistoryActivity;
import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.VipActivity;
import com.evnoren.www.sangzi.bean.seach.SeachBean;
import com.evnoren.www.sangzi.bean.seach.SeachString;
import com.evnoren.www.sangzi.fragment.base.BaseFragment;
import com.evnoren.www.sangzi.http.HttpAllCallBack;
import com.evnoren.www.sangzi.mode.comment.Seach;
import com.evnoren.www.sangzi.util.EasyToast;
import com.evnoren.www.sangzi.util.TurnImageUrl;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    @ViewById(R.id.radio)
    private RadioGroup mRadio;
    @ViewById(R.id.viewPager)
    public static ViewPager mViewPager;
    @ViewById(R.id.seach)
    private AutoCompleteTextView mSeach;

    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper. Network
     * callbacks post through it so that list swaps and adapter refreshes happen there.
     */
    private Handler handler = new Handler();
    /**
     * Album search results, shown first in the drop-down. The filter replaces the whole list
     * rather than adding to it.
     */
    private List<SeachBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Suggestion strings, shown after all album rows.
     */
    private List<String> seachList = new ArrayList<>();

    @Override
    protected int getRId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView(View view) {
        List<BaseFragment> baseFragments = new ArrayList<>();
        baseFragments.add(new HostFragment());
        baseFragments.add(new ServicerFragment());
        baseFragments.add(new PhotoFragment());
        baseFragments.add(new AnchorFragment());
        // This runs before the listener is attached, so the initial check does not call
        // setCurrentItem while the pager still has no adapter.
        mRadio.check(R.id.host);
        mRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Button order maps to page order: host 0, service 1, photo 2. Any other id,
                // including anchor, goes to page 3.
                switch (checkedId) {
                    case R.id.host:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.service:
                        mViewPager.setCurrentItem(1);
                          break;
                    case R.id.photo:
                        mViewPager.setCurrentItem(2);
                        break;
                    default:
                        mViewPager.setCurrentItem(3);
                        break;
                }
            }
        });
        // The order of baseFragments must match the indexes used by both listeners.
        mViewPager.setAdapter(new MainFragmentAdapter(getChildFragmentManager(),baseFragments));
        // The two listeners feed each other. A page change checks a button, which sets the same
        // page again. RadioGroup.check ignores an id that is already checked, so the round trip
        // stops there.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        mRadio.check(R.id.host);
                        break;
                    case 1:
                        mRadio.check(R.id.service);
                       break;
                    case 2:
                        mRadio.check(R.id.photo);
                        break;
                    default:
                        mRadio.check(R.id.anchor);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // AutoCompleteTextView raises a threshold of zero or less to 1, so filtering starts after
        // one typed character.
        mSeach.setThreshold(0);
        mSeach.setAdapter(new SeachAdapter());
        // The drop-down hangs from the autoShow view instead of the text box itself.
        mSeach.setDropDownAnchor(R.id.autoShow);
    }
    /**
     * Opens the VIP screen using the tapped image's context.
     */
    @OnClick(R.id.vip)
    private void vipClick(ImageView vip){
        VipActivity.lunch(vip.getContext());
    }
    /**
     * Opens the play history screen using the tapped button's context.
     */
    @OnClick(R.id.history)
    private void historyClick(Button history){
        PlayHistoryActivity.lunch(history.getContext());
    }
    /**
     * Flattens two lists into one index range. Positions 0 to dataBeanList.size()-1 are albums and
     * the rest are strings.
     */
    private class SeachAdapter extends BaseAdapter implements Filterable{
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 3 albums and 5 strings, getCount is 8. Position 2 is type 0 (album 2),
            // and position 4 is type 1 (seachList index 1).
            return position<dataBeanList.size()?0:1;
        }

        @Override
        public int getCount() {
            return dataBeanList.size()+seachList.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemViewType(position)==0?dataBeanList.get(position):seachList.get(position-dataBeanList.size());
        }

        @Override
        public long getItemId(int position) {
            // Album rows report their server id, and string rows report their position.
            return getItemViewType(position)==0?dataBeanList.get(position).getId():position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row type has its own layout and holder. Because of getViewTypeCount, a recycled
            // convertView always has the matching holder in its tag.
            if(getItemViewType(position)==0){
                SeachHolder seachHolder;
                if(convertView==null){
                    convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.seach_item,parent,false);
                    seachHolder= new SeachHolder(convertView);
                    convertView.setTag(seachHolder);
                }else{
                    seachHolder= (SeachHolder) convertView.getTag();
                }
                seachHolder.setData(dataBeanList.get(position));
            }else{
                MySeachString seachString;
                if(convertView==null){
                    convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.seach_string_item,parent,false);
                    seachString= new MySeachString(convertView);
                    convertView.setTag(seachString);
                }else{
                    seachString= (MySeachString) convertView.getTag();
                }
                // Binding is skipped when the offset falls outside seachList, which can happen if
                // the list is swapped between getCount and getView.
                if(position-dataBeanList.size()>=0&&position-dataBeanList.size()<seachList.size()){
                    seachString.setData(seachList.get(position-dataBeanList.size()));
                }
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter calls performFiltering on a worker thread. Only the album search uses
                    // the typed text.
                    Seach.seachForAlbum(constraint.toString(), new HttpAllCallBack<SeachBean>() {
                        @Override
                        public void onSuccess(SeachBean result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(result!=null){
                                        if(result.getData()!=null){
                                            // A null data field keeps the previous results and
                                            // shows a toast instead.
                                            dataBeanList=result.getData();
                                        }else{
                                            EasyToast.toast("没有搜索到您想要的信息");
                                        }
                                    }
                                    // The adapter is refreshed even when the whole result is null.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    // The suggestion request does not take the typed text. It refreshes seachList
                    // only when data is present.
                    Seach.seachForString(new HttpAllCallBack<SeachString>() {
                        @Override
                        public void onSuccess(SeachString result) {
                            if(result!=null){
                                if(result.getData()!=null){
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            seachList=result.getData();
                                            notifyDataSetChanged();
                                        }
                                    });
                                }else{
                                    EasyToast.toast("暂时没有相关内容");
                                }
                            }
                        }
                    });
                    // Results reach the drop-down through the posted runnables and
                    // notifyDataSetChanged, not through publishResults.
                    return null;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                }
            };
        }
    }
    /**
     * Holder for a suggestion row. Tapping the row puts its text into the search box.
     */
    private class MySeachString{
        private TextView textView;
        public MySeachString(View convertView){
            textView=convertView.findViewById(R.id.content);
        }
        public void setData(final String data){
            textView.setText(data);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The box is cleared first, then the suggestion is set, so the text change
                        // is applied as a fresh query.
                        mSeach.setText("");
                        mSeach.setText(data);
                    }
            });
        }
    }
    /**
     * Holder for an album row: cover image, title and album name. The whole row opens the album
     * when tapped.
     */
    private class SeachHolder{
        private ImageView photo;
        private TextView title;
        private TextView albumName;
        private View contentView;
        public SeachHolder(View convertView){
            contentView=convertView;
            photo=convertView.findViewById(R.id.photo);
            title=convertView.findViewById(R.id.name);
            albumName=convertView.findViewById(R.id.albumName);
        }
        public void setData(final SeachBean.DataBean data){
            // With null data the row is left as it was.
            if(data!=null){
                // The image path goes through TurnImageUrl before loading.
                ImageUtils.setUrl(photo, TurnImageUrl.turn(data.getImg()));
                title.setText(""+data.getInf1());
                // The album name is shown wrapped in 《 》 brackets.
                albumName.setText("《"+data.getName()+"》");
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // The search text and focus are cleared before the album screen
                            // starts, so the drop-down is not left open behind it.
                            mSeach.setText("");
                            mSeach.clearFocus();
                            AlbumActivity.lunch(v.getContext(),String.valueOf(data.getId()));
                        }
                });
            }
        }
    }
}
