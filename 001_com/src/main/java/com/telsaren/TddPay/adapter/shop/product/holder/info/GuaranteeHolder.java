/*
 * Lists a product's guarantee items in a RecyclerView whose orientation depends on how many items
 * there are, and opens the full guarantee dialog when any item is tapped. Each showViewData call
 * builds a new layout manager and adapter, so the list reflects the latest bean. setIView must be
 * called first, since the tap handlers call the iView field.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.GuaranteeHorizontalAdapter;
import com.telsaren.TddPay.adapter.shop.product.GuaranteeVerticalAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.IGuaranteeBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;

public class GuaranteeHolder extends BaseContentHolder {

	private RecyclerView rv_over_sea_guarantee;
	private GuaranteeHorizontalAdapter horizontalAdapter;
	private GuaranteeVerticalAdapter verticalAdapter;
	private IProductInformationView iView;

	public GuaranteeHolder(ViewGroup parent, IBaseUIView iView) {
		super(parent, R.layout.layout_product_over_sea_guarantee,iView);
	}

	@Override
	protected void initView(View rootView) {
		rv_over_sea_guarantee = (RecyclerView) rootView.findViewById(R.id.rv_over_sea_guarantee);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	public GuaranteeHolder setIView(IProductInformationView iView) {
		this.iView = iView;
		return this;
	}

	public void showViewData(final IGuaranteeBean data) {
		// A null bean or a null list skips everything and leaves whatever adapter was set earlier
		// in place.
		if(data != null && data.getGuaranteeList() != null){
			// Fewer than four items are stacked vertically and shown in full; an empty list also
			// takes this branch and shows nothing.
			if(data.getGuaranteeList().size()<4){
				rv_over_sea_guarantee.setLayoutManager(new LinearLayoutManager(ApplicationContext.getContext(), LinearLayoutManager.VERTICAL, false));
				verticalAdapter = new GuaranteeVerticalAdapter(ApplicationContext.getContext());
				rv_over_sea_guarantee.setAdapter(verticalAdapter);
				verticalAdapter.set(data.getGuaranteeList());
				verticalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View root, Object oj, int position) {
						iView.showGuaranteeDialog(data.getGuaranteeList());
					}
				});
			}else{
				rv_over_sea_guarantee.setLayoutManager(new LinearLayoutManager(ApplicationContext.getContext(), LinearLayoutManager.HORIZONTAL, false));
				horizontalAdapter = new GuaranteeHorizontalAdapter(ApplicationContext.getContext());
				rv_over_sea_guarantee.setAdapter(horizontalAdapter);
				// Four or more items scroll horizontally, but only the first four are shown, e.g.
				// 6 items show indices 0 to 3.
				horizontalAdapter.set(data.getGuaranteeList().subList(0,4));
				horizontalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View root, Object oj, int position) {
						// The dialog gets the full list, not the four-item sublist, so it can show
						// the items the row hides.
						iView.showGuaranteeDialog(data.getGuaranteeList());
					}
				});
			}
		}
	}
}
