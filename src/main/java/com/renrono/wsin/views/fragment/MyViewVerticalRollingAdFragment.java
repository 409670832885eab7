/*
 * Shows a vertically auto-scrolling list of activity titles fetched from the server, and opens the
 * tapped entry as a web page. onCreateView starts a Timer once; it posts to the UI thread every
 * few seconds and advances index, which scrolls listView one row further. onPause stops the
 * advance and rewinds to row 0, and refreshListData resumes it. refreshListData also builds the
 * request model and callback, then onLoadMore sends the request whose onNext rebuilds the title
 * list behind the adapter. Clicks read the shared index, so the entry opened follows the timer's
 * count rather than the tapped position.
 */
package com.renrono.wsin.views.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.adapter.itemadapter.MyListAdapter;
import com.renrono.wsin.views.bean.CommonJson4List;
import com.renrono.wsin.views.bean.datas.ArticleSubjectData;
import com.renrono.wsin.views.bean.params.ArticleSubjectParam;
import com.renrono.wsin.views.observable.ObservableModel;
import com.renrono.wsin.views.subscribers.HttpResultFuncList;
import com.renrono.wsin.views.subscribers.ProgressSubscriber;
import com.renrono.wsin.views.subscribers.SubscriberOnNextListener;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;

public class MyViewVerticalRollingAdFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    private View view;
    private ListView listView;
    private MyListAdapter myListAdapter;
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Row the timer last scrolled to. It only grows while scrolling runs and is set back to 0 by
     * resetVerticalRollingAd and initArticleSubject, so it can exceed the item count and is
     * reduced modulo mDatas.size() on click.
     */
    private int index = 0;
    private Timer autoUpdate;
    /**
     * While true, the timer still fires but its task skips scrolling. onPause sets it and
     * refreshListData clears it.
     */
    private boolean onPause = false;
    /**
     * Server items whose titles fill list in the same order, so list index i and mDatas index i
     * describe the same entry.
     */
    private List<ArticleSubjectData> mDatas = new ArrayList<ArticleSubjectData>();
    //网络请求相关=============================
    private ObservableModel mObservableModel;
    /**
     * Created only by initOnNext and passed to the subscriber in onLoadMore, so it must exist
     * before a load is sent.
     */
    private SubscriberOnNextListener getRefreshOnNext;           //回调接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "滚动广告:onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.d(TAG, "滚动广告:onCreateView");
        view = inflater.inflate(R.layout.myview_vertical_rolling_ad_layout, container, false);

        // The list view and adapter are set up before the timer is started below, because the
        // timer's task scrolls listView.
        initVerticalRollingAdView();

        //取得促销列表=======
        initArticleSubject(3, 500);

        return view;
    }


    private void initOnNext() {
        getRefreshOnNext = new SubscriberOnNextListener<CommonJson4List<ArticleSubjectData>>() {
            @Override
            public void onNext(CommonJson4List<ArticleSubjectData> articleSubjectDatas) {

                // The received list replaces mDatas outright, and the titles below are copied from
                // it so both stay in the same order.
                mDatas = articleSubjectDatas.getData();
                Logger.d(TAG, "获取主题活动成功");

                //刷新listview============
                list.clear();
                // list is emptied and refilled in place rather than reassigned, then the adapter
                // is told to redraw.
                for (int i = 0; i < mDatas.size(); i++) {
                    list.add(mDatas.get(i).getTitle());
                }

                myListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // The result can arrive after the fragment has left its activity, when
                // getActivity() returns null, so activity-based error handling is skipped then;
                // the log line runs either way.
                if (getActivity() != null) {
                    MyErrorUtils.errorDo(e, getActivity(), false, false);
                }
                Logger.e(TAG, "错误报告:" + e.getMessage());
            }
        };
    }

    //刷新列表
    public void refreshListData() {
        // Clearing the pause flag lets the already running timer resume scrolling.
        onPause = false;
        // A new model and callback are created before onLoadMore, which uses both; afterwards the
        // list is rewound to row 0.
        mObservableModel = new ObservableModel();
        initOnNext();
        onLoadMore();
        resetVerticalRollingAd();
    }

    /**
     * 重设 Listview 的 item 的高度
     *
     * @param listView listview
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            // Measures the row at adapter position 1 with an unspecified size (a spec of 0 is
            // MeasureSpec UNSPECIFIED), then sets the ListView's height to that one row's height.
            View listItem = listAdapter.getView(1, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            int totalHeight = listItem.getMeasuredHeight(); // 单个子项的高度
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }


    /**
     * 强制重合滚动
     */
    public void resetVerticalRollingAd() {
        // setSelection jumps without animation. listView is null until initVerticalRollingAdView
        // has run, hence the check.
        index = 0;
        if (listView != null) {
            listView.setSelection(index);
        }
    }

    /**
     * 初始化滚动广告
     */
    private void initVerticalRollingAdView() {

        listView = (ListView) view.findViewById(R.id.myview_vetical_rolling_listView);
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Logger.d(TAG, "点击了：" + MyViewVerticalRollingAdFragment.this.index);
                if (mDatas != null && mDatas.size() > 0) {
                    // Uses the timer's index, not the clicked position: index 7 with 3 items gives
                    // entry 7 % 3 = 1. The size check avoids a division by zero before any data
                    // has arrived.
                    int posi = index % mDatas.size();
                    NetUtil.openH5(getActivity(), mDatas.get(posi).getUrl(), "",
                            "", mDatas.get(posi).getTitle()
                            , mDatas.get(posi).getImgUrl(), "我向你推荐");
                }
            }
        });

        myListAdapter = new MyListAdapter(getActivity(), list);
        listView.setAdapter(myListAdapter);

    }

    /**
     * 初始化促销列表
     *
     * @param intervalTime 间隔时间
     * @param durationTime 一次滚动需要执行的时间
     */
    public void initArticleSubject(final int intervalTime, final int durationTime) {
        Logger.d(TAG, "滚动广告:初始化");
        // Only the first call creates and schedules a timer; later calls do nothing, so the first
        // call fixes the interval and duration.
        if (autoUpdate == null) {
            autoUpdate = new Timer();
            index = 0;
            // First run and period are both intervalTime seconds: with (3, 500) the list advances
            // one row every 3000 ms, and each scroll animates over 500 ms.
            autoUpdate.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the Timer's own background thread, so the ListView is
                    // only touched inside runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (!onPause) {
                                index++;
                                // smoothScrollToPositionFromTop exists from API level 11; older
                                // devices jump to the row with setSelection instead.
                                if (Build.VERSION.SDK_INT >= 11) {
                                    listView.smoothScrollToPositionFromTop(index, 0, durationTime);
                                } else {
                                    listView.setSelection(index);
                                }
                            }
                        }
                    });
                }
            }, intervalTime * 1000, intervalTime * 1000);
        }
    }

    /**
     * 加载主题活动列表
     */
    public void onLoadMore() {
        try {
            // Without a network, only a toast is shown and no request is made.
            if (NetUtil.checkNet()) {
                // Results are observed on the Android main thread so onNext can update the adapter
                // directly. Any exception while building or sending the request is caught below
                // and only logged.
                mObservableModel.observableList(MyConverUtil.PO2Map(new ArticleSubjectParam("Article.Subject",
                                "0", "", "1")), ArticleSubjectData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpResultFuncList<ArticleSubjectData>())
                        .subscribe(new ProgressSubscriber(getRefreshOnNext, getActivity(), false));

            } else {
                ToastUtil.toast(getResources().getString(R.string.no_network));
            }

        } catch (Exception e) {
            Logger.e(TAG, "错误:" + e);
        }
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "----滚动广告生命周期-----:onDestroy");
        if (autoUpdate != null) {
            // Stops the timer thread and its pending runs. This is the only place the timer is
            // ended.
            autoUpdate.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "----滚动广告生命周期-----:onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "----滚动广告生命周期-----:onResume");
    }

    @Override
    public void onPause() {
        onPause = true;
        // Rewinds to row 0 while paused, so scrolling restarts from the first row.
        resetVerticalRollingAd();
        super.onPause();
        Logger.d(TAG, "----滚动广告生命周期-----:onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "----滚动广告生命周期-----:onStart");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "----滚动广告生命周期-----:onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d(TAG, "----滚动广告生命周期-----:onDetach");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d(TAG, "----滚动广告生命周期-----:onActivityCreated");
    }
}
