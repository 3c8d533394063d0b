/*
 * Helpers for double values; isZero treats any value strictly between -1e-10 and 1e-10 as zero.
 */
package com.telsaren.TddPay.util;

import java.text.DecimalFormat;

/**
 * Description: double类型变换类
 */
public class DoubleConverter
{
    /**归整操作系数 */
    public static final double RELATIVE_SMALL_DOUBLE_VALUE = 1e-10;
    /** 格式化十位小数*/
    private static final DecimalFormat mDF10 = new DecimalFormat("#.##########");

    /**
     * 判断数值的绝对值是否小于RELATIVE_SMALL_DOUBLE_VALUE，即是否近似为0
     * @param src 操作参数 
     * @return boolean
     */
    public static boolean isZero(double src)
    {
        // Both bounds are excluded, so exactly 1e-10 or -1e-10 is not zero.
        return ((src < RELATIVE_SMALL_DOUBLE_VALUE) && (src > -RELATIVE_SMALL_DOUBLE_VALUE));
    }
}
