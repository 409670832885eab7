/*
 * Generic envelope for replies whose data is a list, parsed by Gson into a List of the element
 * class given at runtime. The status fields come through the Response interface, as they do in the
 * single-object envelope.
 */
package com.renrono.wsin.views.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrono.wsin.views.interfaces.Response;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 接口返回的统一格式：{ret, msg, totals, data}，data 为对象数组
 */
public class CommonJson4List<T> implements Response {

    private String ret; // 提示码
    private String msg; // 提示信息
    private int totals; // 总数
    private List<T> data; // 额外数据

    /**
     * 将Json解析成 CommonJson4List<clazz>，Json格式错误时抛出 JsonSyntaxException
     */
    public static <T> CommonJson4List<T> fromJson(String json, Class<T> clazz) {
        // The parameterized type lets Gson build each element as clazz; without it the elements
        // would come back as maps.
        Type type = TypeToken.getParameterized(CommonJson4List.class, clazz).getType();
        // Null or empty JSON yields null rather than an envelope, so callers check the result
        // before reading fields.
        return new Gson().fromJson(json, type);
    }

    @Override
    public String getRet() {
        return ret;
    }

    @Override
    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int getTotals() {
        return totals;
    }

    @Override
    public void setTotals(int totals) {
        this.totals = totals;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommonJson4List{" + "ret='" + ret + '\'' + ", msg='" + msg + '\'' + ", totals=" +
                totals + ", data=" + data + '}';
    }
}
