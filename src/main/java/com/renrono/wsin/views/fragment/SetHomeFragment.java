/*
 * Builds a store settings screen inside its host activity and handles its actions.
 * onActivityCreated replaces the activity's content with the settings layout, loads the cached
 * HomeData and version string from shared preferences, binds every row to onClick and registers an
 * update check. onResume re-reads HomeData into the labels, and each editable row opens its own
 * editing activity for a result. The online-service switch records "1" or "0" in
 * isOnlineServiceShow before calling onFourData; fourData's request and endLoad's toasts and saved
 * flag both read that value. Logout and upgrade go through one confirm-dialog callback, told apart
 * by dialog id, and the upgrade path needs updataUrl set before its positive button is pressed.
 */
package com.renrono.wsin.views.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leaking.slideswitch.SlideSwitch;
import com.renrono.wsin.R;
import com.renrono.wsin.views.app.AppContext;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.bean.params.UpdataParam;
import com.renrono.wsin.views.dialog.ConfirmDialogFragment;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.LoginActivity;
import com.renrono.wsin.views.ui.SetAddrActivity;
import com.renrono.wsin.views.ui.SetHeadicoActivity;
import com.renrono.wsin.views.ui.SetNameActivity;
import com.renrono.wsin.views.ui.SetServiceTelActivity;
import com.renrono.wsin.views.ui.SetShopNamActivity;
import com.renrono.wsin.views.ui.SetShopShowActivity;
import com.renrono.wsin.views.ui.SetWXNameActivity;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

/**
 * 主页设置页面
 */
public class SetHomeFragment extends BaseListFragment implements View.OnClickListener, SlideSwitch.SlideListener, ConfirmDialogFragment.ConfirmDialogListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Created in onActivityCreated, so initSlide and refreshView can only run after that step.
     */
    private SharedPreferencesUtils mySharedPreferencesUtils;

    private ImageView set_home_mine_logo;
    private TextView set_home_account_context, set_home_name_context, set_home_phone_context, set_home_weidian_context,
            set_home_weixin_context, set_home_address_context, set_home_updata_context;
    /**
     * Loaded from preferences in onActivityCreated, reloaded in refreshView, and updated and
     * written back by endLoad after a successful switch change.
     */
    private HomeData homeData;

    /**
     * Static, so it is shared by all instances of this fragment; only open and close assign it,
     * and it stays null until one of them has run.
     */
    private static String isOnlineServiceShow;
    //显示在线客服
    private static final String SHOW_ONLINE_SERVICE = "1";
    //隐藏在线客服
    private static final String HIDE_ONLINE_SERVICE = "0";

    /**
     * Error codes refreashData returns when there is no network and when the request throws;
     * fourData returns its own literal codes instead.
     */
    private static final int TIP_ERROR_NO_NETWORK = 275;
    private static final int TIP_ERROR_SERVER = 276;

    /**
     * Passed to showConfirmDialog and matched again in onDialogClick to tell the logout dialog
     * from the upgrade dialog.
     */
    private static final int DIALOG_EXIT_ID = 0x120;
    private static final int DIALOG_UPGRADE_ID = 0x121;

    /**
     * Shown while a manual update check runs; each of the two listener callbacks dismisses it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Shown as the version label; replaced in onActivityCreated by the stored version when one
     * exists.
     */
    private String version_old = "1.0.0";

    private LinearLayout set_online_service_layout;

    /**
     * Written in onUpdateAvailable and read by onDialogClick when the upgrade dialog is confirmed.
     */
    private String updataUrl;

    /**
     * Intent extra key under which onClick passes each editing screen a label text.
     */
    public static final String ARGUMENT = "argument";
    public static final String SPECIAL_ID = "SPECIAL_ID";

    /**
     * Stores the argument under the "sethome" key, which onCreate only reads to log it.
     */
    public static SetHomeFragment newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString("sethome", argument);
        SetHomeFragment shopCatelogEditSortFragment = new SetHomeFragment();
        shopCatelogEditSortFragment.setArguments(bundle);

        return shopCatelogEditSortFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them nothing is logged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String Cat_id = bundle.getString("sethome");// 获取传递的内容
            Logger.d(TAG, "传入的值:" + Cat_id);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 工具
        mySharedPreferencesUtils = new SharedPreferencesUtils();

        //获取本地设置信息
        homeData = mySharedPreferencesUtils
                .getSharedPreferencesHomeData();
        //判断本地版本信息
        if (TextUtils.isEmpty(mySharedPreferencesUtils
                .getSharedPreferencesVersion())) {
            mySharedPreferencesUtils.setSharedPreferencesVersion("1.0.0");
        } else {
            version_old = mySharedPreferencesUtils.getSharedPreferencesVersion();
        }

        // Swaps the host activity's whole content for the settings layout; every later
        // findViewById goes through getActivity(), so this call must come before those lookups.
        getActivity().setContentView(R.layout.set_home_activity);

        set_home_mine_logo = (ImageView) getActivity().findViewById(
                R.id.set_home_mine_logo);
        // Stretches the avatar image to fill the view's bounds.
        set_home_mine_logo.setScaleType(ImageView.ScaleType.FIT_XY);
        set_home_mine_logo.setAdjustViewBounds(true);

        // 显示/隐藏在线客服
        set_online_service_layout = (LinearLayout) getActivity().findViewById(R.id.set_online_service_layout);

        RelativeLayout set_home_headico_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_headico_layout);
        RelativeLayout set_home_shopshow_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_shopshow_layout);
        RelativeLayout set_home_account_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_account_layout);
        RelativeLayout set_home_name_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_name_layout);
        RelativeLayout set_home_phone_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_phone_layout);
        RelativeLayout set_home_weidian_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_weidian_layout);
        RelativeLayout set_home_weixin_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_weixin_layout);
        RelativeLayout set_home_address_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_address_layout);
        RelativeLayout set_home_password_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_password_layout);
        RelativeLayout set_home_version_layout = (RelativeLayout) getActivity()
                .findViewById(R.id.set_home_version_layout);

        // All rows share this fragment as their listener; onClick tells them apart by view id.
        set_home_headico_layout.setOnClickListener(this);
        set_home_shopshow_layout.setOnClickListener(this);
        set_home_account_layout.setOnClickListener(this);
        set_home_name_layout.setOnClickListener(this);
        set_home_phone_layout.setOnClickListener(this);
        set_home_weidian_layout.setOnClickListener(this);
        set_home_weixin_layout.setOnClickListener(this);
        set_home_address_layout.setOnClickListener(this);
        set_home_password_layout.setOnClickListener(this);
        set_home_version_layout.setOnClickListener(this);
        Button set_home_loginout_button = (Button) getActivity().findViewById(
                R.id.set_home_loginout_button);
        set_home_loginout_button.setOnClickListener(this);

        set_home_account_context = (TextView) getActivity().findViewById(
                R.id.set_home_account_context);
        set_home_name_context = (TextView) getActivity().findViewById(
                R.id.set_home_name_context);
        set_home_phone_context = (TextView) getActivity().findViewById(
                R.id.set_home_phone_context);
        set_home_weidian_context = (TextView) getActivity().findViewById(
                R.id.set_home_weidian_context);
        set_home_weixin_context = (TextView) getActivity().findViewById(
                R.id.set_home_weixin_context);
        set_home_address_context = (TextView) getActivity().findViewById(
                R.id.set_home_address_context);
        TextView set_home_version_context = (TextView) getActivity()
                .findViewById(R.id.set_home_version_context);
        // 按渠道显示版本号
        if ("full".equals("full")) {
            set_home_version_context.setText(version_old);
        } else {
            if ("dev".equals("full")) {
                String version = version_old + ",Bulid:"
                        + AppUtil.getBuild(AppContext.getContext());
                set_home_version_context.setText(version);
            }
        }
        set_home_updata_context = (TextView) getActivity().findViewById(
                R.id.set_home_updata_context);

        //显示/隐藏在线客服
        initSlide();

        // 设置标题
        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getActivity()
                .getSupportFragmentManager().findFragmentById(
                        R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly(getResources().getString(R.string.set_activity_title));
        //更新
        try {
            // Reads the AUTHORITIES string from the application's manifest meta-data; a
            // NameNotFoundException is printed and registration is skipped.
            String authorities = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("AUTHORITIES");
            // This startup registration only sets the "already latest" label when no update
            // exists; an available update is ignored here and is only offered through the version
            // row.
            PgyUpdateManager.register(getActivity(),
                    authorities,
                    new UpdateManagerListener() {
                        @Override
                        public void onUpdateAvailable(final String result) {

                        }

                        @Override
                        public void onNoUpdateAvailable() {
                            set_home_updata_context.setText(
                                    getResources().getString(R.string.set_child_is_new));
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //设置slide
    private void initSlide() {
        // Dept types "1" and "2" hide the online-service row and never attach the listener. Any
        // other type shows the row and sets the switch from homeData first, then attaches the
        // listener, so the initial setState cannot reach open or close.
        SlideSwitch slide = (SlideSwitch) getActivity().findViewById(R.id.swit);
        String deptTypeId = mySharedPreferencesUtils.getSharedpreferenceDeptTypeId();
        if (deptTypeId.equals("1") || deptTypeId.equals("2")) {
            //设置该布局不可见
            set_online_service_layout.setVisibility(View.GONE);
        } else {
            set_online_service_layout.setVisibility(View.VISIBLE);
            //设置开关
            if (homeData.getShow_CustomService()) {
                slide.setState(true);
            } else {
                slide.setState(false);
            }
            slide.setSlideListener(this);
        }
    }

    //检查版本更新
    @Override
    protected Integer refreashData() {
        // Only when NetUtil.checkNet() succeeds, sends an "Other.update" request and maps the
        // response through MyErrorUtils.catchError. For -1 or 408 the version (data) and download
        // address (msg) are only logged. A thrown exception gives TIP_ERROR_SERVER and no network
        // gives TIP_ERROR_NO_NETWORK. Example: offline, the method returns 275 without any
        // request.
        int errorCode;
        if (NetUtil.checkNet()) {
            try {
                // 准备参数
                UpdataParam uploadParam = new UpdataParam(
                        "Other.update", "Android", "", "1");
                // 请求
                CommonJson<String> myResponseDataBean = HttpApiModel
                        .getInstance().getHttpDataResponse(
                                MyConverUtil.PO2Map(uploadParam), String.class);

                errorCode = MyErrorUtils.catchError(myResponseDataBean);

                if (errorCode == -1 || errorCode == 408) {
                    String version = myResponseDataBean.getData();
                    String updata_url = myResponseDataBean.getMsg();
                    Logger.d(TAG, "版本号:" + version + "下载地址:" + updata_url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorCode = TIP_ERROR_SERVER;
            }
        } else {
            Log.e("xxx", "no network");
            errorCode = TIP_ERROR_NO_NETWORK;
        }


        return errorCode;
    }

    //设置在线客服
    @Override
    protected Integer fourData() {
        // Sends a "Member.SaveSetting" request for the SHOP_CUSTOMSERVICE item, using
        // isOnlineServiceShow as its value. A catchError result of -1 or 408 becomes 310. Any
        // other result is returned as catchError computes it again on the same response. An
        // exception gives 403, and no network gives 402.
        int errorCode;
        if (NetUtil.checkNet()) {
            try {
                // 准备参数
                SettingParam uploadParam = new SettingParam(
                        "Member.SaveSetting", EnumUtils.SaveSettingItem.SHOP_CUSTOMSERVICE.getValue(),
                        String.valueOf(isOnlineServiceShow), "", "", "1");

                // 请求
                CommonJson<String> myResponseDataBean = HttpApiModel
                        .getInstance().getHttpDataResponse(
                                MyConverUtil.PO2Map(uploadParam), String.class);

                int errorResult;
                errorResult = MyErrorUtils.catchError(myResponseDataBean);
                if (errorResult == -1 || errorResult == 408) {
                    errorCode = 310;
                } else {
                    errorCode = MyErrorUtils.catchError(myResponseDataBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorCode = 403;
            }
        } else {
            Log.e("xxx", "no network");
            errorCode = 402;
        }


        return errorCode;
    }

    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        // Flags 273 and 277 handle the switch result. On success, homeData's custom-service flag
        // is set from isOnlineServiceShow and saved, so initSlide restores that state next time.
        // On failure only a toast is shown and the stored flag keeps its old value. Example:
        // open() then success gives "打开在线客服成功" and a saved true.
        switch (adapterFlag) {
            case 273:
            case 277:
                if (isSuccess) {
                    if (isOnlineServiceShow.equals("1")) {
                        ToastUtil.toast(getActivity(), "打开在线客服成功");
                        homeData.setShow_CustomService(true);
                        mySharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                    } else {
                        ToastUtil.toast(getActivity(), "隐藏在线客服成功");
                        homeData.setShow_CustomService(false);
                        mySharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                    }
                } else {
                    if (isOnlineServiceShow.equals("1")) {
                        ToastUtil.toast(getActivity(), "打开在线客服失败");
                    } else {
                        ToastUtil.toast(getActivity(), "隐藏在线客服失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until onActivityCreated has loaded homeData. It then reloads it from
     * preferences, so values saved there since the last display show in the labels. The avatar is
     * loaded with nh_logo passed for both of ImageUtils' image-resource arguments.
     */
    private void refreshView() {
        if (homeData != null) {
            Logger.d(TAG,"刷新设置页面");
            homeData = mySharedPreferencesUtils
                    .getSharedPreferencesHomeData();
            set_home_account_context.setText(homeData.getMobile());
            set_home_name_context.setText(homeData.getName());
            set_home_phone_context.setText(homeData.getShop_mobile());
            set_home_weidian_context.setText(homeData.getShop_Name());
            set_home_weixin_context.setText(homeData.getWxname());
            set_home_address_context.setText(homeData.getArea());
            ImageUtils.myImageLoader(
                    homeData.getAvatar(), R.mipmap.nh_logo,
                    R.mipmap.nh_logo, set_home_mine_logo);
        }
    }

    @Override
    public void onResume() {
        // 刷新
        refreshView();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Balances the update-manager registrations made in onActivityCreated and on the version
        // row.
        PgyUpdateManager.unregister();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Most editing screens are started with request code 2; the shop-sign screen uses 3.
        Intent intent = null;

        switch (v.getId()) {
            case R.id.set_home_headico_layout:
                // Handle clicks for set_home_headico_layout
                Logger.d(TAG, "点击了头像");
                intent = new Intent(getActivity(), SetHeadicoActivity.class);
                // The avatar screen gets the AVATAR setting item's value under "sethome_context"
                // instead of a label under ARGUMENT.
                intent.putExtra("sethome_context", EnumUtils.SaveSettingItem.AVATAR.getValue());
                startActivityForResult(intent, 2);
                break;
            case R.id.set_home_shopshow_layout:
                // Handle clicks for set_home_shopshow_layout
                Logger.d(TAG, "点击了店招");
                intent = new Intent(getActivity(), SetShopShowActivity.class);
                intent.putExtra(ARGUMENT, "店招");
                startActivityForResult(intent, 3);
                break;
            // The account row only logs and opens nothing.
            case R.id.set_home_account_layout:
                // Handle clicks for set_home_account_layout
                Logger.d(TAG, "点击了绑定账户");
                break;
            case R.id.set_home_name_layout:
                // Handle clicks for set_home_name_layout
                Logger.d(TAG, "点击了昵称");
                intent = new Intent(getActivity(), SetNameActivity.class);
                intent.putExtra(ARGUMENT, "昵称");
                startActivityForResult(intent, 2);
                break;
            case R.id.set_home_phone_layout:
                // Handle clicks for set_home_phone_layout
                Logger.d(TAG, "点击了客服电话");
                intent = new Intent(getActivity(), SetServiceTelActivity.class);
                intent.putExtra(ARGUMENT, "客服电话");
                startActivityForResult(intent, 2);
                break;
            case R.id.set_home_weidian_layout:
                // Handle clicks for set_home_weidian_layout
                Logger.d(TAG, "点击了微店名称");
                intent = new Intent(getActivity(), SetShopNamActivity.class);
                intent.putExtra(ARGUMENT, "微店名称");
                startActivityForResult(intent, 2);
                break;
            case R.id.set_home_weixin_layout:
                // Handle clicks for set_home_weixin_layout
                Logger.d(TAG, "点击了微信设置");
                intent = new Intent(getActivity(), SetWXNameActivity.class);
                intent.putExtra(ARGUMENT, "微信");
                startActivityForResult(intent, 2);
                break;
            case R.id.set_home_address_layout:
                // Handle clicks for set_home_address_layout
                Logger.d(TAG, "点击了地址");
                intent = new Intent(getActivity(), SetAddrActivity.class);
                intent.putExtra(ARGUMENT, "地址");
                startActivityForResult(intent, 2);
                break;
            // Password changes are not edited here; the row only shows a tip toast.
            case R.id.set_home_password_layout:
                // Handle clicks for set_home_password_layout
                Logger.d(TAG, "点击了密码设置");
                ToastUtil.toast(
                        getResources().getString(R.string.set_child_reset_password_tips));
                break;
            // Shows a non-cancelable loading dialog, then registers the update manager again with
            // a listener that handles both outcomes. Each outcome dismisses the loading dialog.
            case R.id.set_home_version_layout:
                // Handle clicks for set_home_version_layout
                if (getActivity() != null) {
                    loadingDialog = new LoadingDialog(getActivity(), R.layout.view_tips_loading);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                }
                //检测是否有更新
                try {
                    String authorities = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("AUTHORITIES");
                    PgyUpdateManager.register(getActivity(),
                            authorities,
                            new UpdateManagerListener() {

                                @Override
                                public void onUpdateAvailable(final String result) {
                                    // Parses the callback's string into an AppBean, keeps its
                                    // download URL for onDialogClick, and shows a confirm dialog
                                    // built from the version name and code.
                                    final AppBean appBean = getAppBeanFromString(result);

                                    updataUrl = appBean.getDownloadURL();

                                    mDialogFactory.showConfirmDialog(getResources().getString(R.string.set_child_is_update),
                                            getResources().getString(R.string.set_child_version) +
                                                    appBean.getVersionName()
                                                    + getResources().getString(R.string.set_child_build)
                                                    +
                                                    appBean.getVersionCode(),
                                            getResources().getString(R.string.label_ok),
                                            getResources().getString(R.string.label_cancel), true,
                                            true,
                                            DIALOG_UPGRADE_ID, SetHomeFragment.this);
                                    // Closes the loading dialog after the upgrade dialog is
                                    // requested, but only if it is still showing.
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onNoUpdateAvailable() {
                                    // Updates the version-row label and also toasts the same text,
                                    // since this check was started by the user.
                                    set_home_updata_context.setText(
                                            getResources().getString(R.string.set_child_is_new));
                                    ToastUtil.toast(getResources().getString(R.string.set_child_is_new));
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            // Logout is only confirmed here; the real work happens in onDialogClick under
            // DIALOG_EXIT_ID.
            case R.id.set_home_loginout_button:
                // Handle clicks for set_home_loginout_button
                // 弹出对话框
                mDialogFactory.showConfirmDialog(
                        getResources().getString(R.string.set_child_is_edit), "",
                        getResources().getString(R.string.label_ok),
                        getResources().getString(R.string.label_cancel), true,
                        true, DIALOG_EXIT_ID, this);
                break;
            default:
                break;
        }
    }

    /**
     * Records "1" before the request so fourData sends it and endLoad reports and stores the
     * matching state.
     */
    @Override
    public void open() {
        Logger.d(TAG, "打开开关");
        isOnlineServiceShow = SHOW_ONLINE_SERVICE;
        onFourData();
    }

    /**
     * Records "0" before the request, mirroring open.
     */
    @Override
    public void close() {
        Logger.d(TAG, "关闭开关");
        isOnlineServiceShow = HIDE_ONLINE_SERVICE;
        onFourData();
    }

    /**
     * Only the positive button acts; a cancel or any other button leaves everything unchanged.
     */
    @Override
    public void onDialogClick(int which, int dialogID) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            switch (dialogID) {
                // Overwrites the saved token, starts LoginActivity, and only then calls
                // AppUtil.exitApp with the current activity.
                case DIALOG_EXIT_ID: {
                    Logger.d(TAG, "确定退出");
                    //删除保存的Token
                    new SharedPreferencesUtils()
                            .setSharedPreferencesToken("");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                    AppUtil.exitApp(getActivity());

                    break;
                }
                case DIALOG_UPGRADE_ID:
                    Logger.d(TAG, "确定下载");
                    // Starts the download from the URL kept by onUpdateAvailable; this dialog is
                    // only shown after that assignment.
                    UpdateManagerListener.startDownloadTask(
                            getActivity(),
                            updataUrl);
                    break;
                default:
                    break;
            }
        }
    }
}
