/*
 * Lets the user edit the stored wxname value and submit it to the server. initView loads HomeData
 * from shared preferences and fills the edit field with its current name. The confirm button and
 * the keyboard done/enter action both go through SubmitJudge, which validates the text, shows a
 * blocking loading dialog and starts LoadDatasTask. The task runs refreashData on a background
 * thread to send the request and turn the response into a result code. onPostExecute then turns
 * that code into a toast, saves the new name, or forces a re-login, and it dismisses the dialog
 * afterwards. msgShow carries the server message from the background step to onPostExecute.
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
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

public class SetWXNameActivity extends BaseFragmentActivity implements View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener,TextView.OnEditorActionListener {
    private static final String TAG = "SetWXNameActivity";
    /**
     * Built once when the class loads, from the external storage root plus a trailing slash.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/";
    /**
     * Request codes passed to LoadDatasTask.execute; doInBackground runs real work only for
     * LOAD_REFREASH, and any other code returns -1, which onPostExecute treats as the default
     * case.
     */
    private static final int LOAD_MORE = 0x110;
    private static final int LOAD_REFREASH = 0x111;
    private static final int LOAD_DELETEBANKCARD = 0x112;

    /**
     * Local result codes returned by refreashData; they share one switch in onPostExecute with
     * server codes such as 405, 406, 407 and 409, so their values must stay distinct from those.
     */
    private static final int TIP_ERROR_NO_NETWORK = 0X113;
    private static final int TIP_ERROR_SERVER = 0X114;
    private static final int LOAD_REFREASH_SUCCESS = 0x115;
    private static final int LOAD_REFREASH_ERROR = 0x116;
    private EditTextRegexAndDel set_context;
    private Button set_servicetel_comfirm;
    private SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Server message from the last rejected submission; it is written on the background thread and
     * read in onPostExecute, and an empty value means the generic error string is shown instead.
     */
    private String msgShow = "";
    private HomeData homeData;
    private LoadingDialog loadingDialog;

    @Override
    protected void init() {
        // The layout must be set before initView, because initView looks up views and the title
        // fragment from it.
        setContentView(R.layout.set_wxname_activity);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public void initView() {
        MyViewSearchBarFragment myViewSearchBarFragment = ((MyViewSearchBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.id_fragment_title));
        myViewSearchBarFragment.setTopBarTitleOnly(getResources().getString(R.string.set_chlid_wx_title));
        sharedPreferencesUtils = new SharedPreferencesUtils();
        // The saved HomeData supplies the starting text, and SubmitJudge later compares new input
        // against it.
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
        set_servicetel_comfirm = (Button) findViewById(R.id.set_servicetel_comfirm);
        set_servicetel_comfirm.setOnClickListener(this);
        set_context = ((EditTextRegexAndDel) findViewById(R.id.set_context));
        set_context.setText(homeData.getWxname());
        set_context.setOnEditorActionListener(this);
    }

    public void onRefresh() {
        new LoadDatasTask().execute(LOAD_REFREASH);
    }


    public void onLoadMore() {
        new LoadDatasTask().execute(LOAD_MORE);
    }

    public void onDeleteBankCard() {
        new LoadDatasTask().execute(LOAD_DELETEBANKCARD);
    }


    @Override
    public void onSearchStyleOneClick(View v, String value) {
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG,"点击了返回");
                finish();
                break;
            default:
                break;
        }
    }

    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            // -1 is the result for any request code without a handler.
            Integer returnCode = -1;
            switch (params[0]) {
                case LOAD_MORE:
                    break;
                case LOAD_REFREASH:
                    returnCode = refreashData();
                    break;
                default:
                    break;
            }
            return returnCode;
        }

        @Override
        protected void onPostExecute(Integer result) {

            switch (result) {
                case TIP_ERROR_NO_NETWORK:
                    ToastUtil.toast(SetWXNameActivity.this,getResources().getString(R.string.no_network));
                    break;
                case TIP_ERROR_SERVER:
                    ToastUtil.toast(SetWXNameActivity.this,getResources().getString(R.string.server_connetc_error));
                    break;
                case LOAD_REFREASH_SUCCESS:
                    ToastUtil.toast(SetWXNameActivity.this,getResources().getString(R.string.set_toast_success));
                    // The name is saved locally only after the server accepts it, so the next
                    // SubmitJudge compares against the value the server holds.
                    homeData.setWxname(set_context.getText().toString());
                    sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                    finish();
                    break;
                // 406 and 407 are server codes: the app is exited through AppUtil and
                // LoginActivity is opened.
                case 406:
                    Logger.d(TAG,"重复登录!");
                    ToastUtil.toast(SetWXNameActivity.this,getResources().getString(R.string.login_tips_repeat));
                    AppUtil.exitApp(SetWXNameActivity.this);
                    Intent intent = new Intent(SetWXNameActivity.this,LoginActivity.class);
                    startActivityForResult(intent,0);
                    break;
                case 407:
                    Logger.d(TAG,"登录失败!");
                    ToastUtil.toast(SetWXNameActivity.this,getResources().getString(R.string.login_error));
                    AppUtil.exitApp(SetWXNameActivity.this);
                    Intent intent1 = new Intent(SetWXNameActivity.this,LoginActivity.class);
                    startActivityForResult(intent1,0);
                    break;
                case 405:
                    // An empty msgShow means the server sent no text, so the fixed error string is
                    // used.
                    if(msgShow.equals("")){
                        ToastUtil.toast(SetWXNameActivity.this,getResources().getString(R.string.set_toast_error));
                    }else{
                        ToastUtil.toast(SetWXNameActivity.this,msgShow);
                    }
                    break;
                case 409:
                    if(msgShow.equals("")){
                        ToastUtil.toast(SetWXNameActivity.this,getResources().getString(R.string.set_toast_error));
                    }else{
                        ToastUtil.toast(SetWXNameActivity.this,msgShow);
                    }
                default:
                    break;
            }
            // Runs after every branch, so the non-cancelable dialog from SubmitJudge is closed
            // whatever the result.
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 提交新的微信名称
     *
     * @return 结果编码
     */
    public Integer refreashData() {
        // Called on LoadDatasTask's background thread; it returns a local code or the code from
        // MyErrorUtils.catchError.
        int doReturnCode = -1;
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG,"refreashData");
                CommonJson<String> responseObj = HttpApiModel.getInstance().getHttpDataResponse(
                        MyConverUtil.PO2Map(new SettingParam("Member.SaveSetting", EnumUtils.SaveSettingItem.WXNAME.getValue(), set_context.getText().toString(),"0","", "1")), String.class);
                doReturnCode =  MyErrorUtils.catchError(responseObj);
                // catchError returning -1 or 408 counts as success and becomes
                // LOAD_REFREASH_SUCCESS; any other code is returned unchanged with its message
                // kept, e.g. 405 with message "x" sets msgShow to "x", which onPostExecute then
                // shows.
                if (doReturnCode != -1 && doReturnCode != 408) {
                    if (!TextUtils.isEmpty(responseObj.getMsg())){
                        Logger.d(TAG,responseObj.getMsg());
                        msgShow = responseObj.getMsg();
                    }else{
                        msgShow = "";
                    }
                } else {
                    doReturnCode = LOAD_REFREASH_SUCCESS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown by the request or its parsing is reported as a server
                // error.
                doReturnCode = TIP_ERROR_SERVER;
            }
        } else {
            Log.e("xxx", "no network");
            //断网处理
            doReturnCode = TIP_ERROR_NO_NETWORK;
        }
        return doReturnCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
        // Accepts the soft keyboard's done action or a hardware Enter key-down; event is null for
        // many IME actions, hence the null check before reading it.
        if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            SubmitJudge();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    private void SubmitJudge() {
        // Re-reads the stored data so the unchanged-value check uses the latest saved name, not
        // the one loaded in initView.
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

        if(set_context.checkBody(EditTextRegexAndDel.RegexType.Any)){

            // An unchanged name only shows a hint and sends no request.
            if(!set_context.getText().toString().equals(homeData.getWxname())){
                // A new dialog is created on each submit; onPostExecute dismisses whichever one
                // this field holds at that time.
                loadingDialog = new LoadingDialog(this, R.layout.view_tips_loading);
                loadingDialog.setCancelable(false);// 不可以用“返回键”取消
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                onRefresh();
            }else{
                ToastUtil.toast(this,getResources().getString(R.string.set_chlid_wx_repeat_tips));
            }
        }else{
            ToastUtil.toast(this,getResources().getString(R.string.set_chlid_wx_error));
        }
    }
}
