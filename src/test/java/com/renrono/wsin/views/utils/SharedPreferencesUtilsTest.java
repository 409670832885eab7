/*
 * Shows that SharedPreferencesUtils keeps the home data, the user and the token in persistent
 * storage, because values written through one instance are read back by a new one. Before anything
 * is saved, the home data is null while the user is an empty object, not null.
 */
package com.renrono.wsin.views.utils;

import com.renrono.wsin.AppHost;
import com.renrono.wsin.views.bean.User;
import com.renrono.wsin.views.bean.datas.HomeData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * HomeData 和 User 保存后，下次启动（新的 SharedPreferencesUtils）还能读到
 */
public class SharedPreferencesUtilsTest extends AppHost {

    @Test
    public void homeDataAndUserSurviveRestart() {
        SharedPreferencesUtils first = new SharedPreferencesUtils();
        assertNull(first.getSharedPreferencesHomeData());
        // Callers can edit the returned user directly, as done below, because an empty user comes
        // back rather than null.
        assertEquals("", first.getSharedPreferencesUser().getUsername());

        HomeData homeData = new HomeData();
        homeData.setName("张三");
        homeData.setToday_visitor_num("7");
        first.setSharedPreferencesHomeData(homeData);
        User user = first.getSharedPreferencesUser();
        user.setUsername(PHONE);
        first.setSharedPreferencesUser(user);
        first.setSharedPreferencesToken("t1");

        // Reading through a new instance shows the values were written to storage, not only kept
        // on the first object.
        SharedPreferencesUtils later = new SharedPreferencesUtils();
        assertEquals("张三", later.getSharedPreferencesHomeData().getName());
        assertEquals("7", later.getSharedPreferencesHomeData().getToday_visitor_num());
        assertEquals(PHONE, later.getSharedPreferencesUser().getUsername());
        assertEquals("t1", later.getSharedpreferenceToken());
    }
}
