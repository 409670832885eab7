/*
 * Represents one customer in a client list as a serializable bean: an order earnings total and an
 * order count as numbers, plus name, mobile, ShangXianName, ShangXianMobile, avatar and level as
 * strings. Values are filled through the eight-argument constructor or the setters, and nothing is
 * computed or validated.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

/**
 * 客户信息
 *
 Name  客户名称
 Mobile	手机号码
 ShangXianName //上线名称
 ShangXianMobile //上线手机号
 SaleTotal	订单收益总额
 OrderTotal	订单总数
 avatar	头像
 level 	分销商等级ID
 */
public class ClientData implements Serializable {

    /**
     * The explicit serialVersionUID keeps the serialized class identity fixed across compatible
     * changes, instead of letting the runtime compute one from the class shape.
     */
    private static final long serialVersionUID = 7060210544600464481L;
    /**
     * Every field starts at zero or the empty string, so a freshly built object has no null
     * strings; level is text here, so a level ID arrives as its string form, such as "3".
     */
    private double saleTotal = 0;
    private int orderTotal = 0;
    private String Name = "";
    private String Mobile = "";
    private String ShangXianName = "";
    private String ShangXianMobile = "";
    private String avatar = "";
    private String level = "";

    public ClientData() {

    }

    /**
     * Arguments follow field order, with saleTotal first and level last, and are stored without
     * checks, so null strings replace the empty defaults.
     */
    public ClientData(double saleTotal, int orderTotal, String name, String mobile, String shangXianName, String shangXianMobile, String avatar, String level) {
        this.saleTotal = saleTotal;
        this.orderTotal = orderTotal;
        Name = name;
        Mobile = mobile;
        ShangXianName = shangXianName;
        ShangXianMobile = shangXianMobile;
        this.avatar = avatar;
        this.level = level;
    }

    public double getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(double saleTotal) {
        this.saleTotal = saleTotal;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getShangXianName() {
        return ShangXianName;
    }

    public void setShangXianName(String shangXianName) {
        ShangXianName = shangXianName;
    }

    public String getShangXianMobile() {
        return ShangXianMobile;
    }

    public void setShangXianMobile(String shangXianMobile) {
        ShangXianMobile = shangXianMobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "ClientData{" +
                "saleTotal=" + saleTotal +
                ", orderTotal=" + orderTotal +
                ", Name='" + Name + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", ShangXianName='" + ShangXianName + '\'' +
                ", ShangXianMobile='" + ShangXianMobile + '\'' +
                ", avatar='" + avatar + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
