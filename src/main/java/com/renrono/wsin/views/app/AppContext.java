/*
 * Application subclass that, when the process starts, stores static handles to itself and its
 * application context. It then sets up the shared HTTP client with a certificate read from assets.
 * After that it initializes image loading, file logging and the crash handler, in that order.
 */
package com.renrono.wsin.views.app;

import android.app.Application;
import android.content.Context;

import com.renrono.wsin.views.utils.CrashHandler;
import com.renrono.wsin.views.utils.LogToFile;
import com.renrono.wsin.views.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

public class AppContext extends Application {

    OkHttpClient client;
    private static Context context;
    private static AppContext _instance = null;
    private String TAG = getClass().getSimpleName();

    /**
     * Null until onCreate has assigned it.
     */
    public static AppContext get() {
        return _instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate");
        context = getApplicationContext();
        _instance = this;

        client = OkHttpUtils.getInstance().getOkHttpClient();
        // A missing or unreadable certificate asset is only printed, and startup continues without
        // it.
        try {
            OkHttpUtils.getInstance().setCertificates(getAssets().open("nanhu.cer"));
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        initImageLoader();
        // Reads the static context set at the top of onCreate, so it must run after that
        // assignment.
        LogToFile.init(getContext());
        initExHandler();

    }

    public void initExHandler() {
        CrashHandler catchExcep = CrashHandler.getsInstance();
        catchExcep.init(this);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
    }


}
