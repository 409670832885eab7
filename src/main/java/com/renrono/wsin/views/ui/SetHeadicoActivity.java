/*
 * Lets the user pick a new avatar image, shows it in place, and uploads it as the account's avatar
 * setting. initView builds the screen from the HomeData stored in shared preferences, creates the
 * SelectorPopWin picker and prepares the response listener. Tapping the avatar opens the picker,
 * and picked results come back through onActivityResult into the picker, which draws them into the
 * avatar view. The confirm button copies the picker's file and file name into fields, then
 * onRefresh uploads them. On success the returned URL replaces the stored avatar and the screen
 * closes.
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

public class SetHeadicoActivity extends BaseFragmentActivity implements View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener {
    private static final String TAG = "SetHeadicoActivity";

    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";// 存放路径

    private SelectorPopWin ppw;
    private HomeData homeData;

    /**
     * fileName and file are filled from the picker on confirm and must be set before onRefresh,
     * which sends them as the upload part.
     */
    private String fileName;
    private ImageView imageView;
    /**
     * Starts empty and is written only in onNext, with the URL returned by a successful upload.
     */
    private String img_url = "";
    private File file;

    private ObservableModel mObservableModel;
    private SharedPreferencesUtils sharedPreferencesUtils;
    //订阅器
    private SubscriberOnNextListener getRefreshOnNext;

    @Override
    protected void init() {
        // The layout is set before initView because initView looks up the views and the title
        // fragment that this layout supplies.
        setContentView(R.layout.set_headico_activity);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView() {
        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly("截图");

        imageView = (ImageView) findViewById(R.id.set_headico_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView .setAdjustViewBounds(true);

        imageView.setOnClickListener(this);

        Button set_headico_comfirm = (Button) findViewById(R.id.set_headico_comfirm);
        set_headico_comfirm.setOnClickListener(this);

        ImageView image_shop_show = (ImageView) findViewById(R.id.image_shop_show);

        ImageView image_shop_show_background = (ImageView) findViewById(R.id.image_shop_show_background);
        // ImageView.setAlpha(int) takes 0 to 255, so 100 draws the background at about 39 percent
        // opacity.
        image_shop_show_background.setAlpha(100);

        sharedPreferencesUtils = new SharedPreferencesUtils();
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

        // The avatar view starts from the stored URL, so the current picture shows until a new one
        // is picked.
        ImageUtils.myImageLoader(homeData.getAvatar(), R.mipmap.nh_logo, R.mipmap.nh_logo, imageView);
        ImageUtils.myImageLoader(homeData.getShop_cover(), R.mipmap.nh_defult_shop_show, R.mipmap.nh_defult_shop_show, image_shop_show);

        mObservableModel = new ObservableModel();
        ppw = new SelectorPopWin(this, null, 1, 1, 100, 100);
        // Must run before any confirm tap, because onRefresh wraps getRefreshOnNext in its
        // subscriber.
        initOnNext();
    }

    /**
     * 回调数据
     */
    private void initOnNext() {
        getRefreshOnNext = new SubscriberOnNextListener<CommonJson<String>>() {
            @Override
            public void onNext(CommonJson<String> myResponseBean) {
                img_url = myResponseBean.getData();
                ToastUtil.toast(SetHeadicoActivity.this, SetHeadicoActivity.this.getResources().getString(R.string.set_toast_success));
                // The saved HomeData gets the new URL so later reads of shared preferences see it;
                // the image loader cache is cleared before the screen closes.
                homeData.setAvatar(img_url);
                sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                ImageUtils.myImageLoaderClearCache();

                SetHeadicoActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e, SetHeadicoActivity.this, false, true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }

    public void onRefresh() {
        try {
            if (NetUtil.checkNet()) {
                // Builds the setting parameters for the AVATAR item and sends them with the picked
                // file under the form field name file. The result is handled on the main thread,
                // unwrapped by HttpResultFuncData and delivered through ProgressSubscriber to
                // getRefreshOnNext.
                mObservableModel.observableData(MyConverUtil.PO2Map(new SettingParam("Member.SaveSetting", EnumUtils.SaveSettingItem.AVATAR.getValue(), "0", "", "", "1")), "file", fileName, file, String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData())
                        .subscribe(new ProgressSubscriber(getRefreshOnNext, this, true, 3000));
            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        } catch (Exception e) {
            // An exception while building or starting the request is only logged, so the user sees
            // no toast in that case.
            Logger.e(TAG, "错误:" + e);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_headico_img:
                showSelector();
                break;
            case R.id.set_headico_comfirm:
                // An upload starts only when the picker holds both a file and a non-empty name;
                // otherwise a toast asks for a picture.
                if (ppw != null && ppw.getFile() != null && !TextUtils.isEmpty(ppw.getFileName())) {
                    file = ppw.getFile();
                    fileName = ppw.getFileName();
                    onRefresh();
                } else {
                    ToastUtil.toast(this, "请选择图片");
                }
            default:
                break;

        }
    }

    private void showSelector() {
        ppw.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the picker, which turns the returned data into a bitmap on
        // the avatar view; a cancelled pick leaves the current image.
        if (resultCode == RESULT_OK && ppw != null) {
            ppw.setBitmapFromResult(imageView, requestCode, data);
        }
    }

    @Override
    public void onSearchStyleOneClick(View v, String value) {
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            default:
                break;
        }
    }
}
