package com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder;

import android.view.View;

/**
 * 
 * <p>Title: SalesPromotionBaseHolder</p>
 */
public abstract class SalesPromotionBaseHolder<BEAN_TYPE> {
	
	protected int mPosition;
	
	
	protected BEAN_TYPE mData;
	
	private View mHolderView; 
	
	/**
	 * This runs before subclass field initializers, so initHolderView must not depend on subclass
	 * fields. It must also return a non-null view, because setTag is called on it next.
	 */
	public SalesPromotionBaseHolder(){
		mHolderView = initHolderView();
		// The tag lets code that holds only the view get this holder back.
		mHolderView.setTag(this);
	}
	
	
	/** 
	* @description: 获得View 
	* @return View    
	* @retrun View
	*/
	public View getHolderView(){
		return mHolderView;
	}
	
	
	/** 
	* @description: 绑定数据
	* @param data    
	* @retrun void
	*/
	public void bindHolderView(BEAN_TYPE data){
		mData = data;
		updateHolderView(data);
	}
	
	
	/** 
	* @description: 绑定数据
	* @param data    
	* @retrun void
	*/
	public void bindHolderView(int position,BEAN_TYPE data){
		// mData is set again by the one-argument overload. updateHolderView runs once per bind.
		mPosition = position;
		mData = data;
		bindHolderView(data);
	}
	
	
	
	/** 
	* @description:  初始化View 
	* @return View    
	* @retrun View
	*/
	abstract protected View initHolderView();
	
	
	/** 
	* @description: 更新界面 
	* @param data    
	* @retrun void
	*/
	abstract protected void updateHolderView(BEAN_TYPE data);

}
