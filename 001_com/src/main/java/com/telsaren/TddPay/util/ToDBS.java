/*
 * Passes the text straight to JudgmentLegal.ToDBC and returns its result unchanged.
 */
package com.telsaren.TddPay.util;

import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * Full-width characters to half-width.
 */
public class ToDBS {

    public static String toDBC(String input) {
        return JudgmentLegal.ToDBC(input);
    }
}
