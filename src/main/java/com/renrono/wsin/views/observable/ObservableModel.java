package com.renrono.wsin.views.observable;

import android.content.Context;

import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;

import java.io.File;
import java.util.HashMap;

import rx.Observable;

public class ObservableModel extends BaseObservable {

    /**
     * 调用对象数据的Observable
     *
     * @param params
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<CommonJson<T>> observableData(HashMap<String, String> params, Class<T> clazz) {
        Logger.d("API地址", GlogalUtils.apiUrl("https://api.example/api/"));
        return createObservableData(GlogalUtils.apiUrl("https://api.example/api/"), params, clazz);
    }

    /**
     * 调用对象数据的Observable
     * <p>
     * 控制弹窗
     *
     * @param params
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<CommonJson<T>> observableData(HashMap<String, String> params, Context context, Class<T> clazz, int delayTimes) {
        return createObservableData(GlogalUtils.apiUrl("https://api.example/api/"), params, context, clazz, delayTimes);
    }

    /**
     * 调用包含文件上传的Observable
     *
     * @param params
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<CommonJson<T>> observableData(HashMap<String, String> params, String fileParamName, String fileName, File file, Class<T> clazz) {
        return createObservableData(GlogalUtils.apiUrl("https://api.example/api/"), params, fileParamName, fileName, file,
                clazz);
    }


    /**
     * 调用数组数据的Observable
     *
     * @param params
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<CommonJson4List<T>> observableList(HashMap<String, String> params, Class<T> clazz) {

        return createObservableList(GlogalUtils.apiUrl("https://api.example/api/"), params, clazz);
    }

}
