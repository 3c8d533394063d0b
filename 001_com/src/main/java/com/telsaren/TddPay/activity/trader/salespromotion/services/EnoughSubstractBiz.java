/*
 * Computes one shop's spend-threshold discount figures for the cart: the total of selected goods
 * that take part, the discount of the highest tier that total reaches, and the prompt strings
 * shown to the user. Tier data comes from the first goods activity of type "1001" in the shop.
 * That activity's privilegeInfo is parsed into EnoughBean threshold/discount pairs, and goods
 * selection and summing are left to ShopCartBiz. The amount and prompt methods chain the same
 * steps: filter the selected goods, sum them, parse the tiers, then pick the highest reached tier
 * or, failing that, the lowest threshold. The class also flags the first and last participating
 * goods so the list can draw them as one block, and the singleton keeps no fields of its own.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.services;

import android.text.TextUtils;

import com.telsaren.TddPay.bean.ActivityInfo;
import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.EnoughBean;
import com.telsaren.TddPay.bean.GoodsColumn;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless singleton: every method works only on its arguments and on the beans and helper
 * singletons they reach.
 */
public class EnoughSubstractBiz {

    /**
     * Returns the one instance held by the holder class, which the JVM initializes on first
     * access, so creation is lazy and happens once without explicit locking.
     */
    public static EnoughSubstractBiz getInstance(){
        return EnoughSubstractBizInner.enoughSubstractBiz;
    }

    /**
     * Holder class whose static field is created when getInstance first touches it.
     */
    public static class EnoughSubstractBizInner{
        private static final EnoughSubstractBiz enoughSubstractBiz = new EnoughSubstractBiz();
    }

    /**
     * Private, so the holder's field is the only instance.
     */
    private EnoughSubstractBiz(){

    }

    /**
     * 获取单个商家满减商品总金额
     * @param cartShopInfoBean
     * @return
     */
    public Double getShopEnouthSubstractTotalMoney(CartShopInfoBean cartShopInfoBean){
        // The result starts at 0.0 and stays there for a null shop, no selected goods, or no
        // selected goods whose first typed activity is "1001". Otherwise it is the ShopCartBiz sum
        // of just those goods, so unselected goods and goods led by another activity type never
        // count.
        Double shopEnouthSubstractTotalMoney = 0.0;
        if(cartShopInfoBean != null){
            //从商品实体GoodsColumnInfo，过滤出用户选中的GoodsColumnInfo
            List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = ShopCartBiz.getInstance().getShopSelectGoodsColumnInfoList(cartShopInfoBean);
            //有满减活动的商品集合
            List<GoodsColumnInfo> shopActivityGoosColumnInfoList = new ArrayList<GoodsColumnInfo>();
            if(shopSelectGoodsColumnInfoList != null && shopSelectGoodsColumnInfoList.size()>0){
                for(GoodsColumnInfo goodsColumnInfo:shopSelectGoodsColumnInfoList){
                    if(goodsColumnInfo != null){
                        //返回true，说明这个商品拥有满减活动
                        if(existEnoughSubstractActivity(goodsColumnInfo)){
                            shopActivityGoosColumnInfoList.add(goodsColumnInfo);
                        }
                    }
                }

                if(shopActivityGoosColumnInfoList != null && shopActivityGoosColumnInfoList.size()>0){
                    Double selectedGoodsColumnTotalMoney = ShopCartBiz.getInstance().calcSingleShopSelectedTotalMoney(shopActivityGoosColumnInfoList);
                    shopEnouthSubstractTotalMoney += selectedGoodsColumnTotalMoney;
                }
            }
        }

        return shopEnouthSubstractTotalMoney;
    }

    /**
     * 获取立减钱数
     * @param cartShopInfoBean
     * @return
     */
    public Double getShopLiJianMoneyMoney(CartShopInfoBean cartShopInfoBean){
        // Uses the same filter and sum as getShopEnouthSubstractTotalMoney, then turns that sum
        // into the discount of the highest tier it reaches. For example, tiers 100/10 and 200/30
        // with a sum of 250 give 30, while a sum of 80 gives 0.0.
        Double shopLiJianMoney = 0.0;
        if(cartShopInfoBean != null){
            //从商品实体GoodsColumnInfo，过滤出用户选中的GoodsColumnInfo
            List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = ShopCartBiz.getInstance().getShopSelectGoodsColumnInfoList(cartShopInfoBean);
            //有满减活动的商品集合
            List<GoodsColumnInfo> liJiangoodsColumnList = new ArrayList<GoodsColumnInfo>();

            if(shopSelectGoodsColumnInfoList != null && shopSelectGoodsColumnInfoList.size()>0){
                for(GoodsColumnInfo goodsColumnInfo:shopSelectGoodsColumnInfoList){
                    if(goodsColumnInfo != null){
                        //返回true，说明这个商品拥有满减活动
                        if(this.existEnoughSubstractActivity(goodsColumnInfo)){
                            liJiangoodsColumnList.add(goodsColumnInfo);
                        }
                    }
                }

                if(liJiangoodsColumnList != null && liJiangoodsColumnList.size()>0){
                    Double liJianGoodsColumnTotalMoney = ShopCartBiz.getInstance().calcSingleShopSelectedTotalMoney(liJiangoodsColumnList);
                    //获取单个满多少减多少钱数
                    Double tempTotalMoney = getItemEnoughSubstractCoditionMoney(cartShopInfoBean,liJianGoodsColumnTotalMoney);
                    shopLiJianMoney +=tempTotalMoney;
                }
            }
        }
        return shopLiJianMoney;

    }

    /**
     * 获取单个满多少减多少钱数
     * @param cartShopInfoBean
     * @param editPrice 商品总金额
     * @return
     */
    public Double getItemEnoughSubstractCoditionMoney(CartShopInfoBean cartShopInfoBean,Double editPrice){
        // The tiers are looked up again from all of the shop's goods, selected or not, so they can
        // come from an unselected item while editPrice covers only what the caller summed.
        Double itemEnoughSubstractCoditionMoney = 0.0;
        //获取满减优惠条件以及金额减少集合
        List<EnoughBean> enoughBeanList = this.getEnoughSubstractConditionList(cartShopInfoBean);

        if(enoughBeanList != null && enoughBeanList.size()>0){
            // Checked first so that getEnoughBean type 0 is only asked when some threshold is at
            // or below editPrice; with no reached tier the result stays 0.0.
            boolean isExistEnoughBean = isExistEnoughBean(enoughBeanList,editPrice);
            if(isExistEnoughBean){
                //从满减集合中，查找最大的那个
                EnoughBean enoughBean = getEnoughBean(enoughBeanList,editPrice,0);
                if(enoughBean != null){
                    itemEnoughSubstractCoditionMoney +=enoughBean.getSubstract();
                }
            }
        }
        return itemEnoughSubstractCoditionMoney;
    }

    /**
     * 是否存在满减活动（只看第一个有类型的活动，"1001"为满减）
     *
     * @param goodsColumnInfo
     * @return
     */
    public boolean existEnoughSubstractActivity(GoodsColumnInfo goodsColumnInfo){
        // Only the first activity that is non-null and has a non-empty type decides: the method
        // returns whether that type is "1001" and ignores any later activities. For example, types
        // [empty, "1001"] give true, but [another type, "1001"] give false. The goods bean itself
        // must be non-null.
        List<ActivityInfo> activityList = goodsColumnInfo.getActivityInfoList();
        if(activityList != null){
            int activityListSize = activityList.size();
            if(activityListSize>0){
                for(ActivityInfo activityInfo:activityList){
                    if(activityInfo != null){
                        String shopActivityType = activityInfo.getShopActivityType();
                        if(!TextUtils.isEmpty(shopActivityType)){
                            return "1001".equals(shopActivityType) ? true:false;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 获取满减优惠活动描述
     * @param cartShopInfoBean 单个商家的活动
     * @return
     */
    public String getEnoughSubstractString(CartShopInfoBean cartShopInfoBean){
        // cartShopInfoBean must be non-null, because the tier lookup reads it without a check. The
        // result is "" when the shop has no "1001" activity or no usable tier, since both branches
        // then find no bean.
        String conditionStr = "";
        //获取满减优惠条件以及金额减少集合
        List<EnoughBean> enoughBeanList = getEnoughSubstractConditionList(cartShopInfoBean);
        //获取单个商家，满减商品总金额
        Double shopEnouthSubstractTotalMoney = getShopEnouthSubstractTotalMoney(cartShopInfoBean);

        boolean isExistEnoughBean = isExistEnoughBean(enoughBeanList,shopEnouthSubstractTotalMoney);
        if(isExistEnoughBean){
            //满足用户购买商品总金额，满减的最大值
            EnoughBean enoughBean = getEnoughBean(enoughBeanList,shopEnouthSubstractTotalMoney,0);
            // Reached case: the tier with the largest threshold at or below the selected total
            // supplies both numbers of the message.
            if(enoughBean != null){
                conditionStr ="已购满"+ JudgmentLegal.to2Decimal(enoughBean.getEnough())+"元,立减"+JudgmentLegal.to2Decimal(enoughBean.getSubstract())+"元";
            }
        }else{
            //差额
            Double balance = 0.0;
            //没满足用户购买商品总金额，满减的最小值
            EnoughBean enoughBean = getEnoughBean(enoughBeanList,shopEnouthSubstractTotalMoney,1);
            if(enoughBean != null){
                // Here no tier is reached, so getMinEnoughBean yields the lowest threshold and
                // balance is the amount still missing. For example, tiers 300/40 and 200/25 with
                // 150 selected pick the 200 tier and give a balance of 50.
                balance = enoughBean.getEnough()-shopEnouthSubstractTotalMoney;
                conditionStr = "购满"+JudgmentLegal.to2Decimal(enoughBean.getEnough())+"减"+JudgmentLegal.to2Decimal(enoughBean.getSubstract())+",还差"+JudgmentLegal.to2Decimal(balance)+"，去凑单吧~";
            }
        }

        return conditionStr;
    }

    /**
     * 从活动集合中，获取满减优惠条件条件字符串
     * @param cartShopInfoBean
     * @return
     */
    public String getEnoughSubstractConditionString(CartShopInfoBean cartShopInfoBean){
        // Appends every parsed tier in stored order, each followed by a comma, then cuts only the
        // final comma. With no activity or no tiers, nothing is appended and "" is returned.
        String conditionStr = "";
        //获取满减优惠条件以及金额减少集合
        List<EnoughBean> enoughBeanList = getEnoughSubstractConditionList(cartShopInfoBean);
        if(enoughBeanList != null && enoughBeanList.size()>0){
            for(EnoughBean enoughBean:enoughBeanList){
                conditionStr += ("购满"+JudgmentLegal.to2Decimal(enoughBean.getEnough())+"元减"+JudgmentLegal.to2Decimal(enoughBean.getSubstract()))+"元,";
            }
        }

        if(!TextUtils.isEmpty(conditionStr)){
            conditionStr = conditionStr.substring(0,conditionStr.length()-1);
        }

        return conditionStr;
    }

    /**
     * 从活动集合中，获取满减优惠条件以及金额集合
     * @param cartShopInfoBean
     * @return
     */
    public List<EnoughBean> getEnoughSubstractConditionList(CartShopInfoBean cartShopInfoBean){
        // Returns null when the shop has no "1001" activity, and an empty list when that activity
        // has no privilegeInfo; the callers in this class guard against both.
        List<EnoughBean> enoughBeanList = null;
        //获取满减优惠活动集合
        ActivityInfo activityInfo = getShopEnoughSubstractActivityInfo(cartShopInfoBean);
        if(activityInfo != null){
            String shopActivityType = activityInfo.getShopActivityType();
            if(!TextUtils.isEmpty(shopActivityType)){
                String privilegeInfo = activityInfo.getPrivilegeInfo();
                enoughBeanList = new ArrayList<EnoughBean>();
                if(!TextUtils.isEmpty(privilegeInfo)){
                    // privilegeInfo holds tiers separated by "@", each tier being a threshold and
                    // a discount separated by "_", so "a_b@c_d" yields two tiers. A tier with
                    // fewer than two parts or an empty part is skipped, and parts after the second
                    // are ignored.
                    String[] privilegeArr = privilegeInfo.split("@");
                    if(privilegeArr != null && privilegeArr.length>0){
                        for(String privilegeItemArr:privilegeArr){
                            if(!TextUtils.isEmpty(privilegeItemArr)){
                                String[] privilegeItems = privilegeItemArr.split("_");
                                if(privilegeItems != null && privilegeItems.length>1){
                                    String enoughStr = privilegeItems[0];
                                    String substractStr = privilegeItems[1];
                                    if(!TextUtils.isEmpty(enoughStr) && !TextUtils.isEmpty(substractStr)){
                                        // Both values pass through JudgmentLegal.formatMoney with
                                        // pattern "0.00" and factor 100.0 before parsing to
                                        // Double; a tier whose formatted values come back empty is
                                        // dropped, and the rest are kept.
                                        String enough = JudgmentLegal.formatMoney("0.00",enoughStr,100.0);
                                        String substract = JudgmentLegal.formatMoney("0.00",substractStr,100.0);
                                        if(!TextUtils.isEmpty(enough) && !TextUtils.isEmpty(substract)){
                                            EnoughBean enoughBean = new EnoughBean(Double.parseDouble(enough),Double.parseDouble(substract));
                                            enoughBeanList.add(enoughBean);
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return enoughBeanList;
    }


    /**
     * 从商品实体中，获取满减活动
     * @param cartShopInfoBean
     * @return
     */
    public ActivityInfo getShopEnoughSubstractActivityInfo(CartShopInfoBean cartShopInfoBean){
        // Scans every goods item of the shop, selected or not, in list order and returns the first
        // activity whose type is exactly "1001", or null when none has it. Unlike
        // existEnoughSubstractActivity, it looks past activities of other types, so an item whose
        // first typed activity is something else can still supply the tiers. The shop bean must be
        // non-null.
        ActivityInfo shopEnoughSubstractActivityInfo = null;
        //商家对应商品集合
        List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();

        if(shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size()>0){
            for(GoodsColumnInfo shopGoodsColumnInfo:shopGoodsColumnInfoList){
                if(shopGoodsColumnInfo != null){
                    List<ActivityInfo> activityInfoList = shopGoodsColumnInfo.getActivityInfoList();
                    if(activityInfoList != null && activityInfoList.size()>0){
                        for(ActivityInfo activityInfo:activityInfoList){
                            if(activityInfo != null){
                                String shopActivityType = activityInfo.getShopActivityType();
                                if(!TextUtils.isEmpty(shopActivityType)){
                                    if("1001".equals(shopActivityType)){
                                        shopEnoughSubstractActivityInfo = activityInfo;
                                        return shopEnoughSubstractActivityInfo;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return shopEnoughSubstractActivityInfo;
    }


    /**
     * 判断是否满足享受满减
     *
     * @param enoughBeanList
     * @param totalPrice
     * @return true 表示可以享受满减优惠
     */
    public boolean isExistEnoughBean(List<EnoughBean> enoughBeanList, Double totalPrice) {
        // Returns true when at least one tier's threshold is at or below totalPrice: thresholds
        // 100 and 200 give true for 150 and false for 90. A null or empty list gives false, and
        // totalPrice is unboxed, so it must be non-null.
        boolean isEnough = false;
        if (enoughBeanList != null && enoughBeanList.size() > 0) {

            int index = -1;
            for (int i = 0; i < enoughBeanList.size(); i++) {
                EnoughBean enoughBean = enoughBeanList.get(i);
                if (totalPrice >= enoughBean.getEnough()) {
                    // index ends at the last matching position, but only whether it is still -1
                    // matters.
                    index = i;//index!=-1，说明i(满多少元)这个键值在集合中存在
                }
            }

            if (index != -1) {
                isEnough = true;
            } else {
                isEnough = false;
            }
        }
        return isEnough;
    }


    /**
     * @param enoughBeanList 活动集合
     * @param totalPrice     用户购买商品总金额
     * @param type           0 表示获取满减 1，返回满减最小值
     * @return
     */
    private EnoughBean getEnoughBean(List<EnoughBean> enoughBeanList, Double totalPrice, int type) {
        // type 0 picks the reached tier with the largest threshold, type 1 delegates to
        // getMinEnoughBean, and any other type returns null.
        EnoughBean selectEnoughBean = null;
        switch (type) {
            case 0://返回满减最大值
                Double maxEnoughValue = 0.0;
                //i作为索引
                int index = -1;
                //满足条件的，购买商品的总金额的集合
                List<EnoughBean> searchEnoughList = new ArrayList<EnoughBean>();
                // First keeps, in original order, the non-null tiers whose threshold is at or
                // below totalPrice, so the max search below only sees reached tiers.
                if (enoughBeanList != null && enoughBeanList.size() > 0) {
                    //首先从满减活动集合中匹配满足购买总金额
                    for (int i = 0; i < enoughBeanList.size(); i++) {
                        EnoughBean enoughBean = enoughBeanList.get(i);
                        if (enoughBean != null) {
                            if (enoughBean.getEnough() <= totalPrice) {
                                searchEnoughList.add(enoughBean);
                            }
                        }
                    }
                    //在满足购买商品总金额的EnoughBean集合中遍历，找出最大值
                    if (searchEnoughList != null && searchEnoughList.size() > 0) {
                        //满多少减多少，多少的最大值父对象的初始值
                        maxEnoughValue = searchEnoughList.get(0).getEnough();
                        //满减多少钱的最大值子对象的初始值
                        Double curEnoughValue = 0.0;
                        // maxEnoughValue starts at the first kept threshold, so index moves only
                        // on a strictly larger value and ties resolve to the earliest. For
                        // example, kept thresholds [50, 100] give index 1, while [100, 50] give
                        // index 0 through the else branch on the first pass.
                        for (int i = 0; i < searchEnoughList.size(); i++) {
                            EnoughBean enoughBean = searchEnoughList.get(i);
                            if (totalPrice >= enoughBean.getEnough()) {
                                //拿到满减的金额
                                curEnoughValue = enoughBean.getEnough();
                                //只要curValue>maxValue，不断赋值
                                if (curEnoughValue > maxEnoughValue) {
                                    maxEnoughValue = curEnoughValue;
                                    index = i;
                                } else if (index == -1) {
                                    //第一个即为当前最大值
                                    index = 0;
                                }
                            }
                        }
                    }
                }

                // index stays -1 only when no tier was kept, and the result is then null.
                if (index != -1) {
                    if (searchEnoughList != null && searchEnoughList.size() > 0) {
                        selectEnoughBean = searchEnoughList.get(index);
                    }
                }
                break;
            case 1:
                selectEnoughBean = getMinEnoughBean(enoughBeanList, totalPrice);
                break;
        }

        return selectEnoughBean;

    }

    /**
     * 返回满减最小值
     *
     * @param enoughBeanList 活动集合
     * @param totalPrice     用户购买商品总金额
     * @return
     */
    private EnoughBean getMinEnoughBean(List<EnoughBean> enoughBeanList, Double totalPrice) {
        // Returns the tier with the smallest threshold, keeping the earliest one on ties, whenever
        // every threshold exceeds totalPrice, as in getEnoughSubstractString's else branch. For
        // example, [300, 200] with 150 gives index 1, the 200 tier. When a new minimum is already
        // at or below totalPrice, index falls back to 0, the first tier, instead.
        EnoughBean selectEnoughBean = null;
        int index = -1;
        if (enoughBeanList != null && enoughBeanList.size() > 0) {
            //固定法父对象的值
            Double minEnoughValue = enoughBeanList.get(0).getEnough();
            Double curEnoughValue = 0.0;
            if (enoughBeanList != null && enoughBeanList.size() > 0) {
                for (int i = 0; i < enoughBeanList.size(); i++) {
                    EnoughBean enoughBean = enoughBeanList.get(i);
                    curEnoughValue = enoughBean.getEnough();
                    if (curEnoughValue < minEnoughValue) {
                        minEnoughValue = curEnoughValue;
                        if (minEnoughValue > totalPrice) {
                            index = i;
                        } else {
                            index = 0;
                        }
                    } else if (index == -1) {
                        //第一个即为当前最小值
                        index = 0;
                    }
                }
            }
        }

        if (index != -1) {
            selectEnoughBean = enoughBeanList.get(index);
        }
        return selectEnoughBean;
    }

    /**
     * 在单个商品实体中查找满减活动
     *
     * @param goodsColumn
     * @return
     */
    public boolean existEnoughSubstractActivity(GoodsColumn goodsColumn) {
        // Applies the same rule as the GoodsColumnInfo overload to a GoodsColumn: the first
        // non-null activity with a non-empty type decides, and the result is whether that type is
        // "1001".
        List<ActivityInfo> activityList = goodsColumn.getActivityInfoList();
        if (activityList != null) {
            int activityListSize = activityList.size();
            if (activityListSize > 0) {
                for (ActivityInfo activityInfo : activityList) {
                    if (activityInfo != null) {
                        String shopActivityType = activityInfo.getShopActivityType();
                        if (!TextUtils.isEmpty(shopActivityType)) {
                            return "1001".equals(shopActivityType) ? true : false;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 设置ui，第一个拥有满减活动商品，最后一个拥有满减活动商品，做特殊处理
     * @param cartShopInfoBean
     * @return
     */
    public CartShopInfoBean setEnoughSubstractPosition(CartShopInfoBean cartShopInfoBean){
        //获取商家绑定商品实体集合
        List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
        // Participation here is read from each item's own isExistEnoughSubstractActivity flag
        // rather than from this class's activity check. The first and last participating items are
        // then marked so the list can draw a block head and tail; with one participating item,
        // both marks land on that item. The shop bean and every list item must be non-null, and
        // flags are only ever set to true here.
        if(shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size()>0){
            //满减商品集合
            List<EnoughSubstractGoodsColumnInfo> enoughSubstractGoodsColumnInfoList = new ArrayList<EnoughSubstractGoodsColumnInfo>();
            //遍历商家实体绑定商品集合
            for(int j = 0;j<shopGoodsColumnInfoList.size();j++){
                GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(j);
                //如果拥有满减活动
                if(goodsColumnInfo.isExistEnoughSubstractActivity()){
                    // The shop-list index j is kept with the item so the flags can be written back
                    // by position.
                    EnoughSubstractGoodsColumnInfo enoughSubstractGoodsColumnInfo = new EnoughSubstractGoodsColumnInfo(j,goodsColumnInfo);
                    enoughSubstractGoodsColumnInfoList.add(enoughSubstractGoodsColumnInfo);
                }
            }

            //获取到所有拥有满减活动的商品集合之后，找出第一个，做头部布局处理
            if(enoughSubstractGoodsColumnInfoList.size()>0){
                //头部满减商品显示标志位
                EnoughSubstractGoodsColumnInfo enoughPresentGoodsColumnInfo =  enoughSubstractGoodsColumnInfoList.get(0);
                int firstPosition = enoughPresentGoodsColumnInfo.getPosition();
                GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(firstPosition);
                goodsColumnInfo.setFirstEnoughSubstractGoodsColumnInfo(true);
                // Writes the same object back at the same index, so the list's order and size do
                // not change.
                shopGoodsColumnInfoList.set(firstPosition,goodsColumnInfo);

                //尾部拥有店铺满减商品显示处理
                int size = enoughSubstractGoodsColumnInfoList.size()-1;
                // size is the last index of the participating list, so lastPosition is the highest
                // shop-list index that takes part; participating positions 1 and 4 flag item 1 as
                // first and item 4 as last.
                int lastPosition = enoughSubstractGoodsColumnInfoList.get(size).getPosition();
                GoodsColumnInfo goodsColumnInfo2 = shopGoodsColumnInfoList.get(lastPosition);
                //满减尾部显示标志位
                goodsColumnInfo2.setLastEnoughSubstractGoodsColumnInfo(true);
                shopGoodsColumnInfoList.set(lastPosition,goodsColumnInfo2);

                // The full goods list, unselected items included, is stored back and also passed
                // as the selected list.
                cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                //重新设置
                cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopGoodsColumnInfoList);
            }
        }

        return cartShopInfoBean;
    }

    /**
     * 为了设置满减选中的第一个以及最后一个绑定商品的对应index下标
     */
    class EnoughSubstractGoodsColumnInfo{
        //商品数组下标
        private int position;
        private GoodsColumnInfo goodsColumnInfo;

        public EnoughSubstractGoodsColumnInfo(){}

        /**
         * Non-static inner class, so each instance also refers to the enclosing singleton;
         * setEnoughSubstractPosition only reads position back.
         */
        public EnoughSubstractGoodsColumnInfo(int position,GoodsColumnInfo goodsColumnInfo){
            this.position = position;
            this.goodsColumnInfo = goodsColumnInfo;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public GoodsColumnInfo getGoodsColumnInfo() {
            return goodsColumnInfo;
        }

        public void setGoodsColumnInfo(GoodsColumnInfo goodsColumnInfo) {
            this.goodsColumnInfo = goodsColumnInfo;
        }
    }

}
