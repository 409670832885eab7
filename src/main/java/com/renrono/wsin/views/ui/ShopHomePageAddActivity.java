/*
 * Lets the user pick shop products for the "店长推荐" list, using a three-page pager of
 * ShopProductListFragment pages driven by a sort bar and a search bar. Every sort or search change
 * writes into the shared GlogalUtils.shopListParam. sendMseeageToFragment then passes the search
 * flag and eventViewCode to the inherited reRefreshChoose. getFragmentItem reads sortBarFragment
 * and writes shopListParam, and both are assigned in init. The confirm layout sends code 263
 * through reRefreshChoose, and bus events with this screen's view code and code 260 cause a
 * refresh.
 */
package com.renrono.wsin.views.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.TabAdapter;
import com.renrono.wsin.views.app.baseactivity.BaseProductListActivity;
import com.renrono.wsin.views.bean.ProductCheckedBean;
import com.renrono.wsin.views.bean.params.ShopListParam;
import com.renrono.wsin.views.fragment.MyViewSearchBarFragment;
import com.renrono.wsin.views.fragment.MyViewSortBarFragment;
import com.renrono.wsin.views.fragment.ShopProductListFragment;
import com.viewpagerindicator.NoCacheViewPager;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.Logger;

/**
 * 店铺收索
 */
public class ShopHomePageAddActivity extends BaseProductListActivity implements View.OnClickListener, MyViewSearchBarFragment.SearchStyleOneListener,
        MyViewSearchBarFragment.SearchStyleEventListener,
        MyViewSortBarFragment.MyViewSortBarListener,
        TabAdapter.Callback{
    private String TAG = getClass().getSimpleName();
    private NoCacheViewPager mViewPager;//数据
    /**
     * Set to the page last built or the sort item last handled. onMyViewSortBarClick compares
     * against it to tell a second tap on the same price item (flip direction, refresh in place)
     * from a move to another page.
     */
    private int lastItem;//手工调整排序
    /**
     * Tag used both to filter bus events in eventHub and to address refreshes and each
     * ShopProductListFragment.
     */
    private int eventViewCode;//上传码
    private MyViewSortBarFragment sortBarFragment;//排序
    private MyViewSearchBarFragment myViewSearchBarFragment;//搜素
    /**
     * Boxed flag handed to reRefreshChoose on every refresh; true only while a non-empty keyword
     * is set.
     */
    private Boolean isSearchFlag = false; //判断是不是搜索过来的
    /**
     * One instance is shared by every page built in getFragmentItem.
     */
    private ProductCheckedBean productCheckedBean;//选中的商品个数传入fragment做判断


    @Override
    public void eventHub(MessageEvent messageEvent) {
        // Events carrying another view code are ignored, and among matching ones only code 260
        // triggers a refresh.
        if(eventViewCode==messageEvent.getViewCode()){
            switch (messageEvent.getCode()) {
                case 260:
                    sendMseeageToFragment();
                    break;
            }
        }
    }
    @Override
    protected void init() {
        setContentView(R.layout.shop_home_page_add_activity);
        eventViewCode=FlagUtils.ADAPTER_ITEM_ADD_HOME_PAGE;
        // Falls back to 0 when the caller put no "home_page_num" extra.
        int check_num=getIntent().getIntExtra("home_page_num",0);
        // Carries the prompt text, the cap of 6 and the count already chosen from the intent.
        productCheckedBean=new ProductCheckedBean("店长推荐最多可选择6个商品",6,check_num);
        mViewPager=(NoCacheViewPager)findViewById(R.id.shop_add_product_id_pager);
        //头部搜索
        myViewSearchBarFragment=(MyViewSearchBarFragment)getSupportFragmentManager().findFragmentById(R.id.id_fragment_title);
        myViewSearchBarFragment.setTopBarTitleSearch("添加店长推荐");
        //筛选  分类
        String[] sort_bar_title_item = {"默认", "销量", "价格"};
        // The page count is the number of sort titles (3). TabAdapter calls back getFragmentItem
        // to build each page.
        TabAdapter mAdapter =new TabAdapter(getSupportFragmentManager(), sort_bar_title_item.length, this);
        mViewPager.setAdapter(mAdapter);//ViewPager的适配器
        sortBarFragment=(MyViewSortBarFragment)getSupportFragmentManager().findFragmentById(R.id.id_fragment_sort_bar);
        sortBarFragment.initSortBarItemTitle(sort_bar_title_item);
        // The two false flags match items 0 and 1, which onMyViewSortBarClick treats as fixed
        // descending. Items 2 and 3 read the state flag for direction.
        sortBarFragment.setSort_Switch(new boolean[]{false, false, true, true, true});//设置图片形式
        sortBarFragment.setCurrentItem(0);//默认0
        //初始化确认按钮
        RelativeLayout shop_home_page_add_comfirm_layout=(RelativeLayout)findViewById(R.id.shop_home_page_add_comfirm_layout);
        shop_home_page_add_comfirm_layout.setOnClickListener(this);
        // Rebuilt on each init, so every new instance starts with time sort, descending, an empty
        // keyword and the other positional defaults shown.
        GlogalUtils.shopListParam = new ShopListParam(
                "Shop.ProcductList",
                EnumUtils.shopSortTypeItem.TIME.getValue(),
                EnumUtils.shopSortItem.DESE.getValue(),
                EnumUtils.shopMarketableItem.SOLDIN.getValue(),
                "",
                "",
                String.valueOf(10),
                "0",
                "",
                "1"
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public Fragment getFragmentItem(int position) {
        // Building a page also resets the shared sort fields and the sort bar highlight to that
        // page's position.
        setOrderby(position);
        return new ShopProductListFragment(position,eventViewCode,productCheckedBean);
    }
    //手工调整排序
    private void setOrderby(int position ){
        lastItem=position;
        sortBarFragment.setCurrentItem(position);
        // Direction is forced back to descending before the type is chosen. For example, position
        // 2 gives PRICE with DESE, even if the user had picked ascending earlier.
        GlogalUtils.shopListParam.sort=EnumUtils.shopSortItem.DESE.getValue();
        switch (position) {
            case 0:
                GlogalUtils.shopListParam.sort_type = EnumUtils.shopSortTypeItem.TIME.getValue();
                break;
            case 1:
                GlogalUtils.shopListParam.sort_type = EnumUtils.shopSortTypeItem.BUY.getValue(); //销量
                break;
            case 2:
                GlogalUtils.shopListParam.sort_type= EnumUtils.shopSortTypeItem.PRICE.getValue();
                break;
            // Any position outside 0–2 falls back to time sort.
            default:
                GlogalUtils.shopListParam.sort_type = EnumUtils.shopSortTypeItem.TIME.getValue();
                break;
        }

    }
    @Override
    public void onMyViewSortBarClick(int itemId,Boolean state) {
        Logger.d(TAG,"点击了:"+itemId+"当前状态"+state);
        // Cases 0 and 1 only set descending and then move the pager. Cases 2 and 3 take the
        // direction from state. When the tapped item is already current, they refresh in place and
        // return without moving the pager.
        switch (itemId) {
            case 0:
                //值设置
                GlogalUtils.shopListParam.sort= EnumUtils.shopSortItem.DESE.getValue(); //逆序排序
                Logger.d(TAG,"时间降序");
                break;
            case 1:
                //值设置
                GlogalUtils.shopListParam.sort= EnumUtils.shopSortItem.DESE.getValue(); //逆序排序
                Logger.d(TAG,"销量降序");
                break;
            case 2:
                if (state) {//true降序
                    GlogalUtils.shopListParam.sort= EnumUtils.shopSortItem.DESE.getValue();
                    Logger.d(TAG,"佣金降序");
                } else {//false升序
                    GlogalUtils.shopListParam.sort= EnumUtils.shopSortItem.ASC.getValue();
                    Logger.d(TAG,"佣金升序");
                }
                // For example, lastItem 2 and a tap on item 2 with state false sets ASC and
                // refreshes at once. Coming from item 0 instead, the pager moves, and if the page
                // is built, setOrderby writes DESE again.
                if (lastItem == itemId) {
                    sendMseeageToFragment();
                    lastItem = itemId;
                    return;
                }
                break;
            case 3:
                if (state) {//true降序
                    GlogalUtils.shopListParam.sort= EnumUtils.shopSortItem.DESE.getValue();
                    Logger.d(TAG,"价格降序");
                } else {//false升序
                    GlogalUtils.shopListParam.sort= EnumUtils.shopSortItem.ASC.getValue();
                    Logger.d(TAG,"价格升序");
                }
                if (lastItem == itemId) {
                    sendMseeageToFragment();
                    lastItem = itemId;
                    return;
                }
                break;
        }
        // Reached by every case that did not return early.
        mViewPager.setCurrentItem(itemId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击按钮块
            case R.id.shop_home_page_add_comfirm_layout:
                Logger.d(TAG,"点击了完成");
                // The fixed code 263, this screen's view code and "0" go to the base class when
                // the user confirms.
                reRefreshChoose(263,eventViewCode,"0");
                break;
            default:
                break;
        }
    }
    //回调返回搜索值
    @Override
    public void onSearchStyleOneClick(View v, String search_value) {
        Logger.d(TAG, "回调返回搜索值:" + search_value + "按键:" + v.getId());
        switch (v.getId()) {
            case R.id.myview_search_goback_layout://点击返回按钮
                Logger.d(TAG, "点击了返回");
                finish();
                break;
            case R.id.myview_search_edit_two_img_del:
                // Clearing the search empties the keyword and drops the flag before the refresh,
                // so the refresh reads the cleared values. The visible text is emptied afterwards.
                GlogalUtils.shopListParam.keyword = "";
                isSearchFlag = false;//删除搜索字样
                sendMseeageToFragment();
                myViewSearchBarFragment.setTwoSearchContext("");
                break;
        }

    }
    @Override
    public void onSearchStyleEventClick(String value,int eventCode) {
        GlogalUtils.shopListParam.keyword = value;// 搜素参数
        // For example, "" gives false and "abc" gives true; the keyword is stored in both cases.
        isSearchFlag =!TextUtils.isEmpty(value); //判断是否是从搜搜过来的
        sendMseeageToFragment();
    }

    /**
     * Every refresh from this screen goes through here, so the current isSearchFlag and
     * eventViewCode always travel together.
     */
    private void sendMseeageToFragment(){
        reRefreshChoose(isSearchFlag,eventViewCode);
    }


}
