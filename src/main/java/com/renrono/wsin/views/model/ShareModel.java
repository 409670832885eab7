/*
 * Shares pages and images to an external messaging app, and reports share counts to the server.
 * Each on… method stores its inputs in fields, may show a blocking loading dialog, and starts a
 * LoadDatasTask with a request code. On a worker thread, doInBackground maps that code to a
 * network method (download one image, download a batch, fetch a list of picture URLs, or add to a
 * share counter), which returns a success or error code. onPostExecute then either launches the
 * multi-image share itself or hands the code to the Callback. The fields urls, ninePictureUrls,
 * adtxt and paths pass data between these steps, so they must be set before the task that reads
 * them starts.
 */
package com.renrono.wsin.views.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ArticleSubjectData;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.Share9PictureData;
import com.renrono.wsin.views.bean.params.AddHotShareParam;
import com.renrono.wsin.views.bean.params.AddPShowShareParam;
import com.renrono.wsin.views.bean.params.AddShareParam;
import com.renrono.wsin.views.bean.params.ArticleAddReadParam;
import com.renrono.wsin.views.bean.params.ArticleSubjectParam;
import com.renrono.wsin.views.bean.params.ShareGet9PictureUrlsParam;
import com.renrono.wsin.views.dialog.LoadingDialog;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FileUtil;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.HttpUrlParseUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途：分享IP管理类
 */

public class ShareModel {
    /**
     * The refresh group does not follow the base, base+1, base+2 pattern used below: the request
     * is 0x111, success is 0x130 and error is 0x131. Every code in this class has a distinct
     * value, so one int passed to the Callback always identifies both the request and its outcome.
     */
    public final static int LOAD_REFREASH=0X111;
    public final static int LOAD_REFREASH_SUCCESS=0X130;
    public final static int LOAD_REFREASH_ERROR=0X131;

    /**
     * Example of the pattern: request 0x140, so success is 0x141 and error is 0x142. A successful
     * add-share is handled silently in onPostExecute.
     */
    public final static int ADD_SHARE=0X140;
    public final static int ADD_SHARE_SUCCESS=ADD_SHARE+0X1;
    public final static int ADD_SHARE_ERROR=ADD_SHARE+0X2;

    /**
     * 文章添加分享数
     */
    public final static int ARTICLE_ADD_SHARE=0X150;
    public final static int ARTICLE_ADD_SHARE_SUCCESS=ARTICLE_ADD_SHARE+0X1;
    public final static int ARTICLE_ADD_SHARE_ERROR=ARTICLE_ADD_SHARE+0X2;

    /**
     * These are the only outcomes whose UI onPostExecute handles itself: it starts the share or
     * shows a toast, then hides the dialog.
     */
    public final static int LOAD_9_PICTURE=0X160;
    public final static int LOAD_9_PICTURE_SUCCESS=LOAD_9_PICTURE+0X1;
    public final static int LOAD_9_PICTURE_ERROR=LOAD_9_PICTURE+0X2;

    /**
     * The URL-fetch results reach the Callback only. The fetched list stays in ninePictureUrls for
     * a later onDownNinePicture() call.
     */
    public final static int GET_9_PICTURE_URL=0X170;
    public final static int GET_9_PICTURE_URL_SUCCESS=GET_9_PICTURE_URL+0X1;
    public final static int GET_9_PICTURE_URL_ERROR=GET_9_PICTURE_URL+0X2;

    /**
     * 专题请求9图查询接口
     */
    public final static int GET_THEME_9_PICTURE_URL=0X180;
    public final static int GET_THEME_9_PICTURE_URL_SUCCESS=GET_THEME_9_PICTURE_URL+0X1;
    public final static int GET_THEME_9_PICTURE_URL_ERROR=GET_THEME_9_PICTURE_URL+0X2;



    /**
     * 热门游记分享
     */
    public final static int ADD_HOT_SHARE=0X190;
    public final static int ADD_HOT_SHARE_SUCCESS=ADD_HOT_SHARE+0X1;
    public final static int ADD_HOT_SHARE_ERROR=ADD_HOT_SHARE+0X2;


    public final static int ADD_PSHOW_SHARE=0X200;
    public final static int ADD_PSHOW_SHARE_SUCCESS=ADD_PSHOW_SHARE+0X1;
    public final static int ADD_PSHOW_SHARE_ERROR=ADD_PSHOW_SHARE+0X2;

    /**
     * These pieces are joined by the static title builders, with the shop name and item title
     * placed between the brackets.
     */
    public static final String SHARE_COMPANY_TITLE = "示例公司";
    public static final String SHARE_PRODUCT_CONTEXT_PART1 = "（";
    public static final String SHARE_PRODUCT_CONTEXT_PART2 = "）向您推荐（";
    public static final String SHARE_PRODUCT_CONTEXT_PART3 = "）";
    public static final String SHARE_MYSHOP_CONTEXT_PART1 = "（";
    public static final String SHARE_MYSHOP_CONTEXT_PART2 = "）的微店，惊喜尽在这旅！";

    /**
     * Used by getPShowShareTitle. For example, title "T" gives "我的推广秀-（T）".
     */
    public static final String SHARE_PSHOW_TITLE="我的推广秀";
    public static final String SHARE_PSHOW_CONTEXT_PART1="-（";
    public static final String SHARE_PSHOW_CONTEXT_PART2="）";
    private static String TAG = "ShareModel";
    private Context contexts;
    private HomeData homeData;
    private LoadingDialog loadingDialog;

    /**
     * Stays -1 when the one-argument constructor is used. parserHttpUrl compares it with the theme
     * page value to choose which URL path layout to parse.
     */
    private int h5PageFlag=-1;
    //当前请求状态
    private boolean loadingStatus = false;

    //页面url
    private String urls;
    //分享广告图片
    private String imgUrls;
    //分享广告文字
    private String adtxt;
    /**
     * Set by onArticleAddShare and read by articleAddShare on the worker thread.
     */
    private int articleID;
    /**
     * Filled by getNinePictureUrls, getThemeNinePictureUrls or the four-argument
     * onDownNinePicture, then read by downNinePicture.
     */
    private List<String> ninePictureUrls=new ArrayList<>();
    /**
     * Holds the local paths of images saved by downNinePicture. It is cleared before each new
     * batch, so it lists only the current batch.
     */
    private List<String> paths=new ArrayList<>();
    /**
     * Set by onHotAddShare just before its task starts, because addHotShare reads the field
     * instead of taking a parameter.
     */
    private String shareHotID;
    /**
     * Set by onPShowAddShare for addPShowShare, in the same way as shareHotID.
     */
    private String sharePShowID;
    //下载的分享图片路径
    private String showImgPath;

    /**
     * 数据回调接口
     */
    private Callback mCallback;

    /**
     * Loads the cached home data once, so share requests can use the member id. It also builds the
     * dialog, so loadingShow has a dialog to show. With this constructor, mCallback, urls and
     * imgUrls stay null.
     */
    public ShareModel (Context contexts){
        this.contexts=contexts;
        SharedPreferencesUtils sharedPreferencesUtils=new SharedPreferencesUtils();
        homeData=sharedPreferencesUtils.getSharedPreferencesHomeData();
        loadingInit();
    }

    /**
     * Chains to the one-argument constructor first, so homeData and the dialog exist before the
     * request inputs are stored.
     */
    public ShareModel (Context contexts,Callback callback, String urls, String imgUrls,int h5PageFlag){
        this(contexts);
        this.mCallback=callback;
        this.urls=urls;
        this.imgUrls=imgUrls;
        this.h5PageFlag=h5PageFlag;

    }
    //分享单张图片给到微信
    public static void sharePicToFriendNoSDK(Context context, String path) {
        if (!isWeixinAvilible(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            File f = new File(path);
            if (f.exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //分享多张图片给到微信
    public static void share9PicsToWXCircle(Context context, String adtxt,List<String> paths) {
        // 创建一个Intent 设置消息的投递对象是朋友圈设置消息动作
        Intent intent = new Intent();
        // An explicit component sends the intent straight to the timeline screen, with no app
        // chooser.
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // Only files that exist on disk are added. For example, with 9 paths of which 2 are
        // missing, 7 images are sent.
        ArrayList<Uri> imageList = new ArrayList<Uri>();
        for(String picPath:paths){
            File f = new File(picPath);
            if (f.exists()) {
                imageList.add(Uri.fromFile(f));
            }
        }
        // If no files exist, a toast is shown and no intent is started.
        if (imageList.size() ==0) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
        }else{
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageList);
            // Extra that carries the caption text along with the images.
            intent.putExtra("Kdescription", adtxt);
            context.startActivity(intent);
        }
    }
    /**
     * 检查微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans all installed packages and returns true at the first exact package-name match. A
        // null list is treated as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * QQ是否安装
     */
    public static boolean isQQClientAvailable(Context context) {
        // Same scan as isWeixinAvilible, but for a different package name.
        final PackageManager packageManager = context.getPackageManager();
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
    //分享微店标题
    public static  String getMyShopShareTitle(){
        // Builds the title only when cached home data exists, and returns "" otherwise. For a shop
        // named "S", the result is "（S）的微店，惊喜尽在这旅！".
        String context="";
        SharedPreferencesUtils mySharedPreferencesUtils=new SharedPreferencesUtils();
        if(mySharedPreferencesUtils.getSharedPreferencesHomeData()!=null){
            HomeData homeData=mySharedPreferencesUtils.getSharedPreferencesHomeData();
            String name=homeData.getShop_Name();
            context=SHARE_MYSHOP_CONTEXT_PART1+name+SHARE_MYSHOP_CONTEXT_PART2;
        }
        return context;
    }
    //分享产品的标题
    public static  String getProductShareTitle(String product_title){
        // For shop "S" and product "X", the result is "（S）向您推荐（X）". Without cached home data, it
        // returns "".
        String context="";
        SharedPreferencesUtils mySharedPreferencesUtils=new SharedPreferencesUtils();
        if(mySharedPreferencesUtils.getSharedPreferencesHomeData()!=null){
            HomeData homeData=mySharedPreferencesUtils.getSharedPreferencesHomeData();
            String name=homeData.getShop_Name();
            context=SHARE_PRODUCT_CONTEXT_PART1+name+SHARE_PRODUCT_CONTEXT_PART2+product_title+SHARE_PRODUCT_CONTEXT_PART3;
        }
        return context;
    }
    //分享推广秀的标题
    public static  String getPShowShareTitle(String pshow_title){
        // Needs no cached data, so it never returns "". A null title is concatenated as the text
        // "null".
        String context=SHARE_PSHOW_TITLE+SHARE_PSHOW_CONTEXT_PART1+pshow_title+SHARE_PSHOW_CONTEXT_PART2;
        return context;
    }

    //分享商品目录的标题
    public static  String getCatelogShareTitle(String product_title){
        // Builds exactly the same format as getProductShareTitle.
        String context="";
        SharedPreferencesUtils mySharedPreferencesUtils=new SharedPreferencesUtils();
        if(mySharedPreferencesUtils.getSharedPreferencesHomeData()!=null){
            HomeData homeData=mySharedPreferencesUtils.getSharedPreferencesHomeData();
            String name=homeData.getShop_Name();
            context=SHARE_PRODUCT_CONTEXT_PART1+name+SHARE_PRODUCT_CONTEXT_PART2+product_title+SHARE_PRODUCT_CONTEXT_PART3;
        }
        return context;
    }

    @SuppressWarnings("unchecked")
    public void onRefreshs() {
        // Shows the blocking dialog before the download starts. The LOAD_REFREASH result falls to
        // onPostExecute's default branch, so the dialog stays up until the Callback calls
        // loadingHide.
        loadingShow();
        // From API 11, THREAD_POOL_EXECUTOR lets several of these tasks run at once. The
        // four-argument onDownNinePicture relies on this, since it can start up to three tasks
        // together.
        if (Build.VERSION.SDK_INT >= 11) {
            //3.0以上多任务形式，并行处理
            new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    LOAD_REFREASH);
        } else {
            //3.0以下执行单任务，只能执行一个线程
            new LoadDatasTask().execute(LOAD_REFREASH);
        }
    }

    @SuppressWarnings("unchecked")
    public void onAddShare() {
        // No dialog is shown here. addShare reads the urls field, which must be set before this
        // call.
        if (Build.VERSION.SDK_INT >= 11) {
            //3.0以上多任务形式，并行处理
            new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    ADD_SHARE);
        } else {
            //3.0以下执行单任务，只能执行一个线程
            new LoadDatasTask().execute(ADD_SHARE);
        }
    }

    @SuppressWarnings("unchecked")
    public void onArticleAddShare(String articleID) {
        // A non-numeric id throws NumberFormatException here, on the caller's thread, before any
        // task starts.
        this.articleID=Integer.parseInt(articleID);
        if (Build.VERSION.SDK_INT >= 11) {
            //3.0以上多任务形式，并行处理
            new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    ARTICLE_ADD_SHARE);
        } else {
            //3.0以下执行单任务，只能执行一个线程
            new LoadDatasTask().execute(ARTICLE_ADD_SHARE);
        }
    }


    @SuppressWarnings("unchecked")
    public void onHotAddShare(String shareHotID) {
       // The field is written before the task starts, so the worker thread reads the new value.
       this.shareHotID=shareHotID;
        if (Build.VERSION.SDK_INT >= 11) {
            //3.0以上多任务形式，并行处理
            new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ADD_HOT_SHARE);
        } else {
            //3.0以下执行单任务，只能执行一个线程
            new LoadDatasTask().execute(ADD_HOT_SHARE);
        }
    }

    @SuppressWarnings("unchecked")
    public void onPShowAddShare(String sharePShowID) {
        // The field is written before the task starts, because addPShowShare reads it rather than
        // taking an argument.
        this.sharePShowID=sharePShowID;
        if (Build.VERSION.SDK_INT >= 11) {
            //3.0以上多任务形式，并行处理
            new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ADD_PSHOW_SHARE);
        } else {
            //3.0以下执行单任务，只能执行一个线程
            new LoadDatasTask().execute(ADD_PSHOW_SHARE);
        }
    }

    @SuppressWarnings("unchecked")
    public void onDownNinePicture() {
        // Downloads whatever ninePictureUrls already holds, usually the list left by
        // getNinePictureUrls or getThemeNinePictureUrls. If the list is empty, the task succeeds
        // with no paths, and onPostExecute shows the download-error toast.
        loadingShow();
        if (Build.VERSION.SDK_INT >= 11) {
            //3.0以上多任务形式，并行处理
            new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    LOAD_9_PICTURE);
        } else {
            //3.0以下执行单任务，只能执行一个线程
            new LoadDatasTask().execute(LOAD_9_PICTURE);
        }
    }

    @SuppressWarnings("unchecked")
    public void onDownNinePicture(List<String> ninePictureUrls,String titles,String urls,String shareHotID) {
        // A null or empty list starts nothing and only shows a toast.
        if(ninePictureUrls!=null && ninePictureUrls.size()>0){
            // Clears earlier results, so the share sends only this batch's files.
            paths.clear();
            this.ninePictureUrls=ninePictureUrls;
            this.adtxt=titles;
            // urls must be assigned before onAddShare below, because addShare reads this field on
            // the worker thread.
            this.urls=urls;

            // The dialog is hidden in onPostExecute when the LOAD_9_PICTURE task finishes. The
            // counter tasks do not touch it.
            loadingShow();
            //添加分享+1
            onAddShare();

            // The hot-share counter runs only when an id is given. An empty or null id skips it.
            if(!TextUtils.isEmpty(shareHotID)){
                //热门游记分享+1
                onHotAddShare(shareHotID);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                //3.0以上多任务形式，并行处理
                new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        LOAD_9_PICTURE);
            } else {
                //3.0以下执行单任务，只能执行一个线程
                new LoadDatasTask().execute(LOAD_9_PICTURE);
            }
        }else{
            ToastUtil.toast(contexts.getString(R.string.share_sdk_9_picture_error));
        }
    }

    @SuppressWarnings("unchecked")
    public void onGetNinePictureUrls() {
        // The dialog is not hidden by onPostExecute for this request. GET_9_PICTURE_URL results go
        // to the Callback, which must call loadingHide.
        loadingShow();
        if (Build.VERSION.SDK_INT >= 11) {
            //3.0以上多任务形式，并行处理
            new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    GET_9_PICTURE_URL);
        } else {
            //3.0以下执行单任务，只能执行一个线程
            new LoadDatasTask().execute(GET_9_PICTURE_URL);
        }
    }

    @SuppressWarnings("unchecked")
    public void onGetThemeNinePictureUrls() {
        // Same flow as onGetNinePictureUrls, but it looks up the picture list through the theme id
        // taken from urls.
        loadingShow();
        if (Build.VERSION.SDK_INT >= 11) {
            //3.0以上多任务形式，并行处理
            new LoadDatasTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    GET_THEME_9_PICTURE_URL);
        } else {
            //3.0以下执行单任务，只能执行一个线程
            new LoadDatasTask().execute(GET_THEME_9_PICTURE_URL);
        }
    }
    public String getShowImgPath(){
        return showImgPath;
    }
    /**
     * True between loadingShow and loadingHide. It tracks the calls, not whether the dialog is
     * actually visible.
     */
    public boolean getLoadingStatus(){
        return loadingStatus;
    }

    /**
     * 加载框初始化
     */
    public void loadingInit() {
        // Not cancelable by back press or outside touch, so the user cannot dismiss it while a
        // task runs.
        loadingDialog = new LoadingDialog(contexts, R.layout.view_tips_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示加载框
     */
    private void loadingShow() {
        loadingDialog.show();
        loadingStatus = true;
    }

    /**
     * 隐藏加载框
     */
    public void loadingHide() {
        // Safe to call when the dialog is not showing. The status flag is reset either way.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingStatus = false;
    }
    /**
     * 下载分享图片
     *
     * @return 结果码
     */
    public Integer refreashData() {
        // Starts from the error code, so every path that does not reach a saved bitmap returns
        // LOAD_REFREASH_ERROR.
        Integer integer=LOAD_REFREASH_ERROR;
        //检查网络是否有效
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "检查图片地址:");
                try {
                    // Deletes the files under that path before downloading. This is the same path
                    // that downNinePicture clears.
                    FileUtil.deleteFiles(GlogalUtils.PATH);
                    Bitmap bm = HttpApiModel.getInstance().downImgResponse(imgUrls);
                    if (bm != null) {
                        // The chained assignment stores the path in the field for getShowImgPath,
                        // and also tests it locally. A null path from saveBitmap means failure.
                        String show_img_path = showImgPath = ImageUtils.saveBitmap(bm, FileUtil.getPhotoFileName());
                        if (show_img_path == null) {
                            integer = LOAD_REFREASH_ERROR;
                        } else {
                            integer = LOAD_REFREASH_SUCCESS;
                        }
                    } else {
                        integer = LOAD_REFREASH_ERROR;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    integer = LOAD_REFREASH_ERROR;
                }
            } catch (Exception e) {
                e.printStackTrace();
                integer = LOAD_REFREASH_ERROR;
            }
        } else {
            integer = LOAD_REFREASH_ERROR;
            Log.e("xxx", "no network");
        }
        return integer;
    }


    public Integer downNinePicture() {
        // Downloads every URL in ninePictureUrls into files and records each saved path in paths,
        // which onPostExecute then shares.
        Integer integer=LOAD_9_PICTURE_ERROR;
        //检查网络是否有效
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "多图分享图片下载:");
                try {
                    FileUtil.deleteFiles(GlogalUtils.PATH);
                    for(int i=0;i<ninePictureUrls.size();i++){
                        // Up to three attempts per URL. The loop stops at the first attempt that
                        // returns a bitmap and a non-empty saved path. A URL whose three attempts
                        // all fail adds nothing, and the outer loop moves on.
                        for(int k=0;k<3;k++){
                            Bitmap bm = HttpApiModel.getInstance().downImgResponse(ninePictureUrls.get(i));
                            if(bm != null){
                                String path = ImageUtils.saveBitmap(bm, FileUtil.getPhotoName());
                                if(!TextUtils.isEmpty(path)){
                                    paths.add(path);
                                    break;
                                }
                            }else{
                                if(k>=3){
                                    return LOAD_9_PICTURE_ERROR ;
                                }
                            }
                        }
                    }
                    // Success is returned even if some or all URLs failed, so paths can be shorter
                    // than the list. onPostExecute checks for an empty list.
                    integer = LOAD_9_PICTURE_SUCCESS;
                } catch (IOException e) {
                    e.printStackTrace();
                    integer = LOAD_9_PICTURE_ERROR ;
                }
            } catch (Exception e) {
                e.printStackTrace();
                integer = LOAD_9_PICTURE_ERROR ;
            }
        } else {
            integer = LOAD_9_PICTURE_ERROR ;
            Log.e("xxx", "no network");
        }
        return integer;
    }

    public Integer getNinePictureUrls() {
        // Builds request parameters from urls and h5PageFlag, fetches the picture list as JSON,
        // and on success replaces ninePictureUrls and adtxt for a later download.
        Integer integer=GET_9_PICTURE_URL_ERROR;
        //检查网络是否有效
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "多图分享图片下载:");
                // Both lists are cleared first, so a failure leaves no stale URLs or paths from an
                // earlier share.
                ninePictureUrls.clear();
                paths.clear();
                // A null result means the URL could not be parsed or its page type is not
                // recognized.
                ShareGet9PictureUrlsParam shareGet9PictureUrlsParam=parserHttpUrl(urls,h5PageFlag);
                if(shareGet9PictureUrlsParam==null){
                    return  GET_9_PICTURE_URL_ERROR;
                }
                try {
                    // The member id from the cached home data is part of the request URL, so home
                    // data must have been loaded.
                    String jsons=HttpApiModel.getInstance().getNinePictureUrls(GlogalUtils.apiUrl("https://api.example//shop/json/NinePicShare/"+homeData.getMember_id()), MyConverUtil.PO2Map(shareGet9PictureUrlsParam));
                    Gson gson = new Gson();
                    Share9PictureData share9PictureData = gson.fromJson(jsons, Share9PictureData.class);
                    // A response with no image URLs counts as an error, even though it parsed
                    // correctly.
                    if (share9PictureData.getImgUrls() != null && share9PictureData.getImgUrls().size() > 0) {
                       this.ninePictureUrls=share9PictureData.getImgUrls();
                       this.adtxt=share9PictureData.getTxtContent();
                        integer = GET_9_PICTURE_URL_SUCCESS;
                    } else{
                        return GET_9_PICTURE_URL_ERROR;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    integer = GET_9_PICTURE_URL_ERROR ;
                }
            } catch (Exception e) {
                e.printStackTrace();
                integer = GET_9_PICTURE_URL_ERROR ;
            }
        } else {
            integer = GET_9_PICTURE_URL_ERROR ;
            Log.e("xxx", "no network");
        }
        return integer;
    }

    /**
     * Every path that does not return success early falls through to the single error code at the
     * end, including caught exceptions.
     */
    public Integer getThemeNinePictureUrls(){
        //检查网络是否有效
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "多图分享图片下载:");
                ninePictureUrls.clear();
                paths.clear();
                ShareGet9PictureUrlsParam shareGet9PictureUrlsParam=parserHttpUrl(urls,h5PageFlag);
                // Proceeds only when parserHttpUrl found a theme id, which happens only when
                // h5PageFlag is the theme value and the path segment matches.
                if(shareGet9PictureUrlsParam !=null && !TextUtils.isEmpty(shareGet9PictureUrlsParam.getThemeID())){
                    try {
                        CommonJson4List<ArticleSubjectData> myResponse= HttpApiModel.getInstance().getHttpListResponse(MyConverUtil.PO2Map(new ArticleSubjectParam("Article.Subject",shareGet9PictureUrlsParam.getThemeID(), "", "1")), ArticleSubjectData.class);
                        int errorReslut= MyErrorUtils.catchError(myResponse);
                        // A catchError result of -1 or 408 counts as success here.
                        if(errorReslut==-1 || errorReslut==408){
                            List<ArticleSubjectData> mDatas= myResponse.getData();
                            // Uses only the first subject in the response. An empty list throws,
                            // the outer catch handles it, and the method returns the error code.
                            if (mDatas.get(0).getShareImgs() != null && mDatas.get(0).getShareImgs().size() > 0) {
                                this.ninePictureUrls=mDatas.get(0).getShareImgs();
                                this.adtxt=mDatas.get(0).getShareTxt();
                                return GET_THEME_9_PICTURE_URL_SUCCESS;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return GET_THEME_9_PICTURE_URL_ERROR;
    }

    /**
     * Reports one share of the page in urls. A server error code from catchError is returned as
     * is, so the Callback may receive a value outside this class's constants.
     */
    public Integer addShare() {
        Integer integer=ADD_SHARE_ERROR;
        //检查网络是否有效
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "检查图片地址:");
                try {
                        // The request is sent with the method name "Report.AddShare", the page
                        // URL, an empty string and "1".
                        CommonJson<String> myResponseBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new AddShareParam("Report.AddShare",urls, "", "1")), String.class);
                        int errorResult=MyErrorUtils.catchError(myResponseBean);
                        if(errorResult==-1 || errorResult==408){
                            integer = ADD_SHARE_SUCCESS;
                        }else{
                            integer=errorResult;
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                    integer = ADD_SHARE_ERROR;
                }
            } catch (Exception e) {
                e.printStackTrace();
                integer = ADD_SHARE_ERROR;
            }
        } else {
            integer = ADD_SHARE_ERROR;
            Log.e("xxx", "no network");
        }
        return integer;
    }

    /**
     * Same flow as addShare, using shareHotID and the "Report.AddHotShare" method.
     */
    public Integer addHotShare() {
        Integer integer=ADD_HOT_SHARE_ERROR;
        //检查网络是否有效
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "检查图片地址:");
                try {
                    CommonJson<String> myResponseBean = HttpApiModel.getInstance()
                            .getHttpDataResponse(MyConverUtil.PO2Map(new AddHotShareParam("Report.AddHotShare",
                                    shareHotID, "", "1")), String.class);
                    int errorResult=MyErrorUtils.catchError(myResponseBean);
                    if(errorResult==-1 || errorResult==408){
                        integer = ADD_HOT_SHARE_SUCCESS;
                    }else{
                        integer=errorResult;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    integer = ADD_HOT_SHARE_ERROR;
                }
            } catch (Exception e) {
                e.printStackTrace();
                integer = ADD_HOT_SHARE_ERROR;
            }
        } else {
            integer = ADD_HOT_SHARE_ERROR;
            Log.e("xxx", "no network");
        }
        return integer;
    }

    /**
     * Same flow as addShare, using sharePShowID and the "PShow.AddShare" method.
     */
    public Integer addPShowShare() {
        Integer integer=ADD_PSHOW_SHARE_ERROR;
        //检查网络是否有效
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "检查图片地址:");
                try {
                    CommonJson<String> myResponseBean = HttpApiModel.getInstance()
                            .getHttpDataResponse(MyConverUtil.PO2Map(new AddPShowShareParam("PShow.AddShare",
                                    sharePShowID, "", "1")), String.class);
                    int errorResult=MyErrorUtils.catchError(myResponseBean);
                    if(errorResult==-1 || errorResult==408){
                        integer = ADD_PSHOW_SHARE_SUCCESS;
                    }else{
                        integer=errorResult;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    integer = ADD_PSHOW_SHARE_ERROR;
                }
            } catch (Exception e) {
                e.printStackTrace();
                integer = ADD_PSHOW_SHARE_ERROR;
            }
        } else {
            integer = ADD_PSHOW_SHARE_ERROR;
            Log.e("xxx", "no network");
        }
        return integer;
    }
    /**
     * Same flow as addShare, but it sends the numeric articleID and expects an Integer in the
     * response.
     */
    public Integer articleAddShare() {
        Integer integer=ARTICLE_ADD_SHARE_ERROR;
        //检查网络是否有效
        if (NetUtil.checkNet()) {
            try {
                Logger.d(TAG, "检查图片地址:");
                try {
                    CommonJson<Integer> myResponseBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(new ArticleAddReadParam("Article.AddShare",
                            articleID, "", "1")), Integer.class);
                    int errorResult=MyErrorUtils.catchError(myResponseBean);
                    if(errorResult==-1 || errorResult==408){
                        integer = ARTICLE_ADD_SHARE_SUCCESS;
                    }else{
                        integer=errorResult;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    integer = ARTICLE_ADD_SHARE_ERROR;
                }
            } catch (Exception e) {
                e.printStackTrace();
                integer = ARTICLE_ADD_SHARE_ERROR;
            }
            } else {
            integer = ARTICLE_ADD_SHARE_ERROR;
            Log.e("xxx", "no network");
        }
        return integer;
    }

    /**
     * Splits the URL path into segments and fills the parameter object with a theme id, or with a
     * product type and ids. It returns null when the URL cannot be parsed or a recognized layout
     * does not match.
     */
    @Nullable
    private ShareGet9PictureUrlsParam parserHttpUrl(String httpUrl,int h5PageName){
        ShareGet9PictureUrlsParam shareGet9PictureUrlsParam=new ShareGet9PictureUrlsParam();
        URL url = HttpUrlParseUtils.getUrlBean(httpUrl);
        if (null == url) {
            return null;
        }else{
            if(h5PageName==EnumUtils.H5PageName.theme.getValue()){
                // For example, the path "/theme/12.html" splits into "", "theme" and "12.html",
                // which gives theme id "12". This assumes the theme constant's string form is
                // "theme".
                String[] splitStatus=url.getPath().split("/");
                // A path with fewer than three segments skips the checks. The parameter object is
                // then returned with no ids set, not null.
                if (splitStatus.length >= 3) {
                    String themeName = splitStatus[1];
                    if (themeName.equals(EnumUtils.H5PageName.theme.toString())) {
                        shareGet9PictureUrlsParam.setThemeID(splitStatus[2].replace(".html",""));
                    }else{
                        return null;
                    }
                }
            }else{
                // Segment 1 selects the product type, and segment 2 holds the product id.
                String[] splitStatus=url.getPath().split("/");
                if(splitStatus.length>=3){
                    String typeID = splitStatus[1];
                    if (typeID.equals(EnumUtils.Share9PictureH5TypeID.tour.toString())) {
                        Logger.d(TAG,"******旅行团产品******");
                        shareGet9PictureUrlsParam.setTypeID(EnumUtils.Share9PictureH5TypeID.tour.getValue());
                        // The tour type needs the form "product-grade". For example, "100-2" gives
                        // product 100 and grade 2. Any other number of dash-separated parts
                        // returns null.
                        String[] productGrade = splitStatus[2].split("-");
                        if (productGrade.length == 2) {
                            shareGet9PictureUrlsParam.setProductID( productGrade[0]);
                            shareGet9PictureUrlsParam.setGradeID( productGrade[1]);
                        } else{
                            return null;
                        }
                    } else if (typeID.equals(EnumUtils.Share9PictureH5TypeID.free.toString())) {
                        Logger.d(TAG,"******套餐产品******");
                        shareGet9PictureUrlsParam.setTypeID(EnumUtils.Share9PictureH5TypeID.free.getValue());
                        shareGet9PictureUrlsParam.setProductID( splitStatus[2]);
                    } else if (typeID.equals(EnumUtils.Share9PictureH5TypeID.hotel.toString())) {
                        Logger.d(TAG,"******酒店产品******");
                        shareGet9PictureUrlsParam.setTypeID(EnumUtils.Share9PictureH5TypeID.hotel.getValue());
                        shareGet9PictureUrlsParam.setProductID( splitStatus[2]);
                    } else if (typeID.equals(EnumUtils.Share9PictureH5TypeID.ticket.toString())) {
                        Logger.d(TAG,"******门票产品******");
                        shareGet9PictureUrlsParam.setTypeID(EnumUtils.Share9PictureH5TypeID.ticket.getValue());
                        shareGet9PictureUrlsParam.setProductID( splitStatus[2]);
                    } else if (typeID.equals(EnumUtils.Share9PictureH5TypeID.goods.toString())) {
                        Logger.d(TAG,"******领迈商品******");
                        shareGet9PictureUrlsParam.setTypeID(EnumUtils.Share9PictureH5TypeID.goods.getValue());
                        shareGet9PictureUrlsParam.setProductID( splitStatus[2]);
                    } else if (typeID.equals(EnumUtils.Share9PictureH5TypeID.qg.toString())) {
                        Logger.d(TAG,"******抢购商品******");
                        shareGet9PictureUrlsParam.setTypeID(EnumUtils.Share9PictureH5TypeID.qg.getValue());
                        shareGet9PictureUrlsParam.setProductID( splitStatus[2]);
                    }else{
                        return null;
                    }
                }
           }
        }
        return shareGet9PictureUrlsParam;
    }
    /**
     * Runs one request per instance. doInBackground runs on a worker thread and calls the model
     * method for the request code. onPostExecute runs on the main thread with the resulting code.
     */
    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            Integer integer;
            // Only the first parameter is read. Each case returns that method's own success, error
            // or server code.
            switch (params[0]) {
                case LOAD_REFREASH:
                    integer = refreashData();
                    break;
                case ADD_SHARE:
                    integer = addShare();
                    break;
                case LOAD_9_PICTURE:
                    integer = downNinePicture();
                    break;
                case GET_9_PICTURE_URL:
                    integer = getNinePictureUrls();
                    break;
                case ADD_HOT_SHARE:
                    integer = addHotShare();
                    break;
                case ARTICLE_ADD_SHARE:
                    integer = articleAddShare();
                    break;
                case ADD_PSHOW_SHARE:
                    integer = addPShowShare();
                    break;
                case GET_THEME_9_PICTURE_URL:
                    integer = getThemeNinePictureUrls();
                    break;
                default:
                    // An unknown request code yields -1. This reaches the Callback through the
                    // default branch in onPostExecute.
                    integer = -1;
                    break;
            }
            return integer;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Only the multi-image download outcomes and a successful add-share are handled here.
            // Every other code, including all errors and the URL-fetch results, goes to the
            // Callback.
            switch (result) {
                case LOAD_9_PICTURE_SUCCESS:
                    Logger.d(TAG,"获取多图分享图片成功");
                    // A success with no saved files shows the same toast as a failed download,
                    // instead of starting an empty share.
                    if(paths==null||paths.size()==0){
                        ToastUtil.toast(contexts.getString(R.string.share_sdk_9_picture_down_error));
                    }else{
                        share9PicsToWXCircle(contexts,adtxt,paths);
                    }
                    loadingHide();
                    break;
                case LOAD_9_PICTURE_ERROR:
                    Logger.d(TAG,"获取多图分享图片失败");
                    ToastUtil.toast(contexts.getString(R.string.share_sdk_9_picture_down_error));
                    loadingHide();
                    break;
                // A successful share count is ignored, so the Callback does not fire for the
                // counter started alongside a download.
                case ADD_SHARE_SUCCESS:
                    break;
                default:
                    // With the one-argument constructor there is no callback, so these results are
                    // dropped.
                    if (mCallback != null) {
                        mCallback.onShareUtilsPostExecute(result);
                    }
                    break;
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Receives every result code that onPostExecute does not handle itself, on the main thread.
     */
    public interface Callback {
        public void onShareUtilsPostExecute(Integer result);
    }
}
