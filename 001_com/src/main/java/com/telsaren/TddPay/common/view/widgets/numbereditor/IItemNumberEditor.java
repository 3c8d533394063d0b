package com.telsaren.TddPay.common.view.widgets.numbereditor;

/**
 * Setters return the editor so calls can be chained, e.g. setMin(1).setMax(99).
 */
public interface IItemNumberEditor {

    /**
     * [设置编辑框的最大值]
     * @param max
     */
    IItemNumberEditor setMax(int max);

    /**
     * [设置编辑框的最小值]
     * @param min
     */
    IItemNumberEditor setMin(int min);

    /**
     * [添加数字变化监听器]
     * @param onChangedListener
     */
    IItemNumberEditor setOnChangedListener(OnChangedListener onChangedListener);

    /**
     * [添加范围变化监听器]
     * @param onRangedListener
     */
    IItemNumberEditor setOnRangedListener(OnRangedListener onRangedListener);

    /**
     * [获得之前的数值]
     * @return
     */
    int getLastNumber();

    /**
     * [获得当前的数值]
     * @return
     */
    int getCurrentNumber();

    /**
     * [重新指定当前数值]
     *
     * @param newValue
     */
    IItemNumberEditor resetCurrentNumber(int newValue);

    interface OnChangedListener {
        /**
         * [数值已经改变]
         * @param oldValue
         * @param newValue
         */
        void onChanged(int oldValue, int newValue);
    }

    /**
     * isMin is true when the value equals min and false when it equals max. Both fire when min ==
     * max.
     */
    interface OnRangedListener {
        /**
         * [数值达到最大/最小值]
         * @param isMin
         */
        void onRanged(boolean isMin);
    }
}
