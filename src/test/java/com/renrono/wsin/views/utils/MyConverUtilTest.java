/*
 * Checks that MyConverUtil.PO2Map turns a request parameter object into a map of string form
 * fields keyed by field name, here for an order list query and a login.
 */
package com.renrono.wsin.views.utils;

import com.renrono.wsin.views.bean.params.LoginParam;
import com.renrono.wsin.views.bean.params.MyOrderParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/**
 * 每个请求的参数对象都经 PO2Map 变成表单字段
 */
@RunWith(RobolectricTestRunner.class)
public class MyConverUtilTest {

    @Test
    public void paramBecomesFormFieldsNamedAsDeclared() throws Exception {
        HashMap<String, String> map = MyConverUtil.PO2Map(new MyOrderParam("Order.MyOrder", 2, null, 3, 10, "", "1"));

        // The order query yields exactly seven entries, with numbers turned into decimal strings:
        // type 2 becomes "2" and page_size 10 becomes "10".
        assertEquals(7, map.size());
        assertEquals("Order.MyOrder", map.get("method"));
        assertEquals("2", map.get("type"));
        assertEquals("", map.get("keyword"));
        assertEquals("3", map.get("page_no"));
        assertEquals("10", map.get("page_size"));
        assertEquals("1", map.get("direct"));
    }

    @Test
    public void loginParamKeepsCredentials() throws Exception {
        HashMap<String, String> map = MyConverUtil.PO2Map(new LoginParam("Member.post_login", "13800000000", "pw", "", "1"));

        // The phone number and the password come back unchanged, under the keys uname and
        // password.
        assertEquals("13800000000", map.get("uname"));
        assertEquals("pw", map.get("password"));
    }
}
