/*
 * An RxJava Subscriber that wraps a SubscriberOnNextListener and drives a ProgressDialogHandler
 * around one request. When isShowDialog is set, onStart sends message 1 to the handler.
 * onCompleted or onError then sends message 2 and drops the handler, so message 2 is sent at most
 * once per instance. Results reach the listener at once or, when onNextDelayTime is positive,
 * after that many milliseconds through a Handler. The instance registers itself with the handler
 * as its ProgressCancelListener, and its onCancelProgress unsubscribes the request.
 */
package com.renrono.wsin.views.subscribers;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonSyntaxException;
import com.renrono.wsin.R;
import com.renrono.wsin.views.progress.ProgressCancelListener;
import com.renrono.wsin.views.progress.ProgressDialogHandler;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private static final String TAG = "ProgressSubscriber" ;
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;

    private Context context;
    private boolean isShowDialog = true ;
    /**
     * When true, onError hands every error to the listener, including timeouts, refused
     * connections and JSON errors that otherwise only produce a toast.
     */
    private boolean isAllError = false ;    //处理返回状态统一处理

    /**
     * A value of 0 or below, including the default -1, means onNext and the dismissal run
     * immediately; a positive value is a delay in milliseconds, e.g. 500 posts both half a second
     * later.
     */
    private int onNextDelayTime = -1;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context ;
        //创建当前界面的加载对话框
        this.mProgressDialogHandler = new ProgressDialogHandler(context, this, false);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context ,boolean isShowDialog) {
        this (mSubscriberOnNextListener , context ) ;
        this.isShowDialog = isShowDialog ;
    }

    /**
     * 在OnNext执行之后，延迟指定时间调用dismiss
     * @param onNextDelayTime
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context , boolean isShowDialog , int onNextDelayTime) {
        this (mSubscriberOnNextListener , context , isShowDialog ) ;
        this.onNextDelayTime = onNextDelayTime;
    }

    /**
     * Sets isAllError but leaves onNextDelayTime at -1, so no constructor combines a delay with
     * isAllError.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context , boolean isShowDialog , boolean isAllError) {
        this (mSubscriberOnNextListener , context , isShowDialog ) ;

        this.isAllError = isAllError ;
    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Nulling the handler turns later show or dismiss calls into no-ops, so repeated
            // dismissals send message 2 only once.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        if (isShowDialog){
            showProgressDialog();
        }
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onCompleted() {
        if (isShowDialog){
            // Without a delay the dialog closes now; with one it closes after the same delay used
            // for onNext, so on one looper the dismissal is queued behind the delayed result.
            if(onNextDelayTime <= 0) {
                dismissProgressDialog();
            } else{
                // new Handler() binds to the calling thread's Looper, so this path needs
                // onCompleted to arrive on a thread that has one, such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @SuppressWarnings("unchecked")
                    public void run() {
                        dismissProgressDialog();
                    }
                }, onNextDelayTime);
            }
        }
    }

    /**
     * 对错误进行统一处理
     * 隐藏ProgressDialog
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // Timeouts, refused connections and Gson JSON errors only show the server_connetc_error
        // toast and never reach the listener; every other error goes to the listener, and with
        // isAllError all errors do.
        if (!isAllError){
            if (e instanceof SocketTimeoutException) {

                ToastUtil.toast(context.getResources().getString(R.string.server_connetc_error));
            } else if (e instanceof ConnectException) {

                ToastUtil.toast(context.getResources().getString(R.string.server_connetc_error));
            } else if (e instanceof JsonSyntaxException) {
                Logger.e(TAG, "HttpModel类异常，服务器地址错误或者Json解析失败");
                ToastUtil.toast(context.getResources().getString(R.string.server_connetc_error));
            }else {
                if (mSubscriberOnNextListener != null) {
                    mSubscriberOnNextListener.onError(e);
                }
            }
        } else {
            if (mSubscriberOnNextListener != null) {
                mSubscriberOnNextListener.onError(e);
            }
        }
        // Runs for every error whatever isShowDialog is, so the handler is dropped even when no
        // dialog was requested.
        dismissProgressDialog();
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    public void onNext(final T t) {
        if (mSubscriberOnNextListener != null) {
            // t is final so the posted Runnable can deliver it later; the same Looper requirement
            // as in onCompleted applies to the delayed path.
            if(onNextDelayTime <= 0) {
                mSubscriberOnNextListener.onNext(t);
            } else{
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @SuppressWarnings("unchecked")
                    public void run() {
                        mSubscriberOnNextListener.onNext(t);
                    }
                }, onNextDelayTime);
            }
        }
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅
     */
    @Override
    public void onCancelProgress() {
        Logger.d("取消", "取消请求");
        // The guard skips unsubscribe when the subscription has already ended.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
