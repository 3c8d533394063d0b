/*
 * Serves a list's items to a wheel as texts by index. The list is read on every call, so later
 * changes to the caller's list show on the next read.
 */
package com.telsaren.TddPay.wheelview;

import java.util.List;

/**
 * Wheel adapter over a list; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        // Gives null outside 0..count-1 or with a null list; a null item gives "null".
        if (index >= 0 && index < getItemsCount()) {
            return String.valueOf(items.get(index));
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }
}
