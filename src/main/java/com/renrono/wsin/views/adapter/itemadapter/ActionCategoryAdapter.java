/*
 * Lists category names in action_category_item rows and shows a badge on each row whose matching
 * flag in the status array is true. The name array sets the row count, and setCategory_status
 * swaps the flags but leaves redrawing to the caller.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.ViewHolder;

/**
 * 活动分类适配器，有进行中的活动时显示标记
 */
public class ActionCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private String[] names;
    private boolean[] category_status;

    public ActionCategoryAdapter(Context context, String[] names, boolean[] category_status) {
        this.mContext = context;
        this.names = names;
        this.category_status = category_status;
    }

    /**
     * Does not call notifyDataSetChanged, so the list shows the new flags only after the caller
     * notifies or the rows are rebound.
     */
    public void setCategory_status(boolean[] category_status) {
        this.category_status = category_status;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.action_category_item, parent, position);
        TextView title = viewHolder.getView(R.id.action_category_title);
        title.setText(names[position]);
        // A status array shorter than the names hides the badge on the extra rows instead of
        // reading past its end; for example, 4 names with 2 flags leave rows 2 and 3 without a
        // badge.
        boolean show = position < category_status.length && category_status[position];
        viewHolder.getView(R.id.action_category_badge).setVisibility(show ? View.VISIBLE : View.GONE);
        return viewHolder.getConvertView();
    }
}
