/*
 * Shows discount rules in three tabs (started, not started, ended) and lets the user add a new
 * rule. setAdapters fills the tab titles from resources and binds a TabAdapter that calls back
 * into getFragmentItem, which maps each tab position to a status value for
 * ActionFxDiscountFragment. Pressing the add button first fetches the started rules; the reply
 * listener opens the rule-setup screen only when none of them ends at a fixed end-date string, and
 * otherwise shows a toast. The title bar offers back and a rules page opened through
 * NetUtil.openH5.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ActionFxDiscountData;
import com.renrono.wsin.views.bean.params.ActionFxDiscountListParam;
import com.renrono.wsin.views.fragment.ActionFxDiscountFragment;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.subscribers.HttpResultFuncList;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;
import com.viewpagerindicator.NoCacheViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 分销让利金
 */
public class ActionFxDiscountActivity extends BaseProductListActivity implements TabAdapter.Callback,
        View.OnClickListener,MyViewSearchBarFragment.SearchStyleOneListener{
    private String TAG=getClass().getSimpleName();
    /**
     * Filled once by setAdapters and given to TabAdapter as the tab titles.
     */
    private List<String> catelogNames = new ArrayList<>();
    private TabPageIndicator mIndicator;
    private NoCacheViewPager mViewPager;
    private ObservableModel mObservableModel;
    private SubscriberOnNextListener getDiscountListOnNext;
    @Override
    protected void init() {
        setContentView(R.layout.action_fx_discount_activity);
        mIndicator = (TabPageIndicator) findViewById(R.id.id_indicator);
        mViewPager = (NoCacheViewPager) findViewById(R.id.id_pager);
        mViewPager.setOffscreenPageLimit(0);
        Button action_fx_discount_add_button=(Button)findViewById(R.id.action_fx_discount_add_button);
        action_fx_discount_add_button.setOnClickListener(this);
        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment)
                getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleSetComfirmTitle(getResources().getString(R.string.action_fx_discount_activity_title),
                getResources().getString(R.string.action_fx_discount_activity_rule_title));
        // Tabs are set up before the model and listener exist; the add button only needs those
        // once clicked, after init has finished.
        setAdapters();
        mObservableModel=new ObservableModel();
        initOnNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initOnNext(){
        getDiscountListOnNext=new SubscriberOnNextListener<CommonJson4List<ActionFxDiscountData>>() {
            @Override
            public void onNext(CommonJson4List<ActionFxDiscountData> response) {
                // Holds the started rules, since onDiscountList asks only for that status.
                List<ActionFxDiscountData> datas=response.getData();
                // Any rule with the fixed end date blocks adding another; for example, with two
                // rules where only the second has that date, the check returns true at index 1 and
                // the toast is shown.
                if(haveLongTimeRule(datas)){
                    ToastUtil.toast(ActionFxDiscountActivity.this,
                            getResources().getString(R.string.action_fx_discount_activity_cannot_add_rule_tips));
                }else {
                    Intent intent = new Intent(ActionFxDiscountActivity.this, ActionFxDiscountSetActivity.class);
                    startActivity(intent);
                }
            }
            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e, ActionFxDiscountActivity.this,false,true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }

    /**
     * 判断是否存在长时间让利金
     */
    private boolean haveLongTimeRule(List<ActionFxDiscountData> discountDatas){
        if(discountDatas.size()>0){
            for (int i = 0; i < discountDatas.size(); i++) {
                // Compared as exact text, so the same moment written in another format does not
                // match; the constant on the left means a null end date gives false rather than an
                // exception.
                if("2050-01-01 00:00:00".equals(discountDatas.get(i).getDateEnd())){
                    return true;
                }
            }
        }
        // An empty list or no match gives false, which lets the setup screen open.
        return false;
    }

    /**
     * Sends the same request as the started tab, with the STARTED status value, and routes the
     * reply to getDiscountListOnNext; with no network only a toast appears, and exceptions are
     * only logged.
     */
    public void onDiscountList(){
        try{
            if (NetUtil.checkNet()) {
                mObservableModel.observableList(
                        MyConverUtil.PO2Map(new ActionFxDiscountListParam("Shop.ProductCouponList",
                                EnumUtils.FxDiscountItem.STARTED.getValue(),"","1")),
                        ActionFxDiscountData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList<>())
                        .subscribe(new ProgressSubscriber(getDiscountListOnNext,ActionFxDiscountActivity.this,true));
            }else{
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        }catch (Exception e){
            Logger.e(TAG, "错误:" + e);
        }
    }

    private void setAdapters() {
        // The tab count follows this resource array, while getFragmentItem gives distinct statuses
        // only for positions 0 to 2.
        String [] array=getResources().getStringArray(R.array.action_fx_discount_tab_titles_array);
        Collections.addAll(catelogNames, array);
        TabAdapter mAdapter;
        mAdapter =new TabAdapter(getSupportFragmentManager(),catelogNames,this);
        if (mViewPager != null) {
            mViewPager.setAdapter(mAdapter);
        }
        // Binds the indicator to the pager starting at the first tab, then both indicator and
        // adapter are told to redraw.
        mIndicator.setViewPager(mViewPager, 0);
        mIndicator.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void eventHub(MessageEvent messageEvent) {
        // Only event code 260 is handled, by calling reRefreshChoose with empty strings and false;
        // other codes are ignored.
        switch (messageEvent.getCode()) {
            case 260:
                reRefreshChoose("", "", false);
                break;
        }
    }

    @Override
    public Fragment getFragmentItem(int position) {
        // Positions above 2 fall back to the started status; for example position 1 gives
        // NOTSTARTED, and position 3 would give STARTED.
        int typeDiscount=0;
        switch (position){
            case 0:
                typeDiscount=EnumUtils.FxDiscountItem.STARTED.getValue();
                break;
            case 1:
                typeDiscount=EnumUtils.FxDiscountItem.NOTSTARTED.getValue();
                break;
            case 2:
                typeDiscount=EnumUtils.FxDiscountItem.END.getValue();
                break;
            default:
                typeDiscount=EnumUtils.FxDiscountItem.STARTED.getValue();
                break;
        }
        // A new fragment is made on each call, given its position, this activity as callback owner
        // and the status value.
        return new ActionFxDiscountFragment(position,this,typeDiscount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_fx_discount_add_button:
                Logger.d(TAG,"添加让利金");
                onDiscountList();
                break;
        }
    }

    @Override
    public void onSearchStyleOneClick(View v, String value) {
        // Back closes the screen; the confirm area opens the rules page with its title taken from
        // resources.
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            case R.id.search_comfrim_linearlayout:
                Logger.d(TAG,"点击了规则");
                NetUtil.openH5(this,getFxDiscountUrl(),"","",
                        getResources().getString(R.string.action_fx_discount_activity_rule_page_title),"",
                        "示例出行");
                break;
        }
    }

    /**
     * Returns a constant string; nothing is added to it.
     */
    private String getFxDiscountUrl(){
        String baseUrl= "https://api.example/article/63.html";
        return baseUrl;
    }
}
