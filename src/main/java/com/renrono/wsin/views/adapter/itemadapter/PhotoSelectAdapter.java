/*
 * Shows chosen photos in a grid followed by one add tile, with no upper limit on the count. The
 * data list is held by reference, so the caller changes it and then notifies the adapter; the last
 * position always holds the add icon.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.PhotoSelectData;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.List;

/**
 * 已选图片网格，末尾为添加按钮
 */
public class PhotoSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoSelectData> mDatas;

    public PhotoSelectAdapter(Context context, List<PhotoSelectData> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // The extra cell is the add tile, so an empty list still shows one cell.
        return mDatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Null marks the add tile.
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.grid_item, parent, position);
        ImageView image = viewHolder.getView(R.id.grid_item_image);
        if (position < mDatas.size()) {
            Glide.with(mContext).load(mDatas.get(position).getImagePath()).centerCrop().into(image);
        } else {
            // Cancels a pending Glide load on a recycled cell so it does not replace the add icon.
            Glide.clear(image);
            image.setImageResource(android.R.drawable.ic_input_add);
        }
        return viewHolder.getConvertView();
    }
}
