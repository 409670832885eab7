/*
 * Lets the user change the stored display name and save it to the server. initView fills the text
 * field from the HomeData in shared preferences. The confirm button, or the keyboard's done or
 * enter key, calls SubmitJudge, which checks the input, shows a blocking loading dialog and starts
 * LoadDatasTask. The task runs refreashData off the main thread, where a synchronous request
 * returns a result code. onPostExecute turns that code into a toast, a saved name and finish, or a
 * return to the login screen, and it dismisses the dialog for every code.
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
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.myview.EditTextRegexAndDel;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.ByteLimitWatcher;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

public class SetNameActivity extends BaseFragmentActivity implements View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener, TextView.OnEditorActionListener {

    private static final String TAG = "SetNameActivity";
    /* 头像文件 */
    private static final String IMAGE_FILE_NAME = "header.jpg";
    /* 请求识别码 */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESIZE_REQUEST_CODE = 2;
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";// 存放路径
    /**
     * These task commands and result codes, 0x0110 to 0x0116 or 272 to 278, share one int space
     * with the server codes from MyErrorUtils.catchError. They must stay apart from -1, 405, 406,
     * 407, 408 and 409, which refreashData and onPostExecute test.
     */
    private static final int LOAD_MORE = 0x0110;
    private static final int LOAD_REFREASH = 0x0111;
    private static final int LOAD_DELETEBANKCARD = 0x0112;
    private static final int TIP_ERROR_NO_NETWORK = 0x0113;
    private static final int TIP_ERROR_SERVER = 0x0114;
    private static final int LOAD_REFREASH_SUCCESS = 0x0115;
    private static final int LOAD_REFREASH_ERROR = 0x0116;

    private HomeData homeData;
    private Button set_servicetel_comfirm;
    private EditTextRegexAndDel set_context;
    private SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Holds the server message from the last failed save. refreashData writes it on the background
     * thread, and onPostExecute reads it afterwards for codes 405 and 409.
     */
    private String msgShow = "";
    private LoadingDialog loadingDialog;

    @Override
    protected void init() {
        setContentView(R.layout.set_name_activity);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView() {
        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly(getResources().getString(R.string.set_child_name_title));

        sharedPreferencesUtils = new SharedPreferencesUtils();
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

        set_servicetel_comfirm = (Button) findViewById(R.id.set_servicetel_comfirm);
        set_servicetel_comfirm.setOnClickListener(this);

        set_context = (EditTextRegexAndDel) findViewById(R.id.set_context);
        set_context.setText(homeData.getName());

        set_context.addTextChangedListener(new ByteLimitWatcher(set_context, 20));

        // With this activity as the editor action listener, the keyboard's done key submits the
        // same way as the button.
        set_context.setOnEditorActionListener(this);
    }

    public void onRefresh() {

        // Each call creates a new task, since an AsyncTask instance can be executed only once.
        new LoadDatasTask().execute(LOAD_REFREASH);
    }

    public void onLoadMore() {

        new LoadDatasTask().execute(LOAD_MORE);
    }

    public void onDeleteBankCard() {

        new LoadDatasTask().execute(LOAD_DELETEBANKCARD);
    }

    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            // Only LOAD_REFREASH does work; LOAD_MORE and LOAD_DELETEBANKCARD fall through to
            // return -1, which onPostExecute ignores apart from closing the dialog.
            switch (params[0]) {
                case LOAD_REFREASH:

                    return refreashData();

                case LOAD_MORE:
                    break;
                case LOAD_DELETEBANKCARD:

                    break;

            }

            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case TIP_ERROR_NO_NETWORK:
                    // 网络未连接
                    ToastUtil.toast(SetNameActivity.this, SetNameActivity.this.getResources().getString(R.string.no_network));
                    break;
                case TIP_ERROR_SERVER:
                    // 错误
                    ToastUtil.toast(SetNameActivity.this, SetNameActivity.this.getResources().getString(R.string.server_connetc_error));
                    break;
                case LOAD_REFREASH_SUCCESS:
                    //成功
                    ToastUtil.toast(SetNameActivity.this, SetNameActivity.this.getResources().getString(R.string.set_toast_success));

                    // The name is read from the field again and stored in HomeData, which is saved
                    // before the screen closes.
                    homeData.setName(set_context.getText().toString());
                    sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);

                    SetNameActivity.this.finish();
                    break;
                // 405 and 409 show the server message if refreashData kept one, and a generic
                // failure text otherwise.
                case 405:
                case 409:
                    if (msgShow.equals("")) {
                        ToastUtil.toast(SetNameActivity.this, SetNameActivity.this.getResources().getString(R.string.set_toast_error));
                    } else {
                        ToastUtil.toast(SetNameActivity.this, msgShow);
                    }
                    break;
                // 406 and 407 both end the app through AppUtil.exitApp and then open
                // LoginActivity; they differ only in the toast and log text.
                case 406:
                    //重复登录
                    Logger.d(TAG, "重复登录!");
                    ToastUtil.toast(SetNameActivity.this, SetNameActivity.this.getResources().getString(R.string.login_tips_repeat));
                    AppUtil.exitApp(SetNameActivity.this);
                    Intent intent = new Intent(SetNameActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case 407:
                    //登录失败
                    Logger.d(TAG, "登录失败!");
                    ToastUtil.toast(SetNameActivity.this, SetNameActivity.this.getResources().getString(R.string.login_error));
                    AppUtil.exitApp(SetNameActivity.this);
                    Intent intent2 = new Intent(SetNameActivity.this, LoginActivity.class);
                    startActivityForResult(intent2, 0);
                    break;
                default:

                    break;
            }
            // Placed after the switch so the dialog closes for every code, including -1.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();

        }
    }


    public Integer refreashData() {
        if (NetUtil.checkNet()) {
            try {
                Logger.d("SetNameActivity", "refreashData");
                // Sends the NAME setting with the current field text and blocks until the response
                // is parsed as CommonJson of String.
                CommonJson<String> myResponseBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new SettingParam("Member.SaveSetting", EnumUtils.SaveSettingItem.NAME.getValue(), set_context.getText().toString(), "0", "", "1")), String.class);

                int errorResult = MyErrorUtils.catchError(myResponseBean);
                // Both -1 and 408 from catchError count as success, and any other value is
                // returned as the result code. For example, 409 with message M sets msgShow to M,
                // and onPostExecute then shows M.
                if (errorResult == -1 || errorResult == 408) {

                    return LOAD_REFREASH_SUCCESS;


                } else {
                    if (!TextUtils.isEmpty(myResponseBean.getMsg())) {
                        Logger.d(TAG, myResponseBean.getMsg());

                        msgShow = myResponseBean.getMsg();
                    } else {
                        msgShow = "";
                    }

                    return errorResult;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return TIP_ERROR_SERVER;
            }
        } else {
            Log.e("xxx", "no network");
            return TIP_ERROR_NO_NETWORK;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_servicetel_comfirm:
                SubmitJudge();
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Either IME_ACTION_DONE or a hardware enter key-down submits. Because only ACTION_DOWN is
        // tested, the key-up of the same press does not submit again. Returning true marks the
        // event consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {

            SubmitJudge();

            handled = true;
        }
        return handled;
    }

    private void SubmitJudge() {
        // The stored HomeData is read again so the comparison uses the latest saved name. Example:
        // with saved name Ann, a field of Ann shows the repeat tip and sends nothing, while Anna
        // starts the save.
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
        if (set_context.getText().length() > 0) {
            if (!set_context.getText().toString().equals(homeData.getName())) {
                loadingDialog = new LoadingDialog(this, R.layout.view_tips_loading);
                // Back and outside touches cannot cancel the dialog, so it stays up until
                // onPostExecute dismisses it.
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                onRefresh();
            } else {
                ToastUtil.toast(SetNameActivity.this, SetNameActivity.this.getResources().getString(R.string.set_child_name_repeat_tips));

            }
        } else {
            ToastUtil.toast(SetNameActivity.this, SetNameActivity.this.getResources().getString(R.string.set_child_name_error_tips));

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
