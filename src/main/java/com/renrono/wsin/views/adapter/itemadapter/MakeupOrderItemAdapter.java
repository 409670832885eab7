/*
 * Binds a list of MyOrderOrder records to rows of the myorder_item layout, reusing recycled rows
 * through a ViewHolder kept as each view's tag. getView fills the order code, product name, dates,
 * amounts, level and member name and phone. It then picks the hotel or normal date block and
 * styles the level badge from the fx level string. The pay button appears only for levels outside
 * the listed set while payFlag is on, and its clicks go through onClick to the Callback given at
 * construction.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.MyOrderOrder;
import com.renrono.wsin.views.utils.OperationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class MakeupOrderItemAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied, so addAll and setDatas also change the caller's list; getView
	 * indexes it directly by position.
	 */
	private List<MyOrderOrder> mDatas;
	/**
	 * Read on every bind, so set it before the list is redrawn; it has effect only on rows whose
	 * level reaches the default case.
	 */
	private boolean payFlag = false;
	private Callback mCallback;
	/**
	 * Replaced in the constructor by the myorder_item_pay_title string and later by setPayTitle;
	 * written into every row at the end of getView.
	 */
	private String payTitle = "实付";

	/**
	 * Receives the clicked pay button, whose tag holds the row position set in getView, so the
	 * receiver can fetch the order with getItem.
	 */
	public interface Callback {
		public void itemClick(View v);
	}

	public void setPayFlag(boolean payFlag) {
		this.payFlag = payFlag;
	}

	public boolean getPayFlag() {
		return payFlag;
	}

	/**
	 * callback must be non-null before any pay button is clicked, since onClick calls it without a
	 * check.
	 */
	public MakeupOrderItemAdapter(Context context, List<MyOrderOrder> datas, Callback callback) {
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		mCallback = callback;
		payTitle = context.getResources().getString(R.string.myorder_item_pay_title);
	}

	/**
	 * Does not notify; call notifyDataSetChanged afterwards so the view picks up the new count.
	 */
	public void addAll(List<MyOrderOrder> mDatas) {
		this.mDatas.addAll(mDatas);
	}

	/**
	 * Clears and refills the same list object in place, so the list getView reads stays the one
	 * passed to the constructor.
	 */
	public void setDatas(List<MyOrderOrder> mDatas) {
		this.mDatas.clear();
		this.mDatas.addAll(mDatas);
	}

	public void setPayTitle(String payTitle) {
		this.payTitle = payTitle;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflating with a null root ignores parent layout params, hence the lint suppression.
	 * Recycled rows keep their old state, so each order-dependent visibility below is set again on
	 * every bind.
	 */
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.myorder_item, null);
			holder = new ViewHolder();
			holder.mOrderNum = (TextView) convertView.findViewById(R.id.myorder_textview_order_num);
			holder.mTitle = (TextView) convertView.findViewById(R.id.myorder_textview_title);
			holder.mDate = (TextView) convertView.findViewById(R.id.myorder_textview_date_context);
			holder.mPay = (TextView) convertView.findViewById(R.id.myorder_textview_pay_context);
			holder.mMoney = (TextView) convertView.findViewById(R.id.myorder_textview_money_context);
			holder.mPayButton = (Button) convertView.findViewById(R.id.myorder_button_pay);
			holder.mLevel = (TextView) convertView.findViewById(R.id.myorder_textview_level_context);
			holder.mPayTitle = (TextView) convertView.findViewById(R.id.myorder_textview_pay_title);

			holder.mMemberLayout = (LinearLayout) convertView.findViewById(R.id.myorder_member_layout);
			holder.mMemberName = (TextView) convertView.findViewById(R.id.myorder_textview_member_name_context);
			holder.mMemberTel = (TextView) convertView.findViewById(R.id.myorder_textview_member_tel_context);

			holder.mHotelLayout = (LinearLayout) convertView.findViewById(R.id.myorder_hotel_layout);
			holder.mNomalLayout = (LinearLayout) convertView.findViewById(R.id.myorder_nomal_layout);
			holder.mHotelIn = (TextView) convertView.findViewById(R.id.myorder_hotel_in_date_context);
			holder.mHotelOut = (TextView) convertView.findViewById(R.id.myorder_hotel_out_date_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyOrderOrder myOrderOrder = mDatas.get(position);
		holder.mOrderNum.setText(myOrderOrder.getOrderCode() + "");
		holder.mTitle.setText(myOrderOrder.getProductName() + "");
		holder.mDate.setText(myOrderOrder.getStartDate() + "");
		// 设置保留两位小数
		holder.mPay.setText(myOrderOrder.getTotal_amount() + "");
		holder.mMoney.setText(OperationUtils.doubleOutPutKeepPoint(myOrderOrder.getFx_amount(), 2) + "");
		holder.mLevel.setText(myOrderOrder.getFx_level() + "");

		holder.mMemberLayout.setVisibility(View.VISIBLE);
		holder.mMemberName.setText(myOrderOrder.getMemberName() + "");
		holder.mMemberTel.setText(myOrderOrder.getMemberMobile() + "");

		// Hidden first so a recycled row that showed it for an earlier order does not keep it.
		holder.mPayButton.setVisibility(View.GONE);
		// Hotel orders show the start date as check-in and the end date as check-out; other orders
		// show only the start date.
		if (myOrderOrder.getIsHotel()) {
			// 酒店布局
			holder.mHotelLayout.setVisibility(View.VISIBLE);
			holder.mNomalLayout.setVisibility(View.GONE);
			holder.mHotelIn.setText(myOrderOrder.getStartDate() + "");
			holder.mHotelOut.setText(myOrderOrder.getEndDate() + "");
		} else {
			// 正常布局
			holder.mHotelLayout.setVisibility(View.GONE);
			holder.mNomalLayout.setVisibility(View.VISIBLE);
			holder.mDate.setText(myOrderOrder.getStartDate() + "");
		}
		// The level must not be null, because switching on a null String throws
		// NullPointerException. For example, "直属下线" gets a blue border and blue text.
		switch (myOrderOrder.getFx_level()) {
		case "市代理":
			holder.mLevel.setBackgroundResource(R.drawable.round_border_green);
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green));

			break;
		case "省代理":
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.purple));
			holder.mLevel.setBackgroundResource(R.drawable.round_border_purple);
			break;
		case "第一级":
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
			holder.mLevel.setBackgroundResource(R.drawable.round_border);
			break;
		case "第二级":
			holder.mLevel.setBackgroundResource(R.drawable.round_border_green);
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green));

			break;
		case "直属下线":
			holder.mLevel.setBackgroundResource(R.drawable.round_border_blue);
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.blue));

			break;
		case "市代理,第一级":
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green));
			holder.mLevel.setBackgroundResource(R.drawable.round_border_green);
			break;
		case "市代理,第二级":
			holder.mLevel.setBackgroundResource(R.drawable.round_border_blue);
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.blue));

			break;
		case "省代理,第一级":
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green));
			holder.mLevel.setBackgroundResource(R.drawable.round_border_green);

			break;
		case "省代理,第二级":
			holder.mLevel.setBackgroundResource(R.drawable.round_border_blue);
			holder.mLevel.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.blue));

			break;
		// Any unlisted level, including an empty string, gets a white background and is the only
		// case that can offer payment.
		default:
			if (getPayFlag()) {
				holder.mPayButton.setVisibility(View.VISIBLE);
				holder.mPayButton.setOnClickListener(this);
				holder.mPayButton.setTag(position);
			}
			holder.mLevel.setBackgroundResource(R.color.white);

			break;
		}
		holder.mPayTitle.setText(payTitle);
		return convertView;
	}

	private static class ViewHolder {
		TextView mOrderNum, mTitle, mDate, mPay, mMoney, mLevel, mPayTitle,mMemberName,mMemberTel;
		TextView mHotelIn, mHotelOut;
		Button mPayButton;
		LinearLayout mHotelLayout, mNomalLayout,mMemberLayout;
	}

	/**
	 * In this adapter the listener is set only on pay buttons, so v is always one of them.
	 */
	@Override
	public void onClick(View v) {
		mCallback.itemClick(v);
	}
}
