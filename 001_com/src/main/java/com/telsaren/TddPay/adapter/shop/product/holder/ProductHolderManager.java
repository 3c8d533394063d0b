/*
 * Creates, caches and attaches content holders, one per holder class, each under a parent view
 * registered for that class. Callers first map a class to its parent with addMap, then call get,
 * which builds the holder by reflection on first use, reuses it afterwards, and adds its content
 * view to the parent when it has none. destory detaches everything, lets each holder release
 * itself and empties both maps, so get needs fresh addMap calls after it.
 */
package com.telsaren.TddPay.adapter.shop.product.holder;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ProductHolderManager {
	//存储Holder对应的父控件
	private ArrayMap<Class, ViewGroup> parentMap = new ArrayMap<>();
	//生成的holder map
	private ArrayMap<Class, BaseContentHolder> holderMap = new ArrayMap<>();

	private IBaseUIView iView;
	
	public ProductHolderManager(IBaseUIView iView) {
		this.iView = iView;
	}


	public IBaseUIView getNavigator () {
		return iView;
	}

	/**
	 * Returns this so several registrations can be chained; a second call for the same class
	 * replaces its parent.
	 */
	public ProductHolderManager addMap (ViewGroup parent, Class<? extends BaseContentHolder> clazz) {
		parentMap.put(clazz, parent);
		return this;
	}

	/**
	 * Example: the first get(A.class) builds A and adds its view; a second call returns the same A
	 * and skips addView because the view already has a parent. The cast holds because entries are
	 * keyed by their own class.
	 */
	public <T extends BaseContentHolder> T get (Class<T> clazz) {
		T holder;
		holder = (T) holderMap.get(clazz);
		if (null == holder) {
			holder = getHolder(clazz);
			holderMap.put(clazz, holder);
		}

		View contentView = holder.getContentView();
		if (null == contentView.getParent()) {
			ViewGroup viewGroup = parentMap.get(clazz);
			viewGroup.addView(contentView);
		}

		return holder;
	}

	public void destory () {
		int size = holderMap.size();
		for (int i = 0; i < size; i++) {
			BaseContentHolder holder = holderMap.valueAt(i);
			// Each cached holder's parent is emptied before that holder's own destory runs.
			parentMap.get(holderMap.keyAt(i)).removeAllViews();
			holder.destory();
		}

		holderMap.clear();
		parentMap.clear();
		iView = null;
	}

	private <T extends BaseContentHolder> T getHolder (Class<T> clazz) {
		T ret = null;
		ViewGroup parent = parentMap.get(clazz);
		// Reached when get is called for a class with no addMap entry.
		if (null == parent) {
			throw new RuntimeException("没有调用addMap注册Holder和父控件的映射");
		}


		try {
			// The holder class needs a public constructor taking (ViewGroup, IBaseUIView); on a
			// reflection failure the trace is printed and null is returned.
			Constructor<T> constructor = clazz.getConstructor(ViewGroup.class, IBaseUIView.class);
			ret = constructor.newInstance(parent, iView);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return ret;

	}

	public <T extends BaseContentHolder> boolean isParentAdded (Class<T> clazz) {
		// True once addMap has registered a parent for the class, whether or not its holder exists
		// yet.
		return parentMap.get(clazz) != null;
	}
}
