/*
 * Formats numbers for display: doubles with a fixed number of decimals, small counters capped as
 * >9, and counts of 10000 or more in tens of thousands with a W suffix, plus a digits-only check
 * for strings.
 */
package com.renrono.wsin.views.utils;

import java.text.NumberFormat;

public class OperationUtils {

    /**
     *
     * @param allmy  double数字
     * @param keepnumber  小数点保留位数
     * @return 整数时返回整数加空格，否则按保留位数格式化
     */
    public static String doubleOutPut(double allmy,Integer keepnumber){
        String resstring=null;
        // Whole values print as an int followed by a space, e.g. 3.0 gives "3 ", while 2.5 with
        // keepnumber 2 gives "2.50" in the device's number format; a null keepnumber throws only
        // on this second path.
        if(allmy==Double.valueOf(allmy).intValue()){
            resstring=Double.valueOf(allmy).intValue()+" ";
        }else{

            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(keepnumber);
            format.setMinimumFractionDigits(keepnumber); //这两条设置保留几位小数
            resstring= format.format(allmy);
        }
        return   resstring;
    }

    /**
     *
     * @param allmy  double数字
     * @param keepnumber  小数点保留位数
     * @return
     */
    public static String doubleOutPutKeepPoint(double allmy,Integer keepnumber){
        String resstring=null;

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(keepnumber);
        format.setMinimumFractionDigits(keepnumber); //这两条设置保留几位小数
        resstring= format.format(allmy);
        return   resstring;
    }

    public static String intMorethan9(int int_int){
        // Only values above 9 are capped, so 10 gives ">9" while 0 and negative values print as
        // they are.
        if(int_int>9){
            return ">9";
        }else{
            return String.valueOf(int_int);
        }
    }

    /**
     * 数字转“万”后缀。
     * @param int_readnum
     * @return
     */
    public static String intToW(int int_readnum) {
        String readnum;
        if (int_readnum < 10000) {
            readnum = String.valueOf(int_readnum);
        } else {
            // Integer division drops the last three digits before the float division, so 12345
            // becomes 12 and then "1.2W", and 99999 gives "9.9W".
            float fl_readnum = int_readnum / 1000;
            readnum = (String.valueOf(fl_readnum / 10) + "W");
        }
        return readnum;
    }


    /**
     * An empty string returns true; signs and decimal points make the result false, while
     * Character.isDigit also accepts non-ASCII digits.
     */
    public  static  boolean isNumeric(String str){
        for (int i = 0; i < str.length(); i++){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }


}
