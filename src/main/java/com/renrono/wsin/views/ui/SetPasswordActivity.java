/*
 * Lets a signed-in user change their password. SubmitJudge checks the old, new and confirmation
 * fields locally, shows a blocking loading dialog, and starts LoadDatasTask, which calls
 * refreashData off the main thread to send a Member.SaveSetting request. refreashData reduces the
 * outcome to a result code. onPostExecute turns that code into a toast and then either saves the
 * updated User and finishes, or sends the user back to LoginActivity. The User read from
 * SharedPreferencesUtils in initView is both the reference for the old-password check and the
 * object written back on success, and msgShow carries the server message from the background
 * thread to onPostExecute.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.myview.EditTextRegexAndDel;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

/**
 * 重置密码的Activity
 */
public class SetPasswordActivity extends BaseFragmentActivity implements
		View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener,
		TextView.OnEditorActionListener {
	private static final String TAG = "SetPasswordActivity";
	/**
	 * SD卡的路径
	 */
	public static final String PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";
	/**
	 * 提交的按钮
	 */
	private Button set_servicetel_comfirm;
	/**
	 * 原来密码的输入
	 */
	private EditTextRegexAndDel set_old_password_context;
	/**
	 * 新密码的输入
	 */
	private EditTextRegexAndDel set_new_password_context;
	/**
	 * 新密码的再次确认
	 */
	private EditTextRegexAndDel set_comfirm_password_context;

	/**
	 * 消息的显示加载的DIALOG，
	 * 
	 */
	private LoadingDialog loadingDialog;
	/**
	 * 刷新数据
	 */
	private static final int LOAD_REFREASH = 0x111;
	/**
	 * 加载更多
	 */
	private static final int LOAD_MORE = 0x110;
	/**
	 * 删除银行卡
	 */
	private static final int LOAD_DELETEBANKCARD = 0x112;
	/**
	 * 网络异常
	 */
	private static final int TIP_ERROR_NO_NETWORK = 0x113;
	/**
	 * 服务器异常
	 */
	private static final int TIP_ERROR_SERVER = 0x114;
	/**
	 * 刷新数据成功
	 */
	private static final int LOAD_REFREASH_SUCCESS = 0x115;
	/**
	 * 刷新数据失败
	 */
	@SuppressWarnings("unused")
	private static final int LOAD_REFREASH_ERROR = 0x116;
	/**
	 * 这个用来存储从服务端返回来的消息的显示*
	 */
	private String msgShow = "";
	/**
	 * 提供给客户端使用的sharedPreferences里面的方法**
	 */
	private SharedPreferencesUtils sharedPreferencesUtils;
	/**
	 * 用来存储user的类
	 */
	private User user;

	@Override
	protected void init() {
		setContentView(R.layout.set_password_activity);
		// The layout must be set first, because initView looks up every view inside it.
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		// 给头部的Fragement的标题进行赋值**
		MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.id_fragment_title);
		// The cast assumes the fragment in id_fragment_title is a MyViewSearchBarFragment; here it
		// only receives the title text.
		currentFragment.setTopBarTitleOnly(getResources().getString(
				R.string.set_child_reset_password_title));
		set_servicetel_comfirm = (Button) findViewById(R.id.set_servicetel_comfirm);
		set_servicetel_comfirm.setOnClickListener(this);
		set_old_password_context = (EditTextRegexAndDel) findViewById(R.id.set_old_password_context);
		set_new_password_context = (EditTextRegexAndDel) findViewById(R.id.set_new_password_context);
		set_comfirm_password_context = (EditTextRegexAndDel) findViewById(R.id.set_comfirm_password_context);
		// Only the confirmation field submits from the keyboard; the other two fields rely on the
		// button.
		set_comfirm_password_context.setOnEditorActionListener(this);
		sharedPreferencesUtils = new SharedPreferencesUtils();
		// The cached User must be non-null before any submit, because SubmitJudge reads its
		// password and onPostExecute updates it.
		user = sharedPreferencesUtils.getSharedPreferencesUser();
	}

	class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			// -1 is the result for any operation without a case, so LOAD_MORE and
			// LOAD_DELETEBANKCARD return -1, which onPostExecute only answers by dismissing the
			// dialog.
			Integer resultCode = -1;
			switch (params[0]) {
			case LOAD_REFREASH:
				// 刷新数据接口
				resultCode = refreashData();
				break;
			default:
				break;
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// This runs on the main thread with the code from refreashData, either a TIP_/LOAD_
			// constant or a raw code from MyErrorUtils.catchError.
			switch (result) {
			case LOAD_REFREASH_SUCCESS:
				// 返回成功
				ToastUtil.toast(SetPasswordActivity.this, getResources()
						.getString(R.string.set_toast_success));
				// The confirmation text is stored as the new password; SubmitJudge has already
				// required it to equal the new-password field.
				user.setPassword(set_comfirm_password_context.getText()
						.toString());
				sharedPreferencesUtils.setSharedPreferencesUser(user);
				finish();
				break;
			case TIP_ERROR_NO_NETWORK:
				ToastUtil.toast(
						SetPasswordActivity.this,
						SetPasswordActivity.this.getResources().getString(
								R.string.no_network));
				break;
			case TIP_ERROR_SERVER:
				ToastUtil.toast(SetPasswordActivity.this,
						getResources().getString(R.string.server_connetc_error));
				break;
			// For 405 and 409, the server message saved in msgShow by refreashData is shown; an
			// empty one falls back to the generic failure text.
			case 405:
			case 409:
				if (msgShow.equals("")) {
					ToastUtil.toast(SetPasswordActivity.this,
							getResources().getString(R.string.set_toast_error));
				} else {
					ToastUtil.toast(SetPasswordActivity.this, msgShow);
				}
				break;
			// The app is exited through AppUtil before LoginActivity is started for a result.
			case 406:
				Logger.d(TAG, "重复登录!");
				ToastUtil.toast(SetPasswordActivity.this, getResources()
						.getString(R.string.login_tips_repeat));
				AppUtil.exitApp(SetPasswordActivity.this);
				Intent loginIntent = new Intent(SetPasswordActivity.this,
						LoginActivity.class);
				startActivityForResult(loginIntent, 0);
				break;
			case 407:
				Logger.d(TAG, "登录失败!");
				ToastUtil.toast(SetPasswordActivity.this, getResources()
						.getString(R.string.login_error));
				AppUtil.exitApp(SetPasswordActivity.this);
				Intent loginIntent2 = new Intent(SetPasswordActivity.this,
						LoginActivity.class);
				startActivityForResult(loginIntent2, 0);
				finish();
				break;

			default:
				break;
			}
			// Dismissal sits after the switch, so the dialog opened in SubmitJudge closes for
			// every result code, including -1.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * 刷新获取数据
	 */
	public void onRefresh() {
		new LoadDatasTask().execute(LOAD_REFREASH);
	}

	/**
	 * 加载更多数据
	 */
	public void onLoadMore() {
		// No case in doInBackground handles this code, so the task returns -1 without a request.
		new LoadDatasTask().execute(LOAD_MORE);
	}

	/**
	 * 删除银行卡
	 */
	public void onDeleteBankCard() {
		new LoadDatasTask().execute(LOAD_DELETEBANKCARD);
	}

	/**
	 * 刷新的数据接口
	 */
	public Integer refreashData() {
		// This runs on the AsyncTask worker thread and reads the EditText contents from there.
		if (NetUtil.checkNet()) {
			try {
				// 接口请求到数据
				Logger.d(TAG, "refreashData");
				// The setting is sent as the PASSWORD item, with the confirmation text as the new
				// value and the old-field text next to it.
				CommonJson<String> myResponseBean = HttpApiModel
						.getInstance()
						.getHttpDataResponse(
								MyConverUtil
										.PO2Map(new SettingParam(
												"Member.SaveSetting",
												EnumUtils.SaveSettingItem.PASSWORD
														.getValue(),
												set_comfirm_password_context
														.getText().toString(),
												set_old_password_context
														.getText().toString(),
												"", "1")), String.class);
				// 进行服务端返回的错误消息的判断
				int errorResult = MyErrorUtils.catchError(myResponseBean);
				// Both 408 and -1 from catchError count as success; for example -1 becomes
				// LOAD_REFREASH_SUCCESS (0x115).
				if (errorResult == 408 || errorResult == -1) {
					return LOAD_REFREASH_SUCCESS;
				}
				// msgShow is reset to "" when the response has no message, so an earlier message
				// is not shown again for a later 405/409.
				if (!TextUtils.isEmpty(myResponseBean.getMsg())) {
					Logger.d(TAG, myResponseBean.getData());
					msgShow = myResponseBean.getMsg();
				} else {
					msgShow = "";
				}
				return errorResult;
			} catch (Exception e) {
				// 服务端异常
				e.printStackTrace();
				// Any exception in the request or parsing is reported as a server error, not a
				// network error.
				return TIP_ERROR_SERVER;
			}
		} else {
			// 网络异常
			Log.e("xxx", "no network");
			return TIP_ERROR_NO_NETWORK;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_servicetel_comfirm:
			SubmitJudge();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The action fires on IME Done, or on a hardware Enter key-down only, so one press submits
		// once. Returning true consumes the event.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| ((event != null)
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event
						.getAction() == KeyEvent.ACTION_DOWN))) {
			SubmitJudge();
			return true;
		}
		return false;
	}

	/**
	 * 提交数据时候的一个校验流程
	 **/
	private void SubmitJudge() {
		// 先检查旧密码是否是正确的
		if (set_old_password_context.getText().toString()
				.equals(user.getPassword())) {
			if (set_new_password_context
					.checkBody(EditTextRegexAndDel.RegexType.Password)
					&& set_old_password_context
							.checkBody(EditTextRegexAndDel.RegexType.Password)
					&& set_comfirm_password_context
							.checkBody(EditTextRegexAndDel.RegexType.Password)) {
				if (!set_old_password_context.getText().toString()
						.equals(set_new_password_context.getText().toString())) {
					if (set_new_password_context
							.getText()
							.toString()
							.equals(set_comfirm_password_context.getText()
									.toString())) {
						loadingDialog = new LoadingDialog(this,
								R.layout.view_tips_loading);
						// The dialog cannot be cancelled, so the user waits until onPostExecute
						// dismisses it.
						loadingDialog.setCancelable(false);
						loadingDialog.setCanceledOnTouchOutside(false);
						loadingDialog.show();
						onRefresh();
					} else {
						ToastUtil.toast(
								SetPasswordActivity.this,
								getResources()
										.getString(
												R.string.set_child_reset_password_different_error_tips));
					}
				} else {
					ToastUtil
							.toast(SetPasswordActivity.this,
									getResources()
											.getString(
													R.string.set_child_reset_password_old_equal_new_tips));
				}
			} else {
				ToastUtil.toast(SetPasswordActivity.this, getResources()
						.getString(R.string.set_child_reset_password_error_tips));
			}
		} else {
			ToastUtil.toast(
					SetPasswordActivity.this,
					getResources()
							.getString(
									R.string.set_child_reset_password_old_error_tips));
		}
	}

	/**
	 * 点击事件要做处理的接口
	 */
	@Override
	public void onSearchStyleOneClick(View v, String inputSearch) {
		switch (v.getId()) {
		// The back control in the title fragment closes the screen without saving.
		case R.id.myview_search_goback_layout:
			// GoBack
			Logger.d(TAG, "点击了返回");
			finish();
			break;
		default:
			break;
		}
	}

}
