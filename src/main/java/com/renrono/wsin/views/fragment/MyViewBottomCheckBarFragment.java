/*
 * Shows a bottom bar with a select-all checkbox and up to two buttons, and reports taps to the
 * hosting activity when it implements MyViewBottomCheckBarListener. onCreateView inflates the
 * layout, binds the views and gathers the two button slots into index-aligned arrays.
 * initChooseBarItemTitle needs those arrays, so it must run after onCreateView; setChellAll only
 * logs when the checkbox is not bound yet. Checkbox changes update the static checkall_status,
 * which all instances of this class share, before the activity is told. A tap on the checkbox row
 * toggles the box first, so the activity gets the checked-change callback before the click
 * callback with CHECK_ALL.
 */
package com.renrono.wsin.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.Logger;

public class MyViewBottomCheckBarFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private LinearLayout myview_bottom_bar_check_checkbox_layout, myview_bottom_bar_check_button0_layout, myview_bottom_bar_check_button1_layout;
	private TextView myview_bottom_bar_check_button0_context, myview_bottom_bar_check_button1_context,myview_bottom_bar_check_checkbox_all_context;
	private ImageView myview_bottom_bar_check_button0_img, myview_bottom_bar_check_button1_img;
	/**
	 * Index-aligned with button slots 0 and 1; filled in onCreateView and null until then.
	 */
	private LinearLayout[] item_button_layout;
	private TextView[] item_button_text;
	private ImageView[] item_button_img;
	private CheckBox myview_bottom_bar_check_checkbox_all;
	private String TAG;
	
	//最大按钮数量
	public final static int MAX_BUTTON_NUM = 2;
	/**
	 * Click code for the checkbox row; 0x101 is kept apart from the button indices 0 and 1 that
	 * onClick also reports.
	 */
	private final static int CHECK_ALL = 0x101;
	
	//全选按钮的状态
	public static boolean checkall_status = false;
	
	public MyViewBottomCheckBarFragment() {
		TAG = getClass().getSimpleName();
	}

	//初始化该控件的按钮标题，按钮的颜色
	public void initChooseBarItemTitle(String[] title_item, int[] color_item, int[] img_item, String chell_all) {
		// Hides both slots, then fills one slot per title, capped at MAX_BUTTON_NUM; color_item
		// and img_item must have at least as many entries as the titles used. For example titles
		// {"Delete"} with color {1} and image {0} shows slot 0 with the orange background and no
		// image, and leaves slot 1 hidden.
		for(int i=0; i<MAX_BUTTON_NUM; i++){
			item_button_layout[i].setVisibility(View.GONE);
		}
		for(int i=0; i<title_item.length && i<MAX_BUTTON_NUM; i++){
			if(getActivity() != null){
				// Color code 1 selects orange; 0 and any other value fall back to gray.
				// Backgrounds are only set while attached to an activity.
				if(color_item[i] == 0){
					item_button_layout[i].setBackgroundResource(R.drawable.selector_button_click_small_statu_gray_5);
				}else if(color_item[i] == 1){
					item_button_layout[i].setBackgroundResource(R.drawable.selector_button_click_small_statu_orange_5);
				}else{
					item_button_layout[i].setBackgroundResource(R.drawable.selector_button_click_small_statu_gray_5);
				}
			}
			// A resource id of 0 or below hides the image view instead of setting one.
			if(img_item[i]>0){
				item_button_img[i].setBackgroundResource(img_item[i]);
			}else{
				item_button_img[i].setVisibility(View.GONE);
			}
			item_button_text[i].setText(title_item[i]);
			item_button_layout[i].setVisibility(View.VISIBLE);
		}
		// An empty or null label keeps the checkbox text already shown.
		if(!TextUtils.isEmpty(chell_all)){
			myview_bottom_bar_check_checkbox_all_context.setText(chell_all);
		}
	}
	
	//设置全选按钮状态
	public void setChellAll(boolean resetflag){
		// setChecked fires onCheckedChanged only when the state actually changes, so this call may
		// notify the activity.
		if(myview_bottom_bar_check_checkbox_all != null){
			myview_bottom_bar_check_checkbox_all.setChecked(resetflag);
		}else{
			Logger.e(TAG, "全选按钮为null");
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.myview_bottom_bar_check_fragment, container, false);
		
		myview_bottom_bar_check_checkbox_layout = (LinearLayout) view.findViewById(R.id.myview_bottom_bar_check_checkbox_layout);
		myview_bottom_bar_check_button0_layout = (LinearLayout) view.findViewById(R.id.myview_bottom_bar_check_button0_layout);
		myview_bottom_bar_check_button1_layout = (LinearLayout) view.findViewById(R.id.myview_bottom_bar_check_button1_layout);
		
		myview_bottom_bar_check_button0_context = (TextView) view.findViewById(R.id.myview_bottom_bar_check_button0_context);
		myview_bottom_bar_check_button1_context = (TextView) view.findViewById(R.id.myview_bottom_bar_check_button1_context);
		myview_bottom_bar_check_button0_img = (ImageView) view.findViewById(R.id.myview_bottom_bar_check_button0_img);
		myview_bottom_bar_check_button1_img = (ImageView) view.findViewById(R.id.myview_bottom_bar_check_button1_img);
		myview_bottom_bar_check_checkbox_all_context = (TextView) view.findViewById(R.id.myview_bottom_bar_check_checkbox_all_context);
		
		myview_bottom_bar_check_checkbox_all = (CheckBox) view.findViewById(R.id.myview_bottom_bar_check_checkbox_all);
		
		// Clicks on the whole checkbox row are handled here, while changes to the box itself go
		// through onCheckedChanged.
		myview_bottom_bar_check_checkbox_layout.setOnClickListener(this);
		myview_bottom_bar_check_button0_layout.setOnClickListener(this);
		myview_bottom_bar_check_button1_layout.setOnClickListener(this);
		myview_bottom_bar_check_checkbox_all.setOnCheckedChangeListener(this);
		
		item_button_layout = new LinearLayout[]{myview_bottom_bar_check_button0_layout, myview_bottom_bar_check_button1_layout};
		item_button_text = new TextView[]{myview_bottom_bar_check_button0_context, myview_bottom_bar_check_button1_context};
		item_button_img = new ImageView[]{myview_bottom_bar_check_button0_img, myview_bottom_bar_check_button1_img};
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Any view id not matched below is reported as item 0.
		int itemId = 0;
		switch (v.getId()) {
		case R.id.myview_bottom_bar_check_checkbox_layout:
			// Toggling the box runs onCheckedChanged synchronously, before the click callback
			// further down.
			if(myview_bottom_bar_check_checkbox_all.isChecked()){
				myview_bottom_bar_check_checkbox_all.setChecked(false);
			}else{
				myview_bottom_bar_check_checkbox_all.setChecked(true);
			}
			itemId = CHECK_ALL;
			break;
		case R.id.myview_bottom_bar_check_button0_layout:
			itemId = 0;
			break;
		case R.id.myview_bottom_bar_check_button1_layout:
			itemId = 1;
			break;

		default:
			break;
		}
		if(getActivity() instanceof MyViewBottomCheckBarListener){
			((MyViewBottomCheckBarListener) getActivity()).onMyViewBottomCheckBarClick(itemId);
		}
	}

	/**
	 * 全选监听器
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Static, so the last change from any instance of this fragment is what other code reads.
		checkall_status = isChecked;
		if(getActivity() instanceof MyViewBottomCheckBarListener){
			((MyViewBottomCheckBarListener) getActivity()).onMyViewBottomCheckBarCheckedChanged(isChecked);
		}
	}
	
	/*
	 * 回调函数
	 */
	public interface MyViewBottomCheckBarListener{
		public void onMyViewBottomCheckBarClick(int item);
		
		public void onMyViewBottomCheckBarCheckedChanged(boolean isChecked);
	}
}
