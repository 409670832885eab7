/*
 * Binds MyOrderOrder records to myorder_item rows, reusing recycled rows through a ViewHolder kept
 * in each view's tag. Three adapter-wide flags shape every row. showFxLayout toggles the fx amount
 * block, and isSinglePay chooses between a single total and a breakdown of should-pay,
 * already-paid and still-due amounts. payFlag lets rows whose level is outside the listed set show
 * a pay button, whose tag carries its row position; onClick passes the button to the Callback
 * given at construction. Hotel orders show check-in and check-out dates; other orders show a start
 * date only when one exists.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.MyOrderOrder;
import com.renrono.wsin.views.utils.OperationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 我的订单item Adapter.
 **/

public class MyOrderItemAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied, so addAll and setDatas also change the caller's list; getView
	 * indexes it directly by position.
	 */
	private List<MyOrderOrder> mDatas;
	/**
	 * Only rows whose level reaches the default case of the switch in getView can show the pay
	 * button, and only while this is true.
	 */
	private boolean payFlag = false;
	private Callback mCallback;
	private String payTitle = "实付";
	/**
	 * When false, getView computes the amount still due for each row and writes it into the
	 * breakdown and into the pay button label.
	 */
	private boolean isSinglePay = true;
	/**
	 * Applies to every row; the change shows only after the list rebinds its rows.
	 */
	private boolean showFxLayout = true;

	/**
	 * Receives the clicked pay button, whose tag is the row position, so the receiver can fetch
	 * the order with getItem.
	 */
	public interface Callback {
		public void itemClick(View v);
	}

	public void setPayFlag(boolean payFlag) {
		this.payFlag = payFlag;
	}

	public void setIsSinglePay(boolean isSinglePay) {
		this.isSinglePay = isSinglePay;
	}

	public void setShowFxLayout(boolean showFxLayout) {
		this.showFxLayout = showFxLayout;
	}

	private boolean getPayFlag() {
		return payFlag;
	}

	/**
	 * callback must be non-null before any pay button is clicked, since onClick calls it without a
	 * check. payTitle is replaced here by the myorder_item_pay_title string.
	 */
	public MyOrderItemAdapter(Context context, List<MyOrderOrder> datas, Callback callback) {
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		mCallback = callback;
		payTitle = context.getResources().getString(R.string.myorder_item_pay_title);
	}

	/**
	 * Does not notify; call notifyDataSetChanged afterwards so the view picks up the new rows.
	 */
	public void addAll(List<MyOrderOrder> mDatas) {
		this.mDatas.addAll(mDatas);
	}

	/**
	 * Clears and refills the same list object in place, so getView keeps reading the list passed
	 * to the constructor.
	 */
	public void setDatas(List<MyOrderOrder> mDatas) {
		this.mDatas.clear();
		this.mDatas.addAll(mDatas);
	}

	public void setPayTitle(String payTitle) {
		this.payTitle = payTitle;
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
		// The position doubles as the id, so an id names a different order after setDatas reorders
		// the data.
		return position;
	}

	/**
	 * Inflating with a null root ignores parent layout params, hence the lint suppression.
	 * Recycled rows keep their old state, so every order-dependent visibility below is set again
	 * on every bind.
	 */
	@SuppressLint("InflateParams")
	@Override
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

			holder.mFxMoneyLayout = (LinearLayout) convertView.findViewById(R.id.myorder_linearout_money);

			holder.mHotelLayout = (LinearLayout) convertView.findViewById(R.id.myorder_hotel_layout);
			holder.mNomalLayout = (LinearLayout) convertView.findViewById(R.id.myorder_nomal_layout);
			holder.mHotelIn = (TextView) convertView.findViewById(R.id.myorder_hotel_in_date_context);
			holder.mHotelOut = (TextView) convertView.findViewById(R.id.myorder_hotel_out_date_context);

			holder.mSinglePayLayout = (LinearLayout) convertView.findViewById(R.id.myorder_single_layout);
			holder.mMultiplePayLayout = (LinearLayout) convertView.findViewById(R.id.myorder_multiple_layout);
			holder.mMultipleShouldLayout = (LinearLayout) convertView
					.findViewById(R.id.myorder_multiple_should_pay_layout);
			holder.mMultipleAlreadyLayout = (LinearLayout) convertView
					.findViewById(R.id.myorder_multiple_already_pay_layout);
			holder.mShouldPay = (TextView) convertView.findViewById(R.id.myorder_multiple_should_pay_context);
			holder.mAlreadyPay = (TextView) convertView.findViewById(R.id.myorder_multiple_already_pay_context);
			holder.mNeedPay = (TextView) convertView.findViewById(R.id.myorder_multiple_need_pay_context);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyOrderOrder myOrderOrder = mDatas.get(position);
		holder.mOrderNum.setText(String.valueOf(myOrderOrder.getOrderCode()));
		holder.mTitle.setText(String.valueOf(myOrderOrder.getProductName()));
		holder.mDate.setText(String.valueOf(myOrderOrder.getStartDate()));
		// 设置保留两位小数
		holder.mPay.setText(String.valueOf(OperationUtils.doubleOutPut(myOrderOrder.getTotal_amount(), 2)));
		holder.mMoney.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(myOrderOrder.getFx_amount(), 2)));
		holder.mLevel.setText(String.valueOf(myOrderOrder.getFx_level()));

		// Hidden first so a recycled row that showed it for an earlier order does not keep it;
		// only the default level case turns it back on.
		holder.mPayButton.setVisibility(View.GONE);

		// Both branches set visibility, because a recycled row may carry the other state.
		if (showFxLayout) {
			holder.mFxMoneyLayout.setVisibility(View.VISIBLE);
		} else {
			holder.mFxMoneyLayout.setVisibility(View.GONE);

		}

		if (isSinglePay) {
			holder.mSinglePayLayout.setVisibility(View.VISIBLE);
			holder.mMultiplePayLayout.setVisibility(View.GONE);
		} else {
			// Still-due amount, total minus paid: for example, a payTotal of 1000 and a payActual
			// of 300 give 700. That value fills the still-due field and ends the button label
			// after the money unit.
			double needPay =(myOrderOrder.getPayTotal()-myOrderOrder.getPayActual());
			holder.mSinglePayLayout.setVisibility(View.GONE);
			holder.mMultiplePayLayout.setVisibility(View.VISIBLE);
			// 设置多期布局
			holder.mShouldPay.setText(String.valueOf(OperationUtils.doubleOutPut(myOrderOrder.getPayTotal(), 2)));
			holder.mAlreadyPay.setText(String.valueOf(OperationUtils.doubleOutPut(myOrderOrder.getPayActual(), 2)));
			holder.mNeedPay.setText(String.valueOf(OperationUtils.doubleOutPut(needPay, 2)));

			// Own orders and client orders use different button labels. The text is set here even
			// when the button stays hidden because the level is a listed one or payFlag is off.
			if (myOrderOrder.getIsSelfOrder()) {
				holder.mPayButton.setText(
						convertView.getResources().getString(R.string.myorder_item_pay_butoon_title) + convertView
								.getResources().getString(R.string.app_default_money_unit)
								+ OperationUtils.doubleOutPut(needPay, 2));
			} else {
				holder.mPayButton.setText(
						convertView.getResources().getString(R.string.myorder_item_pay_client_butoon_title)
								+ convertView.getResources().getString(R.string.app_default_money_unit)
								+ OperationUtils.doubleOutPut(needPay, 2));

			}
		}
		if (myOrderOrder.getIsHotel()) {
			// 酒店布局
			holder.mHotelLayout.setVisibility(View.VISIBLE);
			holder.mNomalLayout.setVisibility(View.GONE);
			holder.mHotelIn.setText(String.valueOf(myOrderOrder.getStartDate()));
			holder.mHotelOut.setText(String.valueOf(myOrderOrder.getEndDate()));
		} else {
			// 正常布局
			holder.mHotelLayout.setVisibility(View.GONE);
			// TextUtils.isEmpty is true for null or a zero-length string, so an order without a
			// start date hides the whole normal date block instead of showing a blank.
			if (TextUtils.isEmpty(myOrderOrder.getStartDate())) {
				holder.mNomalLayout.setVisibility(View.GONE);
			} else {
				holder.mNomalLayout.setVisibility(View.VISIBLE);
				holder.mDate.setText(String.valueOf(myOrderOrder.getStartDate()));

			}
		}
		// The level must not be null, because switching on a null String throws
		// NullPointerException. Each listed level sets its own color and border; for example,
		// "省代理" gets purple text and a purple border.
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
				// The position stored here is what the Callback reads back from the clicked view.
				holder.mPayButton.setTag(position);
			}
			holder.mLevel.setBackgroundResource(R.color.white);

			break;
		}
		// Set last on every bind, so a change made through setPayTitle reaches every row once the
		// rows are rebound.
		holder.mPayTitle.setText(payTitle);
		return convertView;
	}

	/**
	 * Caches the views found once per inflated row, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	private static class ViewHolder {
		TextView mOrderNum, mTitle, mDate, mPay, mMoney, mLevel, mPayTitle, mShouldPay, mAlreadyPay, mNeedPay;
		TextView mHotelIn, mHotelOut;
		Button mPayButton;
		LinearLayout mHotelLayout, mNomalLayout, mSinglePayLayout, mMultiplePayLayout, mMultipleShouldLayout,
				mMultipleAlreadyLayout, mFxMoneyLayout;
	}

	/**
	 * In this adapter the listener is set only on pay buttons, so v is always one of them.
	 */
	@Override
	public void onClick(View v) {
		mCallback.itemClick(v);
	}

}
