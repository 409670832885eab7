/*
 * Registers a new account from an inviter phone, a phone and a password, then logs in with the
 * same phone and password. onClick validates the three fields, shows a non-cancelable loading
 * dialog and calls onRefresh. onRefresh runs refreshData, which submits the registration, on a
 * LoadDatasTask background thread. On success, onPostExecute calls onLogin, whose background
 * login() result decides whether to open UploadAptitudeActivity. The dialog stays open across both
 * requests, and server messages pass from the background methods to onPostExecute through msgShow
 * and msgShowLogin.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseWelcomeActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.HomeBean;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.LoginParam;
import com.renrono.wsin.views.bean.params.RegisterParam;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.myview.EditTextRegexAndDel;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

public class RegisterActivity extends BaseWelcomeActivity implements
		View.OnClickListener {

	/**
	 * Task kinds passed to LoadDatasTask and result codes returned to onPostExecute, which
	 * switches on them, so all values must stay distinct from each other and from -1.
	 */
	private static final int LOAD_LOGIN = 304;
	private static final int LOAD_LOGIN_ERROR = 306;
	private static final int LOAD_LOGIN_SUCCESS = 305;
	private static final int LOAD_REFRESH = 16;
	private static final int LOAD_REFRESH_ERROR = 289;
	private static final int LOAD_REFRESH_SUCCESS = 288;
	private static final int REGISTER = 1;
	private static final int TIP_ERROR_NO_NETWORK = 275;
	private static final int TIP_ERROR_SERVER = 276;

	/**
	 * Taken from the runtime class, so a subclass logs under its own name.
	 */
	private String TAG = getClass().getSimpleName();

	private EditTextRegexAndDel editText_register_inviter_phone;
	private EditTextRegexAndDel editText_register_phone;
	private EditTextRegexAndDel editText_register_password;

	private Button button_register;

	private TextView textView_register_login;
	private LoadingDialog loadingDialog;

	/**
	 * Holds the server message from the last failed registration, written on the background thread
	 * and read in onPostExecute; empty means the generic error string is shown.
	 */
	private String msgShow = "";
	/**
	 * Holds the server message from the login that follows registration; onPostExecute compares it
	 * with a fixed text to decide on navigation.
	 */
	private String msgShowLogin = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null state means the system is recreating this screen, so it is closed instead of
		// restored.
		if (savedInstanceState != null) {
			Logger.d(TAG, "销毁");
			finish();
		}
	}

	@Override
	protected void init() {
		setContentView(R.layout.register_activity);

		editText_register_inviter_phone = (EditTextRegexAndDel) findViewById(R.id.editText_register_inviter_phone);
		editText_register_phone = (EditTextRegexAndDel) findViewById(R.id.editText_register_phone);
		editText_register_password = (EditTextRegexAndDel) findViewById(R.id.editText_register_password);

		button_register = (Button) findViewById(R.id.button_register);

		textView_register_login = (TextView) findViewById(R.id.textView_register_login);

		button_register.setOnClickListener(this);
		textView_register_login.setOnClickListener(this);

	}

	/**
	 * 登录
	 */
	public void onLogin() {
		// A new task is created on every call because one AsyncTask instance can be executed only
		// once.
		new LoadDatasTask().execute(LOAD_LOGIN);
	}

	/**
	 * 登录
	 */
	public Integer login() {
		// Runs on the background thread and returns one of the result constants instead of
		// touching the UI.
		int result;
		if (NetUtil.checkNet()) {

			try {
				Logger.d(TAG, "Register.Login");

				// Uses the same phone and password fields that were just registered.
				LoginParam param = new LoginParam("Member.post_login",
						editText_register_phone.getText().toString(),
						editText_register_password.getText().toString(), "", "1");

				// http请求返回结果
				CommonJson<HomeData> commonJson = HttpApiModel.getInstance()
						.getHttpDataResponse(
								MyConverUtil.PO2Map(param), this,
								HomeData.class);
				// Wraps the response so MyErrorUtils.catchError can inspect it.
				HomeBean homeBean = new HomeBean(commonJson.getRet(),
						commonJson.getMsg(), commonJson.getTotals(),
						commonJson.getData());

				// 判定数据中是否有异常的情况
				int tip_key = MyErrorUtils.catchError(homeBean);
				// 判定是否有错误
				if (tip_key != -1 && tip_key != 408) {

					// Any code other than -1 or 408 counts as a login error; the message is kept
					// and the returned data is still cached in shared preferences.
					if (!TextUtils.isEmpty(homeBean.getMsg())) {
						Logger.d(TAG, homeBean.getMsg());
						msgShowLogin = homeBean.getMsg();
						// 数据缓存
						SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
						HomeData data = homeBean.getData();
						sharedPreferencesUtils.setSharedPreferencesHomeData(data);
					} else {
						msgShowLogin = "";
					}

					// Every error code maps to this one result; onPostExecute acts only when the
					// message matches.
					result = LOAD_LOGIN_ERROR;

				} else {
					result = LOAD_LOGIN_SUCCESS;

				}
			} catch (Exception e) {
				// Any failure, including a null response being dereferenced, is reported as a
				// server error.
				e.printStackTrace();
				result = TIP_ERROR_SERVER;
			}
		} else {
			result = TIP_ERROR_NO_NETWORK;// 无网络
			Log.e("xxx", "no network");
		}

		return result;
	}

	/**
	 * 提交注册
	 */
	public void onRefresh() {
		new LoadDatasTask().execute(LOAD_REFRESH);

	}

	/**
	 * 提交注册
	 */
	public Integer refreshData() {
		int result;
		// Cleared first so a message from an earlier attempt is never shown for this one.
		msgShow = "";
		if (NetUtil.checkNet()) {
			try {
				Logger.d(TAG, "register");

				// 封装参数
				RegisterParam param = new RegisterParam("Member.Register",
						editText_register_inviter_phone.getText().toString(),
						editText_register_phone.getText().toString(),
						editText_register_password.getText().toString(), "",
						"1");

				// http请求返回结果
				CommonJson<String> myResponseDataBean = HttpApiModel
						.getInstance().getHttpDataResponse(
								MyConverUtil.PO2Map(param), String.class);

				// 判定数据中是否有异常的情况
				int tip_key = MyErrorUtils.catchError(myResponseDataBean);
				// 判定是否有错误
				if (tip_key != -1 && tip_key != 408) {

					if (!TextUtils.isEmpty(myResponseDataBean.getMsg())) {
						Logger.d(TAG, myResponseDataBean.getMsg());
						msgShow = myResponseDataBean.getMsg();
					} else {
						msgShow = "";
					}
					// All codes other than -1 and 408 collapse into LOAD_REFRESH_ERROR.
					result = LOAD_REFRESH_ERROR;
				} else {
					result = LOAD_REFRESH_SUCCESS;
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = TIP_ERROR_SERVER;
			}
		} else {
			result = TIP_ERROR_NO_NETWORK;// 无网络
			Log.e("xxx", "no network");
		}

		return result;
	}

	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			// Only LOAD_REFRESH and LOAD_LOGIN are handled; any other value returns -1, which
			// onPostExecute ignores.
			switch (params[0]) {
			case LOAD_REFRESH:
				return refreshData();

			case LOAD_LOGIN:
				return login();

			default:
				break;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(RegisterActivity.this, getResources()
						.getString(R.string.no_network));
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;

			case TIP_ERROR_SERVER:
				ToastUtil.toast(RegisterActivity.this, getResources()
						.getString(R.string.server_connetc_error));
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			// The dialog is left open here because the automatic login request is still to come.
			case LOAD_REFRESH_SUCCESS:
				Logger.d(TAG, "注册成功");
				ToastUtil.toast(RegisterActivity.this, getResources()
						.getString(R.string.register_success));
				onLogin();
				break;

			case LOAD_REFRESH_ERROR:

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// An empty server message falls back to the generic registration error string.
				if (msgShow.equals("")) {
					ToastUtil.toast(RegisterActivity.this, getResources()
							.getString(R.string.register_error));
				} else {
					ToastUtil.toast(RegisterActivity.this, msgShow);
				}

				break;
			// Login success only closes the dialog and leaves the user on this screen.
			case LOAD_LOGIN_SUCCESS:
				Logger.d(TAG, "登录成功，异常，应该要上传资质");

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				break;
			case LOAD_LOGIN_ERROR:
				Logger.d(TAG, "登录失败,因为没有上传资质");

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Only this exact server message leads to the upload screen; any other login error
				// just closes the dialog with no toast.
				if (msgShowLogin.equals("未提交资质审核")) {
					Intent intent = null;
					intent = new Intent(RegisterActivity.this,
							UploadAptitudeActivity.class);
					startActivity(intent);
					finish();
				}

				break;
			default:
				break;
			}

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.button_register:
			// 输入验证
			if (!editText_register_inviter_phone
					.checkBody(EditTextRegexAndDel.RegexType.Phone)) {
				ToastUtil.toast(this,
						getResources().getString(
								R.string.register_input_invite_phone_error_tips));
				break;
			}

			if (!editText_register_phone.checkBody(EditTextRegexAndDel.RegexType.Phone)) {
				ToastUtil.toast(
						this,
						getResources().getString(
								R.string.register_input_phone_error_tips));
				break;
			}

			if (!editText_register_password.checkBody(EditTextRegexAndDel.RegexType.Password)) {
				ToastUtil.toast(this,
						getResources()
								.getString(
										R.string.register_input_password_erroe_tips));
				break;
			}

			// A new dialog is created for each submission; it cannot be cancelled, so it stays
			// until onPostExecute dismisses it.
			loadingDialog = new LoadingDialog(this, R.layout.view_tips_loading);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			onRefresh();

			break;

		case R.id.textView_register_login:

			// 跳转到登录界面
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			// Finishing removes the register screen so Back does not return to it.
			finish();

			break;

		default:
			break;
		}

	}
}
