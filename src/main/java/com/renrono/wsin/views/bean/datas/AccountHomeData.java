/*
 * Holds the six figures of an account's home view, five amounts as doubles and one shop-opening
 * time as text, in a serializable bean. It is filled either through the full constructor or
 * through the no-argument constructor plus setters. Nothing here derives one amount from another,
 * so any relation between the totals is up to whoever fills the object.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class AccountHomeData implements Serializable {
    /**
     * 账户首页
     *
     Withdrawing //提现中
     NotVerMoney //未审核总额
     TotalMoney //累积返利总额
     Withdrew // 已提现总额
     Money	//返利结余总额
     ShopOpenTime//开店时间
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each amount starts at 0 and the time at the empty string, so an object built with the
     * no-argument constructor reads as zero and empty rather than null until its setters run.
     */
    private double Withdrawing = 0;
    private double NotVerMoney = 0;
    private double TotalMoney = 0;
    private double Withdrew = 0;
    private double Money = 0;
    private String ShopOpenTime = "";

    public AccountHomeData() {

    }

    /**
     * Takes the arguments in field order and stores them unchanged; a null shopOpenTime is kept as
     * null, replacing the empty default.
     */
    public AccountHomeData(double withdrawing, double notVerMoney, double totalMoney, double withdrew, double money, String shopOpenTime) {
        Withdrawing = withdrawing;
        NotVerMoney = notVerMoney;
        TotalMoney = totalMoney;
        Withdrew = withdrew;
        Money = money;
        ShopOpenTime = shopOpenTime;
    }

    public double getWithdrawing() {
        return Withdrawing;
    }

    public void setWithdrawing(double withdrawing) {
        Withdrawing = withdrawing;
    }

    public double getNotVerMoney() {
        return NotVerMoney;
    }

    public void setNotVerMoney(double notVerMoney) {
        NotVerMoney = notVerMoney;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    public double getWithdrew() {
        return Withdrew;
    }

    public void setWithdrew(double withdrew) {
        Withdrew = withdrew;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public String getShopOpenTime() {
        return ShopOpenTime;
    }

    public void setShopOpenTime(String shopOpenTime) {
        ShopOpenTime = shopOpenTime;
    }

    @Override
    public String toString() {
        return "AccountHomeData{" +
                "Withdrawing=" + Withdrawing +
                ", NotVerMoney=" + NotVerMoney +
                ", TotalMoney=" + TotalMoney +
                ", Withdrew=" + Withdrew +
                ", Money=" + Money +
                ", ShopOpenTime='" + ShopOpenTime + '\'' +
                '}';
    }
}
