package com.telsaren.TddPay.wheelview;

/**
 * Wheel of numbers from minValue to maxValue. As a range wheel it shows steps of RANGE_STEP as
 * "a~b" ("0~100", "100~200", ...), the form the price filter reads.
 */
public class NumericWheelAdapter implements WheelAdapter {

    static final int RANGE_STEP = 100;

    private final int minValue;
    private final int maxValue;
    private final boolean range;

    public NumericWheelAdapter(int minValue, int maxValue, boolean range) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.range = range;
    }

    @Override
    public int getItemsCount() {
        if (range) {
            return (maxValue - minValue + RANGE_STEP - 1) / RANGE_STEP;
        }
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (range) {
            int start = minValue + index * RANGE_STEP;
            return start + "~" + Math.min(start + RANGE_STEP, maxValue);
        }
        return Integer.toString(minValue + index);
    }

    @Override
    public int getMaximumLength() {
        return getItem(getItemsCount() - 1).length();
    }
}
