package com.telsaren.TddPay.util;

/**
 * Objects made from their class.
 */
public class ReflectUtil {

    /** A new instance through the class's no-argument constructor; null when it cannot be made. */
    public static Object createInstance(Class<?> type) {
        try {
            return type.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
