/*
 * Shows discount entries as rows with a title, a formatted amount line and a validity period.
 * getView reuses rows through a ViewHolder tag and fills the discount number into a
 * string-resource template. When the end date equals one fixed far-future value, a resource text
 * replaces the date range.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ActionFxDiscountData;

import java.util.List;

public class ActionFxDiscountItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ActionFxDiscountData> mDatas;

    public ActionFxDiscountItemAdapter(Context context, List<ActionFxDiscountData> datas) {

        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    /**
     * Replaces the held list reference instead of clearing and refilling it. Later edits to the
     * old list no longer reach the adapter, while edits to the new one do.
     */
    public void setDatas(List<ActionFxDiscountData> mDatas) {
        this.mDatas = mDatas;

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
        // The position serves as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.action_fx_discount_item, null);
            holder = new ViewHolder();
            holder.mTitle = (TextView) convertView.findViewById(R.id.action_fx_discount_item_title);
            holder.mContext = (TextView) convertView.findViewById(R.id.action_fx_discount_item_context);
            holder.mTime = (TextView) convertView.findViewById(R.id.action_fx_discount_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActionFxDiscountData data = mDatas.get(position);
        holder.mTitle.setText(String.valueOf(data.getDiscount_title()));
        // The discount number is turned into a String before formatting, so the template's
        // placeholder must accept a string such as %s; a null number shows as "null".
        holder.mContext.setText(String.format(convertView.getResources().getString(R.string.action_fx_discount_item_context_tips),
                String.valueOf(data.getDiscount_num())));
        // Calling equals on the constant keeps a null end date from throwing; null takes the else
        // branch and prints "null" for that side. A start of A and an end of B become "A~B".
        if ("2050-01-01 00:00:00".equals(data.getDateEnd())) {
            holder.mTime.setText(convertView.getResources().getString(R.string.action_fx_discount_item_long_time_title));
        } else {
            holder.mTime.setText(String.format("%s~%s", data.getDateStart(), data.getDateEnd()));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView mTitle;
        TextView mContext;
        TextView mTime;
    }
}
