/*
 * Groups an order list with two totals, TotalMoney and TotalFXMoney, set independently; nothing
 * here computes the totals from the orders.
 */
package com.renrono.wsin.views.bean.datas;

import com.renrono.wsin.views.bean.MyOrderOrder;

import java.util.ArrayList;
import java.util.List;

public class MyOrderData {
    private double TotalMoney = 0;
    private double TotalFXMoney = 0;
    /**
     * Null until setOrders is called; the setter requires an ArrayList, while getOrders returns
     * that same object typed as List.
     */
    private ArrayList<MyOrderOrder> Orders;

    public MyOrderData() {
    }

    public void setOrders(ArrayList<MyOrderOrder> orders) {
        Orders = orders;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    public double getTotalFXMoney() {
        return TotalFXMoney;
    }

    public void setTotalFXMoney(double totalFXMoney) {
        TotalFXMoney = totalFXMoney;
    }

    public List<MyOrderOrder> getOrders() {
        return Orders;
    }

    /**
     * Orders is left out of the output; only the two totals print.
     */
    @Override
    public String toString() {
        return "MyOrderData{" +
                "TotalMoney=" + TotalMoney +
                ", TotalFXMoney=" + TotalFXMoney +
                '}';
    }
}
