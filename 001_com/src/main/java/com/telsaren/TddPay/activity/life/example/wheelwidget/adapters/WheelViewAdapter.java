package com.telsaren.TddPay.activity.life.example.wheelwidget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView的适配器接口.
 */
public interface WheelViewAdapter {

    /**
     * 获取View对象
     *
     * @param index       当前索引位置
     * @param convertView #getEmptyItem()
     * @param parent      父视图
     * @return wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取数据个数
     *
     * @return wheel items 个数
     */
    int getItemsCount();

    /**
     * 获取空的 wheel item view
     *
     * @param convertView 可复用的旧视图
     * @param parent      父视图
     * @return The empty view.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册DataSetObserver接口观察数据个数变化
     *
     * @param observer 注册观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册DataSetObserver接口
     *
     * @param observer 取消注册观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
