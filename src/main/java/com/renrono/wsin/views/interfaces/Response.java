package com.renrono.wsin.views.interfaces;

/* 接口要求：
 1. 返回Json对象格式统一为：
 {
   “Ret”:"true/false",
   “Msg”:"msg",
   “totals” :"totals",
   “Tag”:“tag”，
   "VOs":[]
 }

 2. Ret：true/false, 操作是否成功
    Tag：object, 附加数据
    Msg：string，描述信息，提示信息
    totals : int, 数据项总数。
    VOs: Json抽象对象数组, 每个Json抽象对象表示一个数据项
* */


public interface Response {
    /**
     * Ret is a string holding "true" or "false", not a boolean.
     */
    String getRet();
    void setRet(String ret);
    String getMsg();
    void setMsg(String msg);
    int getTotals();
    void setTotals(int totals);
}
