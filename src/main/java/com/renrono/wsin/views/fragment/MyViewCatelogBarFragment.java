/*
 * Shows a sort bar of up to five items plus an optional title row, and reports item taps to the
 * hosting activity when it implements MyViewCatelogBarListener. The titles and the initially
 * highlighted index come from the two-argument constructor; onCreateView binds the five item slots
 * into index-aligned arrays, then initSortBarItemTitle shows one slot per title and setCurrentItem
 * highlights the chosen one. A tap hides every sort icon, shows the tapped item's icon only if its
 * sort_Switch entry is true, turns that label orange and the rest gray, then calls back with the
 * index and its item_State entry.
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

public class MyViewCatelogBarFragment extends Fragment implements View.OnClickListener{

	private TextView topbar_sort_item0_textView,topbar_sort_item1_textView,topbar_sort_item2_textView,topbar_sort_item3_textView,topbar_sort_item4_textView;
	private ImageView topbar_sort_item0_imageView,topbar_sort_item1_imageView,topbar_sort_item2_imageView,topbar_sort_item3_imageView,topbar_sort_item4_imageView;
	private ImageView topbar_sort_title_imageView;
	private TextView topbar_sort_title_textView;
	private LinearLayout topbar_sort_title_linearLayout,topbar_sort_item_linearLayout,topbar_sort_item0_linearLayout,topbar_sort_item1_linearLayout,topbar_sort_item2_linearLayout,topbar_sort_item3_linearLayout,topbar_sort_item4_linearLayout;
	private View view;
	protected static final int FIRST_SEARCH = 0x1001;
	protected static final int SECOND_SEARCH = 0x1002;
	private String TAG;
	private LinearLayout[] item_sort_layout;
	private TextView[] item_sort_text;
	private ImageView[] item_sort_img;
	/**
	 * reset_sort_img sets every entry back to true on each tap and in setCurrentItem.
	 */
	private boolean[] item_State = {true,true,true,true,true};//各条目的状态，点击时随回调传出
	/**
	 * Per item, whether its sort icon may be shown; all five are allowed by default.
	 */
	private boolean[] sort_Switch = {true,true,true,true,true};
	/**
	 * Per item, whether its slot is visible; initSortBarItemTitle turns on one entry per title.
	 */
	private boolean[] item_Switch = {false,false,false,false,false};
	private boolean title_Switch = false;
	private String title_name = "";
	private int title_resource = -1;
	private int currentItemId = -1;
	private int lastItemId = -1;
	private int currentItem = 0;
	private Resources res;
	private String[] sort_catelog_title_item;
	
	public MyViewCatelogBarFragment(){
		TAG = getClass().getSimpleName();
	}
	
	/*
	 * 提供给外部的设置当前条目和标题的方法
	 */
	public MyViewCatelogBarFragment(String[] item, int currentItem) {
		TAG = getClass().getSimpleName();
		// Copies the titles so later changes by the caller do not reach this fragment; currentItem
		// must be 0 to 4, as it indexes the five slots.
		this.sort_catelog_title_item = item.clone();
		this.currentItem = currentItem;
	}
	
	/*
	 * 提供给外部的设置图标显示状态的方法
	 */
	public void setSort_Switch(boolean[] sort_img_switch) {
		// Copies in and out here and in the other accessors, so callers never share the fragment's
		// arrays. A change made after onCreateView takes effect on the next tap.
		this.sort_Switch = sort_img_switch.clone();
	}
	
	public boolean[] getSort_Switch() {
		return this.sort_Switch.clone();
	}

	/*
	 * 提供给外部的获取当前条目状态的方法
	 */
	public void setItem_State(boolean[] item) {
		this.item_State = item.clone();
	}
	
	public boolean[] getItem_State() {
		return this.item_State.clone();
	}

	/*
	 * 提供给外部的条目显示或隐藏的方法
	 */
	public boolean[] getItem_Switch() {
		return this.item_Switch.clone();
	}

	public void setItem_Switch(boolean[] item_Switch) {
		this.item_Switch = item_Switch.clone();
	}

	//设置当前条目
	public void setCurrentItem() {
		// Hides all icons and resets item_State, highlights currentItem's label, then shows its
		// icon if allowed; needs the views from onCreateView.
		reset_sort_img();
		item_text_state_change(currentItem);
		show_sort_img(currentItem);
		lastItemId = currentItem;
	}
	
	//显示排序栏的标题
	public void showSortBarTitle(String title, int resourceID){
		// Needs onCreateView to have bound the title views; the image is replaced by resourceID.
		topbar_sort_title_linearLayout.setVisibility(View.VISIBLE);
		topbar_sort_title_imageView.setImageResource(resourceID);
		topbar_sort_title_textView.setText(title);
	}
	
	//隐藏排序栏的标题
	public void hideSortBarTitle() {
		topbar_sort_title_linearLayout.setVisibility(View.GONE);
	}
	
	//初始化排序栏的条目标题
	public void initSortBarItemTitle(){
		// Runs only for one to five titles; otherwise, for example with the no-argument
		// constructor where the titles are null, it logs and leaves slot visibility as the layout
		// defines it. For titles {"A","B","C"}, labels 0 to 2 get the text, item_Switch becomes
		// {true,true,true,false,false} with the defaults, and slots 3 and 4 are hidden.
		if(sort_catelog_title_item != null && sort_catelog_title_item.length>0 && sort_catelog_title_item.length <=5){
			for(int i=0;i<sort_catelog_title_item.length;i++){
				item_sort_text[i].setText(sort_catelog_title_item[i]);
				item_Switch[i] = true;
			}
			setSortBarItem(item_Switch);
		}else{
			Logger.e(TAG, "排序栏标题设置失败");
		}
	}
	
	//设置排序栏的条目内容
	private void setSortBarItem(boolean[] item_Switch2) {
		// Iterates over the given array's length, which must not exceed the five slots.
		for(int i=0;i<item_Switch2.length;i++){
			if(item_Switch2[i]){
				item_sort_layout[i].setVisibility(View.VISIBLE);
			}else{
				item_sort_layout[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps this instance, with the titles passed to its constructor, when the activity is
		// recreated for a configuration change.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myview_catelog_bar_four_batch, container, false);
		// Resources are kept for the label colors used on later taps.
		res = view.getResources();
		topbar_sort_title_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_title_linearLayout);
		topbar_sort_item_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item_linearLayout);
		topbar_sort_item0_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item0_linearLayout);
		topbar_sort_item1_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item1_linearLayout);
		topbar_sort_item2_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item2_linearLayout);
		topbar_sort_item3_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item3_linearLayout);
		topbar_sort_item4_linearLayout = (LinearLayout) view.findViewById(R.id.topbar_sort_item4_linearLayout);
		topbar_sort_item0_linearLayout.setOnClickListener(this);
		topbar_sort_item1_linearLayout.setOnClickListener(this);
		topbar_sort_item2_linearLayout.setOnClickListener(this);
		topbar_sort_item3_linearLayout.setOnClickListener(this);
		topbar_sort_item4_linearLayout.setOnClickListener(this);;
		topbar_sort_item0_textView = (TextView) view.findViewById(R.id.topbar_sort_item0_textView);
		topbar_sort_item1_textView = (TextView) view.findViewById(R.id.topbar_sort_item1_textView);
		topbar_sort_item2_textView = (TextView) view.findViewById(R.id.topbar_sort_item2_textView);
		topbar_sort_item3_textView = (TextView) view.findViewById(R.id.topbar_sort_item3_textView);
		topbar_sort_item4_textView = (TextView) view.findViewById(R.id.topbar_sort_item4_textView);
		topbar_sort_item0_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item0_imageView);
		topbar_sort_item1_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item1_imageView);
		topbar_sort_item2_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item2_imageView);
		topbar_sort_item3_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item3_imageView);
		topbar_sort_item4_imageView = (ImageView) view.findViewById(R.id.topbar_sort_item4_imageView);
		topbar_sort_title_imageView = (ImageView) view.findViewById(R.id.topbar_sort_title_imageView);
		topbar_sort_title_textView = (TextView) view.findViewById(R.id.topbar_sort_title_textView);
		
		item_sort_layout = new LinearLayout[]{topbar_sort_item0_linearLayout,topbar_sort_item1_linearLayout,topbar_sort_item2_linearLayout,topbar_sort_item3_linearLayout,topbar_sort_item4_linearLayout};
		item_sort_text = new TextView[]{topbar_sort_item0_textView,topbar_sort_item1_textView,topbar_sort_item2_textView,topbar_sort_item3_textView,topbar_sort_item4_textView};
		item_sort_img = new ImageView[]{topbar_sort_item0_imageView,topbar_sort_item1_imageView,topbar_sort_item2_imageView,topbar_sort_item3_imageView,topbar_sort_item4_imageView};
		
		// Both calls run on every view creation, so a retained instance re-applies its titles and
		// current highlight to the new views.
		initSortBarItemTitle();
		setCurrentItem();
		return view;
		
	}
	
	/*
	 * 恢复状态
	 */
	private void reset_sort_img(){
		// Loops over item_State's length, five by default, matching the five image views;
		// INVISIBLE keeps each icon's space so labels do not shift.
		for(int i=0;i<item_State.length;i++){
			item_State[i] = true;
			item_sort_img[i].setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Sets every label to gray; item_text_state_change then turns one orange.
	 */
	private void reset_sort_text(){
		for(int i=0;i<item_State.length;i++){
			item_sort_text[i].setTextColor(res.getColor(R.color.item_title_gray));
		}
	}
	
	/**
	 * Does nothing when that item's sort icon is switched off, leaving it hidden by the preceding
	 * reset.
	 */
	private void show_sort_img(int position){
		if(sort_Switch[position]){
			item_sort_img[position].setVisibility(View.VISIBLE);
		}
	}
	
	private void item_text_state_change(int position){
		reset_sort_text();
		item_sort_text[position].setTextColor(res.getColor(R.color.orange));
	}
	
	/*
	 * 点击事件 
	 */
	@Override
	public void onClick(View v) {
		// Every item branch resets icons and item_State before showing the tapped icon, so the
		// state reported below is read after all entries were set true. An unmatched view id
		// leaves itemId at 0 without changing the bar.
		int itemId = 0;
		switch (v.getId()) {
		case R.id.topbar_sort_item0_linearLayout:
			itemId = 0;
			if(sort_Switch[itemId]){
				reset_sort_img();
				show_sort_img(itemId);
			}else{
				reset_sort_img();
			}
			item_text_state_change(itemId);
			break;
		case R.id.topbar_sort_item1_linearLayout:
			itemId = 1;
			if(sort_Switch[itemId]){
				reset_sort_img();
				show_sort_img(itemId);
			}else{
				reset_sort_img();
			}
			item_text_state_change(itemId);
			break;
		case R.id.topbar_sort_item2_linearLayout:
			itemId = 2;
			if(sort_Switch[itemId]){
				reset_sort_img();
				show_sort_img(itemId);
			}else{
				reset_sort_img();
			}
			item_text_state_change(itemId);
			break;
		case R.id.topbar_sort_item3_linearLayout:
			itemId = 3;
			if(sort_Switch[itemId]){
				reset_sort_img();
				show_sort_img(itemId);
			}else{
				reset_sort_img();
			}
			item_text_state_change(itemId);
			break;
		case R.id.topbar_sort_item4_linearLayout:
			itemId = 4;
			if(sort_Switch[itemId]){
				reset_sort_img();
				show_sort_img(itemId);
			}else{
				reset_sort_img();
			}
			item_text_state_change(itemId);
			break;

		default:

			break;
		}
		// The activity is only notified when it implements the listener; item_State[itemId] is
		// autoboxed into the Boolean parameter.
		if(getActivity() instanceof MyViewCatelogBarListener){
			((MyViewCatelogBarListener) getActivity()).onMyViewCatelogBarClick(itemId,item_State[itemId]);
		}
	}
	
	/**
	 * Implemented by the host activity, which receives the tapped index 0 to 4.
	 */
	public interface MyViewCatelogBarListener {
		void onMyViewCatelogBarClick(int itemId,Boolean item_state);
	}
}
