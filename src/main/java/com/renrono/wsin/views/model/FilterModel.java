/*
 * Supplies the filter panel's default groups and resets booking query fields. initFilterDate
 * parses the fixed JSON below into SaleAttributeNameVo groups: area, type, date, days and price
 * range. Each group has a name, a show flag, an editSatues mode and its options. Every group with
 * options marks its first option as checked. filterResetDate is independent of that list and
 * writes default values straight into a BookingParam.
 */
package com.renrono.wsin.views.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrono.wsin.views.bean.params.BookingParam;
import com.renrono.wsin.views.bean.vo.SaleAttributeNameVo;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * 筛选框的数据
 */
public class FilterModel {

    /**
     * These constants match the editSatues values in the JSON below. "date" marks the date group,
     * whose option list is empty.
     */
    public static final String FILTER_STATUS_DATE = "date"; //日期选择
    public static final String FILTER_STATUS_EDIT = "edit";// 是自定义
    private static final String FILTER_STATUS_NORMAL = "normal"; //普通的
    /**
     * Gson maps each key to the same-named field of SaleAttributeNameVo and its option class, and
     * ignores keys with no matching field. Renaming a key here or a field there therefore silently
     * drops that value. Option values are display strings; the day and price values, such as
     * "4-5天" or "1000-3000", are not parsed here.
     */
    private static final String str = "[" +
            "{\"name\":\"区域\",\"show\":true,\"editSatues\":\"normal\",\"saleVo\":" +
                    "[" +
                    "{\"value\":\"全部\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":true}," +
                    "{\"value\":\"国内\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"出境\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"省内\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"港澳\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}" +
                    "]" +
            "},"+
            "{\"name\":\"类型\",\"show\":true,\"editSatues\":\"normal\",\"saleVo\":" +
                    "[" +
                    "{\"value\":\"全部\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":true}," +
                    "{\"value\":\"旅行团\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"自由行\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"门票\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"酒店\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"签证\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}" +
                    "]" +
            "}," +
            "{\"name\":\"选择日期\",\"show\":true,\"editSatues\":\"date\",\"saleVo\":" +
                    "[" +
                    "]" +
            "},"+
            "{\"name\":\"天数\",\"show\":true,\"editSatues\":\"normal\",\"saleVo\":" +
                    "[" +
                    "{\"value\":\"全部\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":true}," +
                    "{\"value\":\"1天\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"2天\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"3天\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"4-5天\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"6-8天\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"9-12天\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
                    "{\"value\":\"12天以上\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}" +
                    "]" +
            "},"+
            "{\"name\":\"价格区间（元）\",\"show\":true,\"editSatues\":\"edit\",\"saleVo\":" +
            "[" +
            "{\"value\":\"不限\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":true}," +
            "{\"value\":\"1-200\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
            "{\"value\":\"200-500\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
            "{\"value\":\"500-1000\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
            "{\"value\":\"1000-3000\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
            "{\"value\":\"3000-6000\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}," +
            "{\"value\":\"6000以上\",\"goods\":null,\"goodsAndValId\":\"C6VOWQ\",\"isChecked\":false}" +
            "]" +
            "}"+
            "]";

    /**
     * 初始化筛选条数据
     *
     * @return
     */
    public List<SaleAttributeNameVo> initFilterDate() {
        // 数据转化
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the full generic type, so Gson builds a
        // LinkedList of SaleAttributeNameVo objects rather than generic maps.
        Type listType = new TypeToken<LinkedList<SaleAttributeNameVo>>() {
        }.getType();
        // The string is parsed anew on every call, so each caller gets fresh objects whose
        // isChecked flags it can change without affecting later calls.
        List<SaleAttributeNameVo> list = gson.fromJson(str, listType);
        return list;
    }

    /**
     * 点击重置按钮默认选择全部
     */
    public static BookingParam filterResetDate(BookingParam bookingParam, boolean flag){
        // When true, only the three day fields go back to "0". When false, area, price and day
        // fields go back to "0" and both date bounds to empty strings. The passed object is
        // changed in place, and a null one throws NullPointerException.
        if (flag){
            bookingParam.TravelDay = "0";
            bookingParam.MinTravelDay = "0";
            bookingParam.MaxTravelDay = "0";
        }else{
            bookingParam.AreaID = "0";
            bookingParam.DateStart = "";
            bookingParam.DateEnd = "";
            bookingParam.PriceStart = "0";
            bookingParam.PriceEnd = "0";
            bookingParam.TravelDay = "0";
            bookingParam.MinTravelDay = "0";
            bookingParam.MaxTravelDay = "0";
        }

        // Returns the same instance it was given, not a copy.
        return bookingParam;
    }

}
