/*
 * Loads a product's SKU (format) data, keeps the user's attribute choices and turns them into the
 * currently selected SKU. requestSKU first looks in an in-memory cache keyed by cacheKey and calls
 * SKUModel.findGoodsFormat only on a miss. onSuccess wraps the reply with SKUWrapper, caches it,
 * and pushes the SKU, attribute map, first photo and count to the view. addValue and removeValue
 * edit the shared wrappedSKUInfo and rerun SKUWrapper to refresh the choice. setReq and
 * setCacheKey must be called before requestSKU or getProductMisc, because the cache lookup calls
 * req.equals.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.SKUAttr;
import com.telsaren.TddPay.bean.shop.product.SKUValue;
import com.telsaren.TddPay.bean.shop.product.SelectedValues;
import com.telsaren.TddPay.bean.shop.product.WrappedSKUInfo;
import com.telsaren.TddPay.iview.shop.product.ISKUView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.MixFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;
import com.telsaren.TddPay.model.shop.product.SKUModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

/**
 * SKU Presenter
 */
public class SKUPresenter extends BasePresenter {
    private Activity activity;

    private ISKUView iView;

    private SKUModel model;

    /**
     * Quantity passed to every updateUI call; it starts at 1 and changes only through setCount.
     */
    private int count = 1;

    private Subscription findGoodsFormatSub;

    /**
     * The data the view is showing, set either from the cache or from a fresh reply; addValue,
     * removeValue and getSelection all read this object.
     */
    private WrappedSKUInfo wrappedSKUInfo;

    private ReqFindGoodsFormat req;

    /**
     * Holds at most one entry per cache key, and an entry is reused only while its stored request
     * equals the current one.
     */
    private ArrayMap<String, WrappedSKUInfo> skuCache;

    private String skuId;

    private String cacheKey;

    /**
     * SKUPresenter构造器
     *
     * @param activity        当前Activity
     * @param iView           SKU视图
     */

    public SKUPresenter(Activity activity, ISKUView iView) {
        this.activity = activity;
        this.iView = iView;
        skuCache = new ArrayMap<>();
        model = new SKUModel();
        regModel(model);
    }

    /**
     * 获取SKU数据
     */
    public void requestSKU() {
        // A cache hit updates the view at once without any request; on a miss the view gets
        // nothing until onSuccess runs.
        wrappedSKUInfo = queryCache(req);
        if (wrappedSKUInfo == null) {
            findGoodsFormatSub = model.findGoodsFormat(req).subscribe(observer);
        } else {
            iView.setSKUSuccess();
            iView.updateUI(wrappedSKUInfo.currentSKU, wrappedSKUInfo.attrMap, getDefaultPhoto(), getCount(), wrappedSKUInfo.resp);
        }
    }

    /**
     * 获取商品信息
     *
     * @return 商品信息
     */
    public MixFindGoodsFormat getProductMisc() {
        MixFindGoodsFormat ret = null;
        // This also replaces wrappedSKUInfo with the cache result, so a miss sets it to null and
        // addValue or removeValue do nothing until the data loads again.
        wrappedSKUInfo = queryCache(req);
        if (wrappedSKUInfo != null && wrappedSKUInfo.resp != null) {
            ret = wrappedSKUInfo.resp.mix;
        }
        return ret;
    }

    /**
     * 获取默认的商品图片
     *
     * @return 商品默认的第一个图片路径
     */
    public String getDefaultPhoto() {
        String s = null;
        try {
            // Takes the first entry of a comma-separated list, e.g. "a.jpg,b.jpg" gives "a.jpg"; a
            // missing object anywhere along the chain throws, is caught, and null is returned.
            s = wrappedSKUInfo.resp.mix.goodsImg.split(",")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /* 刷新UI */
    public void removeValue(SKUValue value) {
        if (wrappedSKUInfo != null && wrappedSKUInfo.selectedValues != null) {
            SelectedValues selectedValues = wrappedSKUInfo.selectedValues;
            // Removes by attribute id, so the whole choice for that attribute is cleared whichever
            // value object is passed in.
            selectedValues.remove(value.attrId);
            // The attribute map is updated from the new selection before the current SKU is
            // recomputed, and the view then gets both.
            SKUWrapper.update(wrappedSKUInfo.attrMap, selectedValues);
            SKU cur = SKUWrapper.getSelection(wrappedSKUInfo);
            wrappedSKUInfo.currentSKU = cur;
            iView.updateUI(cur, wrappedSKUInfo.attrMap, getDefaultPhoto(), getCount(), wrappedSKUInfo.resp);
        }
    }

    /* 刷新UI */
    public void addValue(SKUValue skuValue) {
        if (wrappedSKUInfo != null && wrappedSKUInfo.selectedValues != null) {
            SelectedValues selectedValues = wrappedSKUInfo.selectedValues;
            // Keyed by attribute id, so choosing a value replaces any earlier value for the same
            // attribute.
            selectedValues.put(skuValue.attrId, skuValue);
            SKUWrapper.update(wrappedSKUInfo.attrMap, selectedValues);
            SKU cur = SKUWrapper.getSelection(wrappedSKUInfo);
            wrappedSKUInfo.currentSKU = cur;
            iView.updateUI(cur, wrappedSKUInfo.attrMap, getDefaultPhoto(), getCount(), wrappedSKUInfo.resp);
        }
    }

    /**
     * 获取当前选中的sku
     */
    public SKU getSelection() {
        SKU sku = null;
        SelectedValues selectedValues = getSelectedValues();
        if (selectedValues != null) {
            // With no SKU fully chosen, the default SKU is returned only when the product has
            // exactly one SKU; with two or more the result stays null until a full choice is made.
            if (selectedValues.getSelectedSKU() == null) {
                if (wrappedSKUInfo != null && wrappedSKUInfo.resp != null
                        && !CheckUtil.isEmpty(wrappedSKUInfo.resp.list)) {
                    if (1 == wrappedSKUInfo.resp.list.size())
                        sku = wrappedSKUInfo.defaultSKU;
                }
            } else {
                sku = selectedValues.getSelectedSKU();
            }
        }
        return sku;
    }

    /* 获取选中的属性 */
    protected SelectedValues getSelectedValues() {
        return wrappedSKUInfo != null ? wrappedSKUInfo.selectedValues : null;
    }

    public void cancelRequest() {
        unsubscribeSafe(findGoodsFormatSub);
    }

    /**
     * 清楚缓存
     */
    public void clearCache() {
        skuCache.clear();
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        // Every reply is handled as the goods-format request, since that is the only request this
        // presenter starts.
        findGoodsFormatSub.unsubscribe();
        if (TextUtils.equals("551001", responseCode)) {
            RespFindGoodsFormat resp = (RespFindGoodsFormat) data;
            if (CheckUtil.isEmpty(resp.list)) {
                iView.setSKUEmpty("此商品没有规格");
            } else {
                iView.setSKUSuccess();
                try {
                    // Wrapping can throw on data that does not fit; that case shows a debug toast
                    // and an error with no retry listener, and nothing is cached.
                    wrappedSKUInfo = SKUWrapper.wrapSKU(resp, getSkuId());
                    addCache(wrappedSKUInfo);
                    SKU currentSKU = wrappedSKUInfo.currentSKU;
                    ArrayMap<String, SKUAttr> attrMap = wrappedSKUInfo.attrMap;
                    iView.updateUI(currentSKU, attrMap, getDefaultPhoto(), getCount(), wrappedSKUInfo.resp);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(ApplicationContext.getContext(), "请测试人员检查后台商品规格数据信息");
                    iView.setSKUError("此商品规格异常", "", null);
                }
            }
        } else if (TextUtils.equals("551018", responseCode)) {
            // For this code the server's extraInfo is shown as the empty text.
            iView.setSKUEmpty(extraInfo);
        } else {
            onFailure(method, extraInfo, responseCode);
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // The retry puts the view back into loading and calls requestSKU, which checks the cache
        // again before asking the server.
        iView.setSKUError(errorInfo, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iView.setSKULoading();
                requestSKU();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the cache before cancelling, so no cached SKU data from this presenter outlives
        // it.
        clearCache();
        cancelRequest();
    }

    private void addCache(WrappedSKUInfo skuInfo) {
        // The request is stored on the entry so queryCache can compare it later; the entry
        // replaces any earlier one under the same key.
        skuInfo.req = req;
        skuCache.put(getCacheKey(), skuInfo);
    }

    private WrappedSKUInfo queryCache(ReqFindGoodsFormat req) {
        WrappedSKUInfo ret = null;
        // The local wrappedSKUInfo shadows the field, so a lookup on its own never changes the
        // presenter's current data.
        WrappedSKUInfo wrappedSKUInfo = skuCache.get(getCacheKey());
        if (wrappedSKUInfo != null) {
            ReqFindGoodsFormat target = wrappedSKUInfo.req;
            // A match depends on ReqFindGoodsFormat.equals: the same key with a request that is
            // not equal counts as a miss, which sends a new request whose reply overwrites the
            // entry.
            if (req.equals(target)) {
                ret = wrappedSKUInfo;
            }
        }
        return ret;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setReq(ReqFindGoodsFormat req) {
        this.req = req;
    }

    public ReqFindGoodsFormat getReq() {
        return req;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

}
