/*
 * Fills a SKU selection panel built from R.layout.dialog_sku: a photo, price, stock, tax and
 * purchase-limit lines, an attribute list and a quantity editor, with a StatePage overlay for
 * loading, empty and error states. initView looks up the views and builds the attribute list.
 * setCallback then routes close clicks, quantity changes and attribute state changes to one
 * Callback, which also supplies the current selection. updateUI or setSKU redraws the panel for
 * one SKU and caps the quantity editor by stock and limit, and preCheck checks that selection and
 * quantity before the caller goes on.
 */
package com.telsaren.TddPay.adapter.shop.product.holder.sku;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.StatePage;
import com.telsaren.TddPay.adapter.SpaceItemDecoration;
import com.telsaren.TddPay.adapter.shop.product.SKUAttrAdapter;
import com.telsaren.TddPay.adapter.shop.product.SKUValueAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.SKUAttr;
import com.telsaren.TddPay.common.util.DensityUtil;
import com.telsaren.TddPay.common.view.BaseContentHolder;
import com.telsaren.TddPay.common.view.widgets.numbereditor.IItemNumberEditor;
import com.telsaren.TddPay.common.view.widgets.numbereditor.ItemNumberEditor;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.iview.shop.product.ISKUView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

public class SKUHolder extends BaseContentHolder
        implements ISKUView {

    private static final String TAG = "SKUHolder";

    /**
     * Format strings for String.format, where %d receives the stock count or the per-person
     * purchase limit.
     */
    private static final String FORMAT_STOCK_QUANTITY
            = "(库存:%d件)";
    private static final String FORMAT_LIMIT
            = "(每人限购买%d个)";

    private static final String TAX_FREE = "关税:免税";
    private static final String FORMAT_TAX = "关税:%s";

    /**
     * The sold-out text is used for zero or negative stock, and the plain text once stock is above
     * five, so that case shows no count.
     */
    private static final String STOCK_QUANTITY_SOLD_OUT = "(库存:无货)";
    private static final String STOCK_QUANTITY_NORMAL = "库存:有货";

    private ImageView iv_sku_photo;
    private TextView tv_sku_price;
    private TextView tv_sku_stock_quantity;
    private TextView tv_sku_tax;
    private TextView tv_sku_limit;

    private ImageButton iv_sku_close;

    private RelativeLayout rl_sku_count;
    private ItemNumberEditor ine_sku_editor;
    private RecyclerView rv_sku_attrs;

    private StatePage statePage;
    private FrameLayout fl_sku_state;

    private SKUAttrAdapter attrAdapter;
    private Callback callback;

    /**
     * Only setSKU reads this, so a change made through setCountVisible appears on the next redraw;
     * it is true by default.
     */
    private boolean countVisible = true;

    /**
     * One listener for the close button, the quantity editor and the attribute adapter, and also
     * the source of the selected SKU that preCheck checks.
     */
    public interface Callback
            extends SKUValueAdapter.OnStateChangedListener
            , View.OnClickListener
            , IItemNumberEditor.OnChangedListener {

        SKU getSelection();
    }

    public SKUHolder(ViewGroup parent, IBaseUIView iView) {
        super(parent, R.layout.dialog_sku, iView);
    }

    /**
     * Uses views assigned in initView, so it must run after the holder is built; it returns this
     * so it can be chained with setCountVisible.
     */
    public SKUHolder setCallback(Callback callback) {
        this.callback = callback;
        iv_sku_close.setOnClickListener(callback);
        ine_sku_editor.setOnChangedListener(callback);
        attrAdapter.setOnStateChangedListener(callback);
        return this;
    }

    public SKUHolder setCountVisible(boolean countVisible) {
        this.countVisible = countVisible;
        return this;
    }

    public int getCurrentNumber() {
        return ine_sku_editor.getCurrentNumber();
    }

    @Override
    protected void initView(View rootView) {
        iv_sku_photo = (ImageView) rootView.findViewById(R.id.iv_sku_photo);
        tv_sku_price = (TextView) rootView.findViewById(R.id.tv_sku_price);
        tv_sku_stock_quantity = (TextView) rootView.findViewById(R.id.tv_sku_stock_quantity);
        tv_sku_tax = (TextView) rootView.findViewById(R.id.tv_sku_tax);
        tv_sku_limit = (TextView) rootView.findViewById(R.id.tv_sku_limit);

        iv_sku_close = (ImageButton) rootView.findViewById(R.id.iv_sku_close);
        rv_sku_attrs = (RecyclerView) rootView.findViewById(R.id.rv_sku_attrs);

        rl_sku_count = (RelativeLayout) rootView.findViewById(R.id.rl_sku_count);
        ine_sku_editor = (ItemNumberEditor) rootView.findViewById(R.id.ine_sku_editor);

        fl_sku_state = (FrameLayout) rootView.findViewById(R.id.fl_sku_state);
        // The StatePage is created in code and placed inside fl_sku_state; onDestory removes it
        // again.
        statePage = new StatePage(ApplicationContext.getContext());
        fl_sku_state.addView(statePage);

        attrAdapter = new SKUAttrAdapter(ApplicationContext.getContext());
        // Auto-measure with nested scrolling turned off lets the vertical attribute list size
        // itself to its rows instead of scrolling on its own; DensityUtil turns 20dp into pixels
        // for the SpaceItemDecoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ApplicationContext.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rv_sku_attrs.setHasFixedSize(true);
        rv_sku_attrs.setNestedScrollingEnabled(false);
        rv_sku_attrs.setLayoutManager(layoutManager);
        rv_sku_attrs.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(20), 1));
        rv_sku_attrs.setAdapter(attrAdapter);

        ine_sku_editor.setEditMode(1);
    }

    @Override
    public void setSKULoading() {
        statePage.setPageLoading();
    }

    @Override
    public void setSKUSuccess() {
        statePage.setPageSuccess();
    }

    @Override
    public void setSKUEmpty(CharSequence desc) {
        statePage.setPageEmpty(desc);
    }

    @Override
    public void updateUI(SKU sku, ArrayMap<String, SKUAttr> attrMap, String defaultPhoto, int count, RespFindGoodsFormat resp) {
        // goodsType defaults to "1001" when the response or its mix part is null, which keeps the
        // tax line hidden in setSKU.
        String goodsType = "1001";
        if (resp != null && resp.mix != null) {
            goodsType = resp.mix.goodsType;
        }
        setSKU(sku, defaultPhoto, count, goodsType);
        rv_sku_attrs.setVisibility(View.VISIBLE);
        // The attribute list is made visible and refilled from attrMap after the SKU fields are
        // drawn.
        attrAdapter.set(attrMap);
    }

    @Override
    public void setSKUError(CharSequence desc, CharSequence option, View.OnClickListener onClickListener) {
        // A click listener takes priority: when one is given, option is not passed on and the
        // StatePage gets the listener instead.
        if (onClickListener != null) {
            statePage.setPageError(desc, onClickListener);
        } else {
            statePage.setPageError(desc, option);
        }
    }

    public void setSKU(SKU sku, String defaultPhoto, int count, String goodsType) {

        // An empty SKU photo URL falls back to defaultPhoto; if both are empty, the image view
        // keeps whatever it showed before.
        String photoURL = sku.getPhotoURL();
        if (TextUtils.isEmpty(photoURL)) {
            photoURL = defaultPhoto;
        }
        if (!TextUtils.isEmpty(photoURL)) {
            ImageUtil.getInstance().setImage(ApplicationContext.getContext(), photoURL, iv_sku_photo);
        }
        tv_sku_price.setText(MoneyFormatter.formatFenWithCNY(sku.memberPrice));
        String temp;

        int stockQuantity = sku.getStockQuantity();
        setStockQuantity(stockQuantity);
        // The tax line appears only for goodsType "1002"; an empty or "0" tariff reads as tax
        // free, and any other value is formatted as money.
        if (TextUtils.equals("1002", goodsType)) {
            tv_sku_tax.setVisibility(View.VISIBLE);
            String tariff = sku.tariff;
            if (TextUtils.isEmpty(tariff) || TextUtils.equals("0", tariff)) {
                tv_sku_tax.setText(TAX_FREE);
            } else {
                temp = MoneyFormatter.formatFenPlainWithCNY(tariff).toString();
                tv_sku_tax.setText(String.format(FORMAT_TAX, temp));
            }
        } else {
            tv_sku_tax.setVisibility(View.GONE);
        }
        // The limit line shows only for a positive limit; zero or less hides it.
        int limit = sku.getLimit();
        if (limit > 0) {
            tv_sku_limit.setVisibility(View.VISIBLE);
            temp = String.format(FORMAT_LIMIT, limit);
            tv_sku_limit.setText(temp);
        } else {
            tv_sku_limit.setVisibility(View.GONE);
        }

        // The editor's max is the stock, with a floor of 1, then capped by a non-zero limit, and
        // the current count is clamped to that max. Example: stock 10, limit 3 and count 5 give
        // max 3 and count 3; stock 0 and limit 0 give max 1.
        int tmp = Math.max(stockQuantity, 1);
        if (0 != limit) {
            tmp = Math.min(tmp, limit);
        }

        ine_sku_editor.setMax(tmp);
        ine_sku_editor.resetCurrentNumber(Math.min(count, tmp));

        rl_sku_count.setVisibility(countVisible ? View.VISIBLE : View.GONE);
    }

    public void setStockQuantity(int stockQuantity) {
        // Stock above 5 hides the exact count; 1 to 5 shows it, so 3 gives "(库存:3件)"; 0 or below
        // shows sold out.
        if (5 < stockQuantity) {
            tv_sku_stock_quantity.setText(STOCK_QUANTITY_NORMAL);
        } else {
            if (stockQuantity > 0) {
                tv_sku_stock_quantity.setText(String.format(FORMAT_STOCK_QUANTITY, stockQuantity));
            } else {
                tv_sku_stock_quantity.setText(STOCK_QUANTITY_SOLD_OUT);
            }
        }
    }

    /**
     * Returns true only when a callback exists, it returns a selection, and that SKU is in stock
     * with the editor's count within both its stock and any non-zero limit. Each failure shows a
     * toast, except a missing callback, which just returns false.
     */
    public boolean preCheck() {
        boolean ret = false;
        if (null != callback) {
            SKU selected = callback.getSelection();
            if (null == selected) {
                ToastUtil.showToast(ApplicationContext.getContext(), "请先选择好规格");
            } else {
                if (selected.isOutOfStock()) {
                    ToastUtil.showToast(ApplicationContext.getContext(), "库存不足，请选择其他规格");
                } else {
                    int currentNumber = ine_sku_editor.getCurrentNumber();
                    // setSKU keeps the editor max at 1 or more, so this comparison also rejects a
                    // count that is above a smaller stock, such as 1 against a stock of 0.
                    if (currentNumber > selected.getStockQuantity()) {
                        ToastUtil.showToast(ApplicationContext.getContext(), "当前数量超过最大库存数量");
                    } else if (0 != selected.getLimit() && currentNumber > selected.getLimit()) {
                        ToastUtil.showToast(ApplicationContext.getContext(), "当前数量超过限购数量");
                    } else {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    protected void onDestory() {
        super.onDestory();
        // Takes out the StatePage that initView added to the frame.
        fl_sku_state.removeAllViews();
    }
}
