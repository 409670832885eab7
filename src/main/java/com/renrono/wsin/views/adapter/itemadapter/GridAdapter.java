/*
 * Shows picked images in a grid followed by an add tile, capped at five cells. Below five images
 * the count is the image count plus one, with the add icon in the last cell; at five or more
 * images there are five cells, all images, and the add tile is gone.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ImageItem;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 反馈图片网格，末尾为添加按钮（最多5张）
 */
public class GridAdapter extends BaseAdapter {

    private static final int MAX_NUM = 5;
    private Context mContext;
    private ArrayList<ImageItem> mDatas;

    public GridAdapter(Context context, ArrayList<ImageItem> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 3 images give 4 cells; 5 images give 5 cells with no add tile; 7 images
        // still give 5.
        return mDatas.size() < MAX_NUM ? mDatas.size() + 1 : MAX_NUM;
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
            // Cancels any Glide load left on a recycled view so it cannot overwrite the add icon.
            Glide.clear(image);
            image.setImageResource(android.R.drawable.ic_input_add);
        }
        return viewHolder.getConvertView();
    }
}
