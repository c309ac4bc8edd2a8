/*
 * Fills a grid with one cell per entry of PERKS; each cell uses the service_item layout and shows
 * the same VIP icon beside that perk's text.
 */
package com.evnoren.www.sangzi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 终身 VIP 的特权宫格（付费提示框和支付成功页里显示）
 */
public class VipGlideAdapter extends BaseAdapter {
    /**
     * The order here is the cell order, and each added entry adds a cell, since getCount reads
     * this length.
     */
    public static final String[] PERKS = {"会员专辑免费听", "会员专享下载", "终身有效"};

    @Override
    public int getCount() {
        return PERKS.length;
    }

    @Override
    public Object getItem(int position) {
        return PERKS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid hands over no recycled one; a recycled cell
        // just has its icon and text set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.imageView)).setImageResource(R.drawable.buy_vip);
        ((TextView) convertView.findViewById(R.id.textView)).setText(PERKS[position]);
        return convertView;
    }
}
