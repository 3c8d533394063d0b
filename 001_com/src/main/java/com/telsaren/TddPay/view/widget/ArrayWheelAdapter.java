/*
 * Serves an array's items to a wheel as texts by index; setData swaps the array in place.
 */
package com.telsaren.TddPay.view.widget;

/**
 * Wheel adapter over an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        // Any index outside 0..count-1 gives null, and so does every index when the array is null.
        if (index >= 0 && index < getItemsCount()) {
            return String.valueOf(items[index]);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            // This is the length of the longest text, or 0 when there are no items.
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }

    @Override
    public void setData(T[] data) {
        this.items = data;
    }
}
