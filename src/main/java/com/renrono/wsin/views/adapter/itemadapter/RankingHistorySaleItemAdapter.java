/*
 * Backs a ListView of past ranking records: each row shows one record's rank and date, and row 0
 * also shows a header with summary figures (best total, best rank, win count). The caller supplies
 * those figures through the setters; they are not read from the list. The isSale flag switches the
 * header's title and value between sale and share, and chooses which field of a record decides
 * whether its rank is shown or replaced by a placeholder string. The setters only store values,
 * and getView reads them on every bind, so new values appear only after the caller refreshes the
 * list.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.HistoryRankingListData;
import com.renrono.wsin.views.utils.OperationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * @className RankingHistorySaleItemAdapter
 * @description 历史排行榜 ListView 适配器
 */
public class RankingHistorySaleItemAdapter extends BaseAdapter {

	// 数据源
	private List<HistoryRankingListData> mDatas;

	// layout inflater
	private LayoutInflater mInflater;

	// 历史最高销售额
	private int maxSale;
	
	// 历史最高奖励
	private int maxShare;

	// 登录销售员历史最高排名
	private int topRanking;

	// 登录销售员夺冠次数
	private int victories;
	// 是否是销售排行榜
	private boolean isSale = true;

	/**
	 * @param context The current context
	 * @param datas 数据源
	 */
	public RankingHistorySaleItemAdapter(Context context, List<HistoryRankingListData> datas) {
		// The list is kept by reference, not copied, so later changes the caller makes to it show
		// up once the adapter is refreshed.
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader singleton with default settings for this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		@SuppressWarnings("unused")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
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
	 * @description 设置登录销售员历史最高排名
	 * @param topRanking 登录销售员历史最高排名
	 */
	public void setTopRanking(int topRanking) {
		// The header shows this value only when the best value for the current mode (maxSale or
		// maxShare) is above zero; otherwise it shows the placeholder string.
		this.topRanking = topRanking;
	}
	
	/**
	 * @description 设置历史最高奖励
	 * @param maxShare
	 */
	public void setMaxShare(int maxShare) {
		this.maxShare = maxShare;
	}
	
	/**
	 * @description 设置历史夺得冠军次数
	 * @param victories
	 */
	public void setVictories(int victories) {
		this.victories = victories;
	}
	
	/**
	 * @description 设置是否为销售排行榜
	 * @param isSale
	 */
	public void setIsSale(boolean isSale) {
		// Defaults to true. Changing it affects both the header and each row's rank test on the
		// next bind.
		this.isSale = isSale;
	}
	
	/**
	 * @description 设置历史最高销售额
	 */
	public void setMaxSale(int maxSale) {
		this.maxSale = maxSale;
	}
	
	/**
	 * @description 设置源数据
	 */
	public void setDatas(List<HistoryRankingListData> datas) {
		// Replaces the reference outright instead of clearing and refilling. The list must not be
		// null, because getCount calls size() on it.
		this.mDatas = datas;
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
		// The position doubles as the id, so ids do not stay tied to a record when the list
		// changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row carries its ViewHolder in its tag, so the findViewById lookups run once
		// per inflated view. Because rows are reused, each branch below must set every view whose
		// state differs between positions.
		if (convertView == null) {
			// Inflated without a parent, so the root layout params from the XML are not applied;
			// the lint warning for this is suppressed above.
			convertView = mInflater.inflate(R.layout.ranking_history_item, null);
			holder = new ViewHolder();
			holder.mFirstLayout = (LinearLayout) convertView.findViewById(R.id.ranking_history_first_layout);
			holder.mRankingListLayout = (RelativeLayout) convertView.findViewById(R.id.ranking_history_list_layout);
			holder.mTopRank = (TextView) convertView.findViewById(R.id.ranking_history_top_Ranking_context);
			holder.mTopSale = (TextView) convertView.findViewById(R.id.ranking_history_top_sale_context);
			holder.mTopTitle = (TextView) convertView.findViewById(R.id.ranking_history_top_sale_title);
			holder.mVictories = (TextView) convertView.findViewById(R.id.ranking_history_victories_context);
			holder.mRanking = (TextView) convertView.findViewById(R.id.ranking_history_rank_context);
			holder.mRankDate = (TextView) convertView.findViewById(R.id.ranking_history_rank_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HistoryRankingListData historyRankingListData = mDatas.get(position);
		
		// Only row 0 shows the header block and the blue background; all other rows get the gray
		// background.
		if (position == 0) {
			holder.mVictories.setText(String.valueOf(this.victories));
			holder.mFirstLayout.setVisibility(View.VISIBLE);
			// A rank is shown only when the record has a positive value for the active mode:
			// amount in sale mode, shareNum otherwise. For example, isSale true with amount 0 and
			// shareNum 5 fails both tests and shows the placeholder.
			if (historyRankingListData.getAmount() > 0 && this.isSale) {
				// ranking_history_rank_unit is used as a format string that receives the record's
				// ranking.
				holder.mRanking.setText(String.format(convertView.getResources().
						getString(R.string.ranking_history_rank_unit), historyRankingListData.getRanking()));
			}else if (historyRankingListData.getShareNum() > 0 && !this.isSale) {
				holder.mRanking.setText(String.format(convertView.getResources().
						getString(R.string.ranking_history_rank_unit), historyRankingListData.getRanking()));
			}else{
				holder.mRanking.setText(convertView.getResources().getString(R.string.ranking_amount_Ranking_null_context));
			}			 
			// String.valueOf turns a null date into the text "null" instead of throwing.
			holder.mRankDate.setText(String.valueOf(historyRankingListData.getStrCDate()));
			holder.mRankingListLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.ranking_blue));
			if (this.isSale) {
				// 初始化历史排行参数
				holder.mTopTitle.setText(convertView.getResources().getString(R.string.ranking_history_top_sale_title));
				// Sale mode formats maxSale through OperationUtils, while the share branch prints
				// maxShare as a plain int.
				holder.mTopSale.setText(String.valueOf(OperationUtils.doubleOutPutKeepPoint(this.maxSale, 0)));
				// With maxSale at 0, the placeholder replaces topRanking even when topRanking has
				// been set.
				if (this.maxSale > 0) {
					holder.mTopRank.setText(String.valueOf(this.topRanking));
				}else {
					holder.mTopRank.setText(convertView.getResources().getString(R.string.ranking_amount_Ranking_null_context));
				}
			}else {
				// 初始化历史排行参数
				holder.mTopTitle.setText(convertView.getResources().getString(R.string.ranking_history_top_share_title));
				holder.mTopSale.setText(String.valueOf( this.maxShare));
				if (this.maxShare > 0) {
					holder.mTopRank.setText(String.valueOf(this.topRanking));
				}else {
					holder.mTopRank.setText(convertView.getResources().getString(R.string.ranking_amount_Ranking_null_context));
				}
			}
			
		}else{
			// Hiding the header is needed here: a view first bound at position 0 and then recycled
			// would otherwise keep showing it.
			holder.mFirstLayout.setVisibility(View.GONE);
			if (historyRankingListData.getAmount() > 0 && this.isSale) {
				holder.mRanking.setText(String.format(convertView.getResources().
						getString(R.string.ranking_history_rank_unit), historyRankingListData.getRanking()));
			}else if (historyRankingListData.getShareNum() > 0 && !this.isSale) {
				holder.mRanking.setText(String.format(convertView.getResources().
						getString(R.string.ranking_history_rank_unit), historyRankingListData.getRanking()));
			}else{
				holder.mRanking.setText(convertView.getResources().getString(R.string.ranking_amount_Ranking_null_context));
			}	 
			holder.mRankDate.setText(String.valueOf(historyRankingListData.getStrCDate()));
			holder.mRankingListLayout.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.ranking_gray_background));
		}
		
		return convertView;
	}

	/**
	 * @description ListView Item 组件 ViewHolder
	 */
	private static class ViewHolder {
		/**
		 * 排行列表项布局
		 */
		RelativeLayout mRankingListLayout;
		/**
		 * 历史最高销售额或奖励
		 */
		TextView mTopSale;
		/**
		 * 登录销售员历史最高名次
		 */
		TextView mTopRank;
		/**
		 * 历史最高标题文字
		 */
		TextView mTopTitle;
		
		/**
		 * 历史销售排行榜冠军 次数
		 */
		TextView mVictories;
		
		/**
		 * 仅第一项显示的头部布局
		 */
		LinearLayout mFirstLayout;
		
		/**
		 * 历史排名名次
		 */
		TextView mRanking;
		
		/**
		 * 历史排名日期
		 */
		TextView mRankDate;
	}
}
