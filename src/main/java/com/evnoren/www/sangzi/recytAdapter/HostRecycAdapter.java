/*
 * Shows a fixed six-row host screen where each row's kind depends only on its position: row 0 is a
 * top banner, row 1 a single smail row, rows 2 to 4 are three service rows, and row 5 is a bottom
 * image. getItemViewType maps each position to a type code from C. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder sends data only to the banner and the service rows.
 */
package com.evnoren.www.sangzi.recytAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.R;
import com.evnoren.www.sangzi.viewholder.host.HostHolder;
import com.evnoren.www.sangzi.viewholder.host.ImageHolder;
import com.evnoren.www.sangzi.viewholder.host.SmailHolder;
import com.evnoren.www.sangzi.viewholder.host.TopAdHolder;

public class HostRecycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last branch builds a plain holder with the view_page layout for any unknown type
        // code; it is not reached while getItemCount stays at 6 and getItemViewType covers
        // positions 0 to 5.
        return viewType==C.RECYC_HEAD?new TopAdHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_page,parent,false)):
                viewType==C.HOST_SMAIL?new SmailHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.host_smail,parent,false)):
                viewType==C.HOST_HOST_SERVICE?new HostHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.host_host_ser_item,parent,false)):
                viewType==C.HOST_BOTTOM?new ImageHolder(
                                LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_image,parent,false)):
                new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.view_page,parent,false)){};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case C.RECYC_HEAD:
                ((TopAdHolder) holder).setWith(1);
                break;
            case C.HOST_HOST_SERVICE:
                ((HostHolder) holder).setPostiton(position-2);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position outside 0 to 5 returns the position itself as its type, so raising
        // getItemCount needs a matching change here.
        return position==0?C.RECYC_HEAD:position==1?
                C.HOST_SMAIL:position==2||position==3||position==4?
                C.HOST_HOST_SERVICE:position==5?C.HOST_BOTTOM:position;
    }

    @Override
    public int getItemCount() {
        return 6;
    }
}
