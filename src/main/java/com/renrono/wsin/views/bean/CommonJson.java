/*
 * Generic envelope for replies that carry a single data object, parsed by Gson into the type given
 * at runtime. The getters and setters for ret, msg and totals fulfil Response, so callers can
 * check status without knowing the data type.
 */
package com.renrono.wsin.views.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrono.wsin.views.interfaces.Response;

import java.lang.reflect.Type;

/**
 * 接口返回的统一格式：{ret, msg, totals, data}，data 为一个对象
 */
public class CommonJson<T> implements Response {

    private String ret; // 提示码
    private String msg; // 提示信息
    private int totals; // 总数
    private T data; // 额外数据

    /**
     * 将Json解析成 CommonJson<clazz>，Json格式错误时抛出 JsonSyntaxException
     */
    public static <T> CommonJson<T> fromJson(String json, Class<T> clazz) {
        // Builds CommonJson<clazz> as a runtime type; passing CommonJson.class alone would leave
        // data as Gson's default map form.
        Type type = TypeToken.getParameterized(CommonJson.class, clazz).getType();
        // Gson returns null for null or empty input, so callers check the result before reading
        // fields.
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

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommonJson{" + "ret='" + ret + '\'' + ", msg='" + msg + '\'' + ", totals=" +
                totals + ", data=" + data + '}';
    }
}
