/*
 * Sends HTTP requests through OkHttpUtils for the app. The plain POST methods return the raw body
 * text, the multipart ones attach one file, downImgResponse decodes an image, and downFileResponse
 * downloads a file behind a progress dialog. The signed API methods run their parameters through
 * setParams, which adds date, token and sign, then parse the body into CommonJson or
 * CommonJson4List. Most methods read the Set-Cookie headers into CookiesData, and two of them also
 * save a non-empty cookie list through SharedPreferencesUtils. getInstance returns one lazily
 * created shared instance.
 */
package com.renrono.wsin.views.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.CookiesData;
import com.renrono.wsin.views.dialog.DownloadProgressDialog;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.Md5Utils;
import com.renrono.wsin.views.utils.MyIntentUtils;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * API接口返回，将字符串解析成对应类
 */
public class HttpApiModel {

    /**
     * Default timeouts in milliseconds (60 * 1000 = 60 s), used by every request method except the
     * delayTimes overload and the two 90 s downloads.
     */
    private static int CONN_TIMEOUT = 60 * 1000;
    private static int READ_TIMEOUT = 60 * 1000;
    private static int WRITE_TIMEOUT = 60 * 1000;

    /**
     * getSimpleName gives the runtime class name, so log lines read "HttpApiModel" unless a
     * subclass is used.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * One dialog per instance: downFileResponse shows it before the download starts and closes it
     * in both onError and onResponse, so a download never leaves it open after its callback.
     */
    private DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog();

    public HttpApiModel() {
    }

    /**
     * Holder idiom: JVM class initialization creates INSTANCE once, the first time getInstance
     * reads it, even under concurrent calls; the public constructor can still create separate
     * instances.
     */
    private static class SingletonHolder {
        private static final HttpApiModel INSTANCE = new HttpApiModel();
    }

    public static HttpApiModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获得Json数据
     * @param url
     * @param params
     * @return  数据反回：成功（response + jsonObject）， 失败（exception)
     */
    public String getHttpResponse(String url, HashMap<String, String> params, Context context, int delayTimes) {

        // delayTimes is in seconds and becomes milliseconds for all three timeouts; for example,
        // delayTimes 15 gives 15 * 1000 = 15000 ms.
        Response responses;
        String str = "";

        try {
            // execute() is synchronous and blocks until the response arrives, so callers must run
            // this off the Android main thread.
            responses = OkHttpUtils.post()//
                    .url(url)//
                    .params(params)//
                    .tag(this)//
                    .build()//
                    .connTimeOut(delayTimes * 1000)
                    .readTimeOut(delayTimes * 1000)
                    .writeTimeOut(delayTimes * 1000)
                    .execute();

            CookiesData myCookiesData = new CookiesData(responses.headers("Set-Cookie"));
            // Stores the list form of every "upstream" header value in a shared static field, for
            // example "[a]", or "[]" when the header is absent.
            GlogalUtils.currUpStream = responses.headers("upstream").toString();
            SharedPreferencesUtils mySharedPreferencesUtils = new SharedPreferencesUtils();
            // Saves only when at least one cookie came back, so a response without Set-Cookie
            // leaves the previously saved cookies in place.
            if(myCookiesData.getCookies().size() > 0){
                mySharedPreferencesUtils.setSharedPreferencesCookies(myCookiesData);
            }

            Logger.d(TAG, "cookies:" + myCookiesData.getCookies().size());

            // string() reads the whole body into memory, and OkHttp allows it only once per
            // response.
            str = responses.body().string();
        } catch (Exception e) {
            Logger.e(TAG, "获取网络数据错误:" + e);
            // Any failure, network or parsing, ends here, and the exception's toString text
            // becomes the return value, so callers always receive a string.
            str = e.toString();
        }
        return str;
    }

    /**
     * Same flow as the delayTimes overload, but with the 60 s defaults. It counts cookies only for
     * the log and neither saves them nor updates the upstream field.
     */
    public String getHttpResponse(String url, HashMap<String, String> params) {

        Response responses;
        String str = "";

        try {
            responses = OkHttpUtils.post()//
                    .url(url)//
                    .params(params)//
                    .tag(this)//
                    .build()//
                    .connTimeOut(CONN_TIMEOUT)
                    .readTimeOut(READ_TIMEOUT)
                    .writeTimeOut(WRITE_TIMEOUT)
                    .execute();

            CookiesData myCookiesData = new CookiesData(responses.headers("Set-Cookie"));
            Logger.d(TAG, "cookies:" + myCookiesData.getCookies().size());

            str = responses.body().string();
        } catch (Exception e) {
            Logger.e(TAG, "获取网络数据错误:" + e);
            str = e.toString();
        }
        return str;
    }

    /**
     * Builds a multipart POST with the text params plus one file part named fileParamName and
     * carrying fileName. Errors come back as exception text, as in the other getHttpResponse
     * overloads.
     */
    public String getHttpResponse(String url, HashMap<String, String> params, String fileParamName, String fileName, File file) {
        Response responses;
        String str = "";

        try {
            responses = OkHttpUtils.post()//
                    .url(url)//
                    .params(params)//
                    .addFile(fileParamName, fileName, file)//
                    .tag(this)//
                    .build()//
                    .connTimeOut(CONN_TIMEOUT)
                    .readTimeOut(READ_TIMEOUT)
                    .writeTimeOut(WRITE_TIMEOUT)
                    .execute();

            CookiesData myCookiesData = new CookiesData(responses.headers("Set-Cookie"));
            Logger.d(TAG, "cookies:" + myCookiesData.getCookies().size());

            str = responses.body().string();
        } catch (Exception e) {
            Logger.e(TAG, "获取网络数据错误:" + e);
            str = e.toString();
        }
        return str;
    }

    //通过url获取图片url地址
    public String getNinePictureUrls(String url, HashMap<String, String> params) {

        Response responses;
        String str = "";

        try {
            // Same POST as the plain overload, but without reading any headers; the body text, or
            // the exception text, is returned as is.
            responses = OkHttpUtils.post()//
                    .url(url)//
                    .params(params)//
                    .tag(this)//
                    .build()//
                    .connTimeOut(CONN_TIMEOUT)
                    .readTimeOut(READ_TIMEOUT)
                    .writeTimeOut(WRITE_TIMEOUT)
                    .execute();

            str = responses.body().string();
        } catch (Exception e) {
            Logger.e(TAG, "获取网络数据错误:" + e);
            str = e.toString();
        }
        return str;
    }

    /**
     * Synchronous GET with 90 s timeouts. Exceptions from the request are not caught and reach the
     * caller.
     */
    public Bitmap downImgResponse(String url) throws Exception {
        int DOWN_LOAD_TIMEOUT = 90 * 1000;
        Response responses = OkHttpUtils.get()//
                .url(url)//
                .tag(this)//
                .build()//
                .connTimeOut(DOWN_LOAD_TIMEOUT)
                .readTimeOut(DOWN_LOAD_TIMEOUT)
                .writeTimeOut(DOWN_LOAD_TIMEOUT)
                .execute();

        Bitmap bitmap = null;
        InputStream is = responses.body().byteStream();
        // A 404 leaves the bitmap null. Any other status is decoded, and decodeStream returns null
        // when the body is not an image, so null means either case.
        if (responses.code() == 404) {
        } else {
            bitmap = BitmapFactory.decodeStream(is);
        }
        return bitmap;
    }

    /**
     * Returns as soon as the request is queued, and the result arrives in the FileCallBack. The
     * file is written to GlogalUtils.INVOICE_PDF_PATH under fileNmae and then opened with the
     * intent from MyIntentUtils.getFileIntent.
     */
    public void downFileResponse(final Context context, String url, String fileNmae) throws Exception {
        downloadProgressDialog.showProgressDialog(context);

        int DOWN_LOAD_TIMEOUT = 90 * 1000;
        OkHttpUtils
                .get()//
                .url(url)//
                .build()//
                .connTimeOut(DOWN_LOAD_TIMEOUT)
                .readTimeOut(DOWN_LOAD_TIMEOUT)
                .writeTimeOut(DOWN_LOAD_TIMEOUT)
                .execute(new FileCallBack(GlogalUtils.INVOICE_PDF_PATH, fileNmae)//
                {
                    // Left empty, so the dialog shows no progress value during the download.
                    @Override
                    public void inProgress(float progress) {
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Logger.e(TAG, "下载文件失败:" + e.getMessage());
                        downloadProgressDialog.closeProgressDialog();
                    }

                    @Override
                    public void onResponse(File file) {
                        Logger.d(TAG, "onResponse :" + file.getAbsolutePath());
                        ToastUtil.toast("下载文件地址:" + file.getAbsolutePath());

                        // Launches from the context returned by AppContext.getContext(); the
                        // context argument is used only to show the dialog.
                        AppContext.getContext().startActivity(MyIntentUtils.getFileIntent(file));
                        downloadProgressDialog.closeProgressDialog();
                    }
                });
    }

    /**
     * 获得Json数据解析结果
     *
     * @param clazz
     * @return
     */
    public <T> CommonJson<T> getHttpDataResponse(HashMap<String, String> params, final Context context, Class clazz) throws IOException {
        // setParams adds date, token and sign to the caller's own map, so that map holds those
        // keys after this call. Exceptions from execute and from reading the body reach the
        // caller.
        Response responses = OkHttpUtils.post()//
                .url(GlogalUtils.apiUrl("https://api.travel.example/api/"))//
                .params(setParams(params))//
                .tag(HttpApiModel.this)//
                .build()//
                .connTimeOut(CONN_TIMEOUT)
                .readTimeOut(READ_TIMEOUT)
                .writeTimeOut(WRITE_TIMEOUT)
                .execute();

        //cookie永久保存
        CookiesData myCookiesData = new CookiesData(responses.headers("Set-Cookie"));
        SharedPreferencesUtils mySharedPreferencesUtils = new SharedPreferencesUtils();
        if(myCookiesData.getCookies().size() > 0){
            mySharedPreferencesUtils.setSharedPreferencesCookies(myCookiesData);
        }
        Logger.d(TAG, "cookies:" + myCookiesData.getCookies().size());
        // The cast is unchecked: clazz decides what fromJson builds for T, and a mismatch appears
        // only when the caller reads the data.
        CommonJson<T> commonJson = (CommonJson<T>) CommonJson.fromJson(responses.body().string(), clazz);
        if (commonJson == null) {
            Logger.d(TAG, "CommonJson save cookies request return:" + "Login null");

        } else {
            Logger.j(TAG, commonJson.toString());
        }

        return commonJson;
    }

    /**
     * Adds entries to the given map and returns that same map. The sign is put last because
     * getSignature reads the map as it stands, date and token included; any key added after this
     * call is not part of the sign.
     */
    private Map<String, String> setParams(Map<String, String> params){

        // The date format is yyyy-MM-dd HH:mm:ss in the default locale and time zone, so the
        // signed value follows the device clock.
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate =new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        params.put("date", date);

        SharedPreferencesUtils mySharedPreferencesUtils = new SharedPreferencesUtils();
        String token = mySharedPreferencesUtils.getSharedpreferenceToken();
        params.put("token", token);
        params.put("sign", Md5Utils.getSignature(params));

        return params;
    }

    /**
     * 获得Json数据解析结果
     *
     * @param clazz
     * @return
     */
    public <T> CommonJson<T> getHttpDataResponse(Map<String, String> params, Class clazz) throws Exception {
        // Same as the HashMap overload, but the cookies are only counted for the log and not
        // saved. It declares Exception instead of IOException.
        Response responses = OkHttpUtils.post()//
                .url(GlogalUtils.apiUrl("https://api.travel.example/api/"))//
                .params(setParams(params))//
                .tag(HttpApiModel.this)//
                .build()//
                .connTimeOut(CONN_TIMEOUT)
                .readTimeOut(READ_TIMEOUT)
                .writeTimeOut(WRITE_TIMEOUT)
                .execute();

        CookiesData myCookiesData = new CookiesData(responses.headers("Set-Cookie"));
        Logger.d(TAG, "cookies:" + myCookiesData.getCookies().size());
        CommonJson<T> commonJson = (CommonJson<T>) CommonJson.fromJson(responses.body().string(), clazz);
        if (commonJson == null) {
            Logger.d(TAG, "CommonJson request return:" + "Login null");

        } else {
            Logger.j(TAG, commonJson.toString());
        }

        return commonJson;
    }



    /**
     * The file part is added after setParams, so the sign covers only the text parameters and not
     * the file.
     */
    public <T> CommonJson<T> getHttpDataResponse(HashMap<String, String> params, String fileParamName, String fileName, File file, Class clazz) throws IOException {
        Response responses = OkHttpUtils.post()//
                .url(GlogalUtils.apiUrl("https://api.travel.example/api/"))//
                .params(setParams(params))//
                .addFile(fileParamName, fileName, file)//
                .tag(HttpApiModel.this)//
                .build()//
                .connTimeOut(CONN_TIMEOUT)
                .readTimeOut(READ_TIMEOUT)
                .writeTimeOut(WRITE_TIMEOUT)
                .execute();

        CookiesData myCookiesData = new CookiesData(responses.headers("Set-Cookie"));
        Logger.d(TAG, "cookies:" + myCookiesData.getCookies().size());
        CommonJson<T> commonJson = (CommonJson<T>) CommonJson.fromJson(responses.body().string(), clazz);
        if (commonJson == null) {
            Logger.d(TAG, "CommonJson files request return:" + "Login null");

        } else {
            Logger.j(TAG, commonJson.toString());
        }

        return commonJson;
    }

    /**
     * 获得Json数据解析结果
     *
     * @param clazz
     * @return
     */
    public <T> CommonJson4List<T> getHttpListResponse(Map<String, String> params, Class clazz) throws IOException {

        // Same signed request as getHttpDataResponse, but the body is parsed into CommonJson4List;
        // cookies are logged but not saved.
        Response responses = OkHttpUtils.post()//
                .url(GlogalUtils.apiUrl("https://api.travel.example/api/"))//
                .params(setParams(params))//
                .tag(HttpApiModel.this)//
                .build()//
                .connTimeOut(CONN_TIMEOUT)
                .readTimeOut(READ_TIMEOUT)
                .writeTimeOut(WRITE_TIMEOUT)
                .execute();

        CookiesData myCookiesData = new CookiesData(responses.headers("Set-Cookie"));
        Logger.d(TAG, "cookies:" + myCookiesData.getCookies().size());


        CommonJson4List<T> commonJson = (CommonJson4List<T>) CommonJson4List.fromJson(responses.body().string(), clazz);
        if (commonJson == null) {
            Logger.d(TAG, "CommonJson4List request return:" + "Login null");
        } else {
            Logger.j(TAG, commonJson.toString());
        }
        return commonJson;
    }
}
