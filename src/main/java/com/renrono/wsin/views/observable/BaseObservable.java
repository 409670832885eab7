package com.renrono.wsin.views.observable;

import android.content.Context;
import android.text.TextUtils;

import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.Md5Utils;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class BaseObservable {
    private static final String TAG = BaseObservable.class.getSimpleName();

    /**
     * 创建一个对象的Observable
     *
     * @param url
     * @param params
     * @param clazz
     * @param <T>
     * @return
     */
    protected <T> Observable<CommonJson<T>> createObservableData(final String url, final HashMap<String, String> params, final Class<T> clazz) {

        return Observable.create(new Observable.OnSubscribe<CommonJson<T>>() {
            @Override
            public void call(Subscriber<? super CommonJson<T>> subscriber) {
                String json = "";
                CommonJson<T> commonJson = null;
                json = HttpApiModel.getInstance().getHttpResponse(url, setParams(params));
                Logger.j(TAG, json);
                if (!TextUtils.isEmpty(json)) {
                    commonJson = CommonJson.fromJson(json, clazz);
                    subscriber.onNext(commonJson);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("服务器返回数据为空"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 创建一个对象的Observable   加载弹窗控制
     *
     * @param clazz
     * @param <T>
     * @return
     */
    protected <T> Observable<CommonJson<T>> createObservableData(final String url, final HashMap<String, String> params, final Context context, final Class<T> clazz, final int delayTimes) {

        return Observable.create(new Observable.OnSubscribe<CommonJson<T>>() {
            @Override
            public void call(Subscriber<? super CommonJson<T>> subscriber) {
                String json = "";
                CommonJson<T> commonJson = null;
                json = HttpApiModel.getInstance().getHttpResponse(url, setParams(params), context, delayTimes);
                Logger.j(TAG, json);
                if (!TextUtils.isEmpty(json)) {
                    commonJson = CommonJson.fromJson(json, clazz);
                    subscriber.onNext(commonJson);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("服务器返回数据为空"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 创建一个包含文件上传Observable
     *
     * @param clazz
     * @param <T>
     * @return
     */
    protected <T> Observable<CommonJson<T>> createObservableData(final String url, final HashMap<String, String> params, final String fileParamName, final String fileName, final File file,
                                                                 final Class<T> clazz) {

        return Observable.create(new Observable.OnSubscribe<CommonJson<T>>() {
            @Override
            public void call(Subscriber<? super CommonJson<T>> subscriber) {
                String json = "";
                CommonJson<T> commonJson = null;
                json = HttpApiModel.getInstance().getHttpResponse(url, setParams(params), fileParamName, fileName, file);
                Logger.j(TAG, json);
                if (!TextUtils.isEmpty(json)) {
                    commonJson = CommonJson.fromJson(json, clazz);
                    subscriber.onNext(commonJson);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("服务器返回数据为空"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 创建一个数组的Observable
     *
     * @param clazz
     * @param <T>
     * @return
     */
    protected <T> Observable<CommonJson4List<T>> createObservableList(final String url, final HashMap<String, String> params, final Class<T> clazz) {

        return Observable.create(new Observable.OnSubscribe<CommonJson4List<T>>() {
            @Override
            public void call(Subscriber<? super CommonJson4List<T>> subscriber) {
                String json = "";
                CommonJson4List<T> commonJson = null;
                json = HttpApiModel.getInstance().getHttpResponse(url, setParams(params));
                if (!TextUtils.isEmpty(json)) {
                    commonJson = CommonJson4List.fromJson(json, clazz);
                    subscriber.onNext(commonJson);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("服务器返回数据为空"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 添加Token、时间戳和签名
     *
     * @param params
     */
    private HashMap<String, String> setParams(HashMap<String, String> params) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        params.put("date", formatter.format(curDate));

        SharedPreferencesUtils mySharedPreferencesUtils = new SharedPreferencesUtils();
        String token = mySharedPreferencesUtils.getSharedpreferenceToken();
        if (TextUtils.isEmpty(token)) {
            params.put("token", "123");
        } else {
            params.put("token", token);
        }

        params.put("sign", Md5Utils.getSignature(params));

        return params;
    }


}
