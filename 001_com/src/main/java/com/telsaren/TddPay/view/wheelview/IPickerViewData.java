package com.telsaren.TddPay.view.wheelview;

/**
 * Provides the label text of an item shown in a picker view
 *
 */
public interface IPickerViewData {
    /**
     * Returned string is the label the picker shows for this item.
     */
    String getPickerViewText();
}
