package com.renrono.wsin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pgyersdk.update.PgyUpdateManager;
import com.renrono.wsin.server.ApiServer;
import com.renrono.wsin.views.bean.CommonJson;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.bean.params.BookingParam;
import com.renrono.wsin.views.bean.params.LoginParam;
import com.renrono.wsin.views.bean.params.ShopListParam;
import com.renrono.wsin.views.fragment.MyViewBottomCheckBarFragment;
import com.renrono.wsin.views.model.HttpApiModel;
import com.renrono.wsin.views.rxbus.RxBus;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.MyConverUtil;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 各个任务测试的基类：每个测试从替身的种子数据开始；网络在真实线程上，等待时空转主线程。
 */
@RunWith(AppTestRunner.class)
public abstract class AppHost {
    /** 种子里的会员 1001 */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    /**
     * A shared singleton, so its data would carry over between tests without the reset in
     * resetServer.
     */
    protected ApiServer server = ApiServer.shared();

    /** 每个测试像一次新的启动：替身回到种子数据，应用的静态状态回到初值（沙箱里的类不会重新加载） */
    @Before
    public void resetServer() throws Exception {
        // Each assignment below replaces a static value a previous test may have changed. Without
        // them, filter parameters or selection state from an earlier test would go into this
        // test's requests.
        server.reset();
        GlogalUtils.bookingParam = new BookingParam();
        GlogalUtils.shopListParam = new ShopListParam();
        GlogalUtils.upStreamData = null;
        GlogalUtils.currUpStream = null;
        MyViewBottomCheckBarFragment.checkall_status = false;
        PgyUpdateManager.setPendingUpdate(null);
        // Reflection is needed because mDefaultInstance is private. If the field is renamed, every
        // test fails here with NoSuchFieldException.
        Field bus = RxBus.class.getDeclaredField("mDefaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** 像 LoginActivity 一样登录并缓存 token、HomeData 和用户 */
    protected HomeData login() throws Exception {
        // Runs the login request synchronously on the test thread, with the same
        // "Member.post_login" parameters the login screen sends.
        CommonJson<HomeData> json = HttpApiModel.getInstance().getHttpDataResponse(
                MyConverUtil.PO2Map(new LoginParam("Member.post_login", PHONE, PASSWORD, "", "1")), HomeData.class);
        HomeData homeData = json.getData();
        // The user is read back, given the credentials and written again, so any other cached user
        // fields are kept.
        SharedPreferencesUtils prefs = new SharedPreferencesUtils();
        prefs.setSharedPreferencesHomeData(homeData);
        prefs.setSharedPreferencesToken(homeData.getLoginToken());
        prefs.setSharedPreferencesDeptTypeId(String.valueOf(homeData.getLyy_deptTypeid()));
        User user = prefs.getSharedPreferencesUser();
        user.setUsername(PHONE);
        user.setPassword(PASSWORD);
        prefs.setSharedPreferencesUser(user);
        return homeData;
    }

    /**
     * 空转主线程直到条件成立（最多 10 秒），且应用已空闲（50 毫秒内后台没有在跑的任务、主线程没有待处理的消息）：
     * 像用户等界面停下再操作，不和还在进行的请求抢先后
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // end is the 10 s deadline. busyAt is the last time work was seen. If a background thread
        // stops at t=100 ms, the condition is first checked at t≥150 ms.
        long end = System.currentTimeMillis() + 10000, busyAt = System.currentTimeMillis();
        while (true) {
            // Runs queued main-thread messages, which delivers results that background threads
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (backgroundBusy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                busyAt = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - busyAt >= 50 && condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, so the loop needs no return here.
                fail("等待超时");
            }
            // The sleep lets real background threads make progress between polls.
            Thread.sleep(20);
        }
    }

    /** 等应用空闲：后台任务做完，结果已在主线程处理 */
    protected static void waitIdle() throws Exception {
        // The condition is always true, so this returns after the first 50 ms quiet window.
        waitUntil(() -> true);
    }

    /** 有没有后台线程（Rx io、AsyncTask、下载、服务里的线程等）正在跑应用或库替身的代码（替身服务器自己的线程不算） */
    private static boolean backgroundBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // The calling thread is skipped because its own stack holds com.renrono test frames,
            // which would match the prefix below.
            if (e.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : e.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("com.renrono.wsin.server.")) break;
                if (c.startsWith("com.renrono.") || c.startsWith("com.zhy.http.") || c.startsWith("com.pgyersdk.")
                        || c.startsWith("com.nostra13.universalimageloader.core.LoadAndDisplayImageTask")) return true;
            }
        }
        return false;
    }

    /** 替身收到的服务名里有没有 method */
    protected boolean called(String method) {
        // The quotes make this match a whole string element of the calls array, so "Money.Money"
        // would not match a recorded "Money.MoneyLog".
        return server.state().getAsJsonArray("calls").toString().contains("\"" + method + "\"");
    }

    protected JsonObject state() {
        return server.state();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // A null intent leaves Robolectric to build a default one for the class.
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return startController(type, intent).get();
    }

    /** 同 start()，交回 controller（测试要走界面的生命周期时用）；测试结束时同样销毁 */
    protected static <T extends Activity> ActivityController<T> startController(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The controller is recorded before setup so that destroyStarted destroys it even when the
        // test never keeps the controller.
        STARTED.add(controller);
        return controller.setup();
    }

    /** 像进程被回收后回到界面：保存状态、销毁，再用保存的状态重建（其中的 Fragment 由系统用无参构造重建） */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(ActivityController<T> controller) {
        Bundle state = new Bundle();
        // The state must be saved before destroy, in the same order the platform uses when it
        // reclaims a process.
        controller.pause().saveInstanceState(state).stop().destroy();
        // The new activity reuses the old one's class and intent and is set up with the saved
        // bundle, so it restores from it.
        ActivityController<T> again = Robolectric.buildActivity((Class<T>) controller.get().getClass(), controller.get().getIntent()).setup(state);
        // Both controllers stay in STARTED. The old one is already destroyed, so teardown skips
        // it.
        STARTED.add(again);
        return again.get();
    }

    /**
     * 测试结束像应用进程结束：销毁 start() 打开的界面（界面自己的计时器，如首页滚动广告，在 onDestroy 里取消），
     * 再等后台还在跑的请求结束，它们投给主线程的结果随 Robolectric 重置主线程消息队列丢掉；
     * 否则它们会落到后面的测试里（改替身的数据、对已销毁的界面回调）。
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @After
    public void destroyStarted() throws Exception {
        for (ActivityController<?> controller : STARTED) {
            // The isDestroyed check skips activities the test destroyed itself or that recreate
            // replaced, so nothing is destroyed twice.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        STARTED.clear();
        // Same 50 ms quiet rule as waitUntil, but the main looper is not idled, so results posted
        // by the finishing threads are never run.
        long end = System.currentTimeMillis() + 10000, busyAt = System.currentTimeMillis();
        while (System.currentTimeMillis() - busyAt < 50) {
            if (backgroundBusy()) busyAt = System.currentTimeMillis();
            if (System.currentTimeMillis() > end) {
                fail("后台任务没有结束");
            }
            Thread.sleep(10);
        }
    }

    /** 下一个被启动的界面 */
    protected static Intent nextStarted(Activity activity) {
        // The shadow hands back each started intent once, so successive calls return successive
        // starts, and null when no start is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
