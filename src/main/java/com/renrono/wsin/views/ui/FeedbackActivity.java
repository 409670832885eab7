/*
 * Collects feedback made of a category picked from a drop-down popup, text of up to charMaxNum
 * characters and up to five picked photos, then sends them one request at a time. Submit stays
 * disabled until the category and the trimmed text are both non-empty. On confirm, onRefresh posts
 * the text. Its success stores the returned id in return_id and calls checkFinish(-1), and each
 * photo upload's success calls checkFinish with that photo's index, so photos are compressed and
 * sent strictly in order. After the last step the compressed copies are deleted and the activity
 * finishes; any failure dismisses the loading dialog and ends the chain. mDatas and mSelectPath
 * must stay index-aligned.
 */
package com.renrono.wsin.views.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.dagger.photopicker.PhotoPicker;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.GridAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.ImageItem;
import com.renrono.wsin.views.bean.params.FeedbackAddContentParam;
import com.renrono.wsin.views.bean.params.FeedbackAddImageParam;
import com.renrono.wsin.views.dialog.ConfirmDialogFragment;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.photopicker.GlideImageLoader;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.subscribers.HttpResultFuncData;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.FileUtil;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;
import com.sugood.spinnerpopwindow.widget.AbstractSpinerAdapter;
import com.sugood.spinnerpopwindow.widget.CustemObject;
import com.sugood.spinnerpopwindow.widget.CustemSpinerAdapter;
import com.sugood.spinnerpopwindow.widget.SpinnerPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as its own listener for the title bar's back button, for the category popup's item
 * selection, and for clicks on the category text and the submit button.
 */
public class FeedbackActivity extends BaseProductListActivity implements MyViewSearchBarFragment.SearchStyleOneListener, AbstractSpinerAdapter.IOnItemSelectListener ,View.OnClickListener{
    private String TAG = this.getClass().getSimpleName();
    private Button feedback_comfirm_button;
    private EditText feedback_context_edit;
    private TextView feedback_categroy_context;
    /**
     * Builds the request observables for both the text post and every image upload.
     */
    private ObservableModel mObservableModel;
    /**
     * Receives the text post result; initOnNext assigns it before any request can be made.
     */
    private SubscriberOnNextListener getRefreshOnNext;
    /**
     * Created anew on each confirmed submit and null before the first one, which is why endLoading
     * checks for null.
     */
    private LoadingDialog loadingDialog;
    private GridAdapter adapter;

    /**
     * Upper bound on feedback text. The watcher only warns with a toast, and onClick blocks the
     * submit using the literal 2000, so change both together.
     */
    private static final int charMaxNum = 2000;//限制输入的字数

    /** Spinner弹出框 */
    private SpinnerPopWindow mSpinnerPopWindow;
    /** 弹出框数据 */
    private List<CustemObject> numList = new ArrayList<CustemObject>();
    /** 选中的Item */
    private String string_defult_id = "";

    /**
     * One listener per photo slot: listener k (1 to 5) reports index k-1 to checkFinish, so the
     * chain knows which photo just finished.
     */
    private SubscriberOnNextListener getupdatePhotoOnNext1,getupdatePhotoOnNext2,getupdatePhotoOnNext3,getupdatePhotoOnNext4,getupdatePhotoOnNext5;
    /**
     * Stays -1 until the text post succeeds, then is passed as the id argument of every
     * FeedbackAddImageParam.
     */
    private int return_id = -1;//返回的id



    /**
     * Written by compressPhoto and read right after it by onUpdatePhoto; together with fileName it
     * describes only the most recently compressed photo.
     */
    private File file;
    private String fileName;

    /**
     * All view setup lives in initView; onCreate below adds nothing beyond super.
     */
    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView(){
        setContentView(R.layout.feedback_activity);
        // The cast assumes the fragment in the id_fragment_title slot of feedback_activity is a
        // MyViewSearchBarFragment, so the layout must be set first.
        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly(getResources().getString(R.string.feedback_title));
        mObservableModel = new ObservableModel();
        // Must run before any submit, because every request subscribes with the listener fields
        // built there.
        initOnNext();

        RelativeLayout feedback_categroy_context_layout = (RelativeLayout)findViewById(R.id.feedback_categroy_context_layout);
        feedback_categroy_context_layout.setOnClickListener(this);
        feedback_comfirm_button = (Button)findViewById(R.id.feedback_comfirm_button);
        feedback_comfirm_button.setOnClickListener(this);
        feedback_context_edit = (EditText)findViewById(R.id.feedback_context_edit);

        GridView noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is given the mDatas list itself, so edits to mDatas appear once
        // adapter.update() is called.
        adapter = new GridAdapter(this, mDatas);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                    @Override
                                                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                                            long arg3) {
                                                        // A position equal to mDatas.size() is one past the
                                                        // last image and acts as the add tile. For example,
                                                        // with 2 images, tapping position 2 opens the
                                                        // picker, while positions 0 and 1 ask to delete that
                                                        // image.
                                                        if (arg2 == mDatas.size()) {
                                                            Logger.d(TAG, "点击添加图片:"+arg2);
                                                            showSelector();
                                                        }else{
                                                            Logger.d(TAG, "点击删除:"+arg2);
                                                            mDialogFactory.showConfirmDialog(getResources().getString(R.string.feedback_is_del_title), "",
                                                                    getResources().getString(R.string.label_ok),
                                                                    getResources().getString(R.string.label_cancel),
                                                                    true, true, 1,
                                                                    new ConfirmDialogFragment.ConfirmDialogListener() {
                                                                        @Override
                                                                        public void onDialogClick(int which, int dialogID) {
                                                                            switch (which) {
                                                                                case DialogInterface.BUTTON_POSITIVE: {
                                                                                    // OK button pressed
                                                                                    Logger.d(TAG,"确定删除");
                                                                                    // The captured tap position is removed from both
                                                                                    // lists so they stay aligned. Only the positive
                                                                                    // button acts; cancel leaves both lists unchanged.
                                                                                    mDatas.remove(arg2);
                                                                                    mSelectPath.remove(arg2);
                                                                                    adapter.update();
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }
                                                                    });

                                                        }
                                                    }
                                                }
        );

        // Makes the grid start empty even if mDatas still holds items.
        if(mDatas.size() > 0) {
            mDatas.clear();
            adapter.update();
        }
        // string_defult_id starts empty, so on the first build this disables submit. The same test
        // is repeated in setHero and the text watcher so the button follows both inputs.
        if(isEmpty(string_defult_id.trim(), feedback_context_edit.getText().toString().trim())){
            feedback_comfirm_button.setEnabled(false);
            feedback_comfirm_button.setBackgroundResource(R.drawable.button_round_little_setting_gray);
        }else {
            feedback_comfirm_button.setEnabled(true);
            feedback_comfirm_button.setBackgroundResource(R.drawable.button_round_little_setting_orange);
        }
        feedback_context_edit.addTextChangedListener(new EditChangedListener());
        // Registers the Glide-based loader the picker uses, ahead of any showSelector call.
        PhotoPicker.init(new GlideImageLoader(), null);

        // Also binds the category text view's click, which opens the popup.
        setupSpinner();
    }

    /**
     * Allows multi-select with a camera tile and at most 5 images, matching the five upload cases
     * in onUpdatePhoto. Passing mSelectPath preselects the current images, and onActivityResult
     * replaces the whole selection with the result.
     */
    private void showSelector() {
        PhotoPicker.load()
                .gridColumns(4)//列数
                .showCamera(true)
                .multi() // 单选 single()  多选 multi()
                .maxPickSize(5) //最大选择图片数量
                .selectedPaths(mSelectPath)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 returning RESULT_OK is handled. The "select_result" list replaces
        // mSelectPath, and mDatas is rebuilt from it in the same order, so a grid position indexes
        // the same photo in both lists.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            mDatas.clear();
            for (int i=0 ;i < mSelectPath.size() ;i++){
                ImageItem takePhoto = new ImageItem();
                takePhoto.setImagePath(mSelectPath.get(i));
                mDatas.add(takePhoto);
                Logger.d(TAG, "原始图片地址:"+mSelectPath.get(i));
            }
            adapter.update();
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes the grid when the user comes back to this screen.
        adapter.update();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // onActivityResult runs before onResume, so this refresh follows a fresh picker result as
        // well.
        adapter.update();
        super.onResume();
    }


    /**
     * 初始化控件
     */
    private void setupSpinner()
    {
        // Serves both as the click target that opens the popup and as the display of the chosen
        // category.
        feedback_categroy_context = (TextView)findViewById(R.id.feedback_categroy_context);
        feedback_categroy_context.setOnClickListener(this);

        String[] names = getResources().getStringArray(R.array.feedback_set_array);
        // Adds one popup entry per string of feedback_set_array, in array order, so popup position
        // pos maps to numList.get(pos).
        for (String value: names)
        {
            CustemObject custemObject = new CustemObject();
            custemObject.data = value;
            numList.add(custemObject);
        }

        // 初始化默认适配器
        AbstractSpinerAdapter<CustemObject> mSpinnerAdapter = new CustemSpinerAdapter(FeedbackActivity.this);
        // 刷新数据源
        mSpinnerAdapter.refreshData(numList, 0);
        // 初始化带属性动画的popupWindow
        mSpinnerPopWindow = new SpinnerPopWindow(FeedbackActivity.this);
        // Item selections go to onItemClick, which calls setHero.
        mSpinnerPopWindow.setAdatper(mSpinnerAdapter);
        mSpinnerPopWindow.setItemListener(this);
    }

    /**
     * 弹出属性动画的Spinner
     */
    private void showSpinWindow()
    {
        Log.e("", "showSpinWindow");
        // The width is read at click time, after layout, so the drop-down matches the category
        // field it opens under.
        mSpinnerPopWindow.setWidth(feedback_categroy_context.getWidth());
        mSpinnerPopWindow.showAsDropDown(feedback_categroy_context);
    }


    /**
     * @param pos 点击的条目位置
     */
    private void setHero(int pos)
    {
        // Positions outside numList are ignored, and the previous category stays in place.
        if (pos >= 0 && pos < numList.size()) {
            CustemObject value = numList.get(pos);
            // The entry's toString() is both the text shown in the field and the category value
            // sent by onRefresh.
            string_defult_id = value.toString();
            // The category may now be non-empty, so the submit state is recomputed against the
            // current text.
            if(isEmpty(string_defult_id.trim(), feedback_context_edit.getText().toString().trim())){
                feedback_comfirm_button.setEnabled(false);
                feedback_comfirm_button.setBackgroundResource(R.drawable.button_round_little_setting_gray);
            }else {
                feedback_comfirm_button.setEnabled(true);
                feedback_comfirm_button.setBackgroundResource(R.drawable.button_round_little_setting_orange);
            }
            feedback_categroy_context.setText(value.toString());
        }
    }

    /**
     * 回调接口中的方法，获取Item条目的回调
     */
    @Override
    public void onItemClick(int pos) {
        setHero(pos);
    }


    private void initOnNext(){
        // getData() is the id of the new feedback entry. It is stored before checkFinish(-1)
        // because every image upload reads return_id.
        getRefreshOnNext = new SubscriberOnNextListener<CommonJson<Integer>>() {
            @Override
            public void onNext(CommonJson<Integer> homeDatas) {
                Logger.d(TAG,"获取的ID："+String.valueOf(homeDatas.getData()));
                return_id = homeDatas.getData();
                checkFinish(-1);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading dialog is dismissed and no image upload starts.
                MyErrorUtils.errorDo(e,FeedbackActivity.this,false,false);
                Logger.e(TAG,"错误报告:"+e.getMessage());
                endLoading();
            }
        };
        // Handles the photo at index 0. The payload is only logged; checkFinish(0) either finishes
        // (one photo) or uploads index 1. The next four listeners follow the same pattern, each
        // shifted by one.
        getupdatePhotoOnNext1 = new SubscriberOnNextListener<CommonJson<String>>() {
            @Override
            public void onNext(CommonJson<String> refresh) {
                Logger.d(TAG,"获取结果："+ String.valueOf(refresh.getData()));
                checkFinish(0);
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e,FeedbackActivity.this,false,false);
                Logger.e(TAG,"错误报告:"+e.getMessage());
                endLoading();
            }
        };

        getupdatePhotoOnNext2 = new SubscriberOnNextListener<CommonJson<String>>() {
            @Override
            public void onNext(CommonJson<String> refresh) {
                Logger.d(TAG,"获取结果："+ String.valueOf(refresh.getData()));
                checkFinish(1);
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e,FeedbackActivity.this,false,false);
                Logger.e(TAG,"错误报告:"+e.getMessage());
                endLoading();
            }
        };
        getupdatePhotoOnNext3 = new SubscriberOnNextListener<CommonJson<String>>() {
            @Override
            public void onNext(CommonJson<String> refresh) {
                Logger.d(TAG,"获取结果："+ String.valueOf(refresh.getData()));
                checkFinish(2);
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e,FeedbackActivity.this,false,false);
                Logger.e(TAG,"错误报告:"+e.getMessage());
                endLoading();
            }
        };
        getupdatePhotoOnNext4 = new SubscriberOnNextListener<CommonJson<String>>() {
            @Override
            public void onNext(CommonJson<String> refresh) {
                Logger.d(TAG,"获取结果："+ String.valueOf(refresh.getData()));
                checkFinish(3);
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e,FeedbackActivity.this,false,false);
                Logger.e(TAG,"错误报告:"+e.getMessage());
                endLoading();
            }
        };
        // With five photos, index 4 equals mDatas.size()-1, so this step finishes the activity.
        getupdatePhotoOnNext5 = new SubscriberOnNextListener<CommonJson<String>>() {
            @Override
            public void onNext(CommonJson<String> refresh) {
                Logger.d(TAG,"获取结果："+ String.valueOf(refresh.getData()));
                checkFinish(4);
            }

            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e,FeedbackActivity.this,false,false);
                Logger.e(TAG,"错误报告:"+e.getMessage());
                endLoading();
            }
        };
    }

    /**
     * 检查文本数据是否提交完毕，然后去提交图片
     */
    private void checkFinish(int num){
        // num is the index of the step just completed, and -1 means the text post. Trace with 3
        // photos: -1 < 2 sends index 0; 0 and 1 each send the next; 2 equals size-1 and finishes.
        // With no photos, -1 fails the first two tests and reaches the last branch.
        if(mDatas.size() > 0 && num == mDatas.size()-1){
            endLoading();
            // Deletes the files under GlogalUtils.PATH, where compressPhoto wrote the upload
            // copies, once every upload has succeeded.
            FileUtil.deleteFiles(GlogalUtils.PATH);
            mDatas.clear();
            ToastUtil.toast(getResources().getString(R.string.feedback_update_success));
            FeedbackActivity.this.finish();
        }else if(num < mDatas.size()-1){
            // With photos present, -1 also lands here, since -1 is below size-1, and starts index
            // 0.
            onUpdatePhoto(num+1);
        }else if(num == -1 && mDatas.size() > 0){
            onUpdatePhoto(0);
        }else if(num == -1 && mDatas.size() <= 0){
            // No photos: the text post alone completes the feedback.
            endLoading();
            ToastUtil.toast(getResources().getString(R.string.feedback_update_success));
            FeedbackActivity.this.finish();
        }
    }

    private void endLoading(){
        // Can be called from any failure path, whether or not a dialog was ever created or is
        // still showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }




    //提交文字
    public void onRefresh() {
        try {
            if (NetUtil.checkNet()) {
                // Sends "Feedback.AddContent" with the category text and the untrimmed feedback
                // text, expecting an Integer. observeOn moves the callback to the UI thread, where
                // getRefreshOnNext can touch views and finish the activity.
                mObservableModel.observableData(MyConverUtil.PO2Map(new FeedbackAddContentParam("Feedback.AddContent",string_defult_id,feedback_context_edit.getText().toString(),"","1")),Integer.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncData())
                        .subscribe(new ProgressSubscriber(getRefreshOnNext, this, false));
            } else {
                // Without a network, nothing is sent and the loading dialog is closed.
                ToastUtil.toast(getResources().getString(R.string.no_network));
                endLoading();
            }
        } catch (Exception e) {
            // An exception here is only logged.
            Logger.e(TAG, "错误:" + e);
        }
    }


    //提交图片
    public void onUpdatePhoto(final int num) {
        try {
            if (NetUtil.checkNet()) {
                // Compression comes first so that file and fileName refer to photo num when the
                // request is built.
                compressPhoto(num);
                // The cases differ only in the 1-based image number (num+1) and the listener that
                // receives the result. An index outside 0 to 4 sends nothing.
                switch (num) {
                    case 0:
                        mObservableModel.observableData(MyConverUtil.PO2Map(new FeedbackAddImageParam("Feedback.AddImage", 1, return_id, "", "1")),"file", fileName, file,String.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new HttpResultFuncData())
                                .subscribe(new ProgressSubscriber(getupdatePhotoOnNext1, this, false));
                        break;
                    case 1:
                        mObservableModel.observableData(MyConverUtil.PO2Map(new FeedbackAddImageParam("Feedback.AddImage", 2, return_id, "", "1")),"file", fileName, file,String.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new HttpResultFuncData())
                                .subscribe(new ProgressSubscriber(getupdatePhotoOnNext2, this, false));
                        break;
                    case 2:
                        mObservableModel.observableData(MyConverUtil.PO2Map(new FeedbackAddImageParam("Feedback.AddImage", 3, return_id, "", "1")),"file", fileName, file,String.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new HttpResultFuncData())
                                .subscribe(new ProgressSubscriber(getupdatePhotoOnNext3, this, false));
                        break;
                    case 3:
                        mObservableModel.observableData(MyConverUtil.PO2Map(new FeedbackAddImageParam("Feedback.AddImage", 4, return_id, "", "1")),"file", fileName, file,String.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new HttpResultFuncData())
                                .subscribe(new ProgressSubscriber(getupdatePhotoOnNext4, this, false));
                        break;
                    case 4:
                        mObservableModel.observableData(MyConverUtil.PO2Map(new FeedbackAddImageParam("Feedback.AddImage", 5, return_id, "", "1")),"file", fileName, file,String.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new HttpResultFuncData())
                                .subscribe(new ProgressSubscriber(getupdatePhotoOnNext5, this, false));
                        break;
                    default:break;
                }

            } else {
                // Losing the network mid-chain stops the remaining uploads. The text and any
                // earlier photos have already been sent.
                ToastUtil.toast(getResources().getString(R.string.no_network));
                endLoading();
            }
        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }


    private void compressPhoto(int i){
        // The copy is named after the current time in milliseconds and placed in GlogalUtils.PATH.
        String newFileName =  String.valueOf(System.currentTimeMillis()) + ".jpg";
        String newFliePath = GlogalUtils.PATH + newFileName;//新路径
        //压缩图片
        ImageUtils.compressPicture(mSelectPath.get(i), newFliePath);
        // Updates the shared fields that onUpdatePhoto reads for the multipart "file" part.
        file = new File(newFliePath);
        fileName = file.getName();
        Logger.d(TAG, "图片地址:"+newFliePath);
    }











    @Override
    public void onSearchStyleOneClick(View v, String value) {
        // Only the back area of the title bar is handled; any other id is ignored.
        switch (v.getId()) {
            // 点击了返回
            case R.id.myview_search_goback_layout:
                Logger.d(TAG,"点击了返回");
                FeedbackActivity.this.finish();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_categroy_context:
                showSpinWindow();
                break;
            case R.id.feedback_comfirm_button:
                Logger.d(TAG,"点击按钮");
                // The button can be enabled with more than 2000 characters, because enabling only
                // tests for empty input; this length check keeps overlong text from being
                // submitted and shows a toast instead.
                if(feedback_context_edit.length() <= 2000) {
                    mDialogFactory.showConfirmDialog(getResources().getString(R.string.feedback_is_updata_title), "",
                        getResources().getString(R.string.label_ok),
                        getResources().getString(R.string.label_cancel),
                        true, true, 1,
                        new ConfirmDialogFragment.ConfirmDialogListener() {
                            @Override
                            public void onDialogClick(int which, int dialogID) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE: {
                                        // OK button pressed
                                        Logger.d(TAG,"确定提交");
                                        // A non-cancelable dialog covers the whole chain. It is
                                        // dismissed by endLoading on a failure or by the finish
                                        // path in checkFinish.
                                        loadingDialog = new LoadingDialog(FeedbackActivity.this, R.layout.view_tips_loading);
                                        loadingDialog.setCancelable(false);
                                        loadingDialog.setCanceledOnTouchOutside(false);
                                        loadingDialog.show();
                                        // The text goes first because the image uploads need the
                                        // return_id from its response.
                                        onRefresh();//先提交文字
                                        break;
                                    }
                                }
                            }
                        });
                }else{
                    ToastUtil.toast(getResources().getString(R.string.feedback_update_text_error_tips));
                }
                break;
            default:break;
        }

    }

    /**
     * No message events are handled on this screen.
     */
    @Override
    public void eventHub(MessageEvent e) {

    }

    /**
     * 判断两个文本中是否有为空的
     * @param str1
     * 类别
     * @param str2
     * 反馈内容
     */
    private boolean isEmpty(String str1,String str2) {
        // Returns true if either string is empty. Callers pass trimmed text, so a category "" with
        // text "hi" gives true, and whitespace-only text counts as empty.
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2) ){
            return true;
        }
        return false;
    }


    /**
     * Backs the photo grid and is shared with the adapter. Index i must describe the same photo as
     * mSelectPath.get(i).
     */
    public ArrayList<ImageItem> mDatas = new ArrayList<>();

    /**
     * Null until the first picker result; showSelector passes it as the preselection.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Keeps the submit button's enabled state and colour in step with the text, and warns once the
     * text passes charMaxNum.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Logger.d(TAG,"输入文本之前的状态");
            // Keeps the sequence as it is before the edit, for the length check in
            // afterTextChanged.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Logger.d(TAG,"输入文字中的状态，count是一次性输入字符数");
            // Only logs the remaining count; the input is never truncated.
            Logger.d(TAG,"还能输入" + (charMaxNum - s.length()) + "字符");
            // Re-evaluated on every change, so clearing the text disables submit again even after
            // a category is chosen.
            if (isEmpty(string_defult_id.trim(), feedback_context_edit.getText().toString().trim())){
                feedback_comfirm_button.setEnabled(false);
                feedback_comfirm_button.setBackgroundResource(R.drawable.button_round_little_setting_gray);
            }else{
                feedback_comfirm_button.setEnabled(true);
                feedback_comfirm_button.setBackgroundResource(R.drawable.button_round_little_setting_orange);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.d(TAG,"输入文字后的状态");
            // 超过最大字数时提示
            if (temp.length() > charMaxNum) {
                ToastUtil.toast(getResources().getString(R.string.feedback_update_text_input_error_tips));
                Logger.d(TAG,"你输入的字数已经超过了限制！");
            }
        }
    }


}
