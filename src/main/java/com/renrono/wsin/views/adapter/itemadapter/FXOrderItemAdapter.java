/*
 * Binds distribution orders into myorder_item rows and forwards pay-button clicks to a Callback.
 * getView fills the order fields, switches between the hotel date layout and the single-date
 * layout, and picks a text colour and border for the level label from its text. The pay button
 * shows only when the label matched no level and setPayFlag(true) was called; its tag carries the
 * row position, so the callback can find the order through getItem.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.FXOrderOrder;
import com.renrono.wsin.views.utils.OperationUtils;
import com.renrono.wsin.views.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销订单适配器
 */
public class FXOrderItemAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<FXOrderOrder> mDatas;
    /**
     * Off by default, so no pay button appears until setPayFlag(true) is called.
     */
    private boolean payFlag = false;
    private Callback mCallback;

    public interface Callback {
        void itemClick(View v);
    }

    public FXOrderItemAdapter(Context context, List<FXOrderOrder> datas, Callback callback) {
        this.mContext = context;
        // The caller's list is copied, so later changes to it do not reach the adapter; addAll and
        // setDatas are the way in.
        this.mDatas = new ArrayList<>(datas);
        this.mCallback = callback;
    }

    public void setPayFlag(boolean payFlag) {
        this.payFlag = payFlag;
    }

    /**
     * Appends to the copy without notifying; the caller must call notifyDataSetChanged afterwards.
     */
    public void addAll(List<FXOrderOrder> datas) {
        this.mDatas.addAll(datas);
    }

    /**
     * Replaces the rows with a fresh copy of the given list; redrawing is left to the caller.
     */
    public void setDatas(List<FXOrderOrder> datas) {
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
        ViewHolder viewHolder = ViewHolder.getHolder(mContext, convertView, R.layout.myorder_item, parent, position);
        FXOrderOrder order = mDatas.get(position);
        ((TextView) viewHolder.getView(R.id.myorder_textview_order_num)).setText(String.valueOf(order.getOrderCode()));
        ((TextView) viewHolder.getView(R.id.myorder_textview_title)).setText(String.valueOf(order.getProductName()));
        ((TextView) viewHolder.getView(R.id.myorder_textview_pay_context)).setText(String.valueOf(OperationUtils.doubleOutPut(order.getTotal_amount(), 2)));
        ((TextView) viewHolder.getView(R.id.myorder_textview_money_context)).setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(order.getFx_amount(), 2)));
        ((TextView) viewHolder.getView(R.id.myorder_textview_pay_title)).setText(R.string.myorder_item_pay_title);
        // 酒店显示入住/离店日期，其他显示出发日期
        viewHolder.getView(R.id.myorder_hotel_layout).setVisibility(order.getIsHotel() ? View.VISIBLE : View.GONE);
        // Exactly one of the two date layouts is visible, but both hotel date fields and the
        // normal date field are filled either way.
        viewHolder.getView(R.id.myorder_nomal_layout).setVisibility(order.getIsHotel() ? View.GONE : View.VISIBLE);
        ((TextView) viewHolder.getView(R.id.myorder_textview_date_context)).setText(String.valueOf(order.getStartDate()));
        ((TextView) viewHolder.getView(R.id.myorder_hotel_in_date_context)).setText(String.valueOf(order.getStartDate()));
        ((TextView) viewHolder.getView(R.id.myorder_hotel_out_date_context)).setText(String.valueOf(order.getEndDate()));
        // 返利层级标签
        TextView level = viewHolder.getView(R.id.myorder_textview_level_context);
        // String.valueOf turns a null level into the text "null", which matches no branch and so
        // leaves color at 0.
        String fxLevel = String.valueOf(order.getFx_level());
        level.setText(fxLevel);
        // Zero means no level matched; it drives both the text-colour skip and the pay-button rule
        // below.
        int color = 0;
        int border = R.color.white;
        if (fxLevel.equals("省代理")) {
            color = R.color.purple;
            border = R.drawable.round_border_purple;
        } else if (fxLevel.equals("第一级")) {
            color = R.color.orange;
            border = R.drawable.round_border;
        } else if (fxLevel.equals("直属下线") || fxLevel.endsWith("第二级")) {
            // Only the exact text "第二级" gets green; "直属下线" and other texts ending in "第二级" get
            // blue.
            color = fxLevel.equals("第二级") ? R.color.green : R.color.blue;
            border = fxLevel.equals("第二级") ? R.drawable.round_border_green : R.drawable.round_border_blue;
        } else if (fxLevel.startsWith("市代理") || fxLevel.startsWith("省代理")) {
            color = R.color.green;
            border = R.drawable.round_border_green;
        }
        level.setBackgroundResource(border);
        // With no match the text colour stays as it already was on the view.
        if (color != 0) {
            level.setTextColor(ContextCompat.getColor(mContext, color));
        }
        // 无层级的订单可支付
        Button payButton = viewHolder.getView(R.id.myorder_button_pay);
        // For example, a level of "第一级" sets color to orange, which hides the button even when
        // payFlag is true.
        payButton.setVisibility(color == 0 && payFlag ? View.VISIBLE : View.GONE);
        payButton.setOnClickListener(this);
        // The tag is the row index that the Callback receives through the clicked view.
        payButton.setTag(position);
        return viewHolder.getConvertView();
    }

    @Override
    public void onClick(View v) {
        mCallback.itemClick(v);
    }
}
