/*
 * Carries one line of an account's detail list, an income or a withdrawal entry with its order
 * number, display date, amount, status text and a return date, as a serializable bean of plain
 * getters and setters. The type field chooses between the two kinds of entry, and nothing in the
 * class checks its value.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class AccoutData implements Serializable {
    /**
     * 账户收入或提现明细
     *
     * @field
     * @OrderNo //订单号(ID)
     * @CtrDate //    显示日期
     * @StatusTxt//     状态说明
     * @Money	//返利总额（本次收益）
     * @type：1是收入，2是提现
     */
    private static final long serialVersionUID = 1L;
    private int type = 0;
    private String OrderNo = "";
    private String CtrDate = "";
    private double Money = 0;
    private String StatusTxt = "";
    /**
     * returnDate is not in the class comment; like the other strings it starts empty rather than
     * null.
     */
    private String returnDate = "";

    public AccoutData() {

    }

    /**
     * money arrives as an int and is widened into the double field, so an amount with a fractional
     * part, such as 12.5, can only be stored through setMoney.
     */
    public AccoutData(int type, String orderNo, String ctrDate, int money, String statusTxt, String returnDate) {
        this.type = type;
        OrderNo = orderNo;
        CtrDate = ctrDate;
        Money = money;
        StatusTxt = statusTxt;
        this.returnDate = returnDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getCtrDate() {
        return CtrDate;
    }

    public void setCtrDate(String ctrDate) {
        CtrDate = ctrDate;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public String getStatusTxt() {
        return StatusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        StatusTxt = statusTxt;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    @Override
    public String toString() {
        return "AccoutData{" +
                "type=" + type +
                ", OrderNo='" + OrderNo + '\'' +
                ", CtrDate='" + CtrDate + '\'' +
                ", Money=" + Money +
                ", StatusTxt='" + StatusTxt + '\'' +
                ", returnDate='" + returnDate + '\'' +
                '}';
    }
}
