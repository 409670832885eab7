/*
 * Runs a top bar that switches among layouts: a first search box shown by default, a title bar
 * with an optional confirm button, a title with a second search box, and share and setting
 * buttons. The public setters toggle which sections are visible and must be called after
 * onCreateView, where every view field is looked up. search_flag decides which of the two
 * EditTexts later clicks and key presses read; it starts at FIRST_SEARCH, and only
 * setTopBarTitleSearch moves it to SECOND_SEARCH. Results go to the host activity: taps through
 * SearchStyleOneListener, and a box emptied or Enter pressed through SearchStyleEventListener with
 * an EVENT_ constant.
 */
package com.renrono.wsin.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.Logger;

/**
 * 搜索
 */
public class MyViewSearchBarFragment extends Fragment implements
		View.OnClickListener,View.OnKeyListener {
	private String TAG = getClass().getSimpleName();
	protected static final int FIRST_SEARCH = 0X1001;
	protected static final int SECOND_SEARCH = 0X1002;

	// ---------------------- 单独对外的型号------------------------
	public static final int EVENT_CLEAR = 0X1010;
	/**
	 * EVENT_CLEAR is sent with an empty string when a box is emptied by deletion, and
	 * EVENT_SEARCH_KEY with the box's text when Enter is pressed on non-empty text.
	 */
	public static final int EVENT_SEARCH_KEY = 0X1012;

	//接口
	public interface SearchStyleOneListener{
		// 第一种模式的回调
		void onSearchStyleOneClick(View v, String searchValue);
	}
	/**
	 * eventType is EVENT_CLEAR or EVENT_SEARCH_KEY as sent by this class.
	 */
	public interface SearchStyleEventListener{
		// 第二种模式的回调，用于单独返回一些类型值的计算
		void onSearchStyleEventClick(String searchValue,int eventType);
	}
	
	public MyViewSearchBarFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置初始化数据保存
		setRetainInstance(true);
		// With the instance retained across configuration changes, search_flag and search_value
		// survive them, while the view is still rebuilt by onCreateView.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myview_search_bar_activity, container,
				false);

		// The back area, both delete icons, both boxes and every section layout all route to
		// onClick, which passes the tapped view on so the activity can tell them apart.
		RelativeLayout myview_search_goback_layout = (RelativeLayout) view.findViewById(R.id.myview_search_goback_layout);
		myview_search_goback_layout.setOnClickListener(this);
		// -------------- 第一种模式的界面----------------
		imageview_search = (ImageView) view.findViewById(R.id.imageview_search);
		imageview_search_del = (ImageView) view
				.findViewById(R.id.imageview_search_del);
		imageview_search_del.setOnClickListener(this);
		// -------------- 第二种模式的界面----------------
		myview_search_edit_two_img = (ImageView) view
				.findViewById(R.id.myview_search_edit_two_img);
		myview_search_edit_two_img_del = (ImageView) view
				.findViewById(R.id.myview_search_edit_two_img_del);
		myview_search_edit_two_img_del.setOnClickListener(this);
		// 搜索框
		et_search = (EditText) view.findViewById(R.id.et_search);
		et_search.setOnKeyListener(this);
		et_search.setOnClickListener(this);
		// 确认按钮的两种状态
		search_comfrim_linearlayout = (LinearLayout) view
				.findViewById(R.id.search_comfrim_linearlayout);
		search_comfrim_linearlayout.setOnClickListener(this);
		search_confirm_context = (TextView) view
				.findViewById(R.id.search_confirm_context);
		// 搜索框
		myview_search_edit_two_editview = (EditText) view
				.findViewById(R.id.myview_search_edit_two_editview);
		myview_search_edit_two_editview.setOnKeyListener(this);
		myview_search_edit_two_editview.setOnClickListener(this);
		// 标题内容
		myview_search_title_context = (TextView) view
				.findViewById(R.id.myview_search_title_context);
		// 第一种模式的整个界面控制
		myview_search_edit_layout = (LinearLayout) view
				.findViewById(R.id.myview_search_edit_layout);
		myview_search_edit_layout.setOnClickListener(this);
		// Only the first search section starts visible; the class, second-search, title, share and
		// setting sections start hidden until a setTopBar method shows them.
		myview_search_edit_layout.setVisibility(View.VISIBLE);
		search_class_linearlayout = (LinearLayout) view
				.findViewById(R.id.search_class_linearlayout);
		search_class_linearlayout.setOnClickListener(this);
		search_class_linearlayout.setVisibility(View.GONE);
		// 第二种模式的整体界面控制,包括第二种模式和标题确认键
		myview_search_two_layout = (LinearLayout) view
				.findViewById(R.id.myview_search_two_layout);
		myview_search_two_layout.setOnClickListener(this);
		myview_search_two_layout.setVisibility(View.GONE);
		// 标题的整个控制界面
		myview_search_title_layout = (LinearLayout) view
				.findViewById(R.id.myview_search_title_layout);
		myview_search_title_layout.setOnClickListener(this);
		myview_search_title_layout.setVisibility(View.GONE);
		// 分享按钮
		search_share_linearlayout = (LinearLayout) view.findViewById(R.id.search_share_linearlayout);
		search_share_linearlayout.setOnClickListener(this);
		search_share_linearlayout.setVisibility(View.GONE);
		// 设置按钮
		search_setting_linearlayout = (LinearLayout) view.findViewById(R.id.search_setting_linearlayout);
		search_setting_linearlayout.setOnClickListener(this);
		search_setting_linearlayout.setVisibility(View.GONE);

		// 一个搜索框的监听，用于点击清空按钮显示
		et_search.addTextChangedListener(one_edit_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when a change leaves the box empty after removing at least one
				// character: deleting the last letter of "a" gives length 0 and before 1. Any
				// other change shows the delete icon and hides the search icon.
				if (s.length() == 0 && before >= 1) {
					//内容见空，返回
					if (getActivity() instanceof SearchStyleEventListener) {
						((SearchStyleEventListener) getActivity()).onSearchStyleEventClick("", EVENT_CLEAR);
					}
					imageview_search_del.setVisibility(View.GONE);
					imageview_search.setVisibility(View.VISIBLE);
				} else {
					imageview_search_del.setVisibility(View.VISIBLE);
					imageview_search.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 二个搜索框的监听，用于点击清空按钮显示
		myview_search_edit_two_editview.addTextChangedListener(two_edit_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//第二个搜索框内容为空,返回
				if (s.length() == 0 && before >= 1) {
					if (getActivity() instanceof SearchStyleEventListener) {
						((SearchStyleEventListener) getActivity()).onSearchStyleEventClick("", EVENT_CLEAR);
					}
					myview_search_edit_two_img_del.setVisibility(View.GONE);
					myview_search_edit_two_img.setVisibility(View.VISIBLE);
				} else {
					myview_search_edit_two_img_del.setVisibility(View.VISIBLE);
					myview_search_edit_two_img.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}


	// ------------------------------------------------------------------------
	private TextWatcher one_edit_listener, two_edit_listener;
	private TextView search_confirm_context;
	/** 标题内容设置 */
	public void setTitle(String title) {
		// Only changes the text; the title section is made visible by the setTopBar methods.
		this.myview_search_title_context.setText(title);
	}

	/** 第一组件分类模块 */
	private LinearLayout search_class_linearlayout;

	/** 单独的分类模块 */
	public void setTopBarCatelogLayout() {
		// Shows the class section without hiding anything else.
		search_class_linearlayout.setVisibility(View.VISIBLE);
	}

	/** 只有标题的搜索类型 */
	public void setTopBarTitleOnly(String title) {
		// 整个搜索框控制
		myview_search_edit_layout.setVisibility(View.GONE);
		// The confirm button is removed here with GONE, while setTopBarTitleOnlyComfirm uses
		// INVISIBLE, which keeps its space with nothing drawn.
		myview_search_title_layout.setVisibility(View.VISIBLE);
		myview_search_title_context.setText(title);
		// 确认可见性
		search_comfrim_linearlayout.setVisibility(View.GONE);
	}

	/** 只有标题的搜索类型，但需要保留确认键 */
	public void setTopBarTitleOnlyComfirm(String title) {
		// 整个搜索框控制
		myview_search_edit_layout.setVisibility(View.GONE);
		myview_search_title_layout.setVisibility(View.VISIBLE);
		// The title is padded with leading spaces, unlike in setTopBarTitleOnly.
		myview_search_title_context.setText("        " + title);
		// 确认可见性
		search_comfrim_linearlayout.setVisibility(View.INVISIBLE);
	}

	/** 带标题和最上方确认键的界面 */
	public void setTopBarTitleComfirm(String title) {
		// 整个搜索框控制,显示标题
		myview_search_edit_layout.setVisibility(View.GONE);
		myview_search_title_layout.setVisibility(View.VISIBLE);
		myview_search_title_context.setText("        " + title);
		// 确认可见性
		search_comfrim_linearlayout.setVisibility(View.VISIBLE);
	}

	/** 带标题和最上方确认键的界面,可改变确认键内容 */
	public void setTopBarTitleSetComfirmTitle(String title,String comfirmTitle) {
		// 整个搜索框控制,显示标题
		myview_search_edit_layout.setVisibility(View.GONE);
		myview_search_title_layout.setVisibility(View.VISIBLE);
		myview_search_title_context.setText("        " + title);
		// 确认可见性
		search_comfrim_linearlayout.setVisibility(View.VISIBLE);
		// Only this variant changes the confirm label; the others leave whatever text it last had.
		search_confirm_context.setText(comfirmTitle);
	}

	
	/** 搜索类型，并且带标题 */
	public void setTopBarTitleSearch(String title) {
		// 整个搜索框控制
		myview_search_edit_layout.setVisibility(View.GONE);
		// 搜索框
		et_search.setVisibility(View.GONE);
		// 并且显示上边的分类界面不显示
		search_class_linearlayout.setVisibility(View.GONE);
		// 显示标题界面
		myview_search_title_layout.setVisibility(View.VISIBLE);
		// Switching search_flag makes onClick and onKey read the second box from now on; none of
		// the methods here switches it back to FIRST_SEARCH.
		myview_search_title_context.setText(title);
		// 第二个搜索框
		myview_search_two_layout.setVisibility(View.VISIBLE);
		// 搜索标记
		search_flag = SECOND_SEARCH;
	}
	// --------------------其他类型-----------------------------
	private LinearLayout search_share_linearlayout;
	private LinearLayout search_setting_linearlayout;
	/** 分享类型的搜索内容 */
	public void setTopBarShare(String title){
		// 整个搜索框控制
		myview_search_edit_layout.setVisibility(View.GONE);
		// 显示标题界面
		myview_search_title_layout.setVisibility(View.VISIBLE);
		// Shows the share button next to the title; the setting button keeps its current
		// visibility.
		search_share_linearlayout.setVisibility(View.VISIBLE);
		myview_search_title_context.setText(title);
	};
	/** 分享类型的搜索内容 */
	public void setTopBarShareSetting(String title){
		// 整个搜索框控制
		myview_search_edit_layout.setVisibility(View.GONE);
		// 显示标题界面
		myview_search_title_layout.setVisibility(View.VISIBLE);
		// Same as setTopBarShare, plus the setting button.
		search_share_linearlayout.setVisibility(View.VISIBLE);
		myview_search_title_context.setText(title);
		// 设置可见性
		search_setting_linearlayout.setVisibility(View.VISIBLE);
	};

	// --------------------各种控制内容-----------------------------
	/** 单纯搜索框内容设置 */
	public void setSearchTips(String tips) {
		// Sets only the first box's hint; the second box's hint is left as it is.
		et_search.setHint(tips);
	}

	/** 搜索框内容设置，不触发文字监听 */
	public void setOneSearchContext(String search_key) {
		// 改变值需要移除监听
		et_search.removeTextChangedListener(one_edit_listener);
		// The watcher is detached around setText, so a programmatic change, even to empty text,
		// never sends EVENT_CLEAR; the icons are then set here from whether search_key is empty.
		et_search.setText(search_key);
		et_search.addTextChangedListener(one_edit_listener);
		if (TextUtils.isEmpty(search_key)) {
			imageview_search_del.setVisibility(View.GONE);
			imageview_search.setVisibility(View.VISIBLE);
		} else {
			imageview_search_del.setVisibility(View.VISIBLE);
			imageview_search.setVisibility(View.GONE);
		}
	}

	/** 搜索框内容设置，不触发文字监听 */
	public void setTwoSearchContext(String search_key) {
		// Mirrors setOneSearchContext for the second box and its icons.
		myview_search_edit_two_editview.removeTextChangedListener(two_edit_listener);
		myview_search_edit_two_editview.setText(search_key);
		myview_search_edit_two_editview.addTextChangedListener(two_edit_listener);

		if (TextUtils.isEmpty(search_key)) {
			myview_search_edit_two_img_del.setVisibility(View.GONE);
			myview_search_edit_two_img.setVisibility(View.VISIBLE);
		} else {
			myview_search_edit_two_img_del.setVisibility(View.VISIBLE);
			myview_search_edit_two_img.setVisibility(View.GONE);
		}
	}
	// --------------------控件-----------------------------

	private ImageView imageview_search;
	/**
	 * FIRST_SEARCH reads et_search and SECOND_SEARCH reads the second box; any other value gives
	 * an empty search_value in onClick.
	 */
	protected int search_flag = FIRST_SEARCH;
	private ImageView imageview_search_del;
	private LinearLayout myview_search_edit_layout;
	private EditText et_search;
	private LinearLayout myview_search_title_layout;

	private LinearLayout myview_search_two_layout;
	private TextView myview_search_title_context;
	private LinearLayout search_comfrim_linearlayout;
	private ImageView myview_search_edit_two_img;
	private ImageView myview_search_edit_two_img_del;
	private EditText myview_search_edit_two_editview;


	/**
	 * Holds the text read by the most recent onClick or onKey call.
	 */
	protected String search_value = "";

	@Override
	public void onClick(View v) {
		// Every click, including on the delete icons and the back area, reads the active box and
		// passes its text with the clicked view; the box text itself is not changed here.
		Logger.d(TAG, "触发搜索按键,标志:" + search_flag);
		// 确认第一个搜索框的内容
		if (search_flag == FIRST_SEARCH) {
			search_value = et_search.getText().toString();
		} else if (search_flag == SECOND_SEARCH) {
			search_value = myview_search_edit_two_editview.getText().toString();
		} else {
			search_value = "";
		}
		if (getActivity() instanceof SearchStyleOneListener) {
			((SearchStyleOneListener) getActivity()).onSearchStyleOneClick(v, search_value);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Stays false unless Enter is handled, so other keys reach the EditText as usual.
		boolean flag = false;
		Logger.d(TAG, "点击搜索框,值" + v.getId());
		// 搜索模式的判断条件
		search_value = "";
		if (search_flag == FIRST_SEARCH) {
			search_value = et_search.getText().toString();
		} else if (search_flag == SECOND_SEARCH) {
			search_value = myview_search_edit_two_editview.getText().toString();
		}
		// Only the key-down of Enter on non-empty text counts, so the key-up of the same press and
		// Enter on an empty box are not consumed.
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN) && !TextUtils.isEmpty(search_value)) {
			// 判断点击的布局 搜索动作
			switch (v.getId()) {
			case R.id.et_search:
				if (getActivity() instanceof SearchStyleEventListener) {
					((SearchStyleEventListener) getActivity()).onSearchStyleEventClick(search_value,EVENT_SEARCH_KEY);
				}
				break;
			case R.id.myview_search_edit_two_editview:
				if (getActivity() instanceof SearchStyleEventListener) {
					((SearchStyleEventListener) getActivity()).onSearchStyleEventClick(search_value,EVENT_SEARCH_KEY);
				}
				break;
			}
			// The keyboard is hidden for any view that reaches this point, even one matching
			// neither case.
			AppUtil.hideKeyBoard(getActivity());
			// Returning true consumes the Enter press so the EditText does not also handle it.
			flag = true;
		}
		return flag;
	}
}
