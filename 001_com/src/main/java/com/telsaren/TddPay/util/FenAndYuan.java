package com.telsaren.TddPay.util;

import java.math.BigDecimal;

/**
 * Amounts in fen (cents) to yuan.
 */
public class FenAndYuan {

    /** "12345" fen gives "123.45"; text that is no whole number throws NumberFormatException. */
    public static String changeF2Y(String fen) {
        return new BigDecimal(Long.parseLong(fen)).movePointLeft(2).toPlainString();
    }
}
