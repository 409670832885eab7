/*
 * Static helpers for views and times. The status bar height is read by reflection on the
 * platform's internal dimension class, and timestamps are formatted as month-day hour:minute.
 * compera_time tests the seconds gap that time_deff finds between two strings parsed with the
 * caller's DateFormat.
 */
package com.renrono.wsin.views.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewInfoUtils {
	private static final String TAG = "DeviceInfoUtils";
	private static final String FORMAT = "MM-dd HH:mm";

	/**
	 * 
	 * 获取状态栏高度方法说明
	 * 
	 * @method getStatusBarHeight
	 * @return int
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field's value is a resource id, which the context's resources turn into pixels;
			// any failure is printed and leaves 0.
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return statusBarHeight;
	}
	/**
	 * 格式化时间戳,为0时返回空串
	 * 
	 * @return String Method:formatDateTime
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(FORMAT);
		return format.format(new Date(time ));
	}

	/**
	 * 计算两个时间相差的秒数
	 * 
	 * @return long Method:time_deff
	 */
	public static long time_deff(DateFormat df, String new_date, String old_date) {
		long second = 0;
		try {
			Date dt1 = df.parse(new_date);
			Date dt2 = df.parse(old_date);
			// Integer division drops the remainder, so a gap of 90.5 seconds gives 90; a parse
			// failure gives 0.
			second = (dt1.getTime() - dt2.getTime()) / 1000;
			Logger.d(TAG, "相差:" + second + "秒");
		} catch (Exception e) {
			second = 0;
		}
		return second;
	}

	public static boolean compera_time(DateFormat df, String new_date,
			String old_date, long second) {
		boolean flag = false;
		try {
			long res = time_deff(df, new_date, old_date);
			// A gap of 120 with second 60 gives true. A second of 0 throws inside the try and
			// gives false.
			if (res % second == 0) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

}
