package com.telsaren.TddPay.view.widget;

/**
 * Wheel adapter
 * 
 * <p>
 * Implementing this interface allows to add your own adapters
 * 
 */
public interface WheelAdapter<T> {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	public int getMaximumLength();
	
	public void setData(T[] data);
}
