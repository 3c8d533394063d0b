/*
 * Treats a string as empty when it is null or has zero length; a string of only spaces counts as
 * non-empty.
 */
package com.telsaren.TddPay.util.mallutil;

public class StringHelper {
    /**
     * Title: isEmpty
     * Description: 判断字符串是否为null或长度为0
     */
    public static boolean isEmpty(String s) {
        if (null == s) {
            return true;
        }
        if (s.length() <= 0) {
            return true;
        }
        return false;
    }
}
