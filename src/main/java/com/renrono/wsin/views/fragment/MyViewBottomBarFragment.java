/*
 * Builds a bar of up to five clickable items with titles and four divider lines, and reports the
 * tapped item to the hosting activity. onCreateView collects the items into parallel arrays, so
 * initChooseBarItemTitle works only after the view exists. Taps are mapped from view id to an
 * index from 0 to 4 and passed to onMyViewButtonBarClick when the activity implements
 * MyViewButtonBarListener; otherwise the tap is dropped.
 */
package com.renrono.wsin.views.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.Logger;

public class MyViewBottomBarFragment extends Fragment implements View.OnClickListener {
	/**
	 * Parallel arrays: index i of item_sort_layout and item_sort_text is item i, and
	 * item_view_line[i] is the divider shown with it; only four dividers exist.
	 */
	private LinearLayout[] item_sort_layout;
	private TextView[] item_sort_text;
	private View[] item_view_line;
	private LinearLayout myview_button_layout0, myview_button_layout1,
			myview_button_layout2, myview_button_layout3, myview_button_layout4;
	private TextView myview_button_title0, myview_button_title1,
			myview_button_title2, myview_button_title3, myview_button_title4;
	private View myview_view_line0, myview_view_line1, myview_view_line2,
			myview_view_line3;
	private Resources res;
	private View view;
	private String TAG = getClass().getSimpleName();
	private int title_resource = -1;

	/**
	 * Implemented by the hosting activity to receive the index of the tapped item.
	 */
	public interface MyViewButtonBarListener {
		public void onMyViewButtonBarClick(int index);
	}

	public void initChooseBarItemTitle(String[] titleItem) {
		// 字符数组长度须在1到5之间
		if (titleItem.length > 0 && titleItem.length <= 5) {
			String myColumnItem;
			for (int i = 0; i < titleItem.length; i++) {
				myColumnItem = titleItem[i];
				item_sort_text[i].setText(myColumnItem);
				item_sort_layout[i].setVisibility(View.VISIBLE);
				if (i < 4) {
					item_view_line[i].setVisibility(View.VISIBLE);
				}
			}
		} else {
			// An empty array or one longer than five changes nothing on screen.
			Logger.e(TAG, "排序栏标题设置失败");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myview_bottom_bar_fragment,
				container, false);
		res = view.getResources();
		myview_button_layout0 = (LinearLayout) view
				.findViewById(R.id.myview_button_layout0);
		myview_button_layout1 = (LinearLayout) view
				.findViewById(R.id.myview_button_layout1);
		myview_button_layout2 = (LinearLayout) view
				.findViewById(R.id.myview_button_layout2);
		myview_button_layout3 = (LinearLayout) view
				.findViewById(R.id.myview_button_layout3);
		myview_button_layout4 = (LinearLayout) view
				.findViewById(R.id.myview_button_layout4);
		myview_view_line0 = view.findViewById(R.id.myview_view_line0);
		myview_view_line1 = view.findViewById(R.id.myview_view_line1);
		myview_view_line2 = view.findViewById(R.id.myview_view_line2);
		myview_view_line3 = view.findViewById(R.id.myview_view_line3);

		myview_button_layout0.setOnClickListener(this);
		myview_button_layout1.setOnClickListener(this);
		myview_button_layout2.setOnClickListener(this);
		myview_button_layout3.setOnClickListener(this);
		myview_button_layout4.setOnClickListener(this);
		myview_button_title0 = (TextView) view
				.findViewById(R.id.myview_button_title0);
		myview_button_title1 = (TextView) view
				.findViewById(R.id.myview_button_title1);
		myview_button_title2 = (TextView) view
				.findViewById(R.id.myview_button_title2);
		myview_button_title3 = (TextView) view
				.findViewById(R.id.myview_button_title3);
		myview_button_title4 = (TextView) view
				.findViewById(R.id.myview_button_title4);
		// Array order must match the layout ids that onClick maps to indices 0 to 4.
		item_sort_layout = new LinearLayout[] { myview_button_layout0,
				myview_button_layout1, myview_button_layout2,
				myview_button_layout3, myview_button_layout4 };
		item_sort_text = new TextView[] { myview_button_title0,
				myview_button_title1, myview_button_title2,
				myview_button_title3, myview_button_title4 };
		item_view_line = new View[] { myview_view_line0, myview_view_line1,
				myview_view_line2, myview_view_line3 };
		return view;
	}

	@Override
	public void onClick(View v) {
		// An unmatched id keeps index 0 and is reported as the first item.
		int index = 0;
		switch (v.getId()) {
		case R.id.myview_button_layout0:
			index = 0;
			break;
		case R.id.myview_button_layout1:
			index = 1;
			break;
		case R.id.myview_button_layout2:
			index = 2;
			break;
		case R.id.myview_button_layout3:
			index = 3;
			break;
		case R.id.myview_button_layout4:
			index = 4;
			break;
		default:
			break;
		}
		if (getActivity() instanceof MyViewButtonBarListener) {
			((MyViewButtonBarListener) getActivity()).onMyViewButtonBarClick(index);
		}
	}
}
