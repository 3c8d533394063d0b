package com.telsaren.TddPay.util;
public class CheckUtil {
}
