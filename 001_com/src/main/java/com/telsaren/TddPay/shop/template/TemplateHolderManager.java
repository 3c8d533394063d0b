package com.telsaren.TddPay.shop.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class TemplateHolderManager {

	private static final String classNameFormat = "com.telsaren.TddPay.shop.template.holder.Template%dHolder";

	private TemplateHolderManager() {
	}

	public static TemplateHolderManager getInstance() {
		return ViewHolderManagerInner.instance;
	}

	/**
	 * 
	 * @Title: getItemViewType
	 * @Description: 获取item的类型
	 * @param @param position 获取对象的下标
	 * @param @param modelInfoSet 填充数据的对象集合
	 * @param @return
	 * @return int
	 * @throws
	 */
	public int getItemViewType(int position, List<Template> modelInfoSet) {
		int itemViewType = 0;
		if (position < modelInfoSet.size()) {
			Template modelInfoBean = modelInfoSet.get(position);
			itemViewType = 999;
			try {
                if(!TextUtils.isEmpty(modelInfoBean.modelTypeId)) {
					if (TextUtils.equals(modelInfoBean.modelTypeId, "1060" )) {
						itemViewType = 996;
					} else {
						itemViewType = Integer.valueOf(modelInfoBean.modelTypeId);
					}
                } else {
                    itemViewType = 999;
                }
            } catch (Exception e) {
                // 若数字格式转换出错，强行让它为有类匹配错误类型号
            }
		} else if (position == modelInfoSet.size()) {
			itemViewType = 998;
		} else if (position > modelInfoSet.size()) {
			itemViewType = 997;
		}
		return itemViewType;
	}

	/**
	 * 
	 * @Title: getHolder
	 * @Description: 获取holder的对象
	 * @param @param viewType 模版类型
	 * @param @param context 上下文
	 * @param @param parent 
	 * @param @return
	 * @return BaseTemplateHolder
	 * @see BaseTemplateHolder
	 * @throws
	 */
	public BaseTemplateHolder getHolder(int viewType, Context context,
	                                    ViewGroup parent) {
		BaseTemplateHolder ret = null;
		try {
			Class<? extends BaseTemplateHolder> clazz = getInstance()
					.reflectClass(viewType);
			View view = getLayoutView(clazz, context, parent);
			if (view != null) {
				Constructor<? extends BaseTemplateHolder> constructor = clazz
						.getConstructor(Context.class, View.class);
				ret = constructor.newInstance(context, view);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ret == null) {
            ret = getHolder(999, context,parent);
		}
		return ret;
	}

	/**
	 * 
	 * @Title: getLayoutView
	 * @Description: 获取布局对象
	 * @param @param clazz 模版
	 * @param @param context 上下文
	 * @param @param parent 
	 * @param @return
	 * @param @throws NoSuchFieldException
	 * @param @throws IllegalAccessException 
	 * @return View
	 * @throws
	 */
	private View getLayoutView(Class<?> clazz, Context context, ViewGroup parent) throws NoSuchFieldException, IllegalAccessException {
		int layoutId = (Integer) clazz
				.getDeclaredField("LAYOUT_ID").get(null);
		return LayoutInflater.from(context).inflate(layoutId, parent, false);
	}

	/**
	 * 
	 * @Title: reflectClass
	 * @Description: 反射类
	 * @param @param viewType
	 * @param @return
	 * @param @throws ClassNotFoundException
	 * @return Class<? extends BaseTemplateHolder>
	 * @throws
	 */
	public Class<? extends BaseTemplateHolder> reflectClass(int viewType) throws ClassNotFoundException {
		String className = String.format(classNameFormat, viewType);
		Class<? extends BaseTemplateHolder> clazz;
		clazz = (Class<? extends BaseTemplateHolder>) Class.forName(className);
		return clazz;
	}

	private static final class ViewHolderManagerInner {
		public static final TemplateHolderManager instance = new TemplateHolderManager();
	}
}
