/*
 * Edits the default address kept in the cached HomeData. init splits the cached area text into
 * province and city and fills the views with them and the detail text. The address picker writes
 * the user's choice into newCitydata, while myCitydata keeps the original values. The confirm
 * button or the keyboard's done action calls SubmitJudge, which validates the input and then
 * starts refreashData on a LoadDatasTask background thread. On a saved result the cached HomeData
 * is updated and the screen closes; codes 406 and 407 exit to the login screen.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.CityData;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.myview.EditTextRegexAndDel;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.AssetsUtils;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 孩子的默认地址
 * 
 */
public class SetAddrActivity extends BaseFragmentActivity implements
		View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener,
		TextView.OnEditorActionListener {

	private static final String TAG = "SetAddrActivity";
	// 刷新数据
	private static final int LOAD_REFREASH = 273;// 刷新
	private static final int LOAD_MORE = 272;// 下拉更多

	/**
	 * refreashData also returns raw error codes (405, 406, 407, 409) to onPostExecute, so these
	 * constants must not collide with them.
	 */
	private static final int LOAD_REFREASH_SUCCESS = 277;// 成功
	private static final int LOAD_REFREASH_ERROR = 278;// 失败

	private static final int TIP_ERROR_NO_NETWORK = 275;
	private static final int TIP_ERROR_SERVER = 276;

	// 控件
	private EditTextRegexAndDel set_addr_details_context;
	private TextView set_addr_Province_context;
	private TextView set_addr_city_context;
	private Button set_comfirm;
	private AddressPicker picker;

	// 个人中心数据
	private HomeData homeData;
	/**
	 * myCitydata is the address as loaded and newCitydata the pending edit; SubmitJudge compares
	 * the two to detect an unchanged address.
	 */
	private SharedPreferencesUtils sharedPreferencesUtils;
	private CityData myCitydata;
	private CityData newCitydata;

	private LoadingDialog loadingDialog;

	/**
	 * Set on each error response before onPostExecute reads it for codes 405 and 409.
	 */
	private String msgShow = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {

		setContentView(R.layout.set_addr_activity);

		sharedPreferencesUtils = new SharedPreferencesUtils();
		// Cached profile data supplies the initial area and detail text and the baseline for the
		// no-change check.
		homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

		newCitydata = new CityData();

		myCitydata = splitAddr(homeData.getArea());

		// A second splitAddr call yields a separate object, so picker edits to newCitydata leave
		// myCitydata untouched.
		newCitydata = splitAddr(homeData.getArea());

		set_comfirm = (Button) findViewById(R.id.set_comfirm);// 确定按钮
		set_comfirm.setOnClickListener(this);

		// 详细地址
		set_addr_details_context = (EditTextRegexAndDel) findViewById(R.id.set_addr_details_context);// 详细地址
		set_addr_details_context.setText(homeData.getAddr());
		set_addr_details_context.setOnEditorActionListener(this);

		// 省份
		set_addr_Province_context = (TextView) findViewById(R.id.set_addr_Province_context);
		set_addr_Province_context.setText(myCitydata.getProvince());
		set_addr_Province_context.setOnClickListener(this);

		// 城市
		set_addr_city_context = (TextView) findViewById(R.id.set_addr_city_context);
		set_addr_city_context.setText(myCitydata.getCity());
		set_addr_city_context.setOnClickListener(this);

		// 地址选择器
		initPicker();

		// 顶部栏标题
		MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_title);
		// The title-bar fragment is found in the layout and set to show only a title.
		currentFragment.setTopBarTitleOnly(getResources().getString(
				R.string.set_child_addr_title));

	}

	// 地址选择器
	private void initPicker() {
		// Provinces come from the city_new.json asset parsed with fastjson; initPicker must run
		// after myCitydata is set because it preselects that province and city.
		ArrayList<AddressPicker.Province> data = new ArrayList<>();
		String json = AssetsUtils.readText(this, "city_new.json");

		data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
		picker = new AddressPicker(SetAddrActivity.this, data);
		// County is hidden, so the county value passed to the listener is ignored.
		picker.setHideCounty(true);
		picker.setSelectedItem(myCitydata.getProvince(),
				myCitydata.getCity(), "");

		picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
			@Override
			public void onAddressPicked(String province, String city,
					String county) {
				// The choice goes only into newCitydata and the two labels; nothing is saved until
				// confirmation.
				newCitydata.setProvince(province);
				newCitydata.setCity(city);

				set_addr_Province_context.setText(newCitydata.getProvince());
				set_addr_city_context.setText(newCitydata.getCity());

			}

		});

	}

	// 分割地址
	private CityData splitAddr(String area) {

		// Expects exactly "province-city". "A-B" gives A and B; "-B" fails the empty check;
		// "A-B-C" fails the length check. "A", "A-" (trailing empty parts are dropped by split)
		// and a null area throw, and the catch sets the same fixed default pair.
		CityData citydata = new CityData();
		try {
			String[] split = area.split("-");
			if (split[0].length() > 0 && split[1].length() > 0
					&& split.length == 2) {
				// 设置省份、城市
				citydata.setProvince(split[0].toString());
				citydata.setCity(split[1].toString());
			} else {
				citydata.setProvince("广东省");
				citydata.setCity("广州市");
			}
		} catch (Exception e) {
			citydata.setProvince("广东省");
			citydata.setCity("广州市");
		}

		return citydata;
	}

	/**
	 * 刷新
	 */
	public void onRefresh() {

		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	/**
	 * 保存地址设置
	 */

	public Integer refreashData() {
		int result;
		if (NetUtil.checkNet()) {
			try {
				Logger.d(TAG, "refreashData");
				// The area is rebuilt as province + "-" + city, the same format splitAddr parses.
				SettingParam param = new SettingParam("Member.SaveSetting",
						EnumUtils.SaveSettingItem.ADDR.getValue(),
						newCitydata.getProvince() + "-"
								+ newCitydata.getCity(),
						set_addr_details_context.getText().toString(), "", "1");
				// http请求返回结果
				CommonJson<String> myResponseBean = HttpApiModel.getInstance()
						.getHttpDataResponse(MyConverUtil.PO2Map(param),
								String.class);
				// 判定数据中是否有异常的情况
				int tip_key = MyErrorUtils.catchError(myResponseBean);
				// 判定是否有错误
				if (tip_key != -1 && tip_key != 408) {
					// 提示信息
					if (!TextUtils.isEmpty(myResponseBean.getMsg())) {
						Logger.d(TAG, myResponseBean.getMsg());
						msgShow = myResponseBean.getMsg();
					} else {
						msgShow = "";
					}
					// The raw error code is passed on so onPostExecute can react to specific
					// values; any code it does not list only closes the dialog.
					result = tip_key;
				} else {

					// A fresh read of the cache is updated with the new detail and area and
					// written back, so later readers see the saved address.
					SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();

					// 数据缓存
					HomeData homeData = sharedPreferencesUtils
							.getSharedPreferencesHomeData();
					homeData.setAddr(set_addr_details_context.getText()
							.toString());
					homeData.setArea(newCitydata.getProvince() + "-"
							+ newCitydata.getCity());
					sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);

					result = LOAD_REFREASH_SUCCESS;
				}

			} catch (Exception e) {
				// Any exception, such as a null response, is reported as a server error.
				e.printStackTrace();
				// 捕捉错误
				result = TIP_ERROR_SERVER;

			}
		} else {
			result = TIP_ERROR_NO_NETWORK;

			Log.e("xxx", "no network");
		}
		return result;
	}

	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			switch (params[0]) {
			// 初始化数据
			case LOAD_REFREASH:
				return refreashData();
			default:
				break;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			switch (result) {
			case TIP_ERROR_NO_NETWORK:

				ToastUtil.toast(SetAddrActivity.this, getResources()
						.getString(R.string.no_network));
				break;

			case TIP_ERROR_SERVER:

				ToastUtil.toast(SetAddrActivity.this, getResources()
						.getString(R.string.server_connetc_error));

				break;
			case LOAD_REFREASH_SUCCESS:
				ToastUtil.toast(SetAddrActivity.this, getResources().getString(
						R.string.set_toast_success));
				finish();
				break;

			// 406 and 407 toast, call AppUtil.exitApp and then open LoginActivity.
			case 406:
				Logger.d(TAG, "重复登录!");
				ToastUtil.toast(SetAddrActivity.this, getResources().getString(
						R.string.login_tips_repeat));
				// 异常退出
				AppUtil.exitApp(SetAddrActivity.this);
				// 原登录页面
				Intent intent0 = new Intent(SetAddrActivity.this,
						LoginActivity.class);
				startActivityForResult(intent0, 0);

				break;

			case 407:
				Logger.d(TAG, "登录失败!");
				ToastUtil.toast(SetAddrActivity.this, getResources().getString(
						R.string.login_error));
				// 异常退出
				AppUtil.exitApp(SetAddrActivity.this);

				// 原登录页面
				Intent intent1 = new Intent(SetAddrActivity.this,
						LoginActivity.class);
				startActivityForResult(intent1, 0);
				break;

			// Both codes show the server message, or the generic failure text when it is empty.
			case 405:
			case 409:

				if (msgShow.equals("")) {

					ToastUtil.toast(SetAddrActivity.this, getResources()
							.getString(R.string.set_toast_error));
				} else {
					ToastUtil.toast(SetAddrActivity.this, msgShow);
				}

				break;

			default:
				break;

			}

			// Runs after every result, including the default case, so the dialog never stays open.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				// 加载对话框的关闭
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both province and city labels open the same picker, which edits the two together.
		case R.id.set_addr_Province_context:
			picker.show();

			break;
		case R.id.set_addr_city_context:

			picker.show();
			break;
		case R.id.set_comfirm:

			SubmitJudge();

			break;

		default:
			break;
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;

		// Triggers on the keyboard's done action or an Enter key press; event can be null for
		// editor actions, hence the null check, and returning true consumes the action.
		if ((actionId == EditorInfo.IME_ACTION_DONE)
				|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event
						.getAction() == KeyEvent.ACTION_DOWN))) {

			SubmitJudge();

			handled = true;
		}
		return handled;

	}

	/**
	 * Rejects detail text that fails the Any pattern or is shorter than 4 characters (3 characters
	 * are rejected). Then blocks submission when detail, province and city all equal the loaded
	 * values. Only otherwise does it show the dialog and submit.
	 */
	private void SubmitJudge() {
		// 先判定 详细地址

		if (!set_addr_details_context.checkBody(EditTextRegexAndDel.RegexType.Any)
				|| set_addr_details_context.getText().length() < 4) {

			ToastUtil.toast(
					SetAddrActivity.this,
					getResources().getString(
							R.string.set_child_addr_detail_error_tips));

		} else if (set_addr_details_context.getText().toString()
				.equals(homeData.getAddr())
				&& newCitydata.getProvince()
						.equals(myCitydata.getProvince())
				&& newCitydata.getCity().equals(myCitydata.getCity())) {

			ToastUtil.toast(
					SetAddrActivity.this,
					getResources().getString(
							R.string.set_child_addr_detail_equal_tips));

		} else {

			// 加载dialog
			loadingDialog = new LoadingDialog(SetAddrActivity.this,
					R.layout.view_tips_loading);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();

			onRefresh();// 提交

		}

	}

	@Override
	public void onSearchStyleOneClick(View v, String search_value) {

		switch (v.getId()) {
		// The title bar's back area closes the screen without saving.
		case R.id.myview_search_goback_layout:
			Logger.d(TAG, "点击了返回");

			finish();

			break;

		default:
			break;
		}
	}

}
