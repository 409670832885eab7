/*
 * Binds course entries into learn_park_item rows, each showing a title and an image loaded through
 * ViewHolder.setImageImageLoader. The adapter keeps its own copy of the list; addAll appends to it
 * and setDatas replaces it, and neither redraws, so the caller calls notifyDataSetChanged
 * afterwards.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.LearnParkData;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习园地课程适配器
 */
public class LearnParkItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<LearnParkData> mDatas;

    public LearnParkItemAdapter(Context context, List<LearnParkData> datas) {
        this.mContext = context;
        // Copies the list, so later changes made by the caller do not show here.
        this.mDatas = new ArrayList<>(datas);
    }

    public void addAll(List<LearnParkData> datas) {
        this.mDatas.addAll(datas);
    }

    /**
     * Replaces the copy wholesale, dropping any rows that were added through addAll.
     */
    public void setDatas(List<LearnParkData> datas) {
        this.mDatas = new ArrayList<>(datas);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.learn_park_item, parent, position);
        LearnParkData data = mDatas.get(position);
        ((TextView) viewHolder.getView(R.id.learn_park_item_title)).setText(String.valueOf(data.getTitle()));
        viewHolder.setImageImageLoader(R.id.learn_park_item_img, data.getImgUrl());
        return viewHolder.getConvertView();
    }
}
