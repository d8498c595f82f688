/*
 * Formats a double as text with one or two decimal places, padding with zeros and rounding the way
 * DecimalFormat does by default.
 */
package com.calsabex.client.util;

import java.text.DecimalFormat;

public class DecimalFormatUtil {
    public static String formatOneDecimal(double d){
        // Zero, including -0.0, short-circuits to a fixed "0.0".
        if(d != 0){
            DecimalFormat decimalFormat=new DecimalFormat("0.0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
            return decimalFormat.format(d);//format 返回的是字符串
        }
        return "0.0";
    }
    public static String formatTwoDecimals(double d){
        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(d);//format 返回的是字符串
    }
}
