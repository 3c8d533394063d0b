package com.telsaren.TddPay.wheelview;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

    /**
     * 获取所有项目个数
     */
    int getItemsCount();
    /**
     * 获取一个项,下标从0开始
     * @param index 项目序号(index)
     * @return 一个项目(item) or null
     */
    String getItem(int index);

    /**
     * 获取项文本的最大文本长度
     * 如果返回-1将使用默认的宽度
     */
	int getMaximumLength();
}
