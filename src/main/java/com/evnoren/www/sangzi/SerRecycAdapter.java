/*
 * Binds the special list from MainInfoManager to SerHolder rows inflated from host_host_ser_item.
 */
package com.evnoren.www.sangzi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnoren.www.sangzi.base.MainInfoManager;
import com.evnoren.www.sangzi.bean.sperice.SpericeList;
import com.evnoren.www.sangzi.viewholder.service.SerHolder;

import java.util.List;

public class SerRecycAdapter extends RecyclerView.Adapter<SerHolder> {
    /**
     * Fetched once when the adapter is created; getItemCount and onBindViewHolder both use this
     * reference.
     */
    private List<SpericeList> spericeLists= MainInfoManager.getMainInfo().getSpecial_list();

    @Override
    public SerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.host_host_ser_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SerHolder holder, int position) {
        // Each holder gets the item at its own position, so positions run from 0 to size-1.
        holder.setSperice(spericeLists.get(position));
    }

    @Override
    public int getItemCount() {
        return spericeLists.size();
    }
}
