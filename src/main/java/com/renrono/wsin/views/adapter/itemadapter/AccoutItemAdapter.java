/*
 * Renders account ledger rows from AccoutData: a pair of titles and an order number whose labels
 * depend on the record type, a signed and coloured amount, and a status badge styled by its text.
 * getView reuses recycled rows through a ViewHolder tag and rewrites labels, colours and
 * backgrounds on each bind, since a recycled row may still show another record's state. A row is
 * filled in three independent steps: type labels, then amount, then status. The status step runs
 * last, so it settles the status text for both record types.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.AccoutData;
import com.renrono.wsin.views.utils.OperationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class AccoutItemAdapter extends BaseAdapter {

    private List<AccoutData> mDatas;
    private LayoutInflater mInflater;

    /**
     * Holds the given list by reference, so addAll and setDatas modify the caller's list in place.
     */
    public AccoutItemAdapter(Context context, List<AccoutData> datas) {
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public void addAll(List<AccoutData> datas) {
        this.mDatas.addAll(datas);
    }

    /**
     * Clear then addAll keeps the same list object, so the constructor's caller sees the
     * replacement too.
     */
    public void setDatas(List<AccoutData> datas) {
        this.mDatas.clear();
        this.mDatas.addAll(datas);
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
        // The position is returned as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.account_item, null);
            holder = new ViewHolder();
            holder.mApply = (TextView) convertView.findViewById(R.id.accout_apply_textview_context);
            holder.mApplyTitle = (TextView) convertView.findViewById(R.id.accout_apply_textview_title);
            holder.mStatu = (TextView) convertView.findViewById(R.id.accout_statu_textview_context);
            holder.mDate = (TextView) convertView.findViewById(R.id.accout_date_textview_context);
            holder.mDateTitle = (TextView) convertView.findViewById(R.id.accout_date_textview_title);
            holder.mMoney = (TextView) convertView.findViewById(R.id.accout_money_textview_context);
            holder.mSign = (TextView) convertView.findViewById(R.id.accout_money_textview_sign);
            holder.mFlag = (TextView) convertView.findViewById(R.id.accout_money_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccoutData myArrayData = mDatas.get(position);
        // Type 1 gets the application-number and application-date labels with the creation date.
        // Any other type value gets the order-number and return-date labels, the status text and
        // the return date. Type 1 leaves mStatu unset here, which is covered because the status
        // step below always writes it.
        if (myArrayData.getType() == 1) {
            holder.mApplyTitle.setText("申请号    ");
            holder.mDateTitle.setText("申请日期");
            holder.mApply.setText(String.valueOf(myArrayData.getOrderNo()));
            holder.mDate.setText(String.valueOf(myArrayData.getCtrDate()));

        } else {
            holder.mApplyTitle.setText("订单号    ");
            holder.mDateTitle.setText("团返日期");
            holder.mApply.setText(String.valueOf(myArrayData.getOrderNo()));
            holder.mStatu.setText(String.valueOf(myArrayData.getStatusTxt()));
            holder.mDate.setText(String.valueOf(myArrayData.getReturnDate()));
        }
        // Zero counts as a credit, so an amount of 0 shows "+" in orange. A negative amount is
        // negated before formatting, so the sign lives only in mSign. For example, -12.5 is passed
        // to doubleOutPutKeepPoint as 12.5 with 2 and shown after a "-" in green.
        if (myArrayData.getMoney() >= 0) {
            holder.mMoney.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(myArrayData.getMoney(), 2)));
            holder.mSign.setText("+");
            // The flag, amount and sign always share one colour, so the whole amount group reads
            // as either credit or debit.
            holder.mFlag.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
            holder.mMoney.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
            holder.mSign.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
        } else {
            holder.mMoney.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(-myArrayData.getMoney(), 2)));
            holder.mSign.setText("-");
            holder.mFlag.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.accout_green));
            holder.mMoney.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.accout_green));
            holder.mSign.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.accout_green));
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing status clears the badge text
        // and paints a plain white background. The check also keeps null out of the switch below,
        // since a switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(myArrayData.getStatusTxt())) {
            holder.mStatu.setText("");
            holder.mStatu.setBackgroundResource(R.color.white);
        } else {
            holder.mStatu.setText(String.valueOf(myArrayData.getStatusTxt()));
            // Each known status maps to a border drawable and a matching text colour. The styles
            // come in pairs: blue for 申请中 and 待确认, green for 已审核 and 未确认, purple for 已完成 and 已确认.
            // 申请退回 alone gets the orange round_border, and any unlisted text falls back to the
            // blue style.
            switch (myArrayData.getStatusTxt()) {

                case "申请中":
                    holder.mStatu.setBackgroundResource(R.drawable.round_border_blue);
                    holder.mStatu.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.blue));
                    break;
                case "已审核":
                    holder.mStatu.setBackgroundResource(R.drawable.round_border_green);
                    holder.mStatu.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green));
                    break;
                case "已完成":
                    holder.mStatu.setBackgroundResource(R.drawable.round_border_purple);
                    holder.mStatu.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.purple));
                    break;
                case "申请退回":
                    holder.mStatu.setBackgroundResource(R.drawable.round_border);
                    holder.mStatu.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
                    break;
                case "待确认":
                    holder.mStatu.setBackgroundResource(R.drawable.round_border_blue);
                    holder.mStatu.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.blue));
                    break;
                case "已确认":
                    holder.mStatu.setBackgroundResource(R.drawable.round_border_purple);
                    holder.mStatu.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.purple));
                    break;
                case "未确认":
                    holder.mStatu.setBackgroundResource(R.drawable.round_border_green);
                    holder.mStatu.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green));
                    break;
                default:
                    holder.mStatu.setBackgroundResource(R.drawable.round_border_blue);
                    holder.mStatu.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.blue));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Caches the row's eight TextViews, so findViewById runs only when a row is first inflated and
     * recycled rows skip the lookups.
     */
    private static class ViewHolder {
        TextView mApplyTitle;
        TextView mApply;
        TextView mStatu;
        TextView mDate;
        TextView mDateTitle;
        TextView mMoney;
        TextView mSign;
        TextView mFlag;

    }
}
