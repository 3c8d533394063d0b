package com.telsaren.TddPay.view.wheelview;

/**
 * 数据源
 */
public interface WheelAdapter<T> {

    /**
     * @param position 当前item的位置
     */
    T getItem(int position);

    /**
     * 数据源item数量
     */
    int getItemsCount();

    /**
     * Position of the given item within this data source.
     */
    int indexOf(T item);
}
