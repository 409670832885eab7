/*
 * Shows a card-like screen with the user's details and a QR code image of one of three kinds,
 * shop, invite or custom, chosen by the "invite" argument. onCreate reads the kind, a target url
 * and a title from the arguments and maps the kind to invite_catelog. onActivityCreated swaps in
 * the layout, fills the card from stored HomeData through refreshView and starts LoadDatasTask.
 * The task calls refreashData on a worker thread to fetch the QR image url into barcode2d_url. It
 * then handles the result code on the UI thread, loads the image and fills the card again.
 */
package com.renrono.wsin.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.datas.ShopListData;
import com.renrono.wsin.views.bean.params.Barcode2DParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.LoginActivity;
import com.renrono.wsin.views.utils.AppUtil;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.ImageUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ScreenShot;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 邀请客户2维码界面
* */
public class InviteInviteFragment extends Fragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private static final int LOAD_MORE = 0X110;
    private static final int LOAD_REFREASH = 0X111;
    private static final int LOAD_SORT = 0X112;
    private static final int TIP_ERROR_NO_NETWORK = 0X113;
    private static final int TIP_ERROR_SERVER = 0X114;
    private static final int LOAD_SORT_SUCCESS = 0X115;
    private static final int LOAD_SORT_ERRROR = 0X116;
    public static final String ARGUMENT = "argument";
    public static final String SPECIAL_ID = "SPECIAL_ID";
    private boolean isFirstIn = true;
    private boolean isLoadingDataFromNetWork;
    private View footerView;
    private Context thisContext;
    private boolean isConnNet = false;
    private int catalogId = 1;
    private int catalogType = 1;
    private int currentTab = 0;
    private int[] currentPage = new int[]{1, 1, 1, 1};//加载的当前页面数，默认从1开始
    private int delete_id = -1;//需要删除的ID


    private List<ShopListData> mDatas = new ArrayList<ShopListData>();
    private PullToRefreshListView mPullRefreshListView;
    private String orderby = "";
    private String search_keyword = "";
    private int index = 0;
    private String string_bank_id = "";
    private String Cat_id = "";
    /**
     * Comes from the "invite_url" argument and is sent unchanged in the QR request.
     */
    private String url_2d = "";
    private String title = "";
    private int int_cat_id = 0;
    private String string_sort = "";
    private String custom_url = "www.shop.example";
    /**
     * Written on the worker thread in refreashData and read in onPostExecute. AsyncTask makes
     * writes in doInBackground visible to onPostExecute.
     */
    private String barcode2d_url = "";
    private String invite_catelog = "";

    /**
     * Set only on a failed response, to the server's message or to "" when there is none. A
     * successful response leaves the previous value.
     */
    private String msgShow = "";

    //这里是fragment控件
    private HomeData homeData;
    private Button invite_invite_goback,invite_invite_savePicture;
    private TextView invite_invite_name_context, invite_invite_info_wx_context, invite_invite_info_phone_context,
            invite_invite_product_context,invite_invite_describe_context;
    private ImageView invite_invite_user_img, invite_invite_2dbarcode_img;

    private LinearLayout invite_invite_info_layout;
    private SharedPreferencesUtils sharedPreferencesUtils;



    //这里是数据刷新的 AsyncTask
    class LoadDatasTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * Runs on a worker thread, with params[0] as the mode. For LOAD_REFREASH it returns
         * refreashData's code, and for any other mode it returns -1, which onPostExecute treats as
         * nothing to report.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            Integer returnCode;
            switch (params[0]) {
                case LOAD_MORE:
                    loadMoreData();
                    returnCode = -1;
                    break;
                case LOAD_REFREASH:
                    returnCode = refreashData();
                    break;
                default:
                    returnCode = -1;
                    break;
            }
            return returnCode;
        }

        /**
         * Runs on the UI thread. Codes 405, 406 and 409 are handled as a repeated login: show a
         * toast, exit the app and open LoginActivity. Code 407 shows the login error and closes
         * the activity. The switch does not return, so every path still reaches the image load
         * below.
         */
        @Override
        protected void onPostExecute(Integer result) {

            switch (result) {
                case 405:
                case 406:
                case 409:
                    Logger.d(TAG, "重复登录!");
                    if (getActivity()!=null){
                    ToastUtil.toast(getActivity(),getResources().getString(R.string.login_tips_repeat));
                    }
                    AppUtil.exitApp(getActivity());
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                    break;
                case 407:
                    Logger.d(TAG, "登录失败!");
                    if (getActivity()!=null){
                        ToastUtil.toast(getActivity(),getResources().getString(R.string.login_error));
                        getActivity().finish();
                    }
                    break;
                case LOAD_SORT_SUCCESS:

                    break;
                case LOAD_SORT_ERRROR:

                    break;
                case TIP_ERROR_NO_NETWORK:
                    if (getActivity()!=null){
                        ToastUtil.toast(getActivity(), getResources().getString(R.string.no_network));
                    }
                    break;
                case TIP_ERROR_SERVER:
                    if (getActivity()!=null){
                        ToastUtil.toast(getActivity(), getResources().getString(R.string.server_connetc_error));
                    }
                    break;

            }
            // The fragment may have been detached while the request ran. refreshView calls
            // getActivity().findViewById, so it must not run without an activity.
            if (getActivity()==null){
                return;
            }
            // barcode2d_url changes only on success. After an error this reloads whatever url it
            // held before, "" on the first attempt.
            ImageUtils.myImageLoader(barcode2d_url,R.anim.loading,R.mipmap.nh_defult_intent_img,invite_invite_2dbarcode_img);
            // This second refreshView call re-reads HomeData and redraws the card after the
            // request.
            refreshView();
        }
    }

    /**
     * The three values are stored under "invite", "invite_url" and "invite_title", the keys
     * onCreate reads back.
     */
    public static InviteInviteFragment newInstance(String shopCat_id, String shopCat_id2, String shopCat_id3){
        final Bundle bundle = new Bundle();
        bundle.putString("invite", shopCat_id);
        bundle.putString("invite_url", shopCat_id2);
        bundle.putString("invite_title", shopCat_id3);
        final InviteInviteFragment fragment=new InviteInviteFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();

        if(bundle != null){
            Cat_id = bundle.getString("invite");
            url_2d = bundle.getString("invite_url");
            title = bundle.getString("invite_title");

            // The bundle must carry "invite", or Cat_id.equals throws. If Cat_id matches none of
            // the three Barcode2DItem values, invite_catelog stays "" and that empty kind is sent
            // in refreashData.
            if (Cat_id.equals(EnumUtils.Barcode2DItem.SHOP_2D.getValue())) {
                invite_catelog = EnumUtils.Barcode2DItem.SHOP_2D.getValue();
            }else if ((Cat_id.equals(EnumUtils.Barcode2DItem.INVITE_2D.getValue()))) {
                invite_catelog = EnumUtils.Barcode2DItem.INVITE_2D.getValue();
            }else if ((Cat_id.equals(EnumUtils.Barcode2DItem.CUSTOM_2D.getValue()))) {
                invite_catelog = EnumUtils.Barcode2DItem.CUSTOM_2D.getValue();
            }
            Logger.d(TAG,"传入的值:"+Cat_id);
        }
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /*
         * 初始化UserID
         * */
        SharedPreferencesUtils mySharedPreferencesUtils = new SharedPreferencesUtils();
        homeData = mySharedPreferencesUtils.getSharedPreferencesHomeData();
        // homeData must be non-null here, since its getters are called right away.
        Logger.d(TAG, "getAvatar:" + homeData.getAvatar() + ",getName" + homeData.getName());


        // The host activity's whole layout is replaced, so every view found below and in
        // refreshView belongs to invite_invite_activity.
        getActivity().setContentView(R.layout.invite_invite_activity);
        getActivity().findViewById(R.id.invite_invite_goback).setOnClickListener(this);
        getActivity().findViewById(R.id.invite_invite_savePicture).setOnClickListener(this);

        // The order matters. refreshView shows the card from stored data at once, and onRefresh
        // then starts the request, whose onPostExecute draws the card again with the QR image.
        refreshView();
        onRefresh();
    }


    /**
     * Looks up every view and reloads HomeData on each call, so it can run again after the async
     * request. The info block and the product line are hidden first, so each call starts from a
     * hidden state. Only CUSTOM_2D and SHOP_2D show the WeChat and phone details, and only
     * CUSTOM_2D shows the title in quotes. For example, when Cat_id is INVITE_2D, only the name
     * line is set and both stay hidden.
     */
    private void refreshView() {
        invite_invite_user_img = (ImageView)getActivity().findViewById(R.id.invite_invite_user_img);
        invite_invite_2dbarcode_img = (ImageView)getActivity().findViewById(R.id.invite_invite_2dbarcode_img);

        sharedPreferencesUtils = new SharedPreferencesUtils();
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

        invite_invite_info_layout = (LinearLayout)getActivity().findViewById(R.id.invite_invite_info_layout);
        invite_invite_info_layout.setVisibility(View.GONE);
        invite_invite_name_context=  (TextView)getActivity().findViewById(R.id.invite_invite_name_context);


        invite_invite_info_wx_context = (TextView)getActivity().findViewById(R.id.invite_invite_info_wx_context);
        invite_invite_info_phone_context = (TextView)getActivity().findViewById(R.id.invite_invite_info_phone_context);
        invite_invite_product_context = (TextView)getActivity().findViewById(R.id.invite_invite_product_context);
        invite_invite_product_context.setVisibility(View.GONE);

        invite_invite_describe_context = (TextView)getActivity().findViewById(R.id.invite_invite_describe_context);
        /*
        *
        * 根据Cat_id
        * 显示对应的名片信息
        * */
        if (Cat_id.equals(EnumUtils.Barcode2DItem.CUSTOM_2D.getValue())) {
            invite_invite_name_context.setText(homeData.getShop_Name() + "，我是（"+homeData.getName()+"）");
            invite_invite_info_layout.setVisibility(View.VISIBLE);
            invite_invite_info_wx_context.setText(homeData.getWxname());
            invite_invite_info_phone_context.setText(homeData.getMobile());
            invite_invite_describe_context.setText("扫描二维码，访问我推荐的");
            invite_invite_product_context.setVisibility(View.VISIBLE);
            invite_invite_product_context.setText("“"+title+"”");
        }else if ((Cat_id.equals(EnumUtils.Barcode2DItem.INVITE_2D.getValue()))) {
            invite_invite_name_context.setText("我是（"+homeData.getName()+"），我在招募合伙人！");
        }else if ((Cat_id.equals(EnumUtils.Barcode2DItem.SHOP_2D.getValue()))) {
            invite_invite_name_context.setText(homeData.getShop_Name() + "，我是（"+homeData.getName()+"）");
            invite_invite_info_layout.setVisibility(View.VISIBLE);
            invite_invite_info_wx_context.setText(homeData.getWxname());
            invite_invite_info_phone_context.setText(homeData.getMobile());
            invite_invite_describe_context.setText("扫描二维码，访问我的微店吧");
        }

        // The logo image serves both as the loading image and as the fallback for the avatar.
        ImageUtils.myImageLoader(homeData.getAvatar(),R.mipmap.nh_logo,R.mipmap.nh_logo,invite_invite_user_img);
    }


    /**
     * Each call starts a new task, and nothing here blocks overlapping requests.
     */
    public void onRefresh() {
        new LoadDatasTask().execute(LOAD_REFREASH);

    }

    /**
     * LOAD_MORE makes doInBackground return -1, so onPostExecute only reloads the image and
     * refreshes the card.
     */
    public void onLoadMore() {
        new LoadDatasTask().execute(LOAD_MORE);
    }

    /**
     * 请求二维码图片地址
     **/
    public Integer refreashData() {
        // Returns -1 when the QR url was stored. Otherwise it returns the server error code,
        // TIP_ERROR_SERVER on any exception, or TIP_ERROR_NO_NETWORK when offline, and
        // onPostExecute picks its reaction from that code.
        Integer returnCode;
        if (NetUtil.checkNet()) {
            isConnNet = true;
            try {
                // The request object holds the method name "Image.QRcode", the kind from
                // invite_catelog and the target url. PO2Map turns it into a parameter map, and the
                // data field is parsed as a String.
                CommonJson<String> myResponseDataBean =
                        HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.
                                PO2Map(new Barcode2DParam("Image.QRcode", invite_catelog, url_2d, "", "1")), String.class);

                int errorNo = MyErrorUtils.catchError(myResponseDataBean);
                // MyErrorUtils returns -1 for a clean response, and 408 is accepted the same way.
                // In both cases the response data becomes barcode2d_url.
                if (errorNo == -1 || errorNo == 408) {
                    barcode2d_url = myResponseDataBean.getData();
                    returnCode = -1;
                } else {
                    // The null check comes before equals, so a missing message cannot throw here.
                    if (myResponseDataBean.getMsg() == null || myResponseDataBean.getMsg().equals("")) {
                        msgShow = "";
                    } else {
                        Logger.d(TAG, myResponseDataBean.getMsg());
                        msgShow = myResponseDataBean.getMsg();
                    }
                    returnCode = errorNo;
                }
            } catch (Exception e) {
                // Any failure in the request, parsing or error check is reported to the UI as a
                // server error instead of crashing the worker thread.
                e.printStackTrace();
                isLoadingDataFromNetWork = false;
                returnCode = TIP_ERROR_SERVER;
            }
        } else {
            // isConnNet records the last network check, and the caller gets TIP_ERROR_NO_NETWORK,
            // which becomes the no-network toast.
            Log.e("xxx", "no network");
            isConnNet = false;
            isLoadingDataFromNetWork = false;
            returnCode = TIP_ERROR_NO_NETWORK;
        }
        return returnCode;
    }



    public void loadMoreData() {


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_invite_goback://返回上一个界面
                // Closes the host activity, and this fragment with it.
                getActivity().finish();
                break;
            case R.id.invite_invite_savePicture://保存图片
                // The string that ScreenShot.shoot returns is shown as the toast text, so it is
                // what the user sees after tapping save.
                String shoot_context = ScreenShot.shoot(getActivity());
                Logger.d(TAG,"保存截图");
                ToastUtil.toast(getActivity(),shoot_context);
                break;
        }
    }
}
