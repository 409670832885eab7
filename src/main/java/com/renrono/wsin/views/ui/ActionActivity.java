/*
 * Shows a grid of promotion categories and marks a category once the server reports any discount
 * rules for it. On each resume the status flags are cleared and the grid redrawn, then three list
 * requests (started, not started, ended) are sent through ObservableModel. Each reply reaches its
 * own listener on the main thread; the listener sets a flag in category_status and pushes the
 * array to the adapter. The listeners and the model are created in init and are needed by the
 * request methods. Tapping the first grid cell opens the discount-rule screen, and the title bar's
 * back control finishes the activity.
 */
package com.renrono.wsin.views.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.ActionCategoryAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseFragmentActivity;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ActionFxDiscountData;
import com.renrono.wsin.views.bean.params.ActionFxDiscountListParam;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.myview.MyGridView;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.subscribers.HttpResultFuncList;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ActionActivity extends BaseFragmentActivity implements MyViewSearchBarFragment.SearchStyleOneListener{
    private String TAG=getClass().getSimpleName();
    private ActionCategoryAdapter adapter_action_category;
    /**
     * Starts as an empty array, so the adapter never gets null even if neither branch in init
     * assigns it.
     */
    private String[] names_category=new String[]{};
    private SubscriberOnNextListener getStartListOnNext;
    private SubscriberOnNextListener getNotStartListOnNext;
    private SubscriberOnNextListener getEndListOnNext;
    /**
     * Thirteen flags, all false at start; refreshData hands this array to the adapter each time it
     * changes, and only index 0 is ever set true in this class.
     */
    private boolean[] category_status=new boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false};
    private ObservableModel mObservableModel;
    SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * 刷新界面
     */
    private void refreshData(){
        // The array is passed again before notifying, so the adapter draws the current flags.
        adapter_action_category.setCategory_status(category_status);
        adapter_action_category.notifyDataSetChanged();
    }

    /**
     * 重置所有分类状态
     */
    private void initCategoryStatus(){
        // Clears in place, keeping the same array instance that refreshData passes to the adapter.
        for (int i = 0; i < category_status.length; i++) {
            category_status[i]=false;
        }
    }

    @Override
    protected void init() {
        Logger.d(TAG,"进入activity初始化init");
        setContentView(R.layout.action_activity);
        MyGridView gridview_action_category=(MyGridView)findViewById(R.id.gridview_action_category);
        // Both sides are string literals, so this test is false and the next one true; the full
        // title array is the one loaded.
        if("dev".equals("full")){
            names_category = getResources().getStringArray(R.array.action_category_titles_array_dev);
        }else if("full".equals("full")){
            names_category =getResources().getStringArray(R.array.action_category_titles_array_full);
        }
        // The adapter gets the titles and the current flag array; the titles decide which cells
        // the grid shows.
        adapter_action_category=new ActionCategoryAdapter(this,names_category,category_status);
        gridview_action_category.setAdapter(adapter_action_category);
        gridview_action_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Only position 0 has a target; taps on any other cell do nothing.
                switch (position){
                    case 0:
                        intent = new Intent(ActionActivity.this, ActionFxDiscountActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        // The title bar is a fragment declared in the layout, so it can be looked up right after
        // setContentView; only its title is set here.
        MyViewSearchBarFragment currentFragment = (MyViewSearchBarFragment)
                getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        currentFragment.setTopBarTitleOnly(getResources().getString(R.string.action_activity_title));
        // Created after the views and used by all three request methods.
        mObservableModel=new ObservableModel();
        initOnNext();
    }

    /**
     * 初始化接口回调
     */
    private void initOnNext(){
        // The three listeners differ only in which request uses them; each sets flag 0 when its
        // reply has at least one item.
        getStartListOnNext = new SubscriberOnNextListener<CommonJson4List<ActionFxDiscountData>>() {
            @Override
            public void onNext(CommonJson4List<ActionFxDiscountData> responses) {
                // A non-empty list marks the category; an empty list leaves the flag as onResume
                // reset it.
                if(checkHaveDateList(responses.getData())){
                    category_status[0]=true;
                    refreshData();
                }
            }
            @Override
            public void onError(Throwable e) {
                // errorDo receives the error with two boolean options; the flag is left unchanged.
                MyErrorUtils.errorDo(e, ActionActivity.this,false,true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
        getNotStartListOnNext = new SubscriberOnNextListener<CommonJson4List<ActionFxDiscountData>>() {
            @Override
            public void onNext(CommonJson4List<ActionFxDiscountData> responses) {
                if(checkHaveDateList(responses.getData())){
                    category_status[0]=true;
                    refreshData();
                }
            }
            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e,ActionActivity.this,false,true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
        getEndListOnNext = new SubscriberOnNextListener<CommonJson4List<ActionFxDiscountData>>() {
            @Override
            public void onNext(CommonJson4List<ActionFxDiscountData> responses) {
                if(checkHaveDateList(responses.getData())){
                    category_status[0]=true;
                    refreshData();
                }
            }
            @Override
            public void onError(Throwable e) {
                MyErrorUtils.errorDo(e,ActionActivity.this,false,true);
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }

    /**
     * True only for a size above zero; for example a list of 3 gives true, an empty list false.
     */
    private boolean checkHaveDateList(List<ActionFxDiscountData> actionFxDiscountDatas){
        if(actionFxDiscountDatas.size()>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Turns an ActionFxDiscountListParam with the STARTED status value into a map, asks for a list
     * of ActionFxDiscountData, switches to the main thread, unwraps the reply with
     * HttpResultFuncList and hands it to getStartListOnNext through a ProgressSubscriber.
     */
    public void onStartRuleList(){
        try{
            // With no network nothing is sent and only a toast appears; any exception while
            // building or subscribing is logged and swallowed.
            if (NetUtil.checkNet()) {
                mObservableModel.observableList(
                        MyConverUtil.PO2Map(new ActionFxDiscountListParam("Shop.ProductCouponList",
                                EnumUtils.FxDiscountItem.STARTED.getValue(),"","1")),
                        ActionFxDiscountData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList<>())
                        .subscribe(new ProgressSubscriber(getStartListOnNext,ActionActivity.this,true));
            }else{
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        }catch (Exception e){
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * Same as onStartRuleList except for the NOTSTARTED status value and its own listener.
     */
    public void onNotStartRuleList(){
        try{
            if (NetUtil.checkNet()) {
                mObservableModel.observableList(
                        MyConverUtil.PO2Map(new ActionFxDiscountListParam("Shop.ProductCouponList",
                                EnumUtils.FxDiscountItem.NOTSTARTED.getValue(), "","1")),
                        ActionFxDiscountData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList<>())
                        .subscribe(new ProgressSubscriber(getNotStartListOnNext,ActionActivity.this,true));
            }else{
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        }catch (Exception e){
            Logger.e(TAG, "错误:" + e);
        }
    }

    /**
     * Same as onStartRuleList except for the END status value and its own listener.
     */
    public void onEndRuleList(){
        try{
            if (NetUtil.checkNet()) {
                mObservableModel.observableList(
                        MyConverUtil.PO2Map(new ActionFxDiscountListParam("Shop.ProductCouponList",
                                EnumUtils.FxDiscountItem.END.getValue(), "","1")),
                        ActionFxDiscountData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList<>())
                        .subscribe(new ProgressSubscriber(getEndListOnNext,ActionActivity.this,true));
            }else{
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }
        }catch (Exception e){
            Logger.e(TAG, "错误:" + e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "----生命周期-----:OnCreate");
        // A non-null bundle means the activity is being recreated; only a log line marks it.
        if (savedInstanceState != null) {
            Logger.d(TAG, "销毁");
        }
    }

    @Override
    protected void onResume() {
        // Flags are cleared and the grid redrawn before the requests, so marks from an earlier
        // visit disappear and only replies to this resume can set them again.
        initCategoryStatus();
        refreshData();
        // The three requests are started one after another without waiting; their replies may
        // arrive in any order, and since each only sets a flag, the order does not change the
        // result.
        onStartRuleList();
        onNotStartRuleList();
        onEndRuleList();
        super.onResume();
        Logger.d(TAG, "----生命周期-----:onResume");
    }


    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(TAG,"----生命周期-----:onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG,"----生命周期-----:onDestroy");
        Logger.d(TAG, "Stop polling service...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG,"----生命周期-----:onPause");
    }
    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(TAG,"----生命周期-----:onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d(TAG,"----生命周期-----:onRestart");
    }

    @Override
    public void onSearchStyleOneClick(View v, String value) {
        // Only the back control is handled; other ids reported by the search bar are ignored.
        switch (v.getId()) {
            case R.id.myview_search_goback_layout:
                Logger.d(TAG, "点击了返回");
                finish();
                break;
        }
    }
}
