package com.renrono.wsin.views.polling;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;

import com.renrono.wsin.R;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.HomeBean;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.LoginParam;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.utils.EnumUtils;
import com.renrono.wsin.views.utils.Logger;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.MyErrorUtils;
import com.renrono.wsin.views.utils.NetUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: PollingService
 * @Description: The polling service that is this Android application background work.
 */
public class PollingService extends Service {

    public static final String ACTION = "com.renrono.service.PollingService";
    private static final String TAG = "PollingService";
    private static final String shareTitle = "示例应用";
    long count = 0;
    Map map = new HashMap();
    private Notification mNotification;
    private NotificationManager mManager;
    private Notification newNotification;
    private Notification.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {

        initNotifiManager();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        new PollingThread().start();
        PollingUtils.restartPollingService(PollingService.this, 5, PollingService.class, PollingService.ACTION, 5);
    }

    private void initNotifiManager() {

        mManager = (NotificationManager) this
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        int icon = R.mipmap.nh_logo;

        if (Build.VERSION.SDK_INT >= 11) {
            newNotification = null;
            builder = new Notification.Builder(this);
            builder.setTicker("你有一条新的消息")
                    .setSmallIcon(icon)
                    .setWhen(System.currentTimeMillis());
        } else {
            mNotification = new Notification();
            mNotification.icon = icon;
            mNotification.tickerText = "你有一条新的消息";
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        }
    }

    public void showUpdateNotification(int intent_flag, String title, String context) {

        Intent it = new Intent(PollingService.this, MainActivity.class);

        it.putExtra("Notification_intent_flag", intent_flag);
        PendingIntent pt = PendingIntent.getActivity(this, intent_flag, it,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager n = (NotificationManager) this
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Resources res = getResources();
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            builder.setContentIntent(pt)
                    .setAutoCancel(true)
                    .setContentTitle(res.getString(R.string.app_name))
                    .setContentText(context);

            if (android.os.Build.VERSION.SDK_INT >= 16) {
                newNotification = builder.build();
            } else {
                newNotification = builder.getNotification();
            }

            newNotification.defaults |= Notification.DEFAULT_SOUND;
            newNotification.defaults |= Notification.DEFAULT_VIBRATE;
            n.notify(intent_flag, newNotification);
        } else {
            mNotification.when = System.currentTimeMillis();
            mNotification.defaults |= Notification.DEFAULT_SOUND;
            mNotification.defaults |= Notification.DEFAULT_VIBRATE;
            mManager.notify(intent_flag, mNotification);
        }
    }

    public HomeBean login() {

        HomeBean homeBean = null;
        if (NetUtil.checkNet()) {
            try {
                SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils();
                User user = sharedPreferencesUtils.getSharedPreferencesUser();
                CommonJson<HomeData> commonJson = HttpApiModel.getInstance().getHttpDataResponse(
                        MyConverUtil.PO2Map(new LoginParam("Member.post_login", user.getUsername(), user.getPassword(),
                                "", "1")), PollingService.this, HomeData.class);

                homeBean = new HomeBean(commonJson.getRet(), commonJson.getMsg(), commonJson.getTotals(), commonJson.getData());

                int errorResult = MyErrorUtils.catchError(homeBean);

                // 正常(-1)或token异常(408)时保存首页数据
                switch (errorResult) {
                    case -1:
                        HomeData homeData = homeBean.getData();
                        sharedPreferencesUtils.setSharedPreferencesHomeData(homeData);
                        break;
                    case 408:
                        HomeData homeData1 = homeBean.getData();
                        sharedPreferencesUtils.setSharedPreferencesHomeData(homeData1);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return homeBean;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Logger.d(TAG, "Service:onDestroy");
    }

    /**
     * @ClassName: PollingThread
     * @Description: 这里实现轮询 和 服务要做的事情
     */
    class PollingThread extends Thread {

        @Override
        public void run() {

            Logger.d(TAG, "第几次:" + count);
            count++;

            try {
                if (count % 120 == 0 || count == 1) {

                    HomeBean homeBean = login();
                    if (homeBean != null) {
                        if (homeBean.getData() != null) {
                            map.put(EnumUtils.ArticleReadTypeItemString.CUSTOMER.getValue(), true);
                            map.put(EnumUtils.ArticleReadTypeItemString.ORDER.getValue(), true);
                            map.put(EnumUtils.ArticleReadTypeItemString.SUBJECT.getValue(), true);

                            if (!homeBean.getData().getReadCustomer()) {
                                showUpdateNotification(EnumUtils.NotificationCatelog.CLIENT_NEWS.getValue(), shareTitle, "你有一条新的合伙人消息!");
                                Logger.d(TAG, "New client message!");
                                map.put(EnumUtils.ArticleReadTypeItemString.CUSTOMER.getValue(), false);
                            }

                            if (!homeBean.getData().getReadOrder()) {
                                showUpdateNotification(EnumUtils.NotificationCatelog.ORDER_NEWS.getValue(), shareTitle, "你有一条新的订单消息!");
                                map.put(EnumUtils.ArticleReadTypeItemString.ORDER.getValue(), false);
                                Logger.d(TAG, "New order message!");
                            }

                            if (!homeBean.getData().getReadSubject()) {
                                showUpdateNotification(EnumUtils.NotificationCatelog.THEME_NEWS.getValue(), shareTitle, "你有一条新的主题活动消息!");
                                map.put(EnumUtils.ArticleReadTypeItemString.SUBJECT.getValue(), false);
                                Logger.d(TAG, "New theme message!");
                            }

                            if (!(boolean) map.get(EnumUtils.ArticleReadTypeItemString.SUBJECT.getValue()) || !(boolean) map.get(EnumUtils.ArticleReadTypeItemString.CUSTOMER.getValue()) || !(boolean) map.get(EnumUtils.ArticleReadTypeItemString.ORDER.getValue())) {
                                Intent i = new Intent("com.renrono.news.receiver");
                                i.putExtra("intent_bundle_news_name", true);
                                PollingService.this.sendBroadcast(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "轮询错误");
            }
        }
    }

}
