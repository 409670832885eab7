/*
 * Turns a server reply into one of the integer codes defined here, and reacts on screen to a
 * failed request. The catchError and changgeError methods read the reply's ret text, message and
 * total count and pick a code, keeping RESPONSE_ERROR when nothing matches. errorDo and errorDoAll
 * compare a Throwable's message with the login texts from EnumUtils, the same texts a
 * LoginException built from these codes carries, and either show a toast or, outside the login
 * screen, exit the app and open LoginActivity. errorDoAll first checks for timeout, connection and
 * JSON parse exceptions.
 */
package com.renrono.wsin.views.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.interfaces.Response;
import com.renrono.wsin.views.ui.LoginActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class MyErrorUtils {
    private static String TAG = "MyErrorUtils";

    /**
     * 没有网络
     */
    public static final int TIP_ERROR_NO_NETWORK = 402;
    /**
     * 服务器连接错误
     */
    public static final int TIP_ERROR_SERVER = 403;
    /**
     * 访问登入失败
     */
    public static final int LOGIN_REQUEST_ERROR = 404;

    /**
     * Json解析失败
     */
    public static final int RESPONSE_ERROR = 405;

    /**
     * 登陆 重复
     */
    public static final int RESPONSE_LOGIN_REPEAT = 406;


    /**
     * 登陆 超时
     */
    public static final int RESPONSE_LOGIN_TIMEOUT = 407;

    /**
     * 成功 无数据
     */
    public static final int RESPONSE_SUCCESS_NNLL = 408;

    /**
     * 失败
     */
    public static final int RESPONSE_FAIL = 409;

    /**
     * 请求成功　有数据
     */
    public static final int       RESPONSE_SUCCESS = -1;

    /**
     * 需要重新登陆
     */
    public static final int RESPONSE_NEED_LOGIN = 512;


    /**
     * Mapping of ret: ok gives RESPONSE_SUCCESS_NNLL when totals is 0 and RESPONSE_SUCCESS (-1)
     * otherwise; 999 gives RESPONSE_LOGIN_REPEAT; -1 gives RESPONSE_LOGIN_TIMEOUT, not
     * RESPONSE_SUCCESS even though that constant is also -1; 0 gives RESPONSE_NEED_LOGIN only when
     * the message equals the need-login text; fail gives RESPONSE_FAIL. A null ret, an unknown
     * ret, or 0 with any other message leaves RESPONSE_ERROR.
     */
    public static int catchError(Response myResponse){
        int ErrorCode = RESPONSE_ERROR;

        String result = myResponse.getRet();
        String msg = myResponse.getMsg();
        int totals = myResponse.getTotals();

        if(result!=null){
            if(result.equals("ok")){
                if(totals==0){
                    Logger.d(TAG, "成功，无数据");
                    ErrorCode = RESPONSE_SUCCESS_NNLL;
                }else if(totals!=0){
                    Logger.d(TAG, "成功，有数据");
                    ErrorCode = RESPONSE_SUCCESS;
                }
            }else if(result.equals("999")) {
                ErrorCode = RESPONSE_LOGIN_REPEAT;
            }else if(result.equals("-1")) {
                ErrorCode = RESPONSE_LOGIN_TIMEOUT;
            }else if(result.equals("0")) {
                if(msg.equals(EnumUtils.errorCodeItem.RESPONSE_NEED_LOGIN.getValue())) {
                    ErrorCode = RESPONSE_NEED_LOGIN;
                }
            }else if(result.equals("fail")) {
                ErrorCode = RESPONSE_FAIL;
            }else{
                // Unknown ret values are logged together with the value itself before
                // RESPONSE_ERROR is returned.
                Logger.e(TAG,"错误捕获失败代码:"+result);
            }
        }
        return ErrorCode;
    }

    /**
     * Same mapping as catchError(Response), applied to a list reply and using its totals as the
     * count.
     */
    public static int catchError(CommonJson4List myResponse){
        int ErrorCode = RESPONSE_ERROR;

        String result = myResponse.getRet();
        int totals = myResponse.getTotals();
        String msg = myResponse.getMsg();

        if(result!=null){
            if(result.equals("ok")){
                if(totals==0){
                    Logger.d(TAG, "成功，无数据");
                    ErrorCode = RESPONSE_SUCCESS_NNLL;
                }else if(totals!=0){
                    Logger.d(TAG, "成功，有数据");
                    ErrorCode = RESPONSE_SUCCESS;
                }
            }else if(result.equals("999")) {
                ErrorCode = RESPONSE_LOGIN_REPEAT;
            }else if(result.equals("-1")) {
                ErrorCode = RESPONSE_LOGIN_TIMEOUT;
            }else if(result.equals("0")) {
                if(msg.equals(EnumUtils.errorCodeItem.RESPONSE_NEED_LOGIN.getValue())) {
                    ErrorCode = RESPONSE_NEED_LOGIN;
                }
            }else if(result.equals("fail")) {
                ErrorCode = RESPONSE_FAIL;
            }else{
                Logger.e(TAG,"错误捕获失败代码:"+result);
            }
        }
        return ErrorCode;
    }


    /**
     * Same mapping, except that the data check uses the caller's sum instead of the reply's
     * totals: a sum of 0 or less gives RESPONSE_SUCCESS_NNLL, and e.g. sum 3 gives
     * RESPONSE_SUCCESS.
     */
    public static int catchError(Response myResponse,int sum){
        int ErrorCode = RESPONSE_ERROR;

        String result = myResponse.getRet();
        String msg = myResponse.getMsg();
        int totals = myResponse.getTotals();

        if(result!=null){
            if(result.equals("ok")){
                if(sum<=0){
                    Logger.d(TAG, "成功，无数据");
                    ErrorCode = RESPONSE_SUCCESS_NNLL;
                }else if(sum>0){
                    Logger.d(TAG, "成功，有数据");
                    ErrorCode = RESPONSE_SUCCESS;
                }
            }else if(result.equals("999")) {
                ErrorCode = RESPONSE_LOGIN_REPEAT;
            }else if(result.equals("-1")) {
                ErrorCode = RESPONSE_LOGIN_TIMEOUT;
            }else if(result.equals("0")) {
                if(msg.equals(EnumUtils.errorCodeItem.RESPONSE_NEED_LOGIN.getValue())) {
                    ErrorCode = RESPONSE_NEED_LOGIN;
                }
            }else if(result.equals("fail")) {
                ErrorCode = RESPONSE_FAIL;
            }else{
                Logger.e(TAG,"错误捕获失败代码:"+result);
            }
        }
        return ErrorCode;
    }


    /**
     * Same mapping as catchError(Response) but with no -1 branch and no logging of unknown values,
     * so ret -1 returns RESPONSE_ERROR here.
     */
    public static int changgeError(Response myResponse){
        int ErrorCode = RESPONSE_ERROR;

        String result = myResponse.getRet();
        String msg = myResponse.getMsg();
        int totals = myResponse.getTotals();

        if(result!=null){
            if(result.equals("ok")){
                if(totals==0){
                    Logger.d(TAG, "成功，无数据");
                    ErrorCode = RESPONSE_SUCCESS_NNLL;
                }else if(totals!=0){
                    Logger.d(TAG, "成功，有数据");
                    ErrorCode = RESPONSE_SUCCESS;
                }
            }else if(result.equals("999")) {
                ErrorCode = RESPONSE_LOGIN_REPEAT;
            }else if(result.equals("0")) {
                if(msg.equals(EnumUtils.errorCodeItem.RESPONSE_NEED_LOGIN.getValue())) {
                    ErrorCode = RESPONSE_NEED_LOGIN;
                }
            }else if(result.equals("fail")) {
                ErrorCode = RESPONSE_FAIL;
            }
            }
        return ErrorCode;
    }


    /**
     * For the repeat-login and need-login texts: on the login screen a toast is shown only when
     * isshow is true; on other screens with isshow true a toast is shown, AppUtil.exitApp is
     * called and LoginActivity is started; on other screens with isshow false nothing happens.
     */
    public static void errorDo(Throwable e, Context mContext , boolean isLoginView, boolean isshow) {

            if (EnumUtils.errorCodeItem.RESPONSE_LOGIN_REPEAT.getValue().equals(e.getMessage())) {
                if (isLoginView) {
                    if (isshow)
                        ToastUtil.toast(mContext.getResources().getString(R.string.login_tips_repeat));
                } else if (isshow) {
                    ToastUtil.toast(mContext.getResources().getString(R.string.login_tips_repeat));
                    AppUtil.exitApp(mContext);
                    Intent intentLogin = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intentLogin);
                }

            } else if (EnumUtils.errorCodeItem.RESPONSE_NEED_LOGIN.getValue().equals(e.getMessage())) {

                if (isLoginView) {
                    if (isshow)
                        ToastUtil.toast(mContext.getResources().getString(R.string.need_login));
                } else if (isshow) {
                    ToastUtil.toast(mContext.getResources().getString(R.string.need_login));
                    AppUtil.exitApp(mContext);
                    Intent intentLogin = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intentLogin);
                }


            } else {
                // Any other message is shown as a toast as it stands, even when isshow is false.
                ToastUtil.toast(e.getMessage());
            }

    }


    /**
     * Network and parse failures are matched by type before any message comparison; all three
     * types show the same server-connection text and ignore isLoginView and isshow. The remaining
     * branches behave as in errorDo.
     */
    public static void errorDoAll(Throwable e, Context mContext , boolean isLoginView, boolean isshow) {

        if (e instanceof SocketTimeoutException) {
            //请求超时

            ToastUtil.toast(mContext.getResources().getString(R.string.server_connetc_error));
        } else if (e instanceof ConnectException) {
            //网络连接超时
            ToastUtil.toast(mContext.getResources().getString(R.string.server_connetc_error));

        } else if (e instanceof JsonSyntaxException) {
            //解析异常
            Logger.e(TAG, "HttpModel类异常，服务器地址错误或者Json解析失败");
            // Parse failures also get a log entry, which tells them apart from connection failures
            // in the log, though the user sees the same text.
            ToastUtil.toast(mContext.getResources().getString(R.string.server_connetc_error));
        } else if (EnumUtils.errorCodeItem.RESPONSE_LOGIN_REPEAT.getValue().equals(e.getMessage())) {
            if (isLoginView) {
                if (isshow)
                    ToastUtil.toast(mContext.getResources().getString(R.string.login_tips_repeat));
            } else if (isshow) {
                ToastUtil.toast(mContext.getResources().getString(R.string.login_tips_repeat));
                AppUtil.exitApp(mContext);
                Intent intentLogin = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intentLogin);
            }

        } else if (EnumUtils.errorCodeItem.RESPONSE_NEED_LOGIN.getValue().equals(e.getMessage())) {
            if (isLoginView) {
                if (isshow)
                    ToastUtil.toast(mContext.getResources().getString(R.string.need_login));
            } else if (isshow) {
                ToastUtil.toast(mContext.getResources().getString(R.string.need_login));
                AppUtil.exitApp(mContext);
                Intent intentLogin = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intentLogin);
            }
        } else {
            ToastUtil.toast(e.getMessage());
        }


    }



}
