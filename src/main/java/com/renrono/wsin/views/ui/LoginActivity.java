/*
 * Drives the sign-in screen. init fills the fields from the saved User, the login button checks
 * the input through loginJudge, and onLogin sends the credentials through ObservableModel,
 * delivering the result on the main thread to getLoginOnNext. A response is checked with
 * checkLoginInfo, then cached in SharedPreferencesUtils (home data, token, department type id and
 * the typed credentials) before MainActivity replaces this screen. If the check fails, the
 * previously cached visitor number is restored and a report goes out through onAddErrMsg. Pressing
 * back twice within two seconds exits the app.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseWelcomeActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.AddErrMsgParam;
import com.renrono.wsin.views.bean.params.LoginParam;
import com.renrono.wsin.views.myview.EditTextRegexAndDel;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录页面
 */
public class LoginActivity extends BaseWelcomeActivity implements
		View.OnClickListener {
	/**
	 * The tag comes from the runtime class, so a subclass logs under its own name.
	 */
	private String TAG = getClass().getSimpleName();
	private EditTextRegexAndDel editText_login_userName;
	private EditTextRegexAndDel editText_login_userPassword;
	/**
	 * Both listeners are built in initOnNext, which init calls last, and must exist before onLogin
	 * or onAddErrMsg subscribes with them.
	 */
	private SubscriberOnNextListener getLoginOnNext;
	private SubscriberOnNextListener getAddErrMsgOnNext;
	/**
	 * Replaced by the server payload in the login listener; it starts as the empty object created
	 * in init.
	 */
	public HomeData homeData;
	private SharedPreferencesUtils sharedPreferencesUtils;
	/**
	 * Loaded from preferences in init and overwritten with the typed credentials after a
	 * successful login; the fields are only filled in when it is non-null.
	 */
	private User user;// 实例化用户信息
	private ObservableModel mObservableModel;

	// 多长时间退出软件计时 单位毫秒
	long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		// The layout must be set before the findViewById calls below, or each lookup returns null.
		setContentView(R.layout.login_user);
		TextView textView_login_register=(TextView) findViewById(R.id.textView_login_register);
		TextView textView_login_forget_password=(TextView) findViewById(R.id.textView_login_forget_password);
		Button button_login=(Button) findViewById(R.id.button_login);
		editText_login_userName=(EditTextRegexAndDel)findViewById(R.id.editText_login_userName);
		editText_login_userPassword=(EditTextRegexAndDel)findViewById(R.id.editText_login_userPassword);
		editText_login_userName.setTouchDelFlag(true);
		editText_login_userPassword.setTouchDelFlag(true);
		
		textView_login_register.setOnClickListener(this);
		textView_login_forget_password.setOnClickListener(this);
		button_login.setOnClickListener(this);
		sharedPreferencesUtils = new SharedPreferencesUtils();
		// 读取本地保存的登录信息
		user = sharedPreferencesUtils.getSharedPreferencesUser();
		if( user !=null){
			editText_login_userName.setText(user.getUsername());
			editText_login_userPassword.setText(user.getPassword());
		}
		homeData = new HomeData();
		// 初始化
		mObservableModel = new ObservableModel();
		// Runs last because the listeners use sharedPreferencesUtils, and the subscriptions in
		// onLogin and onAddErrMsg need both the listeners and mObservableModel.
		initOnNext();
	}
	// 初始化监听器
	private void initOnNext() {
		getLoginOnNext = new SubscriberOnNextListener<CommonJson<HomeData>>() {
			@Override
			public void onNext(CommonJson<HomeData> homeDatas) {
				// 获取登录返回数据
				homeData = homeDatas.getData();
				
				// parseInt needs today_visitor_num to be a decimal integer string; a non-numeric
				// value throws NumberFormatException here, before anything is cached or the screen
				// changes.
				if(!checkLoginInfo(Integer.parseInt(homeData.getToday_visitor_num()),
						String.valueOf(homeData.getLyy_userid()))){
					// 登录信息校验不通过时，恢复上一次的今日游客流水号并上报错误
					String oldVisNum = sharedPreferencesUtils.getSharedPreferencesHomeData().getToday_visitor_num();
					homeData.setToday_visitor_num(oldVisNum);
					
					// The report joins the LOGIN_DATA_ERR item value, the current
					// GlogalUtils.currUpStream value and the user id; it is sent asynchronously,
					// and caching and navigation below go on without waiting for it.
					String msg = AppUtil.formatErrMsg(EnumUtils.errMsgItem.LOGIN_DATA_ERR.getValue(),GlogalUtils.currUpStream, 
							homeData.getLyy_userid());
					onAddErrMsg(msg);
				}
				// 本地缓存最新一次的数据
				sharedPreferencesUtils
				.setSharedPreferencesHomeData(homeData);
				
				// 本地缓存token数据
				sharedPreferencesUtils
						.setSharedPreferencesToken(homeData.getLoginToken());
				sharedPreferencesUtils.setSharedPreferencesDeptTypeId(String.valueOf(homeData
						.getLyy_deptTypeid()));
				// Logs the HomeData as it is about to be used, after any restore of the visitor
				// number.
				Logger.j(TAG, homeData.toString());
				
				// The credentials are read from the fields when the response arrives, so whatever
				// the fields hold then is what gets saved for the next autofill.
				user.setUsername(editText_login_userName
						.getText().toString());
				user.setPassword(editText_login_userPassword.getText()
						.toString());
				//缓存用户信息,下次默认自动填写信息
				sharedPreferencesUtils.setSharedPreferencesUser(user);
				
				// 跳转到主界面Activity
				Intent intent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(intent);
				// Finishing removes login from the back stack, so pressing back in MainActivity
				// does not return here.
				LoginActivity.this.finish();
			}
			@Override
			public void onError(Throwable e) {
				// Login failures pass true for both MyErrorUtils flags, while the error-report
				// listener passes false for both.
				MyErrorUtils.errorDo(e,LoginActivity.this,true,true);
				Logger.e(TAG, "错误报告:" + e.getMessage());
			}
		};
		
		getAddErrMsgOnNext = new SubscriberOnNextListener<CommonJson<Boolean>>() {
			@Override
			public void onNext(CommonJson<Boolean> result) {
				// getData returns a Boolean that is auto-unboxed, so a null payload throws
				// NullPointerException here.
				if(result.getData()){
					Logger.d(TAG,"错误信息提交成功");
				}else{
					Logger.e(TAG,"错误信息提交失败");
				}
				
			}
			@Override
			public void onError(Throwable e) {
				MyErrorUtils.errorDo(e,LoginActivity.this,false,false);
				Logger.e(TAG, "错误报告:" + e.getMessage());
			}
		};
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	// 错误提交
	public void onAddErrMsg(String errMsg) {
		// Any exception while building or subscribing is only logged; the caller gets no result
		// and no user message.
		try {
			// 检查网络，有网络才发起请求
			if (NetUtil.checkNet()) {
				// AddErrMsgParam is flattened into a request map by PO2Map, and HttpResultFuncData
				// unwraps the Boolean payload before it reaches getAddErrMsgOnNext.
				mObservableModel
						.observableData(
								MyConverUtil
										.PO2Map(new AddErrMsgParam(
												"Feedback.AddErrMsg", errMsg,
												"", "1")), Boolean.class)
						.observeOn(AndroidSchedulers.mainThread())
						.map(new HttpResultFuncData<Boolean>())
						.subscribe(new ProgressSubscriber(getAddErrMsgOnNext,this,false));

			} else {
				ToastUtil.toast(getResources().getString(R.string.no_network));
			}
		} catch (Exception e) {
			Logger.e(TAG, "错误:" + e);
		}
	}
	// 登录
	public void onLogin() {
		// The credentials are read from the fields at call time and sent as a Member.post_login
		// request that expects HomeData; as with error reports, exceptions are only logged.
		try {
			// 检查网络，有网络才发起请求
			if (NetUtil.checkNet()) {
				// 使用Observable回调获取数据
				mObservableModel
						.observableData(
								MyConverUtil
										.PO2Map(new LoginParam(
												"Member.post_login",
												editText_login_userName.getText().toString(),
												editText_login_userPassword.getText().toString(),
												"", "1")), this,
								HomeData.class, 90)
						.observeOn(AndroidSchedulers.mainThread())
						.map(new HttpResultFuncData<HomeData>())
						.subscribe(
								new ProgressSubscriber(getLoginOnNext,this,true));

			} else {
				ToastUtil.toast(getResources().getString(R.string.no_network));
			}
		} catch (Exception e) {
			Logger.e(TAG, "错误:" + e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_login_register: // “注册”，暂未开放
			ToastUtil.toast(getResources().getString(R.string.app_default_not_opened));
			break;
		case R.id.textView_login_forget_password: // “忘记密码”，暂未开放
			ToastUtil.toast(getResources().getString(R.string.app_default_not_opened));
			break;
		case R.id.button_login: // “登录”开始
			// Nothing is sent until loginJudge has accepted both fields.
			loginJudge();
			break;
		default:

			break;
		}
	}

	// 验证用户输入信息逻辑
	private void loginJudge() {
			// The username must pass the Phone check first; only then is the password tested, so a
			// bad phone with an empty password shows only the phone error.
			if (editText_login_userName.checkBody(EditTextRegexAndDel.RegexType.Phone)) {
				
			if(TextUtils.isEmpty(editText_login_userPassword.getText().toString())){
				ToastUtil.toast(LoginActivity.this, getResources().getString(R.string.login_tips_null_password));
			}else{
				onLogin();
			}
			} else {
				// 提示用户，输入信息错误，请重新输入。

				ToastUtil.toast(LoginActivity.this, getResources()
						.getString(R.string.login_input_phone_error));
		    }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	// 点击两次退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press is always over 2000 ms: it shows the toast
			// and records the time. A second press 1500 ms later calls exitApp, while one 2500 ms
			// later shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				AppUtil.exitApp(this);
			}
			// Returning true consumes the back key, so the default back handling never finishes
			// this activity.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
