/*
 * Serializable holder for a date and time kept as six separate strings, as built by
 * DateTimeUtil.stringToDateTime. getDate and getDateTime join the parts back into yyyy-MM-dd and
 * yyyy-MM-dd HH:mm:ss.
 */
package com.renrono.wsin.views.utils;

import java.io.Serializable;

/**
 * 日期时间，各部分以字符串保存（月、日、时、分、秒均为两位）
 */
public class DateTimeBean implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies be read back while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 4521845L;
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    private String second;

    public DateTimeBean(String year, String month, String day, String hour, String minute, String second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    /**
     * yyyy-MM-dd
     */
    public String getDate() {
        return year + "-" + month + "-" + day;
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public String getDateTime() {
        // Parts are joined exactly as given; the two-digit padding has to come from whoever built
        // the bean.
        return getDate() + " " + hour + ":" + minute + ":" + second;
    }
}
