/*
 * Turns a goods-format response into the state that a product spec picker shows. wrapSKU runs the
 * steps in a fixed order. getAttrMap groups every SKU under its spec attributes and values,
 * getCurrentSKU picks the SKU to show, getSelectedValues finds that SKU's values inside the
 * grouped map, and update marks each value as selected, selectable or out of stock. The grouped
 * map, the response, the selection and a fallback SKU are returned together in a WrappedSKUInfo.
 * The public update and getSelection methods work on that same data.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.shop.product.SKUAttr;
import com.telsaren.TddPay.bean.shop.product.SKUValue;
import com.telsaren.TddPay.bean.shop.product.SelectedValues;
import com.telsaren.TddPay.bean.shop.product.WrappedSKUInfo;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

/**
 * 将请求的原始数据处理为界面需要显示的数据
 *
 */
public class SKUWrapper {
    private final static String TAG = "SKUWrapper";

    private final static int TYPE_NONE = 0;
    private final static int TYPE_ONE_FIRST = 1;
    private final static int TYPE_ONE_SECOND = 2;
    private final static int TYPE_TWO = 3;

    /**
     * The order matters: getSelectedValues searches the map that getAttrMap builds, and update
     * needs both results. When CheckUtil.isEmpty(resp.list) holds, the map stays empty, currentSKU
     * is null and defaultSKU is left unset.
     */
    public static WrappedSKUInfo wrapSKU(RespFindGoodsFormat resp, String defaultGfpId) {
        // 根据resp生成规格
        ArrayMap<String , SKUAttr> attrMap = getAttrMap(resp);

        // 取得当前要显示的sku
        SKU currentSKU = getCurrentSKU(resp, defaultGfpId);

        // 生成当前道的值
        SelectedValues selectedValues = getSelectedValues(attrMap, currentSKU);

        // 是否有库存
        update(attrMap, selectedValues);

        WrappedSKUInfo ret = new WrappedSKUInfo();
        ret.attrMap = attrMap;
        ret.resp = resp;
        ret.selectedValues = selectedValues;
        ret.currentSKU = currentSKU;
        // defaultSKU is always the first entry of the list, whatever defaultGfpId is, and
        // getSelection falls back to it.
        if(!CheckUtil.isEmpty(resp.list))
            ret.defaultSKU = resp.list.get(0);

        return ret;
    }

    /**
     * Builds attrId -> SKUAttr, each SKUAttr holding valueId -> SKUValue, from both spec slots of
     * every SKU. Example: SKU A (color red, size M) and SKU B (color red, size L) give color ->
     * {red} and size -> {M, L}. Red's SKUValue is created with A, and B is then added to it.
     */
    private static ArrayMap<String, SKUAttr> getAttrMap(RespFindGoodsFormat resp) {
        boolean servicAttrOverwrite = true ; // true则跳过默认规格值
        // The type is read from the first SKU only. Only TYPE_TWO turns skipping off, and then
        // both slots of every SKU are added even where isValue1Default or isValue2Default returns
        // true.
        int type = checkType(resp);
        if(TYPE_TWO == type){
            servicAttrOverwrite = false;
        }
        // The initial capacity of 2 matches the two spec slots per SKU. The map still grows if the
        // SKUs use more attribute ids.
        ArrayMap<String , SKUAttr> attrMap = new ArrayMap<>(2);
        if(!CheckUtil.isEmpty(resp.list)){
            List<SKU> list = resp.list;
            // 组合规格与属性
            int I = list.size();
            for(int i = 0 ; i < I ; i++){
                SKU sku = list.get(i);

                if(!servicAttrOverwrite || !sku.isValue1Default()){
                    String attrId = sku.formatId1;
                    String attrLabel = sku.formatName1;
                    String valueId = sku.valueId1;
                    String valueLabel = sku.hasValue1;
                    addSKU(attrMap , sku , attrId ,
                            attrLabel ,valueId
                            , valueLabel);
                }

                if(!servicAttrOverwrite ||  !sku.isValue2Default()){
                    String attrId = sku.formatId2;
                    String attrLabel = sku.formatName2;
                    String valueId = sku.valueId2;
                    String valueLabel = sku.hasValue2;
                    addSKU(attrMap , sku , attrId ,
                            attrLabel ,valueId
                            , valueLabel);
                }
            }
        }
        return attrMap;
    }

    /**
     * Classifies from the first SKU's isDefault1 and isDefault2, each compared with the string
     * "1001". If both are equal the result is TYPE_NONE; if only the first is equal it is
     * TYPE_ONE_SECOND; if only the second is equal it is TYPE_ONE_FIRST; if neither is equal it is
     * TYPE_TWO. An empty list also gives TYPE_NONE.
     */
    private static int checkType(RespFindGoodsFormat resp) {
        int ret = TYPE_NONE;
        if(!CheckUtil.isEmpty(resp.list)){
            SKU sku = resp.list.get(0);
            if(TextUtils.equals("1001" , sku.isDefault1)){
                if(TextUtils.equals("1001" , sku.isDefault2)){
                    ret = TYPE_NONE;
                }else{ // 0 1
                    ret = TYPE_ONE_SECOND;
                }
            }else{
                ret = TYPE_ONE_FIRST;
                // The empty branch keeps the TYPE_ONE_FIRST value set just above.
                if(TextUtils.equals("1001" , sku.isDefault2)){
                }else { // 0 0
                    ret = TYPE_TWO;
                }
            }
        }
        return ret;
    }

    /**
     * Duplicate valueIds under one attribute share a single SKUValue. The first SKU creates it,
     * and later SKUs with the same value are appended through addSKU.
     */
    private static void addSKU(ArrayMap<String, SKUAttr> attrMap, SKU sku, String attrId, String attrLabel, String valueId, String valueLabel) {
        ArrayMap<String, SKUValue> valueMap = getValueMap(attrMap, attrId, attrLabel);
        int index = valueMap.indexOfKey(valueId);
        if(index < 0){
            valueMap.put(valueId , new SKUValue(attrId , attrLabel ,valueId , valueLabel , sku));
        }else {
            SKUValue value = valueMap.valueAt(index);
            value.addSKU(sku);
        }
    }

    /**
     * Creates the SKUAttr the first time an attrId is seen, so the label of the first SKU with
     * that id is kept and later labels are ignored. The returned map is the attr's own valueMap,
     * so entries put into it show up through attrMap.
     */
    private static ArrayMap<String, SKUValue> getValueMap(ArrayMap<String, SKUAttr> attrMap, String attrId, String attrLabel) {
        ArrayMap<String, SKUValue> ret;
        int index = attrMap.indexOfKey(attrId);
        if(index < 0){
            SKUAttr attr = new SKUAttr(attrId,attrLabel);
            ret = attr.valueMap;
            attrMap.put(attrId , attr);
        }else {
            SKUAttr attr = attrMap.valueAt(index);
            ret = attr.valueMap;
        }
        return ret;
    }

    private static SKU getCurrentSKU(RespFindGoodsFormat resp, String defaultGfpId) {
        SKU ret = null;
        if(!CheckUtil.isEmpty(resp.list)) {
            List<SKU> list = resp.list;
            for (SKU sku : list) {
                ret = sku;
                // TextUtils.equals is used for the comparison, so a null gfpId matches a null
                // defaultGfpId.
                if (TextUtils.equals(sku.gfpId, defaultGfpId)) {
                    return sku;
                }
            }
            if(ret == null){
                return resp.list.get(0);
            }
        }
        LogHelper.w(TAG , "接口数据异常,没有返回规格列表");
        return null;
    }

    /**
     * Finds the SKUValue objects for currentSku's two values by a linear search over the
     * attributes and then over their values. A value stays null when its slot was skipped in
     * getAttrMap or is not found. A null currentSku gives an empty SelectedValues.
     */
    private static SelectedValues getSelectedValues(ArrayMap<String, SKUAttr> attrMap, SKU currentSku) {
        SelectedValues ret ;
        if(currentSku == null){
            ret = new SelectedValues();
        }else {
            String attrId1 = currentSku.formatId1;
            String attrId2 = currentSku.formatId2;
            String valueId1 = currentSku.valueId1;
            String valueId2 = currentSku.valueId2;
            SKUValue value1 = null ,value2 = null;
            int J = attrMap.size();
            for(int j = 0 ; j < J ; j++){
                SKUAttr attr = attrMap.valueAt(j);
                if(TextUtils.equals(attr.attrId , attrId1)){
                    ArrayMap<String, SKUValue> valueMap = attr.valueMap;
                    int K = valueMap.size();
                    for (int k = 0; k < K; k++) {
                        SKUValue value = valueMap.valueAt(k);
                        if(TextUtils.equals(value.valueId , valueId1)){
                            value1 = value;
                            break;
                        }
                    }
                }else if(TextUtils.equals(attr.attrId, attrId2)){
                    ArrayMap<String, SKUValue> valueMap = attr.valueMap;
                    int K = valueMap.size();
                    for (int k = 0; k < K ; k++) {
                        SKUValue value = valueMap.valueAt(k);
                        if(TextUtils.equals(value.valueId , valueId2)){
                            value2 = value;
                            break;
                        }
                    }
                }
            }
            ret = SelectedValues.build(currentSku , value1 , value2);
        }
        return ret;
    }

    /**
     * Sets the state of every value in every attribute on each call. A value whose isOutOfStock
     * holds is always marked out of stock. Otherwise, in an attribute with no selection,
     * willHaveStock decides between normal and out of stock.
     */
    public static void update(ArrayMap<String, SKUAttr> attrMap, SelectedValues selectedValues) {
        // 状态: -1 不可选, 0 可选未选中, 1 已选中
        int I = attrMap.size();
        for(int i = 0 ; i < I ; i++){
            SKUAttr attr = attrMap.valueAt(i);
            // selectedValues.map is keyed by attrId, the same key that attrMap uses.
            SKUValue selectedValue =  selectedValues.map.get(attr.attrId);
            if(selectedValue == null){
                ArrayMap<String, SKUValue> valueMap = attr.valueMap;
                int J = valueMap.size();
                for (int j = 0; j < J; j++) {
                    SKUValue value = valueMap.valueAt(j);
                    if(value.isOutOfStock()){
                        value.setState(SKUValue.STATE_OUT_OF_STOCK);
                    }else{
                        if(selectedValues.willHaveStock(value)){
                            value.setState(SKUValue.STATE_NORMAL);
                        }else{
                            value.setState(SKUValue.STATE_OUT_OF_STOCK);
                        }
                    }
                }
            }else {
                ArrayMap<String, SKUValue> valueMap = attr.valueMap;
                int J = valueMap.size();
                for (int j = 0; j < J; j++) {
                    SKUValue value = valueMap.valueAt(j);
                    if(value.isOutOfStock()){
                        value.setState(SKUValue.STATE_OUT_OF_STOCK);
                    }else{
                        // The selected value stays selected only while hasStock agrees. Every
                        // other value in the same attribute is judged by willHaveStock, the same
                        // as in an attribute with no selection.
                        if(TextUtils.equals(value.valueId , selectedValue.valueId)){ // 已选中的
                            if(selectedValues.hasStock(value)){
                                value.setState(SKUValue.STATE_SELECTED);
                            }else{
                                value.setState(SKUValue.STATE_OUT_OF_STOCK);
                            }
                        }else{
                            if(selectedValues.willHaveStock(value)){
                                value.setState(SKUValue.STATE_NORMAL);
                            }else{
                                value.setState(SKUValue.STATE_OUT_OF_STOCK);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the SKU that the selection resolves to, or the response's first SKU when
     * getSelectedSKU returns null. The result can still be null if the response list was empty.
     */
    public static SKU getSelection(WrappedSKUInfo info) {
        SelectedValues selectedValues = info.selectedValues;
        SKU selectedGoods = selectedValues.getSelectedSKU();
        if(selectedGoods == null)
            selectedGoods = info.defaultSKU;
        return selectedGoods;
    }

}
