/*
 * Lets the user pick a new shop cover image and upload it. initView shows the current cover from
 * the HomeData kept in shared preferences and prepares a SelectorPopWin. Tapping the image opens
 * the popup, and onActivityResult hands successful results back to it along with the preview view.
 * The confirm button copies the popup's chosen file and name into fields and calls onRefresh,
 * which uploads them with a Member.SaveSetting request through an Rx chain. getRefreshOnNext,
 * built once in initOnNext, either saves the returned URL as the new cover and closes the screen,
 * or reports the error.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.model.SelectorPopWin;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 设置店招
 */
public class SetShopShowActivity extends BaseFragmentActivity implements View.OnClickListener,MyViewSearchBarFragment.SearchStyleOneListener {


    //拍照路径
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    private static final String TAG = "SetShopShowActivity";

    private ImageView imageView;
    private SelectorPopWin ppw;
    private HomeData homeData;

    private ObservableModel mObservableModel;
    private SubscriberOnNextListener getRefreshOnNext;

    private SharedPreferencesUtils sharedPreferencesUtils;
    private String img_url= "";
    private File file;
    private String fileName;

    @Override
    protected void init() {
        setContentView(R.layout.set_shopshow_activity);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView() {

        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly("店招");

        Button set_headico_comfirm = (Button)findViewById(R.id.set_headico_comfirm);
        set_headico_comfirm.setOnClickListener(this);

        imageView = (ImageView)findViewById(R.id.image_shop_show);
        imageView.setOnClickListener(this);


        sharedPreferencesUtils = new SharedPreferencesUtils();
        homeData= sharedPreferencesUtils.getSharedPreferencesHomeData();
        // Loads the stored cover URL into the preview, passing the default shop image for both
        // fallback image arguments.
        ImageUtils.myImageLoader(homeData.getShop_cover(),R.mipmap.nh_defult_shop_show,R.mipmap.nh_defult_shop_show,imageView);

        // Created once here; it holds the picked file and file name that the confirm button later
        // reads.
        ppw = new SelectorPopWin(this , null , 2 , 1 , 1080 , 540);

        //实例化数据持有者
        mObservableModel = new ObservableModel();
        // This must run before any onRefresh call, because the upload subscribes with
        // getRefreshOnNext.
        initOnNext();
    }





    /**
     * 设置回调方法
     */
    private void initOnNext(){

        getRefreshOnNext = new SubscriberOnNextListener<CommonJson<String>>() {
            @Override
            public void onNext(CommonJson<String> myResponseBean) {
                // The response data is taken as the new cover URL, stored in HomeData and saved.
                // The image loader cache is then cleared before the screen closes.
                img_url= myResponseBean.getData();
                ToastUtil.toast(SetShopShowActivity.this, getResources().getString(R.string.set_toast_success));
                homeData.setShop_cover(img_url);
                sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                ImageUtils.myImageLoaderClearCache();
                SetShopShowActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to MyErrorUtils.errorDo with this activity and the flags false and
                // true, and are also logged.
                MyErrorUtils.errorDo(e,SetShopShowActivity.this,false,true);
                Logger.e(TAG,"错误报告:"+e.getMessage());

            }
        };
    }



    public void onRefresh() {
        try {
            if (NetUtil.checkNet()) {
                // The setting value is sent as "0". The image itself is passed separately as the
                // file part named "file", together with fileName.
                SettingParam pingxxParam = new SettingParam("Member.SaveSetting", EnumUtils.SaveSettingItem.SHOP_COVER.getValue(), "0", "", "","1");
                // observeOn comes before map, so both the HttpResultFuncData step and the
                // subscriber run on the main thread. ProgressSubscriber receives the callback,
                // this activity, true and 3000.
                mObservableModel.observableData(MyConverUtil.PO2Map(pingxxParam), "file", fileName, file, String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData())
                        .subscribe(new ProgressSubscriber(getRefreshOnNext,this,true,3000));
            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            // Exceptions thrown while building the request or subscribing are only logged, and no
            // toast is shown.
            Logger.e(TAG,"错误:"+e);
        }

    }

    @Override
    public void onSearchStyleOneClick(View v, String filtrate) {
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                //返回页面
                Logger.d(TAG, "点击了返回");
                finish();
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_shop_show:
                showSelector();
                break;
            case R.id.set_headico_comfirm:
                // Requires a picked file and a non-empty file name. They are copied into fields
                // here because onRefresh reads file and fileName, not the popup.
                if (ppw != null && ppw.getFile() != null && ! TextUtils.isEmpty(ppw.getFileName())){
                    file = ppw.getFile();
                    fileName = ppw.getFileName();
                    onRefresh();
                }else{
                    ToastUtil.toast(this, "请选择图片");
                }
                break;
        }
    }

    /**
     * 显示Selector
     */
    private void showSelector() {

        ppw.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the popup, with the requestCode and data passed through
        // unchanged.
        if (resultCode == RESULT_OK) {
              ppw.setBitmapFromResult(this.imageView,requestCode,data);
        }
    }

}
