/*
 * Feeds a looping text list. A non-empty source reports Integer.MAX_VALUE rows and maps each
 * position back to an item with a modulo, so scrolling does not reach an end; an empty source
 * reports zero rows.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 滚动广告适配器，循环显示
 */
public class MyListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mDatas;

    public MyListAdapter(Context context, ArrayList<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows the caller's list each time it is
        // asked.
        return mDatas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // For example, with 3 items, position 7 shows item 1 (7 % 3).
        return mDatas.isEmpty() ? "" : mDatas.get(position % mDatas.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.my_list_item, parent, position);
        ((TextView) viewHolder.getView(R.id.my_list_item_text)).setText(String.valueOf(getItem(position)));
        return viewHolder.getConvertView();
    }
}
