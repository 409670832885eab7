/*
 * Shows a form for a company name, contact name, phone and picture, and uploads them as a
 * qualification. init fills the text fields from stored home data when there is any. Tapping the
 * image opens a SelectorPopWin, and onActivityResult passes the chosen image back to it.
 * Submitting checks the fields in order, shows a loading dialog and runs uploadAptitube on an
 * AsyncTask worker. The status code it returns is turned into a toast in onPostExecute, which
 * closes the dialog. The fields file, fileName and msgShow carry data between the UI thread and
 * the worker.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.app.baseactivity.BaseWelcomeActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.UploadAptitubeParam;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.model.SelectorPopWin;
import com.renrono.wsin.views.myview.EditTextRegexAndDel;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.io.File;

public class UploadAptitudeActivity extends BaseWelcomeActivity implements View.OnClickListener {
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * LOAD_REFREASH selects the upload in LoadDatasTask. LOAD_REFREASH_SUCCESS,
     * LOAD_REFREASH_ERROR, TIP_ERROR_NO_NETWORK and TIP_ERROR_SERVER are the results
     * uploadAptitube can return, and onPostExecute switches on them.
     */
    private static final int LOAD_REFREASH = 273;
    private static final int LOAD_LOGIN = 274;
    private static final int TIP_ERROR_NO_NETWORK = 275;
    private static final int TIP_ERROR_SERVER = 276;
    private static final int LOAD_REFREASH_SUCCESS = 288;
    private static final int LOAD_REFREASH_ERROR = 289;
    private static final int LOAD_LOGIN_SUCCESS = 304;
    private static final int LOAD_LOGIN_ERROR = 305;
    private static final int APTITUDE = 0x01;
    /**
     * The external storage root path with a trailing slash, computed once when the class loads.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    private EditTextRegexAndDel editText_upload_aptitude_company, editText_upload_aptitude_user, editText_upload_aptitude_phone;
    private Button button_upload_aptitude;
    /**
     * file and fileName are copied from ppw when the form is submitted, then read by
     * uploadAptitube on the worker thread.
     */
    private String fileName;
    private File file;
    /**
     * Null until the picture is first tapped, which is why the submit branch checks it.
     */
    private SelectorPopWin ppw;
    private ImageView imageView, iamgeButton_upload_aptitude_up_add;
    private LoadingDialog loadingDialog;
    /**
     * The server's failure message, written by the worker and read in onPostExecute; an empty
     * value means the generic failure toast.
     */
    private String msgShow = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is rebuilt from saved state it closes instead of showing the form
        // again.
        if (savedInstanceState != null) {
            Logger.d(TAG, "销毁");
            finish();
        }
    }

    @Override
    protected void init() {
        setContentView(R.layout.upload_aptitude_acitivity);
        editText_upload_aptitude_company = (EditTextRegexAndDel) findViewById(R.id.editText_upload_aptitude_company);
        editText_upload_aptitude_user = (EditTextRegexAndDel) findViewById(R.id.editText_upload_aptitude_user);
        editText_upload_aptitude_phone = (EditTextRegexAndDel) findViewById(R.id.editText_upload_aptitude_phone);

        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
        // If no home data is stored, the fields are left empty and only a log line is written.
        if (sharedPreferencesUtils.getSharedPreferencesHomeData() == null) {
            Logger.d(TAG, "本地用户信息为空");
        } else {
            HomeData homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();
            editText_upload_aptitude_company.setText(homeData.getCompany());
            editText_upload_aptitude_user.setText(homeData.getName());
            editText_upload_aptitude_phone.setText(homeData.getMobile());
        }
        button_upload_aptitude = (Button) findViewById(R.id.button_upload_aptitude);
        imageView = (ImageView) findViewById(R.id.iamgeButton_upload_aptitude_up);
        imageView.setOnClickListener(this);
        iamgeButton_upload_aptitude_up_add = (ImageView) findViewById(R.id.iamgeButton_upload_aptitude_up_add);
        button_upload_aptitude.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_register_login:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iamgeButton_upload_aptitude_up:
                showSelector();
                break;
            case R.id.button_upload_aptitude:
                // Checks run in this order: company and contact name with RegexType.Any, phone
                // with RegexType.Phone, then the picture. The first failure shows its own toast
                // and nothing is uploaded. Example: valid names with a bad phone give the phone
                // error toast and no dialog.
                if (editText_upload_aptitude_company.checkBody(EditTextRegexAndDel.RegexType.Any)) {
                    if (editText_upload_aptitude_user.checkBody(EditTextRegexAndDel.RegexType.Any)) {
                        if (editText_upload_aptitude_phone.checkBody(EditTextRegexAndDel.RegexType.Phone)) {
                            if (ppw != null && ppw.getFile() != null && !TextUtils.isEmpty(ppw.getFileName())) {
                                file = ppw.getFile();
                                fileName = ppw.getFileName();
                                // The dialog cannot be cancelled, which blocks input until
                                // onPostExecute dismisses it.
                                loadingDialog = new LoadingDialog(this, R.layout.view_tips_loading);
                                loadingDialog.setCancelable(false);
                                loadingDialog.setCanceledOnTouchOutside(false);
                                loadingDialog.show();
                                onRefresh();
                            } else {
                                ToastUtil.toast(this, getResources().getString(R.string.upload_aptitude_input_picture_tips));
                            }
                        } else {
                            ToastUtil.toast(this, getResources().getString(R.string.upload_aptitude_input_phone_error_tips));
                        }

                    } else {
                        ToastUtil.toast(this, getResources().getString(R.string.upload_aptitude_input_name_error_tips));
                    }
                } else {
                    ToastUtil.toast(this, getResources().getString(R.string.upload_aptitude_input_company_error_tips));
                }
                break;
            default:
                break;
        }
    }

    public void onRefresh() {
        //异步加载
        Integer[] params = {LOAD_REFREASH};
        // The single Integer selects which branch doInBackground runs.
        new LoadDatasTask().execute(params);
    }

    /**
     * 异步加载类
     */
    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            // -1 matches no case in onPostExecute, so only the dialog is closed.
            Integer result = -1;
            switch (params[0]) {
                case LOAD_REFREASH:
                    result = uploadAptitube();
                    break;
                default:
                    break;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, so the toasts and finish are allowed here.
            switch (result) {
                case LOAD_REFREASH_SUCCESS:
                    Logger.d(TAG, "资质上传成功");
                    ToastUtil.toast(UploadAptitudeActivity.this, getResources().getString(R.string.upload_aptitude_up_success_tips));
                    // Only a successful upload closes the form; on any other result the user can
                    // edit and retry.
                    finish();
                    break;
                case LOAD_REFREASH_ERROR:
                    Logger.d(TAG, "资质上传失败");
                    if (msgShow.equals("")) {
                        ToastUtil.toast(UploadAptitudeActivity.this, getResources().getString(R.string.upload_aptitude_up_error_tips));
                    } else {
                        ToastUtil.toast(UploadAptitudeActivity.this, msgShow);
                    }
                    break;
                case TIP_ERROR_NO_NETWORK:
                    ToastUtil.toast(UploadAptitudeActivity.this, getResources().getString(R.string.no_network));
                    break;
                case TIP_ERROR_SERVER:
                    ToastUtil.toast(UploadAptitudeActivity.this, getResources().getString(R.string.server_connetc_error));
                    break;
                default:
                    break;
            }
            // Closes the dialog for every result, including -1.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 上传资质（包括公司名称、联系人、电话、图片）
     */

    public Integer uploadAptitube() {
        // Runs on the worker thread and only returns a status code; the UI reacts in
        // onPostExecute.
        Integer flag = -1;
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "uploadAptitube");
                //对应上传资质Action
                UploadAptitubeParam uploadAptitubeParam = new UploadAptitubeParam("Member.Aptitude", editText_upload_aptitude_company.getText().toString(), editText_upload_aptitude_user.getText().toString(), editText_upload_aptitude_phone.getText().toString(), "", "1");
                // The picture is sent with the parameter map under the "file" and "fileName"
                // arguments.
                CommonJson<String> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(uploadAptitubeParam), "file", "fileName", file, String.class);
                int errorResult = MyErrorUtils.catchError(myResponseDataBean);
                // A catchError result of -1 or 408 counts as success; any other value counts as
                // failure.
                if (errorResult == -1 || errorResult == 408) {
                    flag = LOAD_REFREASH_SUCCESS;
                } else {
                    //上传失败
                    if (myResponseDataBean != null && !myResponseDataBean.getMsg().equals("")) {
                        Logger.d(TAG, myResponseDataBean.getMsg());
                        msgShow = myResponseDataBean.getMsg();
                    } else {
                        msgShow = "";
                    }
                    flag = LOAD_REFREASH_ERROR;
                }
            } catch (Exception e) {
                e.printStackTrace();
                flag = TIP_ERROR_SERVER;
            }
        } else {
            Log.e("xxx", "no network");
            flag = TIP_ERROR_NO_NETWORK;
        }
        return flag;
    }

    /**
     * 显示图片选择窗
     */
    private void showSelector() {
        // A new popup is built on each tap, replacing the previous selection that the submit check
        // reads.
        ppw = new SelectorPopWin(this, iamgeButton_upload_aptitude_up_add, 4, 3, 400, 300).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed on, and the popup draws the chosen picture into
        // imageView.
        if (resultCode == RESULT_OK) {
            ppw.setBitmapFromResult(imageView, requestCode, data);
        }
    }
}
