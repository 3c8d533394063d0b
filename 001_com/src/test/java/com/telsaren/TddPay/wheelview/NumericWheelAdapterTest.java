package com.telsaren.TddPay.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NumericWheelAdapterTest {

    /** The price filter wheel gives ranges "a~b" in steps of 100, the form the filter parses. */
    @Test
    public void priceRanges() {
        NumericWheelAdapter adapter = new NumericWheelAdapter(0, 50000, true);
        assertEquals(500, adapter.getItemsCount());
        assertEquals("0~100", adapter.getItem(0));
        assertEquals("49900~50000", adapter.getItem(499));
        assertNull(adapter.getItem(500));
        assertEquals("7", new NumericWheelAdapter(5, 9, false).getItem(2));
    }
}
