/*
 * Settings screen for the shop home page. It lets the user pick from a popup list how many
 * products per category to show, toggle the lazy template switch, or open ShopHomePageSetActivity.
 * Cached HomeData from SharedPreferencesUtils sets the starting spinner text and switch state.
 * Picking an entry stores its text in string_defult_id and calls onRefresh; refreashData posts
 * that number through Shop.CatProductNum, and oneData saves it as the SHOP_RECOMMEND setting.
 * Flipping the switch sets isSlideShow and then calls onFourData, and fourData saves that value as
 * the LAZYMODE setting. endLoad shows the results and, on success, writes the new values back into
 * HomeData and the preferences.
 */
package com.renrono.wsin.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leaking.slideswitch.SlideSwitch;
import com.renrono.wsin.R;
import com.renrono.wsin.views.app.basefragment.BaseListFragment;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.SettingParam;
import com.renrono.wsin.views.bean.params.ShopCatProductNumParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.ShopHomePageSetActivity;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;
import com.sugood.spinnerpopwindow.widget.AbstractSpinerAdapter;
import com.sugood.spinnerpopwindow.widget.CustemObject;
import com.sugood.spinnerpopwindow.widget.CustemSpinerAdapter;
import com.sugood.spinnerpopwindow.widget.SpinnerPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ShopHomePageFragment extends BaseListFragment implements View.OnClickListener,
        AbstractSpinerAdapter.IOnItemSelectListener, SlideSwitch.SlideListener {

    private String TAG = getClass().getSimpleName();

    public static final String ARGUMENT = "argument";

    public static final String SPECIAL_ID = "SPECIAL_ID";
    private TextView shop_home_page_spinner_context;

    private AbstractSpinerAdapter mSpinnerAdapter;
    private SpinnerPopWindow mSpinnerPopWindow;

    private String Cat_id = "";
    private int int_cat_id = 0;
    private List<CustemObject> numList = new ArrayList<>();
    /**
     * Holds the chosen spinner text. It must parse as an int, because refreashData and endLoad's
     * 273 branch both call parseInt on it.
     */
    private String string_defult_id = "4";
    private RelativeLayout shop_home_page_show_layout;

    /**
     * Being static, this value is shared by every instance. It is set to HIDE_SLIDE or SHOW_SLIDE
     * by the switch callbacks.
     */
    private static String isSlideShow;
    private static final String HIDE_SLIDE = "0";
    private static final String SHOW_SLIDE = "1";

    private SharedPreferencesUtils sharedPreferencesUtils;
    private HomeData homeData;

    private boolean isLoadingDataFromNetWork;//是否从网络加载数据，赋值true为正在从网络拉取数据

    /**
     * 创建一个新的实例
     */
    public static ShopHomePageFragment newInstance(String argument) {
        Bundle bundle = new Bundle();
        // The same "homepage" key is read back in onCreate and is also used as the extra passed to
        // ShopHomePageSetActivity.
        bundle.putString("homepage", argument);
        ShopHomePageFragment shopCatelogEditSortFragment = new ShopHomePageFragment();
        shopCatelogEditSortFragment.setArguments(bundle);
        return shopCatelogEditSortFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Cat_id = args.getString("homepage");
            // The argument must be a decimal integer string, or parseInt throws during creation.
            int_cat_id = Integer.parseInt(Cat_id);
            Logger.d(TAG, "传入的值:" + Cat_id);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreferencesUtils = new SharedPreferencesUtils();
        // setupSpinner and initSlide both read homeData, so the cache must return an object here.
        homeData = sharedPreferencesUtils.getSharedPreferencesHomeData();

        getActivity().setContentView(R.layout.shop_home_page_activity);
        shop_home_page_show_layout = (RelativeLayout) getActivity().findViewById(R.id.shop_home_page_show_layout);
        shop_home_page_show_layout.setOnClickListener(this);
        MyViewSearchBarFragment mTitleFragment = (MyViewSearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(
                R.id.id_fragment_title);
        mTitleFragment.setTopBarTitleOnly("店铺首页设置");
        setupSpinner();
        initSlide();
    }

    private void initSlide() {
        SlideSwitch slide = (SlideSwitch) getActivity().findViewById(R.id.swit);
        // The switch starts out matching the cached lazy-mode flag, and the listener is attached
        // only after that state is set.
        if (homeData.getEnableLazyMode() == true) {
            slide.setState(true);
        } else {
            slide.setState(false);
        }
        slide.setSlideListener(this);
    }


    private void setupSpinner() {
        shop_home_page_spinner_context = (TextView) getActivity().findViewById(R.id.shop_home_page_spinner_context);
        shop_home_page_spinner_context.setOnClickListener(this);
        // Each string-array entry is wrapped in a CustemObject, in order, so list positions follow
        // the array.
        String[] names = getResources().getStringArray(R.array.shop_home_page_set_array);

        for (int i = 0; i < names.length; i++) {
            CustemObject temp = new CustemObject();
            temp.data = names[i];
            numList.add(temp);
        }
        // The cached count is 1-based. For example, 2 picks index 1, while 0 or a negative value
        // falls back to index 3, the fourth entry.
        int dufaultNum = homeData.getCatProductNum();
        if (dufaultNum <= 0) {
            string_defult_id = numList.get(3).toString();
        } else {
            string_defult_id = numList.get(dufaultNum - 1).toString();
        }
        shop_home_page_spinner_context.setText(string_defult_id);
        mSpinnerAdapter = new CustemSpinerAdapter(getActivity());
        mSpinnerAdapter.refreshData(numList, 0);
        mSpinnerPopWindow = new SpinnerPopWindow(getActivity());
        mSpinnerPopWindow.setAdatper(mSpinnerAdapter);
        mSpinnerPopWindow.setItemListener(this);
    }

    private void showSpinWindow() {
        Log.e("", "showSpinWindow");
        // The popup is made as wide as the text view it drops down from.
        mSpinnerPopWindow.setWidth(shop_home_page_spinner_context.getWidth());
        mSpinnerPopWindow.showAsDropDown(shop_home_page_spinner_context);
    }

    private void setHero(int pos) {

        if (pos >= 0 && pos <= numList.size()) {
            CustemObject value = numList.get(pos);
            string_defult_id = value.toString();
            // string_defult_id is updated before onRefresh, so the refresh sends the newly picked
            // value; the visible text is updated afterwards.
            onRefresh();
            shop_home_page_spinner_context.setText(value.toString());
        }
    }

    @Override
    public void onItemClick(int pos) {
        setHero(pos);
    }

    @Override
    protected void endLoad(int adapterFlag, boolean isSuccess) {
        // Only flags 273, 274 and 277 show a toast; any other flag does nothing.
        switch (adapterFlag) {
            case 273://每页商品数设置
                if (isSuccess) {
                    ToastUtil.toast(getActivity(), "设置成功");
                    // On success, the picked text is parsed and cached as the product count, so
                    // the spinner's starting value matches it next time.
                    homeData.setCatProductNum(Integer.parseInt(string_defult_id));
                    sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                } else {
                    ToastUtil.toast(getActivity(), "设置失败");
                }
                break;
            case 274:
                if (isSuccess) {
                    ToastUtil.toast(getActivity(), "设置成功");
                } else {
                    ToastUtil.toast(getActivity(), "设置失败");
                }
                break;

            case 277://懒人模版开关
                if (isSuccess) {
                    // isSlideShow equal to "1" (SHOW_SLIDE) means the switch was turned on, so the
                    // cached lazy-mode flag becomes true.
                    if (isSlideShow.equals("1")) {
                        ToastUtil.toast(getActivity(), "打开懒人模版成功");
                        homeData.setEnableLazyMode(true);
                        sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                    } else {
                        ToastUtil.toast(getActivity(), "隐藏懒人模版成功");
                        homeData.setEnableLazyMode(false);
                        sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                    }
                } else {
                    if (isSlideShow.equals("1")) {
                        ToastUtil.toast(getActivity(), "打开懒人模版失败");
                    } else {
                        ToastUtil.toast(getActivity(), "隐藏懒人模版失败");
                    }
                }
                break;
        }
    }

    @Override
    protected Integer oneData() {
        Integer isSuccess = -1;
        // Returns 402 when there is no network and 403 on any exception; otherwise it returns
        // catchError's code unchanged.
        if (!NetUtil.checkNet()) {

            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            isSuccess = 402;
        } else {
            try {
                SettingParam settingParam = new SettingParam(
                        "Member.SaveSetting",
                        EnumUtils.SaveSettingItem.SHOP_RECOMMEND.getValue(),
                        string_defult_id,
                        "",
                        "",
                        "1");
                CommonJson<String> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(settingParam), String.class);
                isSuccess = MyErrorUtils.catchError(myResponseDataBean);
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = 403;
            }
        }
        return isSuccess;
    }


    @Override
    protected Integer fourData() {
        Integer isSuccess = -1;
        if (!NetUtil.checkNet()) {
            Log.e("xxx", "no network");
            isSuccess = 402;
        } else {
            try {
                SettingParam settingparam = new SettingParam(
                        "Member.SaveSetting",
                        EnumUtils.SaveSettingItem.LAZYMODE.getValue(),
                        String.valueOf(isSlideShow),
                        "",
                        "",
                        "1");
                CommonJson<String> mRequestMsgBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(settingparam), String.class);
                isSuccess = MyErrorUtils.catchError(mRequestMsgBean);
                // -1 or 408 becomes 310, and any other code becomes 311.
                if (isSuccess == -1 || isSuccess == 408) {
                    isSuccess = 310;
                } else {
                    isSuccess = 311;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = 403;
            }
        }
        return isSuccess;
    }


    @Override
    protected Integer refreashData() {
        Integer isSuccess = -1;
        if (!NetUtil.checkNet()) {
            Log.e("xxx", "no network");
            isLoadingDataFromNetWork = false;
            isSuccess = 402;
        } else {
            try {
                ShopCatProductNumParam shopCatProductNumParam = new ShopCatProductNumParam(
                        "Shop.CatProductNum",
                        Integer.parseInt(string_defult_id),
                        "",
                        "1");
                CommonJson<String> myResponseDataBean = HttpApiModel.getInstance().getHttpDataResponse(MyConverUtil.PO2Map(shopCatProductNumParam), String.class);
                isSuccess = MyErrorUtils.catchError(myResponseDataBean);
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = 403;
            }
        }
        return isSuccess;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_home_page_spinner_context:
                showSpinWindow();
                break;
            case R.id.shop_home_page_show_layout:
                Intent shopAddress = new Intent(getActivity(), ShopHomePageSetActivity.class);
                // The current choice is passed as the "homepage" extra, and the activity is
                // started with request code 1.
                shopAddress.putExtra("homepage", string_defult_id);
                startActivityForResult(shopAddress, 1);
                break;
        }
    }


    @Override
    public void open() {
        Logger.d(TAG, "打开开关");
        // isSlideShow must be set before onFourData, because fourData sends this value.
        isSlideShow = SHOW_SLIDE;
        onFourData();
    }

    @Override
    public void close() {
        Logger.d(TAG, "关闭开关");
        isSlideShow = HIDE_SLIDE;
        onFourData();
    }
}
