/*
 * Groups an order list with two totals, TotalMoney as an int and TotalFXMoney as a double, so the
 * first total cannot hold a fractional amount. Orders is null until setOrders runs, and getOrders
 * hands back the stored list itself. toString prints only the two totals.
 */
package com.renrono.wsin.views.bean.datas;

import com.renrono.wsin.views.bean.FXOrderOrder;

import java.util.ArrayList;
import java.util.List;

public class FXOrderData {
    /**
     *TotalMoney  金额总计
     *TotalFXMoney	分销金额总计
     *Orders 订单列表 （顺序同订单列表一致）
     */
    private int TotalMoney = 0;
    private double TotalFXMoney = 0;
    private ArrayList<FXOrderOrder> Orders;

    public int getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        TotalMoney = totalMoney;
    }

    public double getTotalFXMoney() {
        return TotalFXMoney;
    }

    public void setTotalFXMoney(double totalFXMoney) {
        TotalFXMoney = totalFXMoney;
    }

    public List<FXOrderOrder> getOrders() {
        return Orders;
    }

    public void setOrders(ArrayList<FXOrderOrder> orders) {
        Orders = orders;
    }

    @Override
    public String toString() {
        return "FXOrderData{" +
                "TotalMoney=" + TotalMoney +
                ", TotalFXMoney=" + TotalFXMoney +
                '}';
    }
}
