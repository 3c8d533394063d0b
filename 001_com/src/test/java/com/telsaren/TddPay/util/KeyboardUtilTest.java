package com.telsaren.TddPay.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyboardUtilTest {

    /** The amount keyboard takes one point, two decimals and no leading zero. */
    @Test
    public void amountTyping() {
        assertEquals("0.", KeyboardUtil.type("", '.'));
        assertEquals("12.", KeyboardUtil.type("12.", '.'));
        assertEquals("12.34", KeyboardUtil.type("12.34", '5'));
        assertEquals("5", KeyboardUtil.type("0", '5'));
        assertEquals("105", KeyboardUtil.type("10", '5'));
    }

    /** Hiding writes the amount out to two decimals. */
    @Test
    public void amountIsFixedToTwoDecimals() {
        assertEquals("12.00", KeyboardUtil.fixAmount("12"));
        assertEquals("12.50", KeyboardUtil.fixAmount("12.5"));
        assertEquals("0.50", KeyboardUtil.fixAmount(".5"));
        assertEquals("", KeyboardUtil.fixAmount(""));
    }
}
