/*
 * Sums, for one shop's cart, the money of selected goods that take part in neither a
 * spend-threshold discount nor a spend-threshold gift. It uses EnoughSubstractBiz and
 * EnoughPresentBiz for the two checks and ShopCartBiz for selection and summing. The class is a
 * lazily created singleton with no fields.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.services;

import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.GoodsColumnInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：无满减/满赠商品集合
 */
public class NoActivityBiz {
    public static NoActivityBiz getInstance(){
        return NoActivityBizInner.noActivityBiz;
    }

    private static class NoActivityBizInner{
        private static final NoActivityBiz noActivityBiz = new NoActivityBiz();
    }

    private NoActivityBiz(){}

    /**
     * 获取选中的没有活动的商品总金额
     * @param cartShopInfoBean
     * @return
     */
    public Double getShopNoActivityGoodsColumnTotalMoney(CartShopInfoBean cartShopInfoBean){
        // Returns 0.0 for a null shop, for no selected goods, or when every selected item takes
        // part in some activity; otherwise it returns the ShopCartBiz sum of the remaining items.
        Double shopNoActivityGoodsColumnTotalMoney = 0.0;
        if(cartShopInfoBean != null){
            //从商品实体GoodsColumnInfo，过滤出用户选中的GoodsColumnInfo
            List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = ShopCartBiz.getInstance().getShopSelectGoodsColumnInfoList(cartShopInfoBean);
            //没有满减/满赠活动的商品集合
            List<GoodsColumnInfo> shopNoActivityGoosColumnInfoList = new ArrayList<GoodsColumnInfo>();
            if(shopSelectGoodsColumnInfoList != null && shopSelectGoodsColumnInfoList.size()>0){
                for(GoodsColumnInfo goodsColumnInfo:shopSelectGoodsColumnInfoList){
                    if(goodsColumnInfo != null){
                        //满减活动判断
                        boolean isEnoughSubstract = EnoughSubstractBiz.getInstance().existEnoughSubstractActivity(goodsColumnInfo);
                        //满赠
                        if(!isEnoughSubstract && !EnoughPresentBiz.getInstance().existEnoughPresentActivity(goodsColumnInfo)){
                            shopNoActivityGoosColumnInfoList.add(goodsColumnInfo);
                        }
                    }
                }

                if(shopNoActivityGoosColumnInfoList != null && shopNoActivityGoosColumnInfoList.size()>0){
                    Double selectedGoodsColumnTotalMoney = ShopCartBiz.getInstance().calcSingleShopSelectedTotalMoney(shopNoActivityGoosColumnInfoList);
                    shopNoActivityGoodsColumnTotalMoney +=selectedGoodsColumnTotalMoney;
                }
            }
        }
        return shopNoActivityGoodsColumnTotalMoney;
    }
}
