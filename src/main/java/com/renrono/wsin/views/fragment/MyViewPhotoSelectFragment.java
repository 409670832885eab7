/*
 * Shows a grid of photo entries backed by mDatas through PhotoSelectAdapter; tapping any cell
 * opens a SelectorPopWin picker, and onActivityResult reads the chosen picture back through that
 * same picker instance into photoPath. The picker has to stay in ppw between the two calls,
 * because the result is decoded by it. onClick maps five button ids to indexes 0 to 4 for a host
 * activity implementing MyViewButtonBarListener.
 */
package com.renrono.wsin.views.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.PhotoSelectAdapter;
import com.renrono.wsin.views.bean.datas.PhotoSelectData;
import com.renrono.wsin.views.model.SelectorPopWin;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器
 */
public class MyViewPhotoSelectFragment extends Fragment implements
		View.OnClickListener {

	private String TAG = getClass().getSimpleName();

	/** 加载的布局文件 */
	private View view;
	/** 资源 */
	private Resources res;
	
	private GridView gridView;
	
	private List<PhotoSelectData> mDatas = new ArrayList<PhotoSelectData>();
	private PhotoSelectAdapter mAdapter;
	

	// 接口
	public interface MyViewButtonBarListener {
		void onMyViewButtonBarClick(int flag);
	}

	public MyViewPhotoSelectFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myview_photo_select, container, false);

		res = view.getResources();

		gridView = (GridView) view.findViewById(R.id.gridView);
		

		mAdapter = new PhotoSelectAdapter(getActivity(),mDatas);
		
		gridView.setAdapter(mAdapter);
		
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
				Logger.d(TAG,"点击了图片:"+position);
				
				// Every position opens the same picker; the position is only logged.
				showSelector();
			}
		});

		return view;
	}
	
	private SelectorPopWin ppw;

	/** 显示图片选择框 */
	private void showSelector() {
		ppw = new SelectorPopWin(getActivity(), null, 1, 1, 512, 512)
				.selectPicture();
	}
	
	private String photoPath;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled or failed results are ignored without any message.
		if (resultCode == Activity.RESULT_OK) {
			if (ppw != null) {
				ppw.getUrlFromResult(requestCode, intent);
			}
			// A missing picker, no file or an empty file name counts as no selection and shows a
			// prompt instead of updating photoPath.
			if (ppw == null || ppw.getFile() == null
					|| TextUtils.isEmpty(ppw.getFileName())) {
				ToastUtil.toast(getActivity(), "请选择图片");
				return;
			}
			// photoPath keeps the last successful pick and is only logged here.
			photoPath = ppw.getUrl();
			Logger.d(TAG, "图片地址:"+photoPath);
			
		}
	}

	@Override
	public void onClick(View v) {
		// Unmatched view ids fall back to index 0.
		int itemId = 0;

		switch (v.getId()) {
		case R.id.myview_button_layout0:
			itemId = 0;
			break;
		case R.id.myview_button_layout1:
			itemId = 1;
			break;
		case R.id.myview_button_layout2:
			itemId = 2;
			break;
		case R.id.myview_button_layout3:
			itemId = 3;
			break;
		case R.id.myview_button_layout4:
			itemId = 4;
			break;
		default:
			break;
		}

		// 回调给Activity
		if (getActivity() instanceof MyViewButtonBarListener) {
			((MyViewButtonBarListener) getActivity())
					.onMyViewButtonBarClick(itemId);
		}
	}

}
