/*
 * Tracks the user's chosen value for each attribute, keyed by attribute id. It keeps filter as the
 * set of SKU ids that all chosen values share, so a single remaining id identifies the matching
 * SKU. Each put or remove recomputes filter. The stock-check methods combine filter with a
 * candidate value to decide whether choosing that value can still lead to an in-stock SKU.
 */
package com.telsaren.TddPay.bean.shop.product;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telsaren.TddPay.mobile.bean.xml.response.SKU;

import java.util.HashSet;
import java.util.Set;

public class SelectedValues {

    public ArrayMap<String, SKUValue> map;
    public Set<String> filter;

    public SelectedValues() {
        map = new ArrayMap<>();
        filter = new HashSet<>();
    }

    /**
     * If the new choice shares no SKU with the other chosen values, all earlier choices are
     * dropped and only this one is kept. For example, with red mapped to {A,B} already chosen,
     * putting size L mapped to {C} gives an empty intersection, so the map becomes {size:L} and
     * filter becomes {C}.
     */
    public void put(String skuId, SKUValue skuValue) {
        map.put(skuId, skuValue);
        updateFilter();
        if (filter.size() < 1) {
            map.clear();
            map.put(skuId, skuValue);
            updateFilter();
        }
    }

    public void remove(String skuId) {
        map.remove(skuId);
        updateFilter();
    }

    /**
     * Rebuilds filter from scratch as the intersection of the skuMap key sets of all chosen
     * values; with nothing chosen, filter is empty.
     */
    private void updateFilter() {
        switch (map.size()) {
            case 0:
                filter = new HashSet<>();
                break;
            case 1:
                filter = new HashSet<>(map.valueAt(0).skuMap.keySet());
                break;
            default:
                filter = new HashSet<>(map.valueAt(0).skuMap.keySet());
                int size = map.size();
                for (int i = 1; i < size; i++) {
                    SKUValue skuValue = map.valueAt(i);
                    filter.retainAll(skuValue.skuMap.keySet());
                }
                break;
        }
    }

    /**
     * Returns MAX_VALUE when nothing is selected, so "no selection" reads as unrestricted rather
     * than as zero matches.
     */
    public int getFilterSize() {
        return map.size() == 0 ? Integer.MAX_VALUE : filter.size();
    }

    /**
     * Seeds the selection from currentSKU, adding each of the two values only when that SKU does
     * not use the default for it.
     */
    public static SelectedValues build(SKU currentSKU, SKUValue skuValue1, SKUValue skuValue2) {
        SelectedValues retValue = new SelectedValues();
        if (!currentSKU.isValue1Default()) {
            retValue.put(currentSKU.formatId1, skuValue1);
        }
        if (!currentSKU.isValue2Default()) {
            retValue.put(currentSKU.formatId2, skuValue2);
        }
        return retValue;
    }

    /**
     * 新实现
     */
    public boolean willHaveStock(SKUValue targetSKUValue) {
        // When the target's attribute is not chosen yet, the candidates are the target's SKUs
        // intersected with the current filter. When the attribute is chosen, the selection is
        // rebuilt with the target replacing the current choice, so the check reflects switching to
        // that value. Example: with red mapped to {A,B} chosen and target L mapped to {B,C}, the
        // candidates are {B}.
        String targetId = targetSKUValue.attrId;
        SKUValue check = map.get(targetId);

        Set<String> tmpFilter;
        if (check == null) {
            tmpFilter = new HashSet<>();
            tmpFilter.addAll(targetSKUValue.skuMap.keySet());
            if (map.size() > 0)
                tmpFilter.retainAll(filter);
        } else {
            SelectedValues tmpSelectedValues = new SelectedValues();
            int size = map.size();
            for (int i = 0; i < size; i++) {
                SKUValue other = map.valueAt(i);
                boolean isEqual = TextUtils.equals(targetId, other.attrId);
                if (!isEqual)
                    tmpSelectedValues.put(other.attrId, other);
            }
            tmpSelectedValues.put(targetId, targetSKUValue);
            tmpFilter = tmpSelectedValues.filter;
        }

        // Each candidate id comes from the target's own key set, so the lookup finds a SKU. An
        // empty candidate set means nothing constrains the choice, so it is treated as available.
        if (tmpFilter.size() > 0) {
            for (String id : tmpFilter) {
                SKU sku = targetSKUValue.skuMap.get(id);
                if (!sku.isOutOfStock())
                    return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 旧实现
     */
    public boolean willHaveStockOld(SKUValue targetSKUValue) {

        // Intersects the target's SKUs with filter whatever the attribute is; with nothing
        // selected filter is empty, so this returns true.
        HashSet<String> tmpFilter = new HashSet<>();

        tmpFilter.addAll(targetSKUValue.skuMap.keySet());
        tmpFilter.retainAll(filter);

        if (tmpFilter.size() > 0) {
            for (String id : tmpFilter) {
                SKU sku = targetSKUValue.skuMap.get(id);
                if (!sku.isOutOfStock())
                    return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks up each filter id in the target's skuMap, so it expects every filtered id to be
     * present there; an empty filter returns false.
     */
    public boolean hasStock(SKUValue targetSKUValue) {
        for (String id : filter) {
            SKU sku = targetSKUValue.skuMap.get(id);
            if (!sku.isOutOfStock())
                return true;
        }
        return false;
    }


    /**
     * Returns a SKU only when exactly one id survives the intersection, taking the SKU from the
     * first chosen value's map. Otherwise, or on any exception, it returns null.
     */
    public SKU getSelectedSKU() {
        SKU retValue = null;
        if (1 == filter.size() && filter.iterator().hasNext()) {
            String skuId = filter.iterator().next();
            try {
                retValue = map.valueAt(0).skuMap.get(skuId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retValue;
    }
}
