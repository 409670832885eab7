/*
 * Starts MainActivity and runs the service it queued, then waits for all of its work. This
 * includes the cached booking and course catalogs, a registered device, a saved push token and a
 * Shop.ProductDel call. After that it checks what was stored and that only one product left the
 * shop. A second run after another login must add a device but not save the token again.
 */
package com.renrono.wsin.views.service;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.renrono.wsin.AppHost;
import com.renrono.wsin.views.ui.MainActivity;
import com.renrono.wsin.views.utils.SharedPreferencesUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页启动的后台服务：缓存目录、登记信鸽 token 与设备、把默认图片的商品移出店铺
 */
public class MyBackgroupServicesTest extends AppHost {

    private JsonObject member() {
        // Reads the first entry in the members list of state().
        return state().getAsJsonArray("members").get(0).getAsJsonObject();
    }

    @Test
    public void mainStartsServiceThatCachesRegistersAndCleansShop() throws Exception {
        login();
        start(MainActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MyBackgroupServices.class.getName(), intent.getComponent().getClassName());

        // Only create() is called, so the service's work must start from its creation.
        Robolectric.buildService(MyBackgroupServices.class, intent).create();
        SharedPreferencesUtils prefs = new SharedPreferencesUtils();
        waitUntil(() -> prefs.getSharedPreferencesBookingcatelog() != null
                && prefs.getSharedPreferencesLearnparkCatelog() != null && state().getAsJsonArray("devices").size() > 0
                && !member().get("XGToken").getAsString().isEmpty() && called("Shop.ProductDel"));
        assertEquals(7, prefs.getSharedPreferencesBookingcatelog().getData().size());
        assertEquals("新手入门", prefs.getSharedPreferencesLearnparkCatelog().getLearnParkCatalogData().get(0).getCat_name());
        assertEquals(XGPushConfig.getToken(app), member().get("XGToken").getAsString());
        // After registering, the service starts the push library's own service.
        assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // 只有默认图片的 106 被移出店铺
        waitUntil(() -> !member().getAsJsonArray("shop").toString().contains("\"product\":106"));
        // The shop keeps four entries once product 106 is gone.
        assertEquals(4, member().getAsJsonArray("shop").size());

        // 已登记过的 token 不再保存
        login();
        // Splitting on the method name yields one piece more than its number of occurrences; for
        // example, two calls give length 3. Comparing these counts therefore compares call counts.
        int saves = state().getAsJsonArray("calls").toString().split("Member.SaveSetting").length;
        Robolectric.buildService(MyBackgroupServices.class, intent).create();
        // The device list reaching two shows the second run still registers a device.
        waitUntil(() -> state().getAsJsonArray("devices").size() == 2);
        assertEquals(saves, state().getAsJsonArray("calls").toString().split("Member.SaveSetting").length);
    }
}
