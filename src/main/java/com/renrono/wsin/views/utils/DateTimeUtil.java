/*
 * Static methods format today or yesterday and parse, shift or compare date strings in a
 * caller-given pattern. Instance methods return yyyy-MM-dd boundaries of the current or previous
 * week, month and year, measured from the device clock. All parsing goes through parse, which logs
 * and substitutes the current time on failure. Bad input therefore never throws, but is quietly
 * treated as "now". Every call builds its own SimpleDateFormat in the default locale.
 */
package com.renrono.wsin.views.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 * 静态方法按给定格式处理日期；实例方法返回 yyyy-MM-dd 格式的统计区间日期（一周从周一开始）
 */
public class DateTimeUtil {
    private static final String TAG = "DateTimeUtil";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 今天
     */
    public static String getTodayDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * 昨天
     */
    public static String getYsterdayDate(String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return new SimpleDateFormat(format, Locale.getDefault()).format(c.getTime());
    }

    /**
     * 按格式解析字符串，拆成年月日时分秒（均补足两位），无法解析时取当前时间
     */
    public static DateTimeBean stringToDateTime(String format, String value) {
        // Re-formatting into the fixed pattern gives every part a known position: year 0-4, month
        // 5-7, day 8-10, hour 11-13, minute 14-16 and second 17-19, assuming a four-digit year.
        String s = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(parse(format, value));
        return new DateTimeBean(s.substring(0, 4), s.substring(5, 7), s.substring(8, 10),
                s.substring(11, 13), s.substring(14, 16), s.substring(17, 19));
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间加上 second 秒
     */
    public static String addDateSecond(String dateTime, int second) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(DATE_TIME_FORMAT, dateTime));
        // Calendar.add carries across fields, so 10:59:00 plus 90 seconds gives 11:00:30, and
        // negative values go backwards.
        c.add(Calendar.SECOND, second);
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(c.getTime());
    }

    /**
     * 开始时间不晚于结束时间时返回 true
     */
    public static boolean compareDateTime(DateTimeBean start, DateTimeBean end, String format) {
        // Equal times count as in order because of <= 0; format must describe the yyyy-MM-dd
        // HH:mm:ss strings getDateTime produces.
        return compareStringTime(start.getDateTime(), end.getDateTime(), format) <= 0;
    }

    /**
     * 比较两个时间：first 晚于 second 时大于 0，相同为 0，早于为小于 0
     */
    public static int compareStringTime(String first, String second, String format) {
        // Either string that fails to parse is compared as the current time.
        return parse(format, first).compareTo(parse(format, second));
    }

    private static Date parse(String format, String value) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(value);
        } catch (ParseException e) {
            Logger.e(TAG, "日期解析失败:" + value);
            // The current time is the fallback for every parse failure in this class.
            return new Date();
        }
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(c.getTime());
    }

    /**
     * 本周的周一（offsetWeeks 周前）
     */
    private static Calendar monday(int offsetWeeks) {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d+5)%7 is the number of days since
        // Monday. Monday 2 gives 0, Wednesday 4 gives 2 and Sunday 1 gives 6, so a Sunday belongs
        // to the week that began six days earlier; each offsetWeeks moves back a further 7 days.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * offsetWeeks);
        return c;
    }

    /**
     * 本周一
     */
    public String getMondayOFWeek() {
        return format(monday(0));
    }

    /**
     * 本周日
     */
    public String getCurrentWeekday() {
        Calendar c = monday(0);
        // Sunday is six days after the computed Monday.
        c.add(Calendar.DATE, 6);
        return format(c);
    }

    /**
     * 上周一
     */
    public String getPreviousWeekday() {
        return format(monday(1));
    }

    /**
     * 上周日
     */
    public String getPreviousWeekSunday() {
        Calendar c = monday(1);
        c.add(Calendar.DATE, 6);
        return format(c);
    }

    /**
     * 本月第一天
     */
    public String getFirstDayOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        return format(c);
    }

    /**
     * 本月最后一天
     */
    public String getDefaultDay() {
        Calendar c = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month, 28 to 31.
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return format(c);
    }

    /**
     * 上月第一天
     */
    public String getPreviousMonthFirst() {
        Calendar c = Calendar.getInstance();
        // Setting day 1 first makes the result always the first of the previous month; in January
        // it steps back into December of the year before.
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, -1);
        return format(c);
    }

    /**
     * 上月最后一天
     */
    public String getPreviousMonthEnd() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        // One day before the first of this month is the last day of the previous month, whatever
        // its length.
        c.add(Calendar.DATE, -1);
        return format(c);
    }

    /**
     * 今年第一天
     */
    public String getCurrentYearFirst() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, 1);
        return format(c);
    }

    /**
     * 今年最后一天
     */
    public String getCurrentYearEnd() {
        Calendar c = Calendar.getInstance();
        // Fixes the month to December and the day to 31 in the current year.
        c.set(Calendar.MONTH, Calendar.DECEMBER);
        c.set(Calendar.DATE, 31);
        return format(c);
    }
}
