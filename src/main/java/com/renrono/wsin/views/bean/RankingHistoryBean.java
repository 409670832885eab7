/*
 * Response envelope that pairs a status code, message and total count with a HistoryRankingData
 * payload. The first three come from the Response interface, so code typed against Response can
 * read them, while the payload is reached only through this class's own getData and setData.
 */
package com.renrono.wsin.views.bean;

import com.renrono.wsin.views.bean.datas.HistoryRankingData;
import com.renrono.wsin.views.interfaces.Response;

public class RankingHistoryBean implements Response {

    private String ret; // 提示码
    private String msg; // 提示信息
    private int totals; // 总数
    private HistoryRankingData data; // 额外数据

    public RankingHistoryBean() {

    }

    /**
     * Fills every field at once; the empty constructor leaves data null and totals 0.
     */
    public RankingHistoryBean(String ret, String msg, int totals, HistoryRankingData data) {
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

    public HistoryRankingData getData() {
        return data;
    }

    public void setData(HistoryRankingData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is checked first because calling toString on null would throw, and when absent the
        // data entry is dropped. The label printed is HistoryRankingBean, not the class name,
        // which matters when searching output for this type.
        if (data != null) {
            return "HistoryRankingBean{" + "ret='" + ret + '\'' + ", msg='" + msg + '\'' +
                    ", totals=" + totals + ", data=" + data.toString() + '}';
        } else {
            return "HistoryRankingBean{" + "ret='" + ret + '\'' + ", msg='" + msg + '\'' +
                    ", totals=" + totals + '}';
        }
    }

}
