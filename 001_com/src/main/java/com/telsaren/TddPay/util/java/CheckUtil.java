/*
 * Null-or-empty checks for collections, maps, arrays and character sequences; a null argument
 * counts as empty in every overload.
 */
package com.telsaren.TddPay.util.java;

import java.util.Collection;
import java.util.Map;

/**
 * 判空：null或没有元素
 */
public class CheckUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Text of only spaces has a length above zero, so it is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
