/*
 * Base for activities. onCreate builds a DialogFactory, registers a receiver for the
 * FlagUtils.INTENT_EXIT_APP broadcast and then calls the subclass's init. onDestroy cancels the
 * one stored Rx subscription and unregisters the receiver, and checkLoginInfo checks login values
 * only when cached home data exists.
 */
package com.renrono.wsin.views.app.baseactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.dialog.DialogFactory;
import com.renrono.wsin.views.utils.FlagUtils;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import rx.Subscription;

/**
 * Activity基类:onCreate中调用init()(子类在init中setContentView),
 * 收到退出程序的广播时关闭界面
 */
public abstract class BaseActivity extends FragmentActivity {
    protected DialogFactory mDialogFactory;
    private Subscription rxSubscription;

    /**
     * Finishes this activity on the broadcast, so one broadcast closes each activity of this base
     * that has been created and not yet destroyed.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialogFactory = new DialogFactory(this, getSupportFragmentManager());
        // Pairs with the unregister call in onDestroy; init runs only after both the factory and
        // the receiver exist.
        registerReceiver(exitReceiver, new IntentFilter(FlagUtils.INTENT_EXIT_APP));
        init();
    }

    protected abstract void init();

    /**
     * 设置订阅,界面销毁时取消
     */
    public void setRxSubscription(Subscription rxSubscription) {
        // Overwrites any earlier subscription without cancelling it; only the last one stored is
        // cancelled in onDestroy.
        this.rxSubscription = rxSubscription;
    }

    /**
     * 检查登录返回的信息:今日访客数不能为负,用户ID须为正整数。
     * 没有缓存的首页数据时无法恢复旧值,视为通过
     */
    protected boolean checkLoginInfo(int visitorNum, String userid) {
        HomeData oldHomeData = new SharedPreferencesUtils().getSharedPreferencesHomeData();
        if (oldHomeData == null) {
            return true;
        }
        try {
            // For example, visitorNum 0 with "12" passes; "0" and "-3" fail, and "abc" or null
            // fail through NumberFormatException.
            return visitorNum >= 0 && Integer.parseInt(userid) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }
}
