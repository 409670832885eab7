/*
 * Base list fragment that registers itself as an RxBusHub callback each time it becomes visible
 * and hands the hub's subscription to the parent class through setRxSubscription.
 */
package com.renrono.wsin.views.app.basefragment;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renrono.wsin.views.rxbus.RxBusHub;

public abstract class BaseListRxBusFragment extends BaseListFragment
                                            implements RxBusHub.Callback {

    private String TAG = "BaseListRxBusFragment";
    PullToRefreshScrollView mPullRefreshScrollView;
    private boolean isShowLoadingHeader = true;

    @Override
    protected void onVisible() {
        // A new hub is built on every visibility change, so setRxSubscription receives a fresh
        // subscription each time; the fixed 257 is passed through as given.
        RxBusHub hub = new RxBusHub(257, BaseListRxBusFragment.this);
        setRxSubscription(hub.getRxSubscription());
    }
}
