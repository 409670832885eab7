/*
 * Response envelope that pairs a status code, message and total count with a HomeData payload. The
 * first three come from the Response interface, so code typed against Response can read them,
 * while the payload is reached only through this class's own getData and setData.
 */
package com.renrono.wsin.views.bean;

import com.renrono.wsin.views.bean.datas.HomeData;
import com.renrono.wsin.views.interfaces.Response;

public class HomeBean implements Response {

    private String ret; // 提示码
    private String msg; // 提示信息
    private int totals; // 总数
    private HomeData data; // 额外数据

    public HomeBean() {

    }

    /**
     * Fills every field at once; the empty constructor leaves data null and totals 0.
     */
    public HomeBean(String ret, String msg, int totals, HomeData data) {
        this.ret = ret;
        this.msg = msg;
        this.totals = totals;
        this.data = data;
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

    public HomeData getData() {
        return data;
    }

    public void setData(HomeData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is checked first because calling toString on a null payload would throw; when it is
        // absent the data entry is left out entirely rather than printed as null.
        if (data != null) {
            return "HomeBean{" + "ret='" + ret + '\'' + ", msg='" + msg + '\'' + ", totals=" +
                    totals + ", data=" + data.toString() + '}';
        } else {
            return "HomeBean{" + "ret='" + ret + '\'' + ", msg='" + msg + '\'' + ", totals=" +
                    totals + '}';
        }
    }
}
