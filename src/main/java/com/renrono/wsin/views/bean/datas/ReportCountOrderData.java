/*
 * Holds one row of a report table: a row number, a date string, three int counts and two double
 * amounts, all read and written through methods that override Report. Because the field set
 * matches the other Report beans, code written against Report handles this row the same way.
 * Nothing validates or derives any value.
 */
package com.renrono.wsin.views.bean.datas;

import com.renrono.wsin.views.interfaces.Report;

/**
 * Desc  数据报表——下单条数统计
 */
public class ReportCountOrderData implements Report {

    private int NO;             //序号
    /**
     * The date is a free-form string that starts empty; it is never parsed here, so any text, or
     * null through the setter or constructor, is accepted.
     */
    private String CDate = "";  //日期
    private int    GuestNum;    //分进来的客人，要注定到账情况
    private int    ShareNum;    //分享出去的行程总数
    private double YonJin;       //收到的定金
    private int    OrderNum;    //下单的数量
    private double Turnover;     //履约金额

    public ReportCountOrderData(){

    }

    /**
     * Assigns all seven fields at once in declaration order; with (2, "x", 0, 0, 0.0, 5, 0.0) only
     * NO, CDate and OrderNum carry non-default values.
     */
    public ReportCountOrderData(int NO, String CDate, int guestNum, int shareNum, double yonJin, int orderNum, double turnover) {
        this.NO = NO;
        this.CDate = CDate;
        GuestNum = guestNum;
        ShareNum = shareNum;
        YonJin = yonJin;
        OrderNum = orderNum;
        Turnover = turnover;
    }

    @Override
    public int getNO() {
        return NO;
    }

    @Override
    public void setNO(int NO) {
        this.NO = NO;
    }

    @Override
    public String getCDate() {
        return CDate;
    }

    @Override
    public void setCDate(String CDate) {
        this.CDate = CDate;
    }

    @Override
    public int getGuestNum() {
        return GuestNum;
    }

    @Override
    public void setGuestNum(int guestNum) {
        GuestNum = guestNum;
    }

    @Override
    public int getShareNum() {
        return ShareNum;
    }

    @Override
    public void setShareNum(int shareNum) {
        ShareNum = shareNum;
    }

    @Override
    public double getYonJin() {
        return YonJin;
    }

    @Override
    public void setYonJin(double yonJin) {
        YonJin = yonJin;
    }

    @Override
    public int getOrderNum() {
        return OrderNum;
    }

    @Override
    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    @Override
    public double getTurnover() {
        return Turnover;
    }

    @Override
    public void setTurnover(double turnover) {
        Turnover = turnover;
    }

    /**
     * Strings are quoted and doubles keep a decimal part, so the example row above prints
     * YonJin=0.0 and Turnover=0.0 beside OrderNum=5.
     */
    @Override
    public String toString() {
        return "ReportCountOrderData{" +
                "NO=" + NO +
                ", CDate='" + CDate + '\'' +
                ", GuestNum=" + GuestNum +
                ", ShareNum=" + ShareNum +
                ", YonJin=" + YonJin +
                ", OrderNum=" + OrderNum +
                ", Turnover=" + Turnover +
                '}';
    }
}
