/*
 * Base for product list screens: it tints the status bar, subscribes to the bus through a hub with
 * this activity as callback, and lets subclasses supply a filter drawer fragment that takes over
 * the back key. The reRefreshChoose overloads post refresh requests under bus key 257, using event
 * code 256 when searching and 257 otherwise, with an optional view code and string values. Drawer
 * filter visibility flags are derived from a category ID and exposed through the two getters.
 */
package com.renrono.wsin.views.app.baseactivity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.renrono.wsin.R;
import com.renrono.wsin.views.fragment.FilterFragment;
import com.renrono.wsin.views.rxbus.RxBus;
import com.renrono.wsin.views.rxbus.RxBusHub;
import com.renrono.wsin.views.rxbus.event.MessageEvent;
import com.renrono.wsin.views.utils.EnumUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

public abstract  class BaseProductListActivity extends BaseActivity implements RxBusHub.Callback {
    /**
     * Holds whatever the subclass hook returned; stays null when the hook is not overridden.
     */
    private Fragment filterFragment;
    private boolean showDFLayout = false;
    private boolean showDFDate = false;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        initWindow();
        setRxSubscription(new RxBusHub(256, this).getRxSubscription()); // RxBus

        // Runs after the window and bus setup, so an overriding subclass sees the activity already
        // configured.
        filterFragment = setFilterFragmentKeyDown();

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // The translucent status bar and tint are applied only on API 19 and later; older devices
        // keep the default bar.
        if ( android.os.Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(ContextCompat.getColor(this,R.color.red_bar));
            tintManager.setStatusBarTintEnabled( true );
        }

    }

    public void reRefreshChoose( final String searchKeywork, final String orderby, Boolean isSearchFlag) {
        if ( isSearchFlag ) {
            // The keyword is element 0 and orderby is element 1 of the payload. For example, a
            // search call posts event code 256 with [keyword, orderby].
            RxBus.getDefault().post(257, new MessageEvent(256, new ArrayList<String>() {{
                add(searchKeywork);
                add(orderby);
            }}));
        } else {
            RxBus.getDefault().post(257, new MessageEvent(257, new ArrayList<String>() {{
                add(searchKeywork);
                add(orderby);
            }}));
        }
    }
    public void reRefreshChoose(Boolean isSearchFlag) {
        if ( isSearchFlag ) {
            RxBus.getDefault().post(257, new MessageEvent(256));
        } else {
            RxBus.getDefault().post(257, new MessageEvent(257));
        }
    }

    public void reRefreshChoose(Boolean isSearchFlag, int eventViewCode) {
        if ( isSearchFlag ) {
            RxBus.getDefault().post(257, new MessageEvent(256, eventViewCode));
        } else {
            RxBus.getDefault().post(257, new MessageEvent(257, eventViewCode));
        }
    }
    /**
     * Flag values other than 256, 257, 258, 259 and 263 post nothing. Only 258, 259 and 263 carry
     * the value, as a one-item list.
     */
    public void reRefreshChoose(final int Flag,int eventViewCode,final String value){
        if ( Flag == 256 ) {
            RxBus.getDefault().post(257, new MessageEvent(256, eventViewCode));
        }else if ( Flag == 257 ) {
            RxBus.getDefault().post(257, new MessageEvent(257, eventViewCode));
        }else if ( Flag == 258 ) {
            RxBus.getDefault().post(257, new MessageEvent(258, eventViewCode, new ArrayList<String>() {{
                add(value);
            }}));
        }else if ( Flag == 259 ) {
            RxBus.getDefault().post(257, new MessageEvent(259, eventViewCode, new ArrayList<String>() {{
                add(value);
            }}));
        }else if(Flag == 263){
            RxBus.getDefault().post(257,new MessageEvent(263, eventViewCode, new ArrayList<String>() {{
                add(value);
            }}));
        }
    }

    /** 设置抽屉Fragment所需要的按键 **/
    protected FilterFragment setFilterFragmentKeyDown() {
        // With this default there is no drawer, so onKeyDown treats the back key as a plain back
        // press.
        return null;
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled. When a filter fragment exists, its
        // result is returned so it decides whether the press is consumed.
        if ( ( keyCode == KeyEvent.KEYCODE_BACK ) && ( event.getAction() == KeyEvent.ACTION_DOWN ) ) {
            if (filterFragment instanceof  FilterFragment){
               return  ((FilterFragment)filterFragment).onKeyDown(keyCode,event,this);
            }else{
               onBackPressed(); // 在 filter fragment 没有使用 键盘的返回键，作为返回键使用
            }
        }
        // Returns false after onBackPressed and for every other key, without calling super.
        return false;
    }

    public boolean isShowDFLayout() {
        return showDFLayout;
    }
    public boolean isShowDFDate() {
        return showDFDate;
    }

    /**
     * cateID must be non-null, because both helpers call equals on it.
     */
    public void contorlDrawerFilterStatus( String cateID  ){
        isShowDrawerFilter(cateID);
        isShowDrawerFilterDate(cateID);
    }

    private void isShowDrawerFilter( String cateID ){
        // The drawer layout is hidden for the visa, goods and jjj categories and shown for any
        // other ID.
        showDFLayout = !cateID.equals(EnumUtils.ProductCategroyID.visa_id.getValue()) &&
                !cateID.equals(EnumUtils.ProductCategroyID.goods_id.getValue()) &&
                !cateID.equals(EnumUtils.ProductCategroyID.jjj.getValue());
    }

    private void isShowDrawerFilterDate( String cateID ){
        // The date filter is hidden only for the ticket and hotel categories.
        showDFDate = !cateID.equals(EnumUtils.ProductCategroyID.ticket_id.getValue()) && !cateID.equals(EnumUtils.ProductCategroyID.hotel_id.getValue());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
