/*
 * Holds one day's totals for a turnover report row and exposes them through the Report interface,
 * whose getters and setters each read or write exactly one field. An instance is either built
 * empty with the no-argument constructor and filled by setters, or built complete with the
 * seven-argument constructor; no value is checked or derived on the way in.
 */
package com.renrono.wsin.views.bean.datas;

import com.renrono.wsin.views.interfaces.Report;

public class ReportTurnoverData implements Report {
    private int NO; //序号[从1递加]
    private String CDate = ""; //日期键[yyyy-MM-dd]
    private int GuestNum; //客流量[人次,当日所有门店扫码成功总数]
    private int ShareNum; //分享量[次,当日所有门店分享总数]
    private double YonJin; //乐分享佣金[元,当日所有门店乐分享佣金总数]
    private int OrderNum; //订单量[个,当日所有门店交易成功总数]
    private double Turnover; //周转额[元,当日所有门店交易成功总额]

    /**
     * Leaves every number at zero and CDate at the empty string until the setters fill them.
     */
    public ReportTurnoverData() {
        super();
    }

    /**
     * Stores each argument as given, with no checks; passing null for CDate replaces the
     * empty-string default with null.
     */
    public ReportTurnoverData(int NO, String CDate, int guestNum, int shareNum, double yonJin, int orderNum, double turnover) {
        super();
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
     * Only CDate is wrapped in quotes; counts and amounts print with Java's default int and double
     * formatting, so a Turnover of 12.5 shows as Turnover=12.5.
     */
    @Override
    public String toString() {
        return "ReportTurnoverData{" +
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
