/*
 * Backs a draggable ListView of shop categories, each row showing the category name and its
 * product count. In move mode, set through setIsMove, rows show a drag handle, plus edit and
 * delete buttons unless the name is in the caller's default-category list; otherwise rows show
 * only a go-to arrow. The adapter is itself the click listener for edit and delete. It stores the
 * row position in each button's tag and forwards the clicked view to the Callback, which can read
 * the position from that tag. remove and insert mutate the list and refresh at once, and
 * getNewDatas returns the reordered list.
 */
package com.renrono.wsin.views.adapter.itemadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.datas.ShopCatelogData;
import com.renrono.wsin.views.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * @Description 商品分组列表
 */
public class ShopCatelogItemAdapter extends BaseAdapter implements View.OnClickListener {

	// 数据源
	private List<ShopCatelogData> mDatas;

	// 反馈
	private Callback mCallback;
	
	/**
	 * Names whose rows lose edit and delete in move mode; null means no name is protected.
	 */
	private List<String> defaultCatelog;
	private String TAG = getClass().getSimpleName();
	
	// layout inflater
	private LayoutInflater mInflater;

	// 是否移动
	private boolean isMove = false;

	/**
	 * @param context
	 * @param datas
	 * @param callback
	 */
	public ShopCatelogItemAdapter(Context context, List<ShopCatelogData> datas, Callback callback) {
		// Kept by reference. setDatas, addAll, remove and insert all mutate it, so it must be a
		// mutable list.
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Must not be null, since onClick calls it without a check.
		this.mCallback = callback;
	}

	/**
	 * @return 数据源
	 */
	public List<ShopCatelogData> getDataList() {
		// Returns the live list, so changes the caller makes affect the adapter directly.
		return this.mDatas;
	}

	/**
	 * @description 添加数据至列表Adapter
	 * @param datas 源数据
	 */
	public void addAll(List<ShopCatelogData> datas) {
		// Appends without notifying, so the caller must refresh the list afterwards.
		this.mDatas.addAll(datas);
	}
	
	/**
	 * @description 设置数据源
	 * @param datas 数据源
	 */
	public void setDatas(List<ShopCatelogData> datas) {
		// The argument must not be this adapter's own list, or clear would empty it before the
		// copy.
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
		return position;
	}
    
	/**
	 * @description 获取拖拽列表显示信息
	 * @param isMove 是否可移动
	 * @param defatultCatelog 默认的分类
	 */
	public void setIsMove(boolean isMove, List<String> defatultCatelog) {
    	// Only stores the values, so rows change on the next refresh.
    	this.isMove = isMove;
    	this.defaultCatelog = defatultCatelog;
    }
	
	public void remove(int position)
	{
		// The position must be in 0..size-1, or List.remove throws. Notifying here redraws the
		// list at once.
		mDatas.remove(position);
		notifyDataSetChanged();
	}
	
	public void insert(ShopCatelogData item, int index)
	{
		// The index may range from 0 to size; inserting at size appends.
		mDatas.add(index, item);
		notifyDataSetChanged();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drag_list_item, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.drag_item_title_tv);
			holder.mContext = (TextView) convertView.findViewById(R.id.drag_item_title_context);
			holder.mEdit = (LinearLayout) convertView.findViewById(R.id.drag_item_edit_layout);
			holder.mClose = (LinearLayout) convertView.findViewById(R.id.drag_item_close_layout);
			holder.mGoto = (ImageView) convertView.findViewById(R.id.drag_item_goto_image);
			holder.mDrag = (ImageView) convertView.findViewById(R.id.drag_item_image);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ShopCatelogData myArrayData = mDatas.get(position);
		
		holder.mTitle.setText(String.valueOf(myArrayData.getCat_name()));
		holder.mContext.setText(String.valueOf(myArrayData.getProductNum()));
		
		// The listener and tag are set again on every bind because a recycled view's tag still
		// holds its old position.
		holder.mEdit.setOnClickListener(this);
		holder.mEdit.setTag(position);
		
		holder.mClose.setOnClickListener(this);
		holder.mClose.setTag(position);
		
		if (isMove) {
			holder.mDrag.setVisibility(View.VISIBLE);
			holder.mGoto.setVisibility(View.GONE);
			
			// 判断是否是默认分类的店铺分类名
			if (isDefaultCatelog(String.valueOf(myArrayData.getCat_name()))) {
				// 设置不可以操作
				holder.mEdit.setVisibility(View.GONE);
				holder.mClose.setVisibility(View.GONE);
			}else {
				// Shown again explicitly because a recycled view may have been hidden for a
				// default category.
				holder.mEdit.setVisibility(View.VISIBLE);
				holder.mClose.setVisibility(View.VISIBLE);
			}
			
		}else {
			holder.mDrag.setVisibility(View.GONE);
			holder.mGoto.setVisibility(View.VISIBLE);
			// Outside move mode both buttons are hidden, so their click handlers cannot fire.
			holder.mEdit.setVisibility(View.GONE);
			holder.mClose.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * @description 返回移动后的数据
	 * @return mDatas
	 */
	public List<ShopCatelogData> getNewDatas() {
		return mDatas;
	}
	
	/**
	 * @description 判断是否是默认分类的店铺分类名
	 */
	private boolean isDefaultCatelog(String catelogName){
		// Compares names by exact, case-sensitive equals. Any exception during the scan, such as a
		// null entry reached before a match, is logged and the name is treated as not default.
		try {
			if (defaultCatelog != null) {
				for (int i = 0; i < defaultCatelog.size(); i++) {
					if (defaultCatelog.get(i).equals(catelogName)) {
						return true;
					}
				}
			}else {
				return false;
			}
		}catch (Exception e) {
			Logger.e(TAG, "判断默认分类错误:" + e);
		}

		return false;
	}
	
	/**
	 * @description ListView Item 定义
	 */
	private static class ViewHolder {
		/**
		 * 分类名称
		 */
		TextView mTitle;
		/**
		 * 分类内容
		 */
		TextView mContext;
		/**
		 * 编辑
		 */
		LinearLayout mEdit;
		/**
		 * 删除
		 */
		LinearLayout mClose;
		/**
		 * 跳转
		 */
		ImageView mGoto;
		/**
		 * 拖拽
		 */
		ImageView mDrag;
	}

	/**
	 * @description 删除与编辑接口
	 */
	public interface Callback {
		/**
		 * @description 回调删除与编辑函数
		 * @param view 视图
		 */
		void itemClick(View view);
	}

	/**
	 * @description 删除与编辑
	 */
	@Override
	public void onClick(View view) {
		Logger.d(TAG, "进入回调函数");
		// The clicked view is either the edit or the delete layout, and its tag holds the row
		// position set in getView.
		this.mCallback.itemClick(view);
	}
}
