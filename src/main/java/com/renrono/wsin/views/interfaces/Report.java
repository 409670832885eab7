/*
 * Declares the getter and setter pairs for one data-report row. These cover the number, a date
 * kept as text, turnover, YonJin, and the order, guest and share counts.
 */
package com.renrono.wsin.views.interfaces;

/**
 数据报表接口(客户端返回)
 */
public interface Report {
    //编号
    public int getNO();
    public void setNO(int value);
    //日期
    public String getCDate();
    public void setCDate(String value);
    //营业额
    public double getTurnover();
    public void setTurnover(double value);
    //利润
    public double getYonJin();
    public void setYonJin(double value);
    //订单数
    public int getOrderNum();
    public void setOrderNum(int value);
    //游客数
    public int getGuestNum();
    public void setGuestNum(int value);
    //分享数
    public int getShareNum();
    public void setShareNum(int value);
}
