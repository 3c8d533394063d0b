/*
 * Shows the chosen specification and quantity on a product detail page, and opens a cart panel on
 * tap. showViewData builds the text with getFormatString only for a non-null bean. Tapping the row
 * calls iView.showHideCart(3), so setIView must be called first.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.info;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.product.IProductSKU;
import com.telsaren.TddPay.bean.shop.product.ISkuViewConstant;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.IProductInformationView;

/**
 * @说明 展示规格数量
 */

public class ShowSKUHolder extends BaseContentHolder implements ISkuViewConstant {

    private RelativeLayout rl_show_sku;
    private TextView tv_show_sku;

    private IProductInformationView iView;

    /**
     * Holds the text last built by getFormatString and is overwritten on every call.
     */
    private String format = null;

    public ShowSKUHolder(ViewGroup parent, IBaseUIView iView) {
        super(parent, R.layout.layout_product_show_sku, iView);
    }

    @Override
    protected void initView(View view) {
        rl_show_sku = (RelativeLayout) view.findViewById(R.id.rl_show_sku);
        tv_show_sku = (TextView) view.findViewById(R.id.tv_show_sku);
    }

    @Override
    protected void initListener() {
        super.initListener();
        rl_show_sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iView.showHideCart(3);
            }
        });
    }

    public ShowSKUHolder setIView(IProductInformationView iView) {
        this.iView = iView;
        return this;
    }

    public void showViewData(IProductSKU bean) {
        if (bean != null) {
            tv_show_sku.setText(getFormatString(bean));
        }
    }

    /**
     * 由第一个HasValue、第二个hasValue以及buyCount拼接出已选规格文案.
     */
    public String getFormatString(IProductSKU bean) {
        String s = "";
        String u = "";
        String countStr = ApplicationContext.getString(R.string.shop_product_sku_one);
        // A value is skipped when it is null, empty or the literal "其他". Otherwise it is wrapped
        // as a quote, a space, the value, a space and a quote.
        if (!TextUtils.isEmpty(bean.getHasValue1()) && !"其他".equals(bean.getHasValue1())) {
            s = String.format("%s %s %s", "\"", bean.getHasValue1(), "\"");
        }
        if (!TextUtils.isEmpty(bean.getHasValue2()) && !"其他".equals(bean.getHasValue2())) {
            u = String.format("%s %s %s", "\"", bean.getHasValue2(), "\"");
        }
        format = s.concat(u);
        // With no buyCount, the shop_product_sku_one text is appended. For example, value1 "红",
        // value2 empty and buyCount "2" give a quoted "红" followed by " 2 个".
        if (TextUtils.isEmpty(bean.getBuyCount())) {
            format = format.concat(countStr);
        } else {
            format = String.format("%s %s %s", format, bean.getBuyCount(), "个");
        }
        // The assembled text is passed as the argument to the shop_product_sku_selected format
        // resource, which supplies the surrounding wording.
        return String.format(ApplicationContext.getString(R.string.shop_product_sku_selected), format);
    }
}
