/*
 * Decides which screen follows the launch screen and, for a returning user, logs in again with the
 * stored credentials first. On a first run it clears the stored username and password and opens
 * the guide after one second. Otherwise, if the network is up and both a token and a dept id are
 * stored, onLogin sends the login request. Its listener saves the returned home data and token and
 * then opens the main screen. Every other path ends on the login screen. Navigation is always done
 * by posting message codes to mHandler, whose HubHandler starts the target activity and finishes
 * this one.
 */
package com.renrono.wsin.views.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.app.baseactivity.BaseActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.AddErrMsgParam;
import com.renrono.wsin.views.bean.params.LoginParam;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：启动页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    //延迟1秒
    private static final long SPLASH_DELAY_MILLIS = 1000;
    /**
     * Message codes that HubHandler switches on; GO_NONET leads to the login screen, just as
     * GO_LOGIN does.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int GO_LOGIN = 1002;
    private static final int GO_NONET = 1003;
    /**
     * Loaded from the "isFirstIn" key in init, which treats a missing key as true; nothing in this
     * class writes it.
     */
    boolean isFirstIn = false;
    //保存相关的key
    public static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * Created in init and then shared by init and the login listener for every stored value: user,
     * token, home data and version.
     */
    private SharedPreferencesUtils mySharedPreferencesUtils;
    private ObservableModel mObservableModel;
    private User user;
    /**
     * Both listeners are built by initOnNext, which init calls before any request, because onLogin
     * and onAddErrMsg hand them to ProgressSubscriber.
     */
    private SubscriberOnNextListener getLoginOnNext,getAddErrMsgOnNext;

    /**
     * 初始化接收OnNext,主要是登录接口返回的和错误信息提交返回的
     */
    private void initOnNext() {
        //登录返回
        getLoginOnNext = new SubscriberOnNextListener<CommonJson<HomeData>>() {
            // Integer.parseInt requires today's visitor count to be a decimal string. If
            // checkLoginInfo rejects the count and user id, the stored count replaces the new one
            // and an error report is sent. The data and token are saved either way, and the user
            // still goes home.
            @Override
            public void onNext(CommonJson<HomeData> homeDatas) {
                //保存
                HomeData homeData = homeDatas.getData();
                //检查用户信息是否正确
               if(!checkLoginInfo(Integer.parseInt(homeData.getToday_visitor_num()),String.valueOf(homeData.getLyy_userid()))){
                   //替换新的值
                   String oldVisNum  = mySharedPreferencesUtils.getSharedPreferencesHomeData().getToday_visitor_num();
                   // The old count must be read here, before setSharedPreferencesHomeData below
                   // overwrites the stored home data.
                   homeData.setToday_visitor_num(oldVisNum);
                   String msg = AppUtil.formatErrMsg(EnumUtils.errMsgItem.LOGIN_DATA_ERR.getValue(), GlogalUtils.currUpStream,homeData.getLyy_userid());
                   onAddErrMsg(msg);
               }
                //保存登录返回接口
                mySharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                //保存最新Token
                mySharedPreferencesUtils.setSharedPreferencesToken(homeData.getLoginToken());
                // The username is read back from storage, not from the response.
                Logger.d(TAG, "获取结果:" + mySharedPreferencesUtils.getSharedPreferencesUser().getUsername());
                Logger.j(TAG, homeData.toString());
                // A delay of 0 still routes navigation through the handler queue, like every other
                // path.
                mHandler.sendEmptyMessageDelayed(GO_HOME, 0);
            }

            // After MyErrorUtils reports the error, loginError is called with false so a second
            // toast is not shown, and it falls back to the login screen.
            @Override
            public void onError(Throwable e) {
                // 根据错误状态码来选择提示的文本信息
                MyErrorUtils.errorDoAll(e,AppContext.getContext(),true, true);
                loginError(e.getMessage(),false);
            }
        };
        //错误信息提交返回
        getAddErrMsgOnNext = new SubscriberOnNextListener<CommonJson<Boolean>>() {
            @Override
            public void onNext(CommonJson<Boolean> result) {
                // The response data is a Boolean; only a true value counts as a successful report.
                if(result.getData()){
                    Logger.d(TAG, "错误信息提交成功");
                }else{
                    Logger.e(TAG, "错误信息提交失败");
                }
            }

            // A failed report is only logged, and navigation already scheduled by the login
            // listener is unaffected.
            @Override
            public void onError(Throwable e) {
                // 根据错误状态码来选择提示的文本信息
                MyErrorUtils.errorDo(e, SplashActivity.this, false, false);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }

    /**
     * 错因接口接收
     * @param errMsg
     */
    public void onAddErrMsg(String errMsg){
        // Sends the report without affecting the login flow: any exception here is caught and only
        // logged.
        try {
            if (NetUtil.checkNet()) {
                AddErrMsgParam addErrMsgParam = new AddErrMsgParam("Feedback.AddErrMsg", errMsg, "", "1");
                // The response is observed on the main thread and unwrapped by HttpResultFuncData
                // before it reaches getAddErrMsgOnNext.
                mObservableModel.observableData(MyConverUtil.PO2Map(addErrMsgParam), Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData<Boolean>())
                        .subscribe(new ProgressSubscriber(getAddErrMsgOnNext, this, false));
            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }
    /**
     * 登录验证
     */
    public void onLogin() {
        // Uses the user loaded in init, and every failure path here goes through loginError to the
        // login screen.
        try {
            if (NetUtil.checkNet()) {
                //PO2Map:将PO封装成Map
                LoginParam loginParam = new LoginParam("Member.post_login", user.getUsername(), user.getPassword(), "", "1");
                mObservableModel.observableData(MyConverUtil.PO2Map(loginParam), this, HomeData.class, 3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData<HomeData>())
                        .subscribe(new ProgressSubscriber(getLoginOnNext, this, false, true));
            } else {
                loginError(getResources().getString(R.string.no_network),true);
            }
        } catch (Exception e) {
            loginError(e.getMessage(),true);
        }
    }
    /**
     * The toast always shows the server-connection text, whatever e says; e is only logged.
     * GO_LOGIN is posted with no delay.
     */
    private void loginError(String e,boolean isShowToast) {
        Logger.e(TAG, "错误loginError:" + e);
        if (isShowToast) {
            ToastUtil.toast(getResources().getString(R.string.server_connetc_error));
        }
        mHandler.sendEmptyMessageDelayed(GO_LOGIN, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window flags apply to the splash window.
        initWindow();
    }

    @TargetApi(19)
    private void initWindow() {
        // Both translucent flags need API 19; the annotation covers the guarded calls.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    @Override
    protected void init() {
        setContentView(R.layout.splash);
        mObservableModel = new ObservableModel();
        //初始化
        initOnNext();
        //读取SharedPreferences中需要的数据
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
                MODE_PRIVATE);
        //得到相关的key
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        // Must be created before user is read on the next lines.
        mySharedPreferencesUtils = new SharedPreferencesUtils();
        //如果是不是第一次使用需要判断之前的用户密码等是否正确
        user = mySharedPreferencesUtils.getSharedPreferencesUser();
        //保存LOGO为文件
        ImageUtils.saveLogoBitmap(this, R.mipmap.nh_logo, "app_logo.png");
        // Example: not a first run, network up, token stored but dept id empty gives GO_LOGIN
        // after 1000 ms; with both present, onLogin decides.
        if (!isFirstIn) {
            // isFirstIn=false 不是第一次运行
            //判断网络
            if (NetUtil.checkNet()) {
                Logger.i(TAG, "有网络");
                // A fresh local instance that shadows the field inside this block.
                SharedPreferencesUtils mySharedPreferencesUtils = new SharedPreferencesUtils();
                String token = mySharedPreferencesUtils.getSharedpreferenceToken();
                String DeptId = mySharedPreferencesUtils.getSharedpreferenceDeptTypeId();
                if (!TextUtils.isEmpty(DeptId) && !TextUtils.isEmpty(token)) {
                    onLogin();
                } else {
                    mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
                }
            } else {
                // Without a network the login screen opens at once, with a toast.
                loginError(getResources().getString(R.string.server_connetc_error),true);
            }
        } else {
            //第一次使用先需要清除保存过的用户名和密码
            user.setUsername("");
            user.setPassword("");
            mySharedPreferencesUtils.setSharedPreferencesUser(user);
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
        //保存当前版本
        String version = AppUtil.getVersion(getApplicationContext());
        mySharedPreferencesUtils.setSharedPreferencesVersion(version);
    }


    /**
     * Handler:跳转到不同界面
     * Hub避免Handler内存泄漏
     */
    static class HubHandler extends Handler {
        /**
         * Held weakly so that a pending delayed message does not keep the activity alive.
         */
        private WeakReference<Activity> mActivity;

        HubHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivity.get();
            // Each case starts its target and then finishes the splash, so Back does not return to
            // it.
            switch (msg.what) {
                case GO_HOME:
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;

                case GO_LOGIN:
                    Intent intent1 = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent1);
                    activity.finish();
                    break;

                case GO_GUIDE:
                    Intent intent2 = new Intent(activity, GuideActivity.class);
                    activity.startActivity(intent2);
                    activity.finish();
                    break;
                case GO_NONET:
                    Intent intent3 = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent3);
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * Initialized during construction, before onCreate, so init can post messages to it.
     */
    private Handler mHandler = new HubHandler(this);
}
