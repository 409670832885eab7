/*
 * Backs a ListView of today's ranking, where each row shows rank, value, unit, department, name
 * and an avatar loaded through the shared ImageLoader. Row styling depends only on position: row 0
 * gets a yellow background and the divider, row 1 the crown, rows 1 to 3 orange rank text, and
 * rows from 2 on alternate gray and white. The value and rank shown depend on two caller-set
 * fields, isSale and saleType. In sale mode, saleType is compared against the RankSaleStatusItem
 * values ALL, TRAVEL and FREE to pick amount, amount_LYY or amount_ZYY. setDatas and addAll change
 * the backing list in place, so the list passed to the constructor must be mutable.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.RankingTodaySaleData;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * @Description 今日排行榜列表适配器
 */
public class RankingTodaySaleItemAdapter extends BaseAdapter {
	
	// layout inflater
	private LayoutInflater mInflater;
	
	// 数据源
	private List<RankingTodaySaleData> mDatas;
	
	/**
	 * Kept in a field so getView can both start and cancel image loads on the singleton.
	 */
	private ImageLoader imageLoader;
	
	/**
	 * 图片显示设置
	 */
	private DisplayImageOptions options;
	
	/**
	 * 是否是销售排行榜
	 */
	private Boolean isSale = true;
	
	/**
	 * 排行榜分类类型
	 */
	private String saleType = "";
	
	/**
	 * @param context
	 * @param datas
	 */
	@SuppressWarnings("deprecation")
	public RankingTodaySaleItemAdapter(Context context, List<RankingTodaySaleData> datas) {
		// Kept by reference. setDatas and addAll mutate this same list, so the caller's list
		// changes with them.
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// The stub, empty-URI and failure cases all show nh_logo, and loaded images are cached in
		// memory and on disc.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.mipmap.nh_logo)
		.showImageForEmptyUri(R.mipmap.nh_logo)
		.showImageOnFail(R.mipmap.nh_logo)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(20))
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * @description 添加数据至列表Adapter
	 * @param datas 源数据
	 */
	public void addAll(List<RankingTodaySaleData> datas) {
		// Appends without notifying, so the caller must call notifyDataSetChanged for the rows to
		// update.
		this.mDatas.addAll(datas);
	}
	
	/**
	 * @description 设置数据源
	 * @param datas 数据源
	 */
	public void setDatas(List<RankingTodaySaleData> datas) {
		// Clears before copying, so the argument must not be this adapter's own list, or it would
		// be emptied and refilled from nothing.
		this.mDatas.clear();
		this.mDatas.addAll(datas);
	}
	
	/**
	 * @description 设置是否是销售排行榜Fragment
	 * @param isSale 设置是否为销售排行榜
	 */
	public void setIsSale(boolean isSale) {
		this.isSale = isSale;
	}
	
	/**
	 * @description 设置当前排行榜查询类型
	 */
	public void setSaleType(String saleType){
		// Must not be null, because getView calls saleType.equals on it. In sale mode, a value
		// matching none of the three enum values shows the placeholder rank and leaves mAmount
		// unset for that row.
		this.saleType = saleType;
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
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ranking_today_item, null);
			holder = new ViewHolder();
			holder.mRankNum = (TextView) convertView.findViewById(R.id.ranking_today_rank_num_content);
			holder.mAmount = (TextView) convertView.findViewById(R.id.ranking_today_amount_content);
			holder.mAmountUnit = (TextView) convertView.findViewById(R.id.ranking_today_amount_unit);
			holder.mOffice = (TextView) convertView.findViewById(R.id.ranking_today_office_content);
			holder.mName = (TextView) convertView.findViewById(R.id.ranking_today_name_content);
			holder.mImg = (ImageView) convertView.findViewById(R.id.ranking_today_img);
			holder.mDivider = (TextView) convertView.findViewById(R.id.ranking_today_item_divider);
			holder.mRankItemLayout = (LinearLayout) convertView.findViewById(R.id.ranking_today_rank_layout);
			holder.mKingImg = (ImageView) convertView.findViewById(R.id.ranking_today_king_img);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		
		// Each branch sets the crown and divider visibility because views are recycled. The crown
		// shows only at position 1 and the divider only at position 0.
		if (position == 0) {
			holder.mKingImg.setVisibility(View.GONE);
			holder.mDivider.setVisibility(View.VISIBLE);
			holder.mRankItemLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.ranking_yellow));
		}else if (position == 1) {
			holder.mKingImg.setVisibility(View.VISIBLE);
			holder.mRankNum.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
			holder.mRankItemLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.white));
			holder.mDivider.setVisibility(View.GONE);
		}else if (position == 2) {
			holder.mRankNum.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
			holder.mRankItemLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.tab_background_gray));
			holder.mKingImg.setVisibility(View.GONE);
			holder.mDivider.setVisibility(View.GONE);
		}else if (position == 3) {
			holder.mRankNum.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.orange));
			holder.mRankItemLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.white));
			holder.mKingImg.setVisibility(View.GONE);
			holder.mDivider.setVisibility(View.GONE);
		}else {
			holder.mRankNum.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.black));
			holder.mKingImg.setVisibility(View.GONE);
			holder.mDivider.setVisibility(View.GONE);
			// Continues the alternation from rows 2 and 3: even positions get gray and odd ones
			// white, for example 4 gray and 5 white.
			if(position % 2 == 0)
			{
				holder.mRankItemLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.tab_background_gray));
			}
			else
			{
				holder.mRankItemLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.white));
			}
		}
		
		// 数据源
		RankingTodaySaleData rankingTodaySaleData = mDatas.get(position);
		
		/**
		 * @description 区分销售榜与奖励榜
		 */
		if(isSale){
			
			/**
			 * @description 根据排行榜的类型区分显示
			 */
			if (rankingTodaySaleData.getAmount() > 0 && saleType.equals(EnumUtils.RankSaleStatusItem.ALL.getValue())) {
				// A rank shows only when the amount field matching saleType is positive. For
				// example, saleType TRAVEL with amount_LYY 0 shows the placeholder even when
				// amount is positive. In share mode, shareNum must be positive instead.
				holder.mRankNum.setText(String.valueOf(rankingTodaySaleData.getRanking()));
			}else if (rankingTodaySaleData.getAmount_LYY() > 0 && saleType.equals(EnumUtils.RankSaleStatusItem.TRAVEL.getValue())) {
				holder.mRankNum.setText(String.valueOf(rankingTodaySaleData.getRanking()));
			}else if (rankingTodaySaleData.getAmount_ZYY() > 0 && saleType.equals(EnumUtils.RankSaleStatusItem.FREE.getValue())) {
				holder.mRankNum.setText(String.valueOf(rankingTodaySaleData.getRanking()));
			}else{
				holder.mRankNum.setText(convertView.getResources().getString(R.string.ranking_amount_Ranking_null_context));
			}
		}else if(rankingTodaySaleData.getShareNum() > 0 && !isSale){
			holder.mRankNum.setText(String.valueOf(rankingTodaySaleData.getRanking()));
		}else{
			// Reached in share mode when shareNum is 0 or below.
			holder.mRankNum.setText(convertView.getResources().getString(R.string.ranking_amount_Ranking_null_context));
		}
		// The unit label appears only in sale mode. Share mode shows the raw shareNum with no
		// unit.
		if (isSale) {
			holder.mAmountUnit.setVisibility(View.VISIBLE);
			
			/**
			 * @description 根据排行榜的类型区分显示
			 */
			if (saleType.equals(EnumUtils.RankSaleStatusItem.ALL.getValue())) {
				holder.mAmount.setText(String.valueOf(rankingTodaySaleData.getAmount()));
			}else if (saleType.equals(EnumUtils.RankSaleStatusItem.TRAVEL.getValue())) {
				holder.mAmount.setText(String.valueOf(rankingTodaySaleData.getAmount_LYY()));
			}else if (saleType.equals(EnumUtils.RankSaleStatusItem.FREE.getValue())) {
				holder.mAmount.setText(String.valueOf(rankingTodaySaleData.getAmount_ZYY()));
			}
		}else {
			holder.mAmountUnit.setVisibility(View.GONE);
			holder.mAmount.setText(String.valueOf(rankingTodaySaleData.getShareNum()));
		}
		
		// String.valueOf makes a null department or name display as "null".
		holder.mOffice.setText(String.valueOf(rankingTodaySaleData.getDeptName()));
		holder.mName.setText(String.valueOf(rankingTodaySaleData.getAusName()));
		// With a URL, the view is made visible and loading is handed to ImageLoader. Without one,
		// any pending load on this recycled view is cancelled first, so a late result for an
		// earlier row cannot overwrite the default logo.
		if (rankingTodaySaleData.getFaceUrl() != null) {
			try {
				holder.mImg.setVisibility(View.VISIBLE);
				imageLoader.displayImage(rankingTodaySaleData.getFaceUrl(), holder.mImg, options);
			}catch (Exception e) {
				// A failure is only logged; the row is still returned and the image view keeps
				// whatever it last showed.
				Logger.e("图像", "捕捉异常");
			}
		}else {
			imageLoader.cancelDisplayTask(holder.mImg);
			holder.mImg.setImageDrawable(ContextCompat.getDrawable(convertView.getContext(),R.mipmap.nh_logo));
		}
		
		return convertView;
	}
	
	/**
	 * @description 列表 Item 定义
	 */
	private static class ViewHolder {
		/**
		 * 排行榜排行
		 */
		TextView mRankNum;
		/**
		 * 销售额
		 */
		TextView mAmount;
		/**
		 * 销售额单位
		 */
		TextView mAmountUnit;
		/**
		 * 部门
		 */
		TextView mOffice;
		/**
		 * 销售姓名
		 */
		TextView mName;
		/**
		 * 头像
		 */
		ImageView mImg;
		/**
		 * 底下 divider
		 */
		TextView mDivider;
		/**
		 * 排行 layout
		 */
		LinearLayout mRankItemLayout;
		/**
		 * 皇冠图标
		 */
		ImageView mKingImg;
	}
}
