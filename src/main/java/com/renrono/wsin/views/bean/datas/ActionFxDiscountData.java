/*
 * Describes one coupon of a discount activity as a serializable bean: an integer ID and face
 * value, plus start, end and creation times and a title. Dates stay strings, so ordering or
 * comparing them, such as checking that DateStart precedes DateEnd, is left to callers.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

/**
 * 优惠活动
 */
public class ActionFxDiscountData implements Serializable {
    /**
     * ID	优惠券ID
     * DateStart	开始时间
     * DateEnd	截至时间
     * DateCrt	创建时间
     * discount_num	优惠券面额
     *  discount_title	优惠券说明
     */
    private static final long serialVersionUID = 1L;

    private int ID = 0;
    /**
     * discount_num has no initializer and so defaults to 0, like ID; the face value is a whole
     * number with no fractional part.
     */
    private int discount_num;
    private String DateStart = "";
    private String DateEnd = "";
    private String DateCrt = "";
    private String discount_title = "";

    public ActionFxDiscountData() {

    }

    /**
     * Copies all six arguments in order without checks; a null date or title is stored as null,
     * replacing the empty-string defaults.
     */
    public ActionFxDiscountData(int ID, int discount_num, String dateStart, String dateEnd, String dateCrt, String discount_title) {
        this.ID = ID;
        this.discount_num = discount_num;
        DateStart = dateStart;
        DateEnd = dateEnd;
        DateCrt = dateCrt;
        this.discount_title = discount_title;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getDiscount_num() {
        return discount_num;
    }

    public void setDiscount_num(int discount_num) {
        this.discount_num = discount_num;
    }

    public String getDateStart() {
        return DateStart;
    }

    public void setDateStart(String dateStart) {
        DateStart = dateStart;
    }

    public String getDateEnd() {
        return DateEnd;
    }

    public void setDateEnd(String dateEnd) {
        DateEnd = dateEnd;
    }

    public String getDateCrt() {
        return DateCrt;
    }

    public void setDateCrt(String dateCrt) {
        DateCrt = dateCrt;
    }

    public String getDiscount_title() {
        return discount_title;
    }

    public void setDiscount_title(String discount_title) {
        this.discount_title = discount_title;
    }

    @Override
    public String toString() {
        // Numbers print bare and strings in single quotes, so ID 7 with an empty title prints ID=7
        // and discount_title=''.
        return "ActionFxDiscountData{" +
                "ID=" + ID +
                ", discount_num=" + discount_num +
                ", DateStart='" + DateStart + '\'' +
                ", DateEnd='" + DateEnd + '\'' +
                ", DateCrt='" + DateCrt + '\'' +
                ", discount_title='" + discount_title + '\'' +
                '}';
    }
}
