/*
 * Mutable, cloneable set of search arguments for a "Product.List" call, with paging, sort,
 * keyword, area, date range, price range and trip-length filters. All fields are public Strings.
 * Callers can build one through any of three constructors, each filling a larger subset, or
 * through the empty one and direct field writes. They can then clone it to vary one filter without
 * touching the original.
 */
package com.renrono.wsin.views.bean.params;

public class BookingParam implements Cloneable {
    public String method = "Product.List";
    public String orderby = "";
    public String cat_id = "";
    public String page_no = "";
    public String page_size = "";
    public String search_keyword = "";
    public String AreaID = "";
    public String DateStart = "";
    public String DateEnd = "";
    /**
     * The only field without an initializer: it is null after the no-argument and eight-argument
     * constructors, and toString then prints 'null'.
     */
    public String PriceStart;
    public String PriceEnd = "";
    public String TravelDay = ""; //0-3=无限制 1=一日游 2=二日游 3=三日游
    public String MinTravelDay = ""; //一日游等于1，3天或3天以上日期的别传（注意：非TravelDay）
    public String MaxTravelDay = "";
    public String date = "";
    public String direct = "";

    /**
     * Every field keeps its initializer, so all are "" except PriceStart.
     */
    public BookingParam() {
    }

    /**
     * Sets paging, sort, category and keyword; area, dates, prices and trip-length filters keep
     * their defaults.
     */
    public BookingParam(String method, String orderby, String cat_id, String page_no, String page_size, String search_keyword, String date, String direct) {
        this.method = method;
        this.orderby = orderby;
        this.cat_id = cat_id;
        this.page_no = page_no;
        this.page_size = page_size;
        this.search_keyword = search_keyword;
        this.date = date;
        this.direct = direct;
    }

    /**
     * Also sets area, date range, price range and TravelDay; MinTravelDay and MaxTravelDay stay
     * "".
     */
    public BookingParam(String method, String orderby, String cat_id, String page_no, String page_size, String search_keyword, String areaID, String dateStart, String dateEnd, String priceStart, String priceEnd, String travelDay, String date, String direct) {
        this.method = method;
        this.orderby = orderby;
        this.cat_id = cat_id;
        this.page_no = page_no;
        this.page_size = page_size;
        this.search_keyword = search_keyword;
        AreaID = areaID;
        DateStart = dateStart;
        DateEnd = dateEnd;
        PriceStart = priceStart;
        PriceEnd = priceEnd;
        TravelDay = travelDay;
        this.date = date;
        this.direct = direct;
    }

    /**
     * Sets every field, so no defaults remain.
     */
    public BookingParam(String method, String orderby, String cat_id, String page_no, String page_size, String search_keyword, String areaID, String dateStart, String dateEnd, String priceStart, String priceEnd, String travelDay, String minTravelDay, String maxTravelDay, String date, String direct) {
        this.method = method;
        this.orderby = orderby;
        this.cat_id = cat_id;
        this.page_no = page_no;
        this.page_size = page_size;
        this.search_keyword = search_keyword;
        AreaID = areaID;
        DateStart = dateStart;
        DateEnd = dateEnd;
        PriceStart = priceStart;
        PriceEnd = priceEnd;
        TravelDay = travelDay;
        MinTravelDay = minTravelDay;
        MaxTravelDay = maxTravelDay;
        this.date = date;
        this.direct = direct;
    }

    /**
     * Object.clone copies the field references; since every field is a String, changing a field on
     * the copy leaves the original unchanged. Because the class implements Cloneable, super.clone
     * does not throw here, and the catch branch that would return null is not reached.
     */
    @Override
    public Object clone() {
        BookingParam o = null;
        try {
            o = (BookingParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Quotes every value, so an empty filter prints as '' and an unset PriceStart as 'null'.
     */
    @Override
    public String toString() {
        return "BookingParam{" +
                "method='" + method + '\'' +
                ", orderby='" + orderby + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", page_no='" + page_no + '\'' +
                ", page_size='" + page_size + '\'' +
                ", search_keyword='" + search_keyword + '\'' +
                ", AreaID='" + AreaID + '\'' +
                ", DateStart='" + DateStart + '\'' +
                ", DateEnd='" + DateEnd + '\'' +
                ", PriceStart='" + PriceStart + '\'' +
                ", PriceEnd='" + PriceEnd + '\'' +
                ", TravelDay='" + TravelDay + '\'' +
                ", MinTravelDay='" + MinTravelDay + '\'' +
                ", MaxTravelDay='" + MaxTravelDay + '\'' +
                ", date='" + date + '\'' +
                ", direct='" + direct + '\'' +
                '}';
    }
}
