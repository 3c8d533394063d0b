/*
 * Base for holders that inflate one layout and then let a subclass bind its child views and
 * listeners. The constructor runs in a fixed order: inflate, then initView, then initListener.
 * Because this happens inside the superclass constructor, field initializers in a subclass have
 * not run yet when initView and initListener are called.
 */
package com.telsaren.TddPay.adapter.shop.product.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.IBaseUIView;

public abstract class BaseContentHolder implements View.OnClickListener {

	private IBaseUIView iView;
	protected View contentView;
	
	public BaseContentHolder(ViewGroup parent, int layoutID, IBaseUIView iView) {
		this.iView = iView;
		// The layout is inflated with the application context and attachToRoot false, so the
		// caller must add contentView to a parent itself.
		contentView = LayoutInflater.from(ApplicationContext.getContext()).inflate(layoutID, parent, false);
		initView(this.contentView);
		initListener();
	}

	/**
	 * 获取bodyHolder view
	 * 
	 * @return
	 */
	public View getContentView() {
		return this.contentView;
	}

	/**
	 * Changes the visibility of the content view's parent, not of the content view itself;
	 * getParent returns null until the view is attached, so call this only after adding it.
	 */
	public void setVisibility(int visibility) {
		((View) getContentView().getParent()).setVisibility(visibility);
	}

	/**
	 * 初始化内容数据
	 * 
	 * @param view
	 */
	protected abstract void initView(View view);

	protected void initListener() {
	}

	/**
	 * 调用onDestory，忽略其中的异常
	 */
	public void destory() {
		// Any Exception thrown by onDestory is caught and printed, so destory never propagates it.
		try {
			onDestory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 销毁该项
	 */
	protected void onDestory() {
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Returns the IBaseUIView given to the constructor, for subclasses to call back into.
	 */
	protected IBaseUIView getNavigator(){
		return iView;
	}
}
