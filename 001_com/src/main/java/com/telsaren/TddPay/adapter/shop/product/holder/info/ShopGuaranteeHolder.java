/*
 * Shows the store's guarantee items from an IGuaranteeBean in a horizontal list, and a tap on any
 * item opens a guarantee dialog. initView sets up the list with ShopServiceAdapter. showViewData
 * fills the adapter and installs the item listener, so taps work only after showViewData has run
 * and setIView has been called.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.shop.product.ShopServiceAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.IGuaranteeBean;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;
import com.telsaren.TddPay.util.java.CheckUtil;

/**
 * @说明 商品详情页商城品质保证
 */

public class ShopGuaranteeHolder extends BaseContentHolder {

    private RecyclerView rv_shop_guarantee;
    private ShopServiceAdapter adapter;
    /**
     * Set only through setIView, and used only inside the item listener.
     */
    private IProductInformationView iView;

    public ShopGuaranteeHolder(ViewGroup parent, IBaseUIView iView) {
        super(parent, R.layout.layout_product_shop_guarantee, iView);
    }

    @Override
    protected void initView(View view) {
        rv_shop_guarantee = (RecyclerView) view.findViewById(R.id.rv_shop_guarantee);
        rv_shop_guarantee.setLayoutManager(new LinearLayoutManager(ApplicationContext
                .getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ShopServiceAdapter(ApplicationContext.getContext());
        rv_shop_guarantee.setAdapter(adapter);
    }

    public ShopGuaranteeHolder setIView(IProductInformationView iView) {
        this.iView = iView;
        return this;
    }

    public void showViewData(final IGuaranteeBean bean) {
        // With a null or empty guarantee list the adapter is not touched and keeps whatever it
        // showed before.
        if (!CheckUtil.isEmpty(bean.getGuaranteeList())) {
            adapter.set(bean.getGuaranteeList());
        }
        // The listener captures this bean, so any tapped item opens the dialog with the bean's
        // whole guarantee list, not only the tapped entry.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object model, int pos) {
                iView.showGuaranteeDialog(bean.getGuaranteeList());
            }
        });
    }
}
