/*
 * Drives a bar of up to five tappable sort items. onCreateView inflates the layout and gathers the
 * five item layouts and their labels into parallel arrays indexed 0 to 4, and every method that
 * touches a view indexes those arrays, so none of them may run before the view exists.
 * initChooseBarItemTitle labels the first items and shows or hides each item by the item_Switch
 * flags. A tap or setCurrentItem first repaints all items gray with orange text, then highlights
 * one item yellow with white text where sort_Switch allows it. Taps, but not setCurrentItem, are
 * reported to the host activity when it implements MyViewChooseBarListener.
 */
package com.renrono.wsin.views.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.Logger;

/**
 * 五项排序选择栏
 */
public class MyViewChooseTabBarFragment extends Fragment implements View.OnClickListener {

	private String TAG = getClass().getSimpleName();
	protected static final int FIRST_SEARCH = 0X1001;
	protected static final int SECOND_SEARCH = 0X1002;

	/** 加载的布局文件 */
	private View view;
	/** 资源 */
	private Resources res;
	/** 标题栏 */
	private LinearLayout topbar_sort_title_linearLayout;
	private LinearLayout topbar_sort_item_linearLayout;
	private LinearLayout topbar_sort_item0_linearLayout;
	private LinearLayout topbar_sort_item1_linearLayout;
	private LinearLayout topbar_sort_item2_linearLayout;
	private LinearLayout topbar_sort_item3_linearLayout;
	private LinearLayout topbar_sort_item4_linearLayout;
	private LinearLayout[] item_sort_layout;//包含全部的LinearLayout

	private TextView topbar_sort_item0_textView;
	private TextView topbar_sort_item1_textView;
	private TextView topbar_sort_item2_textView;
	private TextView topbar_sort_item3_textView;
	private TextView topbar_sort_item4_textView;
	private TextView[] item_sort_text;//包含全部的TextView

	private ImageView topbar_sort_title_imageView;
	private TextView topbar_sort_title_textView;

	// 接口
	public interface MyViewChooseBarListener {
		/**
		 * flag is the tapped item index 0 to 4; state is that item's entry in item_State at the
		 * moment of the tap.
		 */
		void onMyViewChooseBarClick(int flag, Boolean state);
	}

	// true：已点击状态 false：未点击状态
	private boolean[] item_State = { true, true, true, true, true };

	// 是否显示背景色，TRUE显示背景,FALSE不显示背景
	private boolean[] sort_Switch = { true, true, true, true, true };

	// 子Item的可见性
	private boolean[] item_Switch = { false, false, false, false,
			false };

	/** 是否显示标题栏 */
	private boolean title_Switch = false;
	private String title_name = "";
	private int title_resource = -1;

	// 当前可见的item
	private int currentItemId = -1;
	/**
	 * Set by setCurrentItem to the index it highlighted; onClick does not update it.
	 */
	private int lastItemId = -1;

	public MyViewChooseTabBarFragment() {
		// Empty constructor required for fragment subclasses
	}

	/**
	 * 是否显示选框背景
	 * 
	 * @param sort_img_switch 长度必须为5
	 */
	public void setSort_Switch(boolean[] sort_img_switch) {
		// Stores a copy, so later changes to the caller's array do not reach the bar; it must hold
		// five entries because show_background_color and onClick index it with item numbers up to
		// 4.
		this.sort_Switch = sort_img_switch.clone();
	}

	/**
	 * 返回是否显示选框背景
	 */
	public boolean[] getSort_Switch() {
		// Returns a copy so callers cannot change the flags without going through the setter.
		return sort_Switch.clone();
	}

	/**
	 * 设置点击和未点击状态，默认都为TRUE
	 * 
	 * @param item_State 长度必须为5
	 */
	public void setItem_State(boolean[] item_State) {
		// Copied like sort_Switch; reset_background_color loops over this array's length and
		// indexes the five item layouts with it, so it must hold five entries.
		this.item_State = item_State.clone();
	}

	/**
	 * 获取选框的点击状态
	 * 
	 * @return item_State
	 */
	public boolean[] getItem_State() {
		return item_State.clone();
	}

	/** 返回item的显示状态 */
	public boolean[] getItem_Switch() {
		return item_Switch.clone();
	}

	/**
	 * 隐藏或显示item的子item
	 * 
	 * @param item_Switch
	 *            长度必须为5
	 */
	public void setItem_Switch(boolean[] item_Switch) {
		// setChooseBarItem loops over this array's length and indexes the five item layouts with
		// it, so it must hold five entries.
		this.item_Switch = item_Switch.clone();
	}

	/**
	 * 设置当前点击的tab行
	 * 
	 * @param itemId
	 */
	public void setCurrentItem(int itemId) {
		// Repaints every item to its default before marking one, so only one item is highlighted
		// at a time; this also sets every item_State entry back to true.
		reset_background_color();
		reset_sort_text();
		// Unlike onClick, the text turns white even when sort_Switch[itemId] is false; only the
		// yellow background depends on that flag, and no listener is called.
		item_text_state_change(itemId);
		show_background_color(itemId);
		lastItemId = itemId;
	}

	/**
	 * 显示sortBar的标题栏,标题的左边显示图片，后面显示文字
	 * 
	 * @param title_name
	 *            标题
	 * @param res_id
	 *            标题的左边图片Id
	 */
	public void showSortBarTitle(String title_name, int res_id) {
		// Needs onCreateView to have run, since the title views are only looked up there; res_id
		// goes straight to setImageResource.
		topbar_sort_title_linearLayout.setVisibility(View.VISIBLE);
		topbar_sort_title_imageView.setImageResource(res_id);
		topbar_sort_title_textView.setText(title_name);
	}

	/**
	 * 隐藏标题栏
	 */
	public void hideSortBarTitle() {
		topbar_sort_title_linearLayout.setVisibility(View.GONE);
	}

	/**
	 * 初始化各个item, item中的内容为从左到右数字递增,
	 * 
	 * @param titleItem 要求长度要在1-5之间
	 */
	public void initChooseBarItemTitle(String[] titleItem) {
		// Only 1 to 5 titles are accepted; an empty or longer array is logged and leaves the bar
		// untouched.
		if (titleItem.length <= 0 || titleItem.length > 5) {
			Logger.e(TAG, "排序栏标题设置失败");
		} else {
			// 以下代码段设置标题的初始化内容，并进行可见性设置
			for (int i = 0; i < titleItem.length; i++) {
				item_sort_text[i].setText(titleItem[i]);
				// Entries beyond the given titles keep their current flag, so with three titles
				// and the default flags items 0 to 2 become visible while 3 and 4 stay hidden.
				item_Switch[i] = true;
			}
			// 调用附属方法进行可见性设置
			setChooseBarItem(item_Switch);
		}
	}

	/**
	 * 设置item的可见状态：例如item_Switch为{true,false,true,true,false},
	 * 则item0,item2,item3为可见的 ，
	 * 
	 * @param item
	 *            ：必须为长度为5的Boolean数组
	 */
	private void setChooseBarItem(boolean[] item) {
		// GONE rather than INVISIBLE is used, so hidden items take no room in the layout.
		for (int i = 0; i < item.length; i++) {
			if (item[i]) {
				item_sort_layout[i].setVisibility(View.VISIBLE);
			} else {
				item_sort_layout[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to container; the fragment framework adds the returned view
		// itself.
		View view = inflater.inflate(R.layout.myview_choose_bar_five_batch,
				container, false);

		// Kept for the color lookups in the repaint helpers.
		res = view.getResources();

		/** 附属标题栏 */
		topbar_sort_title_linearLayout = (LinearLayout) view
				.findViewById(R.id.topbar_sort_title_linearLayout);
		topbar_sort_item_linearLayout = (LinearLayout) view
				.findViewById(R.id.topbar_sort_item_linearLayout);
		topbar_sort_item0_linearLayout = (LinearLayout) view
				.findViewById(R.id.topbar_sort_item0_linearLayout);
		topbar_sort_item1_linearLayout = (LinearLayout) view
				.findViewById(R.id.topbar_sort_item1_linearLayout);
		topbar_sort_item2_linearLayout = (LinearLayout) view
				.findViewById(R.id.topbar_sort_item2_linearLayout);
		topbar_sort_item3_linearLayout = (LinearLayout) view
				.findViewById(R.id.topbar_sort_item3_linearLayout);
		topbar_sort_item4_linearLayout = (LinearLayout) view
				.findViewById(R.id.topbar_sort_item4_linearLayout);

		// All five items share this fragment as their click listener; onClick tells them apart by
		// view id.
		topbar_sort_item0_linearLayout.setOnClickListener(this);
		topbar_sort_item1_linearLayout.setOnClickListener(this);
		topbar_sort_item2_linearLayout.setOnClickListener(this);
		topbar_sort_item3_linearLayout.setOnClickListener(this);
		topbar_sort_item4_linearLayout.setOnClickListener(this);

		topbar_sort_item0_textView = (TextView) view
				.findViewById(R.id.topbar_sort_item0_textView);
		topbar_sort_item1_textView = (TextView) view
				.findViewById(R.id.topbar_sort_item1_textView);
		topbar_sort_item2_textView = (TextView) view
				.findViewById(R.id.topbar_sort_item2_textView);
		topbar_sort_item3_textView = (TextView) view
				.findViewById(R.id.topbar_sort_item3_textView);
		topbar_sort_item4_textView = (TextView) view
				.findViewById(R.id.topbar_sort_item4_textView);

		topbar_sort_title_imageView = (ImageView) view
				.findViewById(R.id.topbar_sort_title_imageView);
		topbar_sort_title_textView = (TextView) view
				.findViewById(R.id.topbar_sort_title_textView);

		/******************************** 以下为必须操作的代码段 ************************************/

		// 将各个控件放到一个数组里
		item_sort_layout = new LinearLayout[] {
				topbar_sort_item0_linearLayout, topbar_sort_item1_linearLayout,
				topbar_sort_item2_linearLayout, topbar_sort_item3_linearLayout,
				topbar_sort_item4_linearLayout };

		// 将各个控件放到一个数组里
		item_sort_text = new TextView[] { topbar_sort_item0_textView,
				topbar_sort_item1_textView, topbar_sort_item2_textView,
				topbar_sort_item3_textView, topbar_sort_item4_textView };

		/*************************************************************************************/
		return view;
	}

	/******************************** 以下为内部方法 ************************************/

	/** 还原背景色 */
	private void reset_background_color() {
		// Also sets every item_State entry to true, so the state that onClick reports is true for
		// every tap.
		for (int i = 0; i < item_State.length; i++) {
			item_State[i] = true;
			item_sort_layout[i]
					.setBackgroundColor(res.getColor(R.color.tab_background_gray));
		}
	}

	/** 还原字体颜色 */
	private void reset_sort_text() {
		for (int i = 0; i < item_State.length; i++) {
			// Loops over item_State's length but indexes item_sort_text, so both must be five
			// long.
			item_sort_text[i].setTextColor(res.getColor(R.color.tab_orange_text));
		}
	}

	/** 显示背景色 */
	private void show_background_color(int i) {
		// When sort_Switch is false for this item it keeps the gray set by reset_background_color.
		if (sort_Switch[i]) {
			item_sort_layout[i].setBackgroundColor(res
					.getColor(R.color.tab_yellow));
		}
	}

	/** 改变字体颜色,显示点击 */
	private void item_text_state_change(int i) {
		// Resets all labels first, so calling it alone still leaves a single white label.
		reset_sort_text();
		item_sort_text[i].setTextColor(res.getColor(R.color.white));
	}

	@Override
	public void onClick(View v) {
		// Stays 0 for any view id not matched below, so an unknown view is treated as item 0.
		int itemId = 0;

		// The reset runs before the id is checked, so a tap on an item whose sort_Switch is false
		// leaves the whole bar unhighlighted.
		reset_background_color();
		reset_sort_text();
		// 设置点击的背景色
		switch (v.getId()) {
		case R.id.topbar_sort_item0_linearLayout:
			itemId = 0;
			break;
		case R.id.topbar_sort_item1_linearLayout:
			itemId = 1;
			break;
		case R.id.topbar_sort_item2_linearLayout:
			itemId = 2;
			break;
		case R.id.topbar_sort_item3_linearLayout:
			itemId = 3;
			break;
		case R.id.topbar_sort_item4_linearLayout:
			itemId = 4;
			break;
		default:
			break;
		}
		// Both the yellow background and the white text depend on sort_Switch here; with
		// sort_Switch {true,false,true,true,true}, a tap on item 1 only clears the previous
		// highlight, yet the listener still receives flag 1.
		if (sort_Switch[itemId]) {
			show_background_color(itemId);
			item_text_state_change(itemId);
		}
		// 回调给Activity
		if (getActivity() instanceof MyViewChooseBarListener) {
			((MyViewChooseBarListener) getActivity()).onMyViewChooseBarClick(
					itemId, item_State[itemId]);
		}
	}
}
