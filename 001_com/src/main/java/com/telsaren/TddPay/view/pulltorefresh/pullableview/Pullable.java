package com.telsaren.TddPay.view.pulltorefresh.pullableview;

/**
 * @ClassName:Pullable
 * @Description:这个接口用来确定哪些控件能够支持下拉
 * 有两个方法，其中canPullDown和canPullUp在上拉和下拉的时候可以判断当前控件的滑动距离。
 */
public interface Pullable 
{   
	/**
	 * 判断是否可以下拉
	 * @return true可以下拉  false不可以下拉
	 */
    boolean canPullDown();
    /**
     * 判断是否可以上拉
     * @return true可以上拉   false不可以上拉
     */
    boolean canPullUp();
}
