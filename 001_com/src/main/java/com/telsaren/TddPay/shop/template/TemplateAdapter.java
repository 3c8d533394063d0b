/*
 * RecyclerView adapter that shows the template rows first, then one full-width row bound to the
 * whole recommendation list, then one row per recommendation. View types and holders come from
 * TemplateHolderManager, and every row is filled through BaseTemplateHolder.bindData. Each set or
 * add method changes the public lists and then calls notifyDataSetChanged for the whole list. The
 * child template list is passed only to rows whose template type is 1060.
 */
package com.telsaren.TddPay.shop.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.shop.template.holder.BaseTemplateHolder;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: TemplateAdapter
 * @Description: 模版适配器
 * 
 */
public class TemplateAdapter extends RecyclerView.Adapter<BaseTemplateHolder> {
	private static final String TAG = "TemplateAdapter";

	public List<Template> templateSet = new ArrayList<>(0);
	public List<Template> childTemplateSet = new ArrayList<>(0);
	public List<Recommendation> recommendationSet = new ArrayList<>(0);

	/**
	 * Scratch index into recommendationSet; it is overwritten each time a recommendation row is
	 * bound.
	 */
	private int recommendationPosition = 0;
	
	private Context context;

	public TemplateAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 
	 * @Title: setTemplateSet 
	 * @Description: 填充数据，刷新列表
	 * @param @param templateSet 
	 * @return void
	 * @throws
	 */
	public void setTemplateSet(List<Template> templateSet) {
		if (this.templateSet != null) {
			this.templateSet.clear();
		}
		addTemplateSet(templateSet);
	}

	/**
	 * 
	 * @Title: addTemplateSet 
	 * @Description: 添加数据，刷新列表  
	 * @param @param templateSet 
	 * @return void
	 * @throws
	 */
	public void addTemplateSet(List<Template> templateSet) {
		// addAll throws on a null argument, so callers must pass a list. Only setRecommendationSet
		// replaces a null argument with an empty list.
		this.templateSet.addAll(templateSet);
		notifyDataSetChanged();
	}

	/**
	 * 
	 * @Title: setChildTemplateSet 
	 * @Description: 填充数据，刷新列表 
	 * @param @param childTemplateSet 
	 * @return void
	 * @throws
	 */
	public void setChildTemplateSet(List<Template> childTemplateSet) {
		if (!CheckUtil.isEmpty(this.childTemplateSet)) {
			this.childTemplateSet.clear();
		}
		addChildTemplateSet(childTemplateSet);
	}

	/**
	 * 
	 * @Title: addChildTemplateSet 
	 * @Description: 添加数据，刷新列表  
	 * @param @param childTemplateSet 
	 * @return void
	 * @throws
	 */
	public void addChildTemplateSet(List<Template> childTemplateSet) {
		this.childTemplateSet.addAll(childTemplateSet);
		notifyDataSetChanged();
	}
	
	/**
	 * 
	 * @Title: setRecommendationSet 
	 * @Description: 填充数据，刷新列表  
	 * @param @param recommendationSet 
	 * @return void
	 * @throws
	 */
	public void setRecommendationSet(List<Recommendation> recommendationSet) {
		if (this.recommendationSet != null) {
			this.recommendationSet.clear();
		}
		addRecommendationSet(recommendationSet != null ? recommendationSet : new ArrayList<Recommendation>(0));
	}

	/**
	 * 
	 * @Title: addRecommendationSet 
	 * @Description: 添加数据，刷新列表  
	 * @param @param recommendationSet 
	 * @return void
	 * @throws
	 */
	public void addRecommendationSet(List<Recommendation> recommendationSet) {
		this.recommendationSet.addAll(recommendationSet);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		int ret = 0;
		// Each recommendation is one row. The extra row and the template rows are counted only
		// when either list is non-empty. For example, 3 templates and 4 recommendations give 4 + 1
		// + 3 = 8 rows, and two empty lists give 0 rows.
		ret += recommendationSet.size();
		if (templateSet.size() > 0 || recommendationSet.size() > 0) {
			ret++;
			ret += templateSet.size();
		}
		return ret;
	}

	@Override
	public int getItemViewType(int position) {
		int itemViewType = 0;
		// Positions past the template list are typed by TemplateHolderManager as well: it returns
		// 998 for the position equal to the template count and 997 for every later one.
		if (templateSet != null) {
			itemViewType = TemplateHolderManager.getInstance().getItemViewType(
					position, templateSet);
		}
		return itemViewType;
	}
	
	/* 网格布局下，模版和推荐标题占满一行，推荐商品各占半行 */
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			GridLayoutManager gridManager = (GridLayoutManager) manager;
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				
				@Override
				public int getSpanSize(int position) {
					// This assumes a two-column grid. Positions 0 through templateSet.size() cover
					// the templates plus the recommendation row, and each takes both columns;
					// every later recommendation takes one column. With 3 templates, positions 0
					// to 3 span 2 and position 4 onward spans 1.
					return position <= templateSet.size() ? 2 : 1;
				}
			});
		}
	}
	
	@Override
	public BaseTemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The holder class is found by reflection from the view type. If it cannot be built,
		// TemplateHolderManager falls back to type 999.
		return TemplateHolderManager.getInstance().getHolder(viewType, context,
				parent);
	}

	@Override
	public void onBindViewHolder(BaseTemplateHolder holder, int position) {
		Object o = null;
		int modelSize = templateSet.size();
		if (position < modelSize) {
			 // The shared child template list is handed to the holder before binding, so that
			 // holder has it when bindData runs.
			 if (TextUtils.equals(templateSet.get(position).modelTypeId, "1060")) {
				 holder.setChildTemplateSet(childTemplateSet);
			 }
			 o = templateSet.get(position);
		} else if (position >= modelSize) {
			if (position == modelSize) {
				o = recommendationSet;
			} else if (position > modelSize) {
				// Recommendation rows start one past the recommendation-list row, so with 3
				// templates, position 5 maps to recommendationSet index 1.
				recommendationPosition = position - modelSize - 1;
				o = recommendationSet.get(recommendationPosition);
			}
		}
		try {
			// An exception from a holder's bindData is printed and swallowed, so a bad item leaves
			// its row unfilled instead of crashing the list.
			holder.bindData(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewRecycled(BaseTemplateHolder holder) {
		super.onViewRecycled(holder);
		// The holder's destroy hook runs each time its view is recycled, not only when the adapter
		// is discarded.
		holder.destroy();
	}

}
