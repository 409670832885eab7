/*
 * Lets the user edit the shop name and save it to the server. The name is stored with a fixed
 * prefix string resource in front of it. initView strips that prefix for editing, and every save
 * and comparison puts it back in front of the typed text. The confirm button and the keyboard's
 * done or Enter key both go to SubmitJudge, which shows a loading dialog and runs LoadDatasTask.
 * The task calls refreashData off the main thread and returns a result code, which onPostExecute
 * turns into a toast, a login redirect, or a local save followed by finish; the msgShow field
 * carries the server message between the two steps.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.ByteLimitWatcher;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

/**
 * 设置店铺名称
 */
public class SetShopNamActivity extends BaseFragmentActivity implements View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener,
        TextView.OnEditorActionListener {

    /**
     * Task request codes and local result codes. 0x110 to 0x116 are 272 to 278, so they never
     * clash with the server codes 405 to 409 that onPostExecute also switches on.
     */
    private static final int LOAD_MORE = 0x110;
    private static final int LOAD_REFREASH = 0x111;
    private static final int LOAD_DELETEBANKCARD = 0x112;
    private static final int TIP_ERROR_NO_NETWORK = 0x113;
    private static final int TIP_ERROR_SERVER = 0x114;
    private static final int LOAD_REFREASH_SUCCESS = 0x115;
    private static final int LOAD_REFREASH_ERROR = 0x116;

    private static final String TAG = "SetShopNamActivity";
    private SharedPreferencesUtils sharedPreferencesUtils;

    private EditText set_context;
    private Button set_servicetel_comfirm;
    private HomeData homeData;

    /**
     * 加载结果
     * */
    private String msgShow = "";

    //拍照路径
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";


    @Override
    protected void init() {
        setContentView(R.layout.set_shop_name_activity);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView() {

        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly(getResources().getString(R.string.set_child_shop_name_title));
        sharedPreferencesUtils = new SharedPreferencesUtils();
        // This HomeData object is what SubmitJudge compares against, and what is updated and
        // written back after a successful save.
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
        set_servicetel_comfirm = (Button) findViewById(R.id.set_servicetel_comfirm);
        set_servicetel_comfirm.setOnClickListener(this);
        set_context = (EditText) findViewById(R.id.set_context);
        // Attaches a ByteLimitWatcher with a limit of 20 to the input field.
        set_context.addTextChangedListener(new ByteLimitWatcher(set_context,20));
        //这里显示需要判断是否替换了 微店前缀
        String shopName=homeData.getShop_Name().replace(getResources().getString(R.string.set_child_shop_hintname_context),"") ;
        // String.replace removes every occurrence of the prefix, not only a leading one, so a
        // stored name of prefix plus "Tea" is shown as "Tea".
        set_context.setText(shopName);
        set_context.setOnEditorActionListener(this);
    }



    public void onRefresh() {
        // LOAD_REFREASH is the only request code that doInBackground handles, and it is the one
        // SubmitJudge starts.
        new LoadDatasTask().execute(LOAD_REFREASH);
    }

    /**
     * doInBackground returns -1 for this code and for LOAD_DELETEBANKCARD. No case in
     * onPostExecute matches -1, so only the dialog dismissal there takes effect.
     */
    public void onLoadMore() {
        new LoadDatasTask().execute(LOAD_MORE);
    }

    public void onDeleteBankCard() {
        new LoadDatasTask().execute(LOAD_DELETEBANKCARD);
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


    /**
     * Runs on the LoadDatasTask worker thread and returns a code for onPostExecute. It returns
     * TIP_ERROR_NO_NETWORK without a connection and TIP_ERROR_SERVER if the request throws. When
     * MyErrorUtils.catchError gives -1 or 408 it returns LOAD_REFREASH_SUCCESS; for any other code
     * it returns that code itself.
     */
    public Integer refreashData() {
        if (NetUtil.checkNet()) {
            try {
                int info = 0;
                Logger.d(TAG, "refreashData");

                //保存设置使用的基序列化参数

                String itemKey= EnumUtils.SaveSettingItem.USHOP_NAME.getValue();
                // The prefix is added back so the server receives the full name, in the same form
                // that HomeData holds.
                String content= getString(R.string.set_child_shop_hintname_context)+set_context.getText().toString();

                // Builds a Member.SaveSetting request for the shop-name item; PO2Map turns the
                // parameter object into the map that the HTTP model sends.
                SettingParam pingxxParam = new SettingParam("Member.SaveSetting",itemKey,content,"0","", "1");
                CommonJson<String> myResponseBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(pingxxParam), String.class);
                info = MyErrorUtils.catchError(myResponseBean);

                // For codes other than -1 and 408, msgShow is set from the response data when the
                // response message is non-empty, and cleared otherwise. A later 405 or 409 then
                // shows that text, or the generic error text when it is empty.
                if(info != -1 && info != 408){
                    if (!TextUtils.isEmpty(myResponseBean.getMsg())) {
                        Logger.d(TAG,myResponseBean.getData());
                        msgShow = myResponseBean.getData();
                    }
                    else {
                        msgShow = "";
                    }
                }
                else {
                    info = LOAD_REFREASH_SUCCESS;
                }
                return info;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return TIP_ERROR_SERVER;
        } else {
            Log.e("xxx", "no network");
            return TIP_ERROR_NO_NETWORK;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 	R.id.set_servicetel_comfirm:
                SubmitJudge();
                break;
        }
    }


    //按下输入法好
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits on the IME done action, or on the Enter key's down event only, so the matching
        // up event does not submit a second time. Returning true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            SubmitJudge();
            return true;
        }

        return false;
    }

    /***
     * 数据可用性判断
     */
    private void SubmitJudge() {

        // Rejects an empty field first. It then compares prefix plus input with the stored name,
        // so an unchanged name shows a repeat notice instead of sending a request.
        if (set_context.getText().length() >0) {
            if(! homeData.getShop_Name().equals(getString(R.string.set_child_shop_hintname_context)+set_context.getText().toString())){
                loadingDialog = new LoadingDialog(this, R.layout.view_tips_loading);
                // The dialog cannot be closed by back or by an outside touch, so it stays up until
                // onPostExecute dismisses it.
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                onRefresh();
            }
            else {
                ToastUtil.toast(this, getResources().getString(R.string.set_child_shop_name_repeat_tips));
            }

        } else {
            ToastUtil.toast(this, getResources().getString(R.string.set_child_shop_name_error_tips));
        }
    }

    /**
     * Created anew on each accepted submit and dismissed at the end of onPostExecute.
     */
    private LoadingDialog loadingDialog;


    /**
     * 异步加载数据
     */
    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            // Any request code other than LOAD_REFREASH falls through to -1.
            switch (params[0]) {
                case LOAD_REFREASH:
                    return refreashData();

            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                // 406 and 407 both show a login notice, exit the app through AppUtil.exitApp and
                // open LoginActivity for a result.
                case 406:
                    Logger.d(TAG, "重复登录!");
                    ToastUtil.toast(SetShopNamActivity.this, getResources().getString(R.string.login_tips_repeat));
                    AppUtil.exitApp(SetShopNamActivity.this);
                    Intent in = new Intent(SetShopNamActivity.this, LoginActivity.class);
                    startActivityForResult(in, 0);
                    break;
                case 407:
                    Logger.d(TAG, "登录失败!");
                    ToastUtil.toast(SetShopNamActivity.this, getResources().getString(R.string.login_error));
                    AppUtil.exitApp(SetShopNamActivity.this);
                    Intent intent = new Intent(SetShopNamActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case 405:
                case 409:
                    if(msgShow.equals("")){
                        ToastUtil.toast(SetShopNamActivity.this, getResources().getString(R.string.set_toast_error));
                    }
                    else {
                        ToastUtil.toast(SetShopNamActivity.this, msgShow);
                    }
                    break;
                // On success the prefixed name goes into HomeData and is saved to shared
                // preferences before the screen closes, so the next read of HomeData sees the new
                // name.
                case LOAD_REFREASH_SUCCESS:
                    ToastUtil.toast(SetShopNamActivity.this, getResources().getString(R.string.set_toast_success));
                    homeData.setShop_Name(getResources().getString(R.string.set_child_shop_hintname_context) +set_context.getText().toString());
                    sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                    SetShopNamActivity.this.finish();
                    break;
                case TIP_ERROR_NO_NETWORK:
                    ToastUtil.toast(SetShopNamActivity.this, getResources().getString(R.string.no_network));
                    break;

                case TIP_ERROR_SERVER:
                    ToastUtil.toast(SetShopNamActivity.this, getResources().getString(R.string.server_connetc_error));
                    break;

            }

            // Runs after every result, including -1 and any unmatched code, so the non-cancelable
            // dialog is removed whenever it is showing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }




}
