/*
 * Models a cart as a list of CartShopInfoBean objects, one per shop, each holding its
 * GoodsColumnInfo entries, a selected list, totals, flags and promotion strings.
 * getCartShopInfoList builds that list from NewShopColumn data; the select, delete and edit
 * methods change per-goods select flags, then recompute the derived bean fields. The select flag
 * on each entry is the source: selected lists are re-derived by filtering with
 * getShopSelectGoodsColumnInfoList. Totals and promotion strings come from the EnoughSubstractBiz,
 * EnoughPresentBiz and NoActivityBiz singletons, so a bean's goods lists must be set before those
 * calls. All callers share one instance, whose only mutable field is written by getActivityType.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.services;

import android.text.TextUtils;

import com.telsaren.TddPay.bean.ActivityInfo;
import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.GoodsColumn;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.bean.NewShopColumn;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类的作用是处理购物车的逻辑
 */
public class ShopCartBiz {

    /**
     * This field lives on the single shared instance. getActivityType resets it, then writes and
     * returns it.
     */
    public int shopActivityType = DEFAULT_NO_ACTIVITY;//没有活动为0;
    /**
     * Activity lists are matched by comparing String.valueOf of these constants, for example
     * "1001", with ActivityInfo.getShopActivityType(), so a type string with padding or leading
     * zeros, such as "01001", never matches.
     */
    public static final int DEFAULT_NO_ACTIVITY = 0;//没有活动为0;
    public static final int ENOUGH_SUBSTRACT_ACTIVITY = 1001;//满减活动编号
    public static final int ENOUGH_PRESENT_ACTIVITY = 1002;//满赠活动编号
    public static final int DISCOUNT_PACKAGE_ACTIVITY = 1003;//折扣套餐活动编号

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance, so every
     * caller works with the same object and the same shopActivityType field.
     */
    private ShopCartBiz() {
    }

    /**
     * The JVM initializes this holder, and so creates the single instance, once, on the first
     * access from getInstance rather than when ShopCartBiz itself is loaded.
     */
    private static class ShopCartBizInner {
        private static final ShopCartBiz shopCartBiz = new ShopCartBiz();
    }

    /**
     * Every call returns the same object held by the nested holder class.
     */
    public static ShopCartBiz getInstance() {
        return ShopCartBiz.ShopCartBizInner.shopCartBiz;
    }

    /**
     * 遍历数据，把数据设置并填充到bean里
     *
     * @param shopColumnList      店铺分类的集合
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public List<CartShopInfoBean> getCartShopInfoList(List<NewShopColumn> shopColumnList, List<CartShopInfoBean> cartShopInfoBeanList, boolean isEdit) {

        // Appends one bean per non-null shop column to cartShopInfoBeanList and returns that same
        // list object, so any beans already in it stay in front. The target list must be non-null
        // whenever shopColumnList has a non-null entry. With a null or empty shopColumnList the
        // input list is returned untouched.
        if (shopColumnList != null && shopColumnList.size() > 0) {
            for (int i = 0; i < shopColumnList.size(); i++) {
                NewShopColumn newShopColumn = shopColumnList.get(i);
                // The index i becomes the bean's shop position and counts null columns too, so
                // with [null, A] the bean for A gets position 1. Positions equal indexes in the
                // result only when the target list starts empty and shopColumnList holds no null
                // entries.
                if (newShopColumn != null) {
                    //从集合里拿出元素并构建成要装的bean
                    CartShopInfoBean cartShopInfoBean = new CartShopInfoBean();
                    //保存当前店铺所在的位置
                    cartShopInfoBean.setShopPosition(i);
                    //设置这个店的名字
                    cartShopInfoBean.setShopName(newShopColumn.getShopName());
                    //设置这个店是否被全选，默认设置为选择
                    cartShopInfoBean.setAllShopSelect(true);
                    //设置这个店是否被选择，默认为选择
                    cartShopInfoBean.setSingleShopSelect(true);
                    //NewShopColumn传递到下页使用
                    cartShopInfoBean.setNewShopColumn(newShopColumn);
                    //设置编辑状态
                    cartShopInfoBean.setEdit(isEdit);

                    //商品默认全部选择，所以选择的商品集合也是这个集合
                    List<GoodsColumnInfo> shopGoodsColumnInfoList = new ArrayList<>();
                    // A shop with a null or empty goods list still produces a bean, with empty
                    // goods and selected lists and a selected count of 0.
                    List<GoodsColumn> goodsColumnList = newShopColumn.getGoodsColumn();
                    if (goodsColumnList != null && goodsColumnList.size() > 0) {
                        //这个判断是判断店铺里面有没有商品
                        for (GoodsColumn goodsColumn : goodsColumnList) {
                            // Null goods columns are skipped, so the bean's goods list can be
                            // shorter than getGoodsColumn().
                            if (goodsColumn != null) {
                                //商品是否有活动
                                boolean existActivity = existActivityByGoodsColumn(goodsColumn);
                                //商品是否有满减活动
                                boolean existEnoughSubstractActivity = existEnoughSubstractActivityByGoodsColumn(goodsColumn);
                                //商品是否有满赠活动
                                boolean existEnoughPresentActivity = existEnoughPresentActivityByGoodsColumn(goodsColumn);

                                // Each entry wraps the goods column with the literal true as
                                // second argument, followed by the three activity checks in the
                                // order computed above, so reordering those arguments changes
                                // which constructor parameter receives each flag.
                                GoodsColumnInfo goodsColumnInfo = new GoodsColumnInfo(goodsColumn, true, existActivity, existEnoughSubstractActivity, existEnoughPresentActivity);

                                shopGoodsColumnInfoList.add(goodsColumnInfo);

                            }
                        }
                    }

                    // The same list object is passed to both setters here, while the update
                    // methods below store a freshly filtered list as the selected list. Both lists
                    // must be set before the subtotal, strings and flags below, because the
                    // shop-level checks read the goods list back from the bean and the delegates
                    // receive the bean as their only input.
                    cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                    cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopGoodsColumnInfoList);
                    //计算这家店所选商品的总价格
                    Double shopTotalMoney = getSingleShopSelectGoodsColumnInfoTotalMoney(cartShopInfoBean);
                    //这家店铺的总价格
                    cartShopInfoBean.setShopSubtotalMoney(shopTotalMoney);
                    //这家店铺或者说这个商铺所选的商品数量
                    cartShopInfoBean.setShopSelectGoodsColumnNum(shopGoodsColumnInfoList.size());

                    //这家店铺的满减信息字符串
                    String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                    // The promotion strings come from the EnoughSubstractBiz and EnoughPresentBiz
                    // singletons, which get the bean after its lists and subtotal are set; moving
                    // these calls earlier would hand them a bean without goods.
                    cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);
                    //这家店铺的满赠信息字符串
                    String shopEnoughPresentString = EnoughPresentBiz.getInstance().getEnoughPresentString(cartShopInfoBean);
                    cartShopInfoBean.setShopEnoughPresentString(shopEnoughPresentString);

                    //这家店铺存在不存在活动
                    boolean existActivity = existActivity(cartShopInfoBean);
                    // Each of the four shop-level flags is computed by scanning the goods list
                    // stored on the bean; existActivity and the methods after it differ in how
                    // they treat null entries and activity order.
                    cartShopInfoBean.setExistActivity(existActivity);
                    //这家店铺是否存在非活动商品商品，true为存在，false为不存在
                    boolean existNoActivityGoodColumn = existNoActivityGoodColumn(cartShopInfoBean);
                    cartShopInfoBean.setExistNoActivityGoodColumn(existNoActivityGoodColumn);
                    //这家店铺存在不存在满减活动
                    boolean existEnoughSubstractActivity = existEnoughSubstractActivity(cartShopInfoBean);
                    cartShopInfoBean.setExistEnoughSubstractActivity(existEnoughSubstractActivity);
                    //这家店铺存在不存在满赠活动
                    boolean existEnoughPresentActivity = existEnoughPresentActivity(cartShopInfoBean);
                    cartShopInfoBean.setExistEnoughPresentActivity(existEnoughPresentActivity);

                    //设置满减集合中商品的所在位置
                    cartShopInfoBean = EnoughSubstractBiz.getInstance().setEnoughSubstractPosition(cartShopInfoBean);

                    // Both position setters return a bean that replaces the local reference, so
                    // the object added to the list is whatever setEnoughPresentPosition returns,
                    // not necessarily the one built above.
                    cartShopInfoBean = EnoughPresentBiz.getInstance().setEnoughPresentPosition(cartShopInfoBean);

                    //这样就把一个店铺的数据构造好了
                    cartShopInfoBeanList.add(cartShopInfoBean);
                }
            }
        }
        // The returned list is the argument itself, so the caller's list is already updated even
        // if the result is ignored.
        return cartShopInfoBeanList;
    }

    /**
     * 算出所有店铺的总价格
     *
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public Double getAllShopTotalMoney(List<CartShopInfoBean> cartShopInfoBeanList) {
        // Per non-null shop, adds getShopEnouthSubstractTotalMoney plus
        // getShopNoActivityGoodsColumnTotalMoney minus getShopLiJianMoneyMoney plus
        // getShopEnoughPresentTotalMoney. Example: a shop returning 100.0, 50.0, 10.0 and 30.0
        // from those calls adds 100 + 50 - 10 + 30 = 170.0, and a second shop adds its own amount
        // on top. A null or empty list yields 0.0.
        Double allShopTotalMoney = 0.00;
        Double shopEnoughSubstractTotalMoney = 0.00;
        Double shopNoActivityTotalMoney = 0.00;
        Double shopLiJianMoneyMoney = 0.00;
        Double shopEnoughPresentTotalMoney = 0.00;
        // The four per-shop locals are overwritten on every iteration; only allShopTotalMoney
        // carries across shops as the running sum.
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (CartShopInfoBean cartShopInfoBean : cartShopInfoBeanList) {
                if (cartShopInfoBean != null) {
                    //第一步：取出满减的商品价格
                    shopEnoughSubstractTotalMoney = EnoughSubstractBiz.getInstance().getShopEnouthSubstractTotalMoney(cartShopInfoBean);
                    //第二步：取出非活动商品商品价格
                    shopNoActivityTotalMoney = NoActivityBiz.getInstance().getShopNoActivityGoodsColumnTotalMoney(cartShopInfoBean);
                    //第三步：取出满减后减掉的价钱
                    shopLiJianMoneyMoney = EnoughSubstractBiz.getInstance().getShopLiJianMoneyMoney(cartShopInfoBean);
                    //第四步：满赠的商品价钱
                    shopEnoughPresentTotalMoney = EnoughPresentBiz.getInstance().getShopEnoughPresentTotalMoney(cartShopInfoBean);
                    //第五步：最后的算法
                    allShopTotalMoney = allShopTotalMoney + shopEnoughSubstractTotalMoney + shopNoActivityTotalMoney - shopLiJianMoneyMoney + shopEnoughPresentTotalMoney;
                }
            }
        }
        return allShopTotalMoney;
    }

    /**
     * 算出单个店铺里面已经选择的商品的总价格
     *
     * @param cartShopInfoBean 店铺商品分类的集合
     * @return
     */
    public Double getSingleShopSelectGoodsColumnInfoTotalMoney(CartShopInfoBean cartShopInfoBean) {

        // Adds the three per-shop amounts from getShopEnouthSubstractTotalMoney,
        // getShopEnoughPresentTotalMoney and getShopNoActivityGoodsColumnTotalMoney. Unlike
        // getAllShopTotalMoney, nothing is subtracted here, so 100.0, 30.0 and 50.0 give 180.0. A
        // null bean yields 0.0.
        Double shopTotalMoney = 0.00;
        Double shopEnoughSubstractGoodsColumnInfoTotalMoney = 0.00;
        Double shopEnoughPresentGoodsColumnInfoTotalMoney = 0.00;
        Double shopNoActivityTotalMoney = 0.00;
        if (cartShopInfoBean != null) {
            //第一步：取出满减的商品价格
            shopEnoughSubstractGoodsColumnInfoTotalMoney = EnoughSubstractBiz.getInstance().getShopEnouthSubstractTotalMoney(cartShopInfoBean);
            //取出满赠的商品价格
            shopEnoughPresentGoodsColumnInfoTotalMoney = EnoughPresentBiz.getInstance().getShopEnoughPresentTotalMoney(cartShopInfoBean);
            //第二步：取出非活动商品商品价格
            shopNoActivityTotalMoney = NoActivityBiz.getInstance().getShopNoActivityGoodsColumnTotalMoney(cartShopInfoBean);
            //最后的算法
            shopTotalMoney = shopEnoughSubstractGoodsColumnInfoTotalMoney + shopNoActivityTotalMoney + shopEnoughPresentGoodsColumnInfoTotalMoney;
        }
        return shopTotalMoney;
    }

    /**
     * 取出这个商铺选择的商品的集合
     *
     * @param cartShopInfoBean 店铺商品分类的集合
     * @return
     */
    public List<GoodsColumnInfo> getShopSelectGoodsColumnInfoList(CartShopInfoBean cartShopInfoBean) {
        // Builds a new list holding, in their original order, the goods entries whose select state
        // is true; the entries are the same objects as in the goods list. The bean must be
        // non-null and the goods list must hold no null entries, since both are dereferenced
        // without checks. A null or empty goods list gives an empty list, never null.
        List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
        List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = new ArrayList<>();
        if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
            for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                //获取商品是否被选择
                boolean goodsSelectState = goodsColumnInfo.isGoodsColumnSelectState();
                //如果这个商品选择了，就是商品的集合，加进去
                if (goodsSelectState) {
                    shopSelectGoodsColumnInfoList.add(goodsColumnInfo);
                }
            }
        }
        return shopSelectGoodsColumnInfoList;
    }

    /**
     * Sums calcSingleGoodsCostMoney over the given entries without looking at their select state,
     * so the caller decides which entries count. Null entries are skipped and a null or empty list
     * yields 0.0. Example: entries costing 12.0 and 7.5 give 19.5.
     */
    public Double calcSingleShopSelectedTotalMoney(List<GoodsColumnInfo> shopSelectGoodsColumnList) {
        Double shopTotalMoney = 0.00;
        if (shopSelectGoodsColumnList != null && shopSelectGoodsColumnList.size() > 0) {
            for (GoodsColumnInfo goodsColumnInfo : shopSelectGoodsColumnList) {
                if (goodsColumnInfo != null) {
                    Double singleGoodsCost = calcSingleGoodsCostMoney(goodsColumnInfo);
                    shopTotalMoney = shopTotalMoney + singleGoodsCost;
                }
            }
        }
        return shopTotalMoney;
    }

    /**
     * Adds, over all non-null shops, the plain count-times-price cost of each shop's selected
     * goods, derived from the select flags rather than the bean's stored selected list and without
     * any delegate activity amounts. Example: shop A with selected goods costing 20.0 and 5.0 and
     * shop B with none selected give 25.0.
     */
    public Double getAllShopNoPromotionTotalMoney(List<CartShopInfoBean> cartShopInfoBeanList) {
        Double allShopNoPromotionTotalMoney = 0.00;
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (CartShopInfoBean cartShopInfoBean : cartShopInfoBeanList) {
                if (cartShopInfoBean != null) {
                    List<GoodsColumnInfo> shopSelectGoodsColumnList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
                    if (shopSelectGoodsColumnList != null && shopSelectGoodsColumnList.size() > 0) {
                        Double shopNoPromotionTotalMoney = calcSingleShopSelectedTotalMoney(shopSelectGoodsColumnList);
                        allShopNoPromotionTotalMoney = allShopNoPromotionTotalMoney + shopNoPromotionTotalMoney;
                    }
                }
            }
        }
        return allShopNoPromotionTotalMoney;
    }

    /**
     * Sums getShopLiJianMoneyMoney over the non-null shops; a null or empty list gives 0.0. This
     * is the same per-shop amount that getAllShopTotalMoney subtracts.
     */
    public Double getAllShopLiJianTotalMoney(List<CartShopInfoBean> cartShopInfoBeanList) {
        Double allShopLiJianTotalMoney = 0.00;
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (CartShopInfoBean cartShopInfoBean : cartShopInfoBeanList) {
                if (cartShopInfoBean != null) {
                    Double shopLiJianTotalMoney = EnoughSubstractBiz.getInstance().getShopLiJianMoneyMoney(cartShopInfoBean);
                    allShopLiJianTotalMoney = allShopLiJianTotalMoney + shopLiJianTotalMoney;
                }
            }
        }
        return allShopLiJianTotalMoney;
    }

    /**
     * 商品选择了数量乘以商品的价格
     *
     * @param goodsColumnInfo
     * @return
     */
    public Double calcSingleGoodsCostMoney(GoodsColumnInfo goodsColumnInfo) {

        /**
         * 第一步：获取商品的数量
         * 第二步：获取商品的价格
         * 第三步：判断是否热卖，如果是热卖的话，单价就是特价，不是的话就是普通的价格
         * 第四步：商品的数量*商品的单价
         */
        Double singleGoodsMoney = 0.00;
        // Computes count times unit price for one entry, which must be non-null. Both values
        // arrive as strings, and the result stays 0.0 when either the count string or the chosen
        // price string is empty.
        Double buyCount;
        String unitPrice = "";
        String buyCountString = goodsColumnInfo.getByCount();
        String typeHot = goodsColumnInfo.getTypeHot();
        // The price field depends on getTypeHot: exactly "1002" selects getSpecialPrice, any other
        // non-empty value selects getPrice, and an empty or null type leaves the price empty so
        // the cost is 0.0.
        if (!TextUtils.isEmpty(typeHot)) {
            if ("1002".equals(typeHot)) {
                unitPrice = goodsColumnInfo.getSpecialPrice();
            } else {
                unitPrice = goodsColumnInfo.getPrice();
            }
        }

        if (!TextUtils.isEmpty(buyCountString) && !TextUtils.isEmpty(unitPrice)) {
            buyCount = Double.valueOf(buyCountString);
            // The price string goes through JudgmentLegal.formatMoney with the pattern "0.00" and
            // 100.0 before being parsed. If that yields "12.50" and the count is "3", the cost is
            // 3.0 * 12.5 = 37.5. Double.valueOf throws NumberFormatException on a count or
            // formatted price that is not numeric.
            singleGoodsMoney = buyCount * Double.valueOf(JudgmentLegal.formatMoney("0.00", String.valueOf(unitPrice), 100.0));
        }
        return singleGoodsMoney;
    }

    /**
     * 只看商品的第一个活动是否存在
     */
    private boolean existActivityByGoodsColumn(GoodsColumn goodsColumn) {
        boolean existActivity = false;
        if (goodsColumn != null) {
            List<ActivityInfo> activityInfoList = goodsColumn.getActivityInfoList();
            if (activityInfoList != null && activityInfoList.size() > 0) {
                for (ActivityInfo activityInfo : activityInfoList) {
                    if (activityInfo != null) {
                        existActivity = true;
                    }
                    // The break runs on the first iteration whatever the entry holds, so a list
                    // [null, x] gives false; a null goods column or a null or empty list also
                    // gives false.
                    break;
                }
            }
        }
        return existActivity;
    }

    private boolean existEnoughSubstractActivityByGoodsColumn(GoodsColumn goodsColumn) {
        // Scans every activity of the goods column and returns true at the first whose type equals
        // "1001", the text form of ENOUGH_SUBSTRACT_ACTIVITY. Null activities and empty types are
        // skipped, so types [null, "1003", "1001"] still give true; a null column or a null or
        // empty list gives false.
        boolean existEnoughSubstractActivity = false;
        if (goodsColumn != null) {
            List<ActivityInfo> activityList = goodsColumn.getActivityInfoList();
            if (activityList != null && activityList.size() > 0) {
                for (ActivityInfo activityInfo : activityList) {
                    if (activityInfo != null) {
                        String shopActivityType = activityInfo.getShopActivityType();
                        if (!TextUtils.isEmpty(shopActivityType)) {
                            if (String.valueOf(ENOUGH_SUBSTRACT_ACTIVITY).equals(shopActivityType)) {
                                existEnoughSubstractActivity = true;
                                return existEnoughSubstractActivity;
                            }
                        }
                    }
                }
            }
        }
        return existEnoughSubstractActivity;
    }

    private boolean existEnoughPresentActivityByGoodsColumn(GoodsColumn goodsColumn) {
        // Same scan as the substract check above but for "1002", the text form of
        // ENOUGH_PRESENT_ACTIVITY; the two checks are independent, so a goods column holding both
        // types gets true from each.
        boolean existEnoughPresentActivity = false;
        if (goodsColumn != null) {
            List<ActivityInfo> activityList = goodsColumn.getActivityInfoList();
            if (activityList != null && activityList.size() > 0) {
                for (ActivityInfo activityInfo : activityList) {
                    if (activityInfo != null) {
                        String shopActivityType = activityInfo.getShopActivityType();
                        if (!TextUtils.isEmpty(shopActivityType)) {
                            if (String.valueOf(ENOUGH_PRESENT_ACTIVITY).equals(shopActivityType)) {
                                existEnoughPresentActivity = true;
                                return existEnoughPresentActivity;
                            }
                        }
                    }
                }
            }
        }
        return existEnoughPresentActivity;
    }

    private boolean existDiscountPackageActivityByGoodsColumn(GoodsColumn goodsColumn) {
        // Same scan again for "1003", the text form of DISCOUNT_PACKAGE_ACTIVITY, returning at the
        // first match.
        boolean existDiscountPackageActivity = false;
        if (goodsColumn != null) {
            List<ActivityInfo> activityList = goodsColumn.getActivityInfoList();
            if (activityList != null && activityList.size() > 0) {
                for (ActivityInfo activityInfo : activityList) {
                    if (activityInfo != null) {
                        String shopActivityType = activityInfo.getShopActivityType();
                        if (!TextUtils.isEmpty(shopActivityType)) {
                            if (String.valueOf(DISCOUNT_PACKAGE_ACTIVITY).equals(shopActivityType)) {
                                existDiscountPackageActivity = true;
                                return existDiscountPackageActivity;
                            }
                        }
                    }
                }
            }
        }
        return existDiscountPackageActivity;
    }

    /**
     * 判断这个商铺有没有活动的商品，只看第一个带活动集合的商品的第一个活动
     *
     * @param cartShopInfoBean
     * @return
     */
    public boolean existActivity(CartShopInfoBean cartShopInfoBean) {

        // Goods with a null or empty activity list are passed over; the first goods with a
        // non-empty list decides the result alone, through its first activity. Example: activity
        // lists [], [null, a], [b] give false, because the second goods is reached first and its
        // first entry is null. The bean must be non-null.
        boolean existActivity = false;

        List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
        if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
            for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                if (goodsColumnInfo != null) {
                    List<ActivityInfo> activityInfoList = goodsColumnInfo.getActivityInfoList();
                    if (activityInfoList != null && activityInfoList.size() > 0) {
                        for (ActivityInfo activityInfo : activityInfoList) {
                            if (activityInfo != null) {
                                existActivity = true;
                            }
                            return existActivity;
                        }
                    }
                }
            }
        }
        return existActivity;
    }

    /**
     * 判断这个商铺有没有非活动的商品
     *
     * @param cartShopInfoBean
     * @return
     */
    public boolean existNoActivityGoodColumn(CartShopInfoBean cartShopInfoBean) {

        // Counts goods whose activity list is null or empty and reports whether that count is
        // above zero; null goods entries are not counted. Example: goods with activity lists [a],
        // [] and null give a count of 2 and true; a shop with no goods gives false. The bean must
        // be non-null.
        boolean existNoActivityGoodColumn = false;
        //这个店铺没有活动的商品数值
        int shopNoActivityNum = 0;
        List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
        if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
            for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                if (goodsColumnInfo != null) {
                    List<ActivityInfo> activityInfoList = goodsColumnInfo.getActivityInfoList();
                    if (activityInfoList == null || activityInfoList.size() == 0) {
                        shopNoActivityNum++;
                    }
                }
            }
        }
        //如果计数器大于0，则证明有商品没有活动的商品
        if (shopNoActivityNum > 0) {
            existNoActivityGoodColumn = true;
        }
        return existNoActivityGoodColumn;
    }

    /**
     * 判断这个商铺有没有满减的活动
     *
     * @param cartShopInfoBean
     * @return
     */
    public boolean existEnoughSubstractActivity(CartShopInfoBean cartShopInfoBean) {
        // Unlike existActivity, this scans every goods and every activity, returning true at the
        // first activity whose type is "1001"; null goods, null activities and empty types are
        // skipped. The bean must be non-null.
        boolean existEnoughSubstractActivity = false;

        List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
        if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
            for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                if (goodsColumnInfo != null) {
                    List<ActivityInfo> activityList = goodsColumnInfo.getActivityInfoList();
                    if (activityList != null && activityList.size() > 0) {
                        for (ActivityInfo activityInfo : activityList) {
                            if (activityInfo != null) {
                                String shopActivityType = activityInfo.getShopActivityType();
                                if (!TextUtils.isEmpty(shopActivityType)) {
                                    if (String.valueOf(ENOUGH_SUBSTRACT_ACTIVITY).equals(shopActivityType)) {
                                        existEnoughSubstractActivity = true;
                                        return existEnoughSubstractActivity;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return existEnoughSubstractActivity;
    }

    /**
     * 判断这个商铺有没有满赠的活动
     *
     * @param cartShopInfoBean
     * @return
     */
    public boolean existEnoughPresentActivity(CartShopInfoBean cartShopInfoBean) {
        // Same full scan as existEnoughSubstractActivity, matching "1002" instead.
        boolean existEnoughPresentActivity = false;

        List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
        if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
            for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                if (goodsColumnInfo != null) {
                    List<ActivityInfo> activityList = goodsColumnInfo.getActivityInfoList();
                    if (activityList != null && activityList.size() > 0) {
                        for (ActivityInfo activityInfo : activityList) {
                            if (activityInfo != null) {
                                String shopActivityType = activityInfo.getShopActivityType();
                                if (!TextUtils.isEmpty(shopActivityType)) {
                                    if (String.valueOf(ENOUGH_PRESENT_ACTIVITY).equals(shopActivityType)) {
                                        existEnoughPresentActivity = true;
                                        return existEnoughPresentActivity;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return existEnoughPresentActivity;
    }

    /**
     * 更新这家店里面商品集合是否为选择的状态，具体可以通过selectState判断
     *
     * @param cartShopInfoBean 店铺商品的分类
     * @param selectState      商品是否被选择的状态
     * @return
     */
    public CartShopInfoBean updateShopInfo(CartShopInfoBean cartShopInfoBean, boolean selectState) {
        // Writes selectState onto every non-null goods entry, then rebuilds the bean's selected
        // list from those flags: with true and no null entries it holds every entry, with false it
        // is empty. Subtotal, count, shop flags and promotion strings are not recomputed here, and
        // a null bean is returned as null.
        if (cartShopInfoBean != null) {
            List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
            if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                    if (goodsColumnInfo != null) {
                        goodsColumnInfo.setGoodsColumnSelectState(selectState);
                    }
                }
            }

            // The goods list is stored back before the selected list is derived, because
            // getShopSelectGoodsColumnInfoList reads the list from the bean.
            cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);

            //这家店铺选中的商品集合
            List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
            cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
        }
        return cartShopInfoBean;
    }

    /**
     * 更新这家店里面商品集合是否为选择的状态
     *
     * @param cartShopInfoBean 店铺商品的分类
     * @return
     */
    public CartShopInfoBean updateShopInfo(CartShopInfoBean cartShopInfoBean) {
        if (cartShopInfoBean != null) {
            List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
            if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                    if (goodsColumnInfo != null) {
                        boolean selectState = goodsColumnInfo.isGoodsColumnSelectState();
                        if (selectState) {
                            goodsColumnInfo.setGoodsColumnSelectState(true);
                        } else {
                            goodsColumnInfo.setGoodsColumnSelectState(false);
                        }
                    }
                }
            }
        }
        return cartShopInfoBean;
    }

    /**
     * 该商铺是否被选择
     *
     * @param cartShopInfoBean
     * @return
     */
    public boolean isSingleShopSelect(CartShopInfoBean cartShopInfoBean) {
        // True only when the bean has at least one goods entry and every entry is selected.
        // Example: 3 entries with 3 selected give true, 3 with 2 give false, and a null bean or an
        // empty list gives false.
        boolean singleShopSelect = false;
        //该商铺选中的商品数量统计器
        int singleShopSelectSize = 0;
        //该商铺总的商品数量统计器
        int singleShopTotalSize = 0;
        if (cartShopInfoBean != null) {
            List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
            if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                    if (goodsColumnInfo != null) {
                        boolean selectState = goodsColumnInfo.isGoodsColumnSelectState();
                        if (selectState) {
                            singleShopSelectSize++;
                        }
                    }
                }
                // The total is the list size taken after the loop, so it includes entries the loop
                // skipped as null; such an entry can never be counted as selected, so a list
                // containing null always gives false.
                singleShopTotalSize = singleShopTotalSize + shopGoodsColumnInfoList.size();
            }

        }
        if (singleShopTotalSize != 0 && singleShopSelectSize != 0 && singleShopTotalSize == singleShopSelectSize) {
            singleShopSelect = true;
        }
        return singleShopSelect;
    }

    /**
     * 所有的商铺是否都被选择
     *
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public boolean isAllShopSelect(List<CartShopInfoBean> cartShopInfoBeanList) {

        // Adds up goods and selected goods across every non-null shop and returns true only if
        // both totals are non-zero and equal. Shops with no goods add nothing, so they never block
        // the result. Example: shop A 2 of 2 and shop B 1 of 1 give 3 == 3 and true; B at 0 of 1
        // gives 2 != 3 and false. Goods entries must be non-null, since their state is read
        // unchecked.
        boolean allShopSelect = false;
        //这些商铺总的商品数量计数器
        int shopTotalSize = 0;
        //这些商铺总的选择商品数量计数器
        int selectSize = 0;

        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (CartShopInfoBean cartShopInfoBean : cartShopInfoBeanList) {
                if (cartShopInfoBean != null) {
                    List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
                    if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                        shopTotalSize = shopTotalSize + shopGoodsColumnInfoList.size();
                        for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
                            boolean selectState = goodsColumnInfo.isGoodsColumnSelectState();
                            if (selectState) {
                                selectSize++;
                            }
                        }
                    }
                }
            }
        }

        if (shopTotalSize != 0 && selectSize != 0 && shopTotalSize == selectSize) {
            allShopSelect = true;
        }
        return allShopSelect;
    }

    /**
     * 获取这个商品的活动类型
     *
     * @param goodsColumnInfo
     * @return
     */
    public int getActivityType(GoodsColumnInfo goodsColumnInfo) {

        // Every activity with a non-empty type overwrites the field in turn: "1001" gives
        // ENOUGH_SUBSTRACT_ACTIVITY, "1002" gives ENOUGH_PRESENT_ACTIVITY, and any other non-empty
        // type gives DEFAULT_NO_ACTIVITY. The last such activity decides, so types ["1001",
        // "1003"] give 0 and ["1003", "1002"] give 1002. A null goods entry gives
        // DEFAULT_NO_ACTIVITY.
        shopActivityType = DEFAULT_NO_ACTIVITY;
        if (goodsColumnInfo != null) {
            List<ActivityInfo> activityInfoList = goodsColumnInfo.getActivityInfoList();
            if (activityInfoList != null && activityInfoList.size() > 0) {
                for (ActivityInfo activityInfo : activityInfoList) {
                    // Activity entries are dereferenced without a null check, so the activity list
                    // must not contain null.
                    String acType = activityInfo.getShopActivityType();
                    if (!TextUtils.isEmpty(acType)) {
                        if (String.valueOf(ENOUGH_SUBSTRACT_ACTIVITY).equals(acType)) {
                            shopActivityType = ENOUGH_SUBSTRACT_ACTIVITY;
                        } else if (String.valueOf(ENOUGH_PRESENT_ACTIVITY).equals(acType)) {
                            shopActivityType = ENOUGH_PRESENT_ACTIVITY;
                        } else {
                            shopActivityType = DEFAULT_NO_ACTIVITY;
                        }
                    }
                }
            }
        }
        // Returns the shared field. When no activity in the list has a non-empty type, the value
        // is DEFAULT_NO_ACTIVITY.
        return shopActivityType;
    }

    /**
     * 删除这家店铺里面的选中的商品集合，是删除选种的商品集合里面的商品
     *
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public List<CartShopInfoBean> deleteFromCartShopInfo(List<CartShopInfoBean> cartShopInfoBeanList) {
        // Walks the shops by index; a fully selected shop is dropped, otherwise its selected goods
        // are removed from its goods list and the bean is refreshed. The same list object is
        // returned.
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (int i = 0; i < cartShopInfoBeanList.size(); i++) {
                CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(i);
                // Shop entries are dereferenced without a null check, so the list must not contain
                // null beans. The selected list comes from the current select flags, not from the
                // bean's stored selected list.
                List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
                //选择的商品集合
                List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
                if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                    if (shopSelectGoodsColumnInfoList != null) {
                        // Sizes are compared, so a shop whose goods are all selected is dropped
                        // whole. Example: 2 goods with 2 selected removes the shop; 4 goods with 1
                        // selected keeps 3 goods. A shop with nothing selected also takes the else
                        // branch, where nothing is removed but its fields are still refreshed and
                        // its edit flag set.
                        if (shopGoodsColumnInfoList.size() == shopSelectGoodsColumnInfoList.size()) {
                            cartShopInfoBeanList.remove(cartShopInfoBean);
                            // Without this decrement the shop that slides into index i after the
                            // removal would be skipped.
                            i--;
                        } else {
                            // The loop walks a copy because the selected list itself shrinks
                            // inside the loop; removing from the list being iterated would throw
                            // ConcurrentModificationException. Matching relies on
                            // GoodsColumnInfo.equals through contains and remove.
                            for (GoodsColumnInfo goodsColumnInfo : new ArrayList<>(shopSelectGoodsColumnInfoList)) {
                                if (shopGoodsColumnInfoList.contains(goodsColumnInfo)) {
                                    shopGoodsColumnInfoList.remove(goodsColumnInfo);
                                    shopSelectGoodsColumnInfoList.remove(goodsColumnInfo);//把缓存数据里面的商品也要删除
                                }

                            }
                            if (shopGoodsColumnInfoList != null && shopSelectGoodsColumnInfoList != null) {
                                cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                                cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                                // After the removals the selected list is empty, so the count
                                // written below is 0. Only the substract string, count, subtotal,
                                // the activity, no-activity and substract flags and the two select
                                // flags are refreshed; the present string and present flag keep
                                // their earlier values.
                                cartShopInfoBean.setEdit(true);

                                String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                                cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);

                                cartShopInfoBean.setShopSelectGoodsColumnNum(shopSelectGoodsColumnInfoList.size());

                                Double shopTotalMoney = getSingleShopSelectGoodsColumnInfoTotalMoney(cartShopInfoBean);
                                cartShopInfoBean.setShopSubtotalMoney(shopTotalMoney);

                                //这家店铺存在不存在活动
                                boolean existActivity = existActivity(cartShopInfoBean);
                                cartShopInfoBean.setExistActivity(existActivity);

                                boolean existNoActivityGoodColumn = existNoActivityGoodColumn(cartShopInfoBean);
                                cartShopInfoBean.setExistNoActivityGoodColumn(existNoActivityGoodColumn);

                                //这家店铺存在不存在满减活动
                                boolean existEnoughSubstractActivity = existEnoughSubstractActivity(cartShopInfoBean);
                                cartShopInfoBean.setExistEnoughSubstractActivity(existEnoughSubstractActivity);

                                cartShopInfoBeanList.set(i, cartShopInfoBean);

                                // The all-shop flag is computed over the whole list but stored on
                                // this bean only; other beans keep the value they had.
                                if (isAllShopSelect(cartShopInfoBeanList)) {
                                    cartShopInfoBean.setAllShopSelect(true);
                                } else {
                                    cartShopInfoBean.setAllShopSelect(false);
                                }

                                if (isSingleShopSelect(cartShopInfoBean)) {
                                    cartShopInfoBean.setSingleShopSelect(true);
                                } else {
                                    cartShopInfoBean.setSingleShopSelect(false);
                                }
                                cartShopInfoBeanList.set(i, cartShopInfoBean);
                            }

                        }
                    }
                }
            }
        }
        return cartShopInfoBeanList;
    }

    /**
     * 获取这家店铺里面的满减的活动信息
     *
     * @param cartShopInfoBean
     * @return
     */
    public ActivityInfo getShopEnoughSubstractActivityInfo(CartShopInfoBean cartShopInfoBean) {
        // Pure delegation to the EnoughSubstractBiz singleton; nothing is computed here.
        return EnoughSubstractBiz.getInstance().getShopEnoughSubstractActivityInfo(cartShopInfoBean);
    }

    /**
     * 获取这家店铺里面的满赠的活动信息
     *
     * @param cartShopInfoBean
     * @return
     */
    public ActivityInfo getShopEnoughPresentActivityInfo(CartShopInfoBean cartShopInfoBean) {
        // Pure delegation to the EnoughPresentBiz singleton, mirroring the method above.
        return EnoughPresentBiz.getInstance().getShopEnoughPresentActivityInfo(cartShopInfoBean);
    }

    /**
     * 更新这家店铺里面的所有商品的选择状态为未选择
     *
     * @param shopPosition         商铺的位置
     * @param cartShopInfoBean     店铺商品分类
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public List<CartShopInfoBean> updateCartShopInfoToUnSelect(int shopPosition, CartShopInfoBean cartShopInfoBean, List<CartShopInfoBean> cartShopInfoBeanList) {

        // Clears the select flag of every goods entry in one shop and writes the refreshed bean to
        // shopPosition, which must be a valid index in the list. Subtotal and count are set to 0
        // directly instead of being recomputed, and both select flags are set to false. A null
        // bean or a null or empty goods list leaves everything unchanged.
        if (cartShopInfoBean != null) {
            List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
            // The selected list is taken before the flags are cleared, so it holds the previously
            // selected entries; it is stored on the bean below, so the bean's selected list keeps
            // those entries, each now flagged false.
            List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
            if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                if (shopSelectGoodsColumnInfoList != null) {
                    for (int i = 0; i < shopGoodsColumnInfoList.size(); i++) {
                        GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(i);
                        if (goodsColumnInfo != null) {
                            goodsColumnInfo.setGoodsColumnSelectState(false);
                            shopGoodsColumnInfoList.set(i, goodsColumnInfo);
                        }
                    }

                    for (int i = 0; i < shopSelectGoodsColumnInfoList.size(); i++) {
                        GoodsColumnInfo goodsColumnInfo = shopSelectGoodsColumnInfoList.get(i);
                        if (goodsColumnInfo != null) {
                            goodsColumnInfo.setGoodsColumnSelectState(false);
                            shopSelectGoodsColumnInfoList.set(i, goodsColumnInfo);
                        }
                    }
                    cartShopInfoBean.setAllShopSelect(false);
                    cartShopInfoBean.setSingleShopSelect(false);
                    cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                    cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);

                    String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                    cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);
                    // Each activity flag ends true only when the freshly computed promotion string
                    // is non-empty and the goods scan also finds a matching activity; an empty
                    // string forces the flag to false.
                    if (!TextUtils.isEmpty(shopEnoughSubstractString)) {
                        //这家店铺存在有没有满减活动的状态
                        if (existEnoughSubstractActivity(cartShopInfoBean)) {
                            cartShopInfoBean.setExistEnoughSubstractActivity(true);
                        } else {
                            cartShopInfoBean.setExistEnoughSubstractActivity(false);
                        }
                    } else {
                        cartShopInfoBean.setExistEnoughSubstractActivity(false);
                    }

                    String shopEnoughPresentString = EnoughPresentBiz.getInstance().getEnoughPresentString(cartShopInfoBean);
                    cartShopInfoBean.setShopEnoughPresentString(shopEnoughPresentString);
                    if (!TextUtils.isEmpty(shopEnoughPresentString)) {
                        //这家店铺存在有没有满赠活动的状态
                        if (existEnoughPresentActivity(cartShopInfoBean)) {
                            cartShopInfoBean.setExistEnoughPresentActivity(true);
                        } else {
                            cartShopInfoBean.setExistEnoughPresentActivity(false);
                        }
                    } else {
                        cartShopInfoBean.setExistEnoughPresentActivity(false);
                    }
                    cartShopInfoBean.setShopSubtotalMoney(0.00);
                    cartShopInfoBean.setShopSelectGoodsColumnNum(0);
                    cartShopInfoBeanList.set(shopPosition, cartShopInfoBean);

                }
            }
        }

        return cartShopInfoBeanList;
    }

    /**
     * 更新这家店铺里面的所有商品集合里面的所有商品的选择状态为选择
     *
     * @param shopPosition         商铺的位置
     * @param cartShopInfoBean     店铺商品分类
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public List<CartShopInfoBean> updateCartShopInfoToSelectAll(int shopPosition, CartShopInfoBean cartShopInfoBean, List<CartShopInfoBean> cartShopInfoBeanList) {

        // Sets every goods entry of one shop to selected, rebuilds the selected list from those
        // flags, and refreshes the promotion strings, activity flags, subtotal and count before
        // writing the bean to shopPosition, which must be a valid index. A null bean or a null or
        // empty goods list leaves the list unchanged.
        if (cartShopInfoBean != null) {
            List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
            if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {

                for (int i = 0; i < shopGoodsColumnInfoList.size(); i++) {
                    GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(i);
                    if (goodsColumnInfo != null) {
                        goodsColumnInfo.setGoodsColumnSelectState(true);
                        shopGoodsColumnInfoList.set(i, goodsColumnInfo);
                    }
                }

                cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                // The goods list is stored on the bean first because the filter reads it from
                // there; with every flag now true the filtered list holds every entry, so the
                // count written below equals the goods count.
                List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);

                for (int i = 0; i < shopSelectGoodsColumnInfoList.size(); i++) {
                    GoodsColumnInfo goodsColumnInfo = shopSelectGoodsColumnInfoList.get(i);
                    if (goodsColumnInfo != null) {
                        goodsColumnInfo.setGoodsColumnSelectState(true);
                        shopSelectGoodsColumnInfoList.set(i, goodsColumnInfo);
                    }
                }

                cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                //第一件事：这个店处于选中状态
                cartShopInfoBean.setSingleShopSelect(true);

                // The bean is placed at shopPosition before isAllShopSelect scans the list, so
                // even if a different object sat at that index the check counts this shop's new
                // selection. The resulting all-shop flag is stored on this bean only.
                cartShopInfoBeanList.set(shopPosition, cartShopInfoBean);

                //第二件事：这些店是否处于全选状态
                if (isAllShopSelect(cartShopInfoBeanList)) {
                    cartShopInfoBean.setAllShopSelect(true);
                } else {
                    cartShopInfoBean.setAllShopSelect(false);
                }

                String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);

                if (!TextUtils.isEmpty(shopEnoughSubstractString)) {
                    if (existEnoughSubstractActivity(cartShopInfoBean)) {
                        cartShopInfoBean.setExistEnoughSubstractActivity(true);
                    } else {
                        cartShopInfoBean.setExistEnoughSubstractActivity(false);
                    }
                } else {
                    cartShopInfoBean.setExistEnoughSubstractActivity(false);
                }

                String shopEnoughPresentString = EnoughPresentBiz.getInstance().getEnoughPresentString(cartShopInfoBean);
                cartShopInfoBean.setShopEnoughPresentString(shopEnoughPresentString);
                if (!TextUtils.isEmpty(shopEnoughPresentString)) {
                    if (existEnoughPresentActivity(cartShopInfoBean)) {
                        cartShopInfoBean.setExistEnoughPresentActivity(true);
                    } else {
                        cartShopInfoBean.setExistEnoughPresentActivity(false);
                    }
                } else {
                    cartShopInfoBean.setExistEnoughPresentActivity(false);
                }
                // Subtotal and count are recomputed last, after the lists and promotion strings
                // are in place, and the bean is then written to shopPosition a second time.
                Double shopTotalMoney = getSingleShopSelectGoodsColumnInfoTotalMoney(cartShopInfoBean);
                cartShopInfoBean.setShopSubtotalMoney(shopTotalMoney);
                cartShopInfoBean.setShopSelectGoodsColumnNum(shopSelectGoodsColumnInfoList.size());
                cartShopInfoBeanList.set(shopPosition, cartShopInfoBean);
            }
        }

        return cartShopInfoBeanList;
    }

    /**
     * 更新单个店铺里面的某个商品为未选择状态
     *
     * @param shopPosition         商铺的位置
     * @param position             商品的位置
     * @param cartShopInfoBean     店铺商品分类
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public List<CartShopInfoBean> updateShopGoodsColumnInfoToUselect(int shopPosition, int position, CartShopInfoBean cartShopInfoBean, List<CartShopInfoBean> cartShopInfoBeanList) {

        // Unselects the entry at position within one shop and refreshes that shop; position must
        // be a valid index of the goods list and shopPosition of the shop list, or get or set
        // throws. Both select flags are set to false whether or not the entry at position was
        // null.
        if (cartShopInfoBean != null) {
            List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
            List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
            if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(position);
                if (goodsColumnInfo != null) {
                    goodsColumnInfo.setGoodsColumnSelectState(false);
                    shopGoodsColumnInfoList.set(position, goodsColumnInfo);
                    cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                    // The selected list is re-derived after the flag change; if the entry is null,
                    // the list computed before the branch is kept. Example: with 3 goods all
                    // selected, unselecting position 1 leaves a selected list of 2 and a count of
                    // 2.
                    shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
                }
                cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                cartShopInfoBean.setAllShopSelect(false);//这些店整体不处于全选状态
                cartShopInfoBean.setSingleShopSelect(false);//这个店不处于全选状态

                String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);
                if (!TextUtils.isEmpty(shopEnoughSubstractString)) {
                    if (existEnoughSubstractActivity(cartShopInfoBean)) {
                        cartShopInfoBean.setExistEnoughSubstractActivity(true);
                    } else {
                        cartShopInfoBean.setExistEnoughSubstractActivity(false);
                    }
                } else {
                    cartShopInfoBean.setExistEnoughSubstractActivity(false);
                }

                String shopEnoughPresentString = EnoughPresentBiz.getInstance().getEnoughPresentString(cartShopInfoBean);
                cartShopInfoBean.setShopEnoughPresentString(shopEnoughPresentString);

                if (!TextUtils.isEmpty(shopEnoughPresentString)) {
                    if (existEnoughPresentActivity(cartShopInfoBean)) {
                        cartShopInfoBean.setExistEnoughPresentActivity(true);
                    } else {
                        cartShopInfoBean.setExistEnoughPresentActivity(false);
                    }
                } else {
                    cartShopInfoBean.setExistEnoughPresentActivity(false);
                }

                // The subtotal is computed from the delegates only after the selected list and
                // both promotion strings are stored on the bean.
                Double shopTotalMoney = getSingleShopSelectGoodsColumnInfoTotalMoney(cartShopInfoBean);
                cartShopInfoBean.setShopSubtotalMoney(shopTotalMoney);
                cartShopInfoBean.setShopSelectGoodsColumnNum(shopSelectGoodsColumnInfoList.size());
                cartShopInfoBeanList.set(shopPosition, cartShopInfoBean);

            }

        }

        return cartShopInfoBeanList;
    }

    /**
     * 更新单个店铺里面商品为选择状态
     *
     * @param shopPosition         商铺的位置
     * @param position             商品的位置
     * @param cartShopInfoBean     店铺商品分类
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public List<CartShopInfoBean> updateShopGoodsColumnInfoToSelect(int shopPosition, int position, CartShopInfoBean cartShopInfoBean, List<CartShopInfoBean> cartShopInfoBeanList) {
        // Selects the entry at position within one shop, then recomputes whether this shop and the
        // whole cart are fully selected; position and shopPosition must be valid indexes. Nothing
        // changes if the bean is null, its goods list is null or empty, or the entry at position
        // is null.
        if (cartShopInfoBean != null) {
            List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
            List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
            if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                if (shopSelectGoodsColumnInfoList != null) {
                    GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(position);
                    if (goodsColumnInfo != null) {
                        goodsColumnInfo.setGoodsColumnSelectState(true);
                        shopGoodsColumnInfoList.set(position, goodsColumnInfo);
                        // This first stores the selected list computed before the change; the next
                        // line re-derives it from the updated flags, and that newer list is the
                        // one stored below.
                        cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                        shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);

                        cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                        cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                        //第一件事：第一步是判断商店所以的商品是否为全选的状态
                        if (isSingleShopSelect(cartShopInfoBean)) {
                            cartShopInfoBean.setSingleShopSelect(true);//这个店处于全选状态
                        } else {
                            cartShopInfoBean.setSingleShopSelect(false);
                        }
                        // The bean goes into the list before isAllShopSelect scans it, so the
                        // check includes this shop. Example: this shop now 3 of 3 and another shop
                        // 1 of 2 give 4 of 5, so the all-shop flag is false.
                        cartShopInfoBeanList.set(shopPosition, cartShopInfoBean);
                        //第二件事：第一步那些店是否为全选的状态
                        if (isAllShopSelect(cartShopInfoBeanList)) {
                            cartShopInfoBean.setAllShopSelect(true);//这些店整体处于全选状态
                        } else {
                            cartShopInfoBean.setAllShopSelect(false);//这些店整体不处于全选状态
                        }

                        String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                        cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);
                        if (!TextUtils.isEmpty(shopEnoughSubstractString)) {
                            if (existEnoughSubstractActivity(cartShopInfoBean)) {
                                cartShopInfoBean.setExistEnoughSubstractActivity(true);
                            } else {
                                cartShopInfoBean.setExistEnoughSubstractActivity(false);
                            }
                        } else {
                            cartShopInfoBean.setExistEnoughSubstractActivity(false);
                        }

                        String shopEnoughPresentString = EnoughPresentBiz.getInstance().getEnoughPresentString(cartShopInfoBean);
                        cartShopInfoBean.setShopEnoughPresentString(shopEnoughPresentString);
                        if (!TextUtils.isEmpty(shopEnoughPresentString)) {
                            if (existEnoughPresentActivity(cartShopInfoBean)) {
                                cartShopInfoBean.setExistEnoughPresentActivity(true);
                            } else {
                                cartShopInfoBean.setExistEnoughPresentActivity(false);
                            }
                        } else {
                            cartShopInfoBean.setExistEnoughPresentActivity(false);
                        }
                        // The count written below is the size of the list re-derived after the
                        // change, so selecting the fourth of five entries writes 4.
                        Double shopTotalMoney = getSingleShopSelectGoodsColumnInfoTotalMoney(cartShopInfoBean);
                        cartShopInfoBean.setShopSubtotalMoney(shopTotalMoney);
                        cartShopInfoBean.setShopSelectGoodsColumnNum(shopSelectGoodsColumnInfoList.size());
                        cartShopInfoBeanList.set(shopPosition, cartShopInfoBean);
                    }
                }
            }
        }

        return cartShopInfoBeanList;
    }

    /**
     * 更新所有店铺为被选择的状态
     *
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public List<CartShopInfoBean> updateCartToSelectAll(List<CartShopInfoBean> cartShopInfoBeanList) {

        // Marks every goods entry in every shop as selected and refreshes each shop that has
        // goods: lists, both select flags set to true, promotion strings, subtotal and count.
        // Shops with a null or empty goods list are left as they were, flags included. The
        // activity flags are not recomputed here.
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (int i = 0; i < cartShopInfoBeanList.size(); i++) {
                CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(i);
                if (cartShopInfoBean != null) {
                    List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
                    if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                        for (int j = 0; j < shopGoodsColumnInfoList.size(); j++) {
                            GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(j);
                            if (goodsColumnInfo != null) {
                                goodsColumnInfo.setGoodsColumnSelectState(true);
                                shopGoodsColumnInfoList.set(j, goodsColumnInfo);
                            }
                        }

                        //把所有商品选择状态设置为选择状态后，要把集合复制给选择的商品集合，ShopSelectGoodsColumnInfoList
                        List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
                        // Entries in the rebuilt list are the same objects as in the goods list,
                        // so a flag set through either list is seen through both.
                        for (int j = 0; j < shopSelectGoodsColumnInfoList.size(); j++) {
                            GoodsColumnInfo goodsColumnInfo = shopSelectGoodsColumnInfoList.get(j);
                            if (goodsColumnInfo != null) {
                                goodsColumnInfo.setGoodsColumnSelectState(true);
                                shopSelectGoodsColumnInfoList.set(j, goodsColumnInfo);
                            }
                        }

                        //保存
                        cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                        cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                        //设置这个店为选择状态
                        cartShopInfoBean.setSingleShopSelect(true);
                        //设置状态为全部选择
                        cartShopInfoBean.setAllShopSelect(true);

                        String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                        cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);

                        String shopEnoughPresentString = EnoughPresentBiz.getInstance().getEnoughPresentString(cartShopInfoBean);
                        cartShopInfoBean.setShopEnoughPresentString(shopEnoughPresentString);

                        // The subtotal is computed after the lists and promotion strings are
                        // stored, because the delegates receive only the bean.
                        Double shopTotalMoney = getSingleShopSelectGoodsColumnInfoTotalMoney(cartShopInfoBean);
                        cartShopInfoBean.setShopSubtotalMoney(shopTotalMoney);
                        cartShopInfoBean.setShopSelectGoodsColumnNum(shopSelectGoodsColumnInfoList.size());
                        cartShopInfoBeanList.set(i, cartShopInfoBean);
                    }
                }

            }
        }
        return cartShopInfoBeanList;
    }

    /**
     * 更新所以店铺为未选择的状态
     *
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @return
     */
    public List<CartShopInfoBean> updateCartToUnSelectAll(List<CartShopInfoBean> cartShopInfoBeanList) {

        // Clears every goods entry in every shop that has goods, sets both select flags to false,
        // refreshes both promotion strings, and writes 0 for subtotal and count. As in
        // updateCartShopInfoToUnSelect, the stored selected list is the one taken before clearing,
        // so it keeps the previously selected entries with their flags now false. Shops without
        // goods are untouched.
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (int i = 0; i < cartShopInfoBeanList.size(); i++) {
                CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(i);
                if (cartShopInfoBean != null) {
                    List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
                    List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
                    if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {
                        if (shopSelectGoodsColumnInfoList != null) {

                            for (int j = 0; j < shopGoodsColumnInfoList.size(); j++) {
                                GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(j);
                                if (goodsColumnInfo != null) {
                                    goodsColumnInfo.setGoodsColumnSelectState(false);
                                    shopGoodsColumnInfoList.set(j, goodsColumnInfo);
                                }
                            }

                            for (int j = 0; j < shopSelectGoodsColumnInfoList.size(); j++) {
                                GoodsColumnInfo goodsColumnInfo = shopSelectGoodsColumnInfoList.get(j);
                                if (goodsColumnInfo != null) {
                                    goodsColumnInfo.setGoodsColumnSelectState(false);
                                    shopSelectGoodsColumnInfoList.set(j, goodsColumnInfo);
                                }
                            }
                            cartShopInfoBean.setAllShopSelect(false);
                            cartShopInfoBean.setSingleShopSelect(false);
                            cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                            cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                            String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                            cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);

                            String shopEnoughPresentString = EnoughPresentBiz.getInstance().getEnoughPresentString(cartShopInfoBean);
                            cartShopInfoBean.setShopEnoughPresentString(shopEnoughPresentString);

                            // Zero is written directly instead of calling
                            // getSingleShopSelectGoodsColumnInfoTotalMoney, so the delegates are
                            // not consulted here.
                            cartShopInfoBean.setShopSubtotalMoney(0.00);
                            cartShopInfoBean.setShopSelectGoodsColumnNum(0);
                            cartShopInfoBeanList.set(i, cartShopInfoBean);
                        }
                    }
                }

            }
        }
        return cartShopInfoBeanList;
    }

    /**
     * 获取所有店铺的选中的商品集合
     *
     * @param cartShopInfoBeanList
     * @return
     */
    public List<GoodsColumnInfo> getAllShopSelectGoodsColumnInfoList(List<CartShopInfoBean> cartShopInfoBeanList) {

        // Concatenates each non-null shop's currently selected goods, in shop order and then goods
        // order, into a new list that is never null. The entries are the same objects the shops
        // hold. Example: shop A selecting a1 and a3 and shop B selecting b2 give [a1, a3, b2].
        List<GoodsColumnInfo> allShopSelectGoodsColumnInfoList = new ArrayList<>();

        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (CartShopInfoBean cartShopInfoBean : cartShopInfoBeanList) {
                if (cartShopInfoBean != null) {
                    List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
                    if (shopSelectGoodsColumnInfoList != null && shopSelectGoodsColumnInfoList.size() > 0) {
                        allShopSelectGoodsColumnInfoList.addAll(shopSelectGoodsColumnInfoList);
                    }
                }
            }
        }
        return allShopSelectGoodsColumnInfoList;
    }

    /**
     * 全部店铺转换为编辑状态
     *
     * @param cartShopInfoBeanList
     * @return
     */
    public List<CartShopInfoBean> setAllShopToEdit(List<CartShopInfoBean> cartShopInfoBeanList) {
        // Sets the edit flag to true on every non-null bean; set writes back the object just read,
        // so the list's contents and order stay as they were.
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (int i = 0; i < cartShopInfoBeanList.size(); i++) {
                CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(i);
                if (cartShopInfoBean != null) {
                    cartShopInfoBean.setEdit(true);
                    cartShopInfoBeanList.set(i, cartShopInfoBean);
                }
            }
        }
        return cartShopInfoBeanList;
    }

    /**
     * 完成编辑
     *
     * @param cartShopInfoBeanList
     * @return
     */
    public List<CartShopInfoBean> setAllShopToUnEdit(List<CartShopInfoBean> cartShopInfoBeanList) {
        // Sets the edit flag to false on every non-null bean and returns the same list; no other
        // field changes.
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (int i = 0; i < cartShopInfoBeanList.size(); i++) {
                CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(i);
                if (cartShopInfoBean != null) {
                    cartShopInfoBean.setEdit(false);
                    cartShopInfoBeanList.set(i, cartShopInfoBean);
                }
            }
        }
        return cartShopInfoBeanList;
    }

    /**
     * 删除选中的商品集合
     *
     * @param cartShopInfoBeanList
     * @param allShopSelectGoodsColumnInfoList
     * @return
     */
    public List<CartShopInfoBean> deleteAllShopSelectGoodsColumnInfo(List<CartShopInfoBean> cartShopInfoBeanList,
                                                                     List<GoodsColumnInfo> allShopSelectGoodsColumnInfoList) {
        // Removes from every non-null shop each goods entry equal to some element of
        // allShopSelectGoodsColumnInfoList, then refreshes the shop. Shops are never removed, even
        // when left with no goods. Each shop's goods list must be non-null, and the passed list
        // must be non-null whenever a shop has goods. The present string and present flag are not
        // refreshed.
        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            for (int i = 0; i < cartShopInfoBeanList.size(); i++) {
                CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(i);
                if (cartShopInfoBean != null) {
                    List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
                    for (int j = 0; j < shopGoodsColumnInfoList.size(); j++) {
                        GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList.get(j);
                        if (goodsColumnInfo != null) {
                            if (allShopSelectGoodsColumnInfoList.contains(goodsColumnInfo)) {//某个商品属于被选中的商品中
                                shopGoodsColumnInfoList.remove(goodsColumnInfo);//从商品总集合里面删除
                                // Removing shifts later entries down one place, so j steps back to
                                // read the next entry at the same index. Example: goods [a, b, c]
                                // with [b] passed in: at j=1 b is removed, j becomes 0 then 1, and
                                // c, now at index 1, is checked rather than skipped.
                                j--;
                            }
                        }
                    }

                    //把修改后的集合保存到ShopGoodsColumnInfoList
                    cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);

                    //获取店铺里面选中的集合，删除了选中的商品集合，所以此时这个店铺选中的商品集合为空
                    List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
                    //把修改后的集合保存到ShopSelectGoodsColumnInfoList
                    cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                    // The bean is placed in the list before isAllShopSelect scans it; a shop left
                    // with no goods makes isSingleShopSelect false and adds nothing to the
                    // all-shop totals.
                    cartShopInfoBeanList.set(i, cartShopInfoBean);
                    //这个店是否为全选的状态
                    if (isSingleShopSelect(cartShopInfoBean)) {
                        cartShopInfoBean.setSingleShopSelect(true);//这个店处于全选状态
                    } else {
                        cartShopInfoBean.setSingleShopSelect(false);
                    }
                    //第二件事：第一步哪些店是否为全选的状态
                    if (isAllShopSelect(cartShopInfoBeanList)) {
                        cartShopInfoBean.setAllShopSelect(true);//这些店整体处于全选状态
                    } else {
                        cartShopInfoBean.setAllShopSelect(false);//这些店整体不处于全选状态
                    }
                    // The edit flag is forced to true regardless of its earlier value.
                    cartShopInfoBean.setEdit(true);
                    boolean existNoActivityGoodColumn = existNoActivityGoodColumn(cartShopInfoBean);
                    cartShopInfoBean.setExistNoActivityGoodColumn(existNoActivityGoodColumn);

                    String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                    cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);
                    Double shopTotalMoney = getSingleShopSelectGoodsColumnInfoTotalMoney(cartShopInfoBean);
                    cartShopInfoBean.setShopSubtotalMoney(shopTotalMoney);
                    cartShopInfoBean.setShopSelectGoodsColumnNum(shopSelectGoodsColumnInfoList.size());
                    cartShopInfoBeanList.set(i, cartShopInfoBean);
                }
            }
        }
        return cartShopInfoBeanList;
    }

    /**
     * 更新某一个商品
     *
     * @param cartShopInfoBeanList 店铺商品分类的集合
     * @param shopPosition         商铺的位置
     * @param position             商品的位置
     * @param goodsColumnInfo      GoodsColumnInfo
     */
    public List<CartShopInfoBean> updateShopGoodsColumnInfo(List<CartShopInfoBean> cartShopInfoBeanList, int shopPosition, int position, GoodsColumnInfo goodsColumnInfo) {
        /**
         *  第一步获取到需要更改的商品
         *  第二步：通过商品的id找到需要更改的商品
         *  第三步：逐层替换
         *  第四步：更新相应的店铺的成员
         *  第五步：更新相应的店铺的所有的店铺的成员
         */

        if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0) {
            // shopPosition must be a valid index, and the shop's goods list must be non-null.
            // Replacement happens only when the entry at position and the new entry both have
            // non-empty, equal goods ids; a position outside the goods list matches no index, so
            // nothing is replaced, while the rest of the shop is still refreshed.
            CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(shopPosition);

            if (cartShopInfoBean != null) {
                List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
                // The loop visits every index but acts only at position, so at most one entry is
                // replaced.
                for (int i = 0; i < shopGoodsColumnInfoList.size(); i++) {
                    if (i == position) {//找到要更新的商品位置
                        GoodsColumnInfo goodsColumnInfo1 = shopGoodsColumnInfoList.get(i);
                        if (goodsColumnInfo1 != null && goodsColumnInfo != null) {
                            String goodsId1 = goodsColumnInfo1.getGoodsId();
                            String goodsId2 = goodsColumnInfo.getGoodsId();
                            if (!TextUtils.isEmpty(goodsId1) && !TextUtils.isEmpty(goodsId2)) {
                                if (goodsId1.equals(goodsId2)) {
                                    shopGoodsColumnInfoList.set(position, goodsColumnInfo);
                                }
                            }
                        }
                    }
                }
                cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
                // The selected list is rebuilt from the goods list after the replacement, so the
                // new entry appears in it only if its own select state is true.
                List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = getShopSelectGoodsColumnInfoList(cartShopInfoBean);
                for (int i = 0; i < shopSelectGoodsColumnInfoList.size(); i++) {
                    GoodsColumnInfo selectColumnInfo = shopSelectGoodsColumnInfoList.get(i);
                    if (selectColumnInfo != null && goodsColumnInfo != null) {
                        String goodsId1 = selectColumnInfo.getGoodsId();
                        String goodsId2 = goodsColumnInfo.getGoodsId();
                        if (!TextUtils.isEmpty(goodsId1) && !TextUtils.isEmpty(goodsId2)) {
                            if (goodsId1.equals(goodsId2)) {
                                // Only the first selected entry whose goods id matches the new
                                // entry's is replaced.
                                shopSelectGoodsColumnInfoList.set(i, goodsColumnInfo);
                                break;
                            }
                        }
                    }
                }
                cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopSelectGoodsColumnInfoList);
                // The bean is placed before isAllShopSelect runs so the check sees the updated
                // shop. Only the select flags, edit flag, substract string, subtotal and count are
                // refreshed; the activity flags and present string keep their previous values.
                cartShopInfoBeanList.set(shopPosition, cartShopInfoBean);
                if (isSingleShopSelect(cartShopInfoBean)) {
                    cartShopInfoBean.setSingleShopSelect(true);//这个店处于全选状态
                } else {
                    cartShopInfoBean.setSingleShopSelect(false);
                }
                //第二件事：第一步哪些店是否为全选的状态
                if (isAllShopSelect(cartShopInfoBeanList)) {
                    cartShopInfoBean.setAllShopSelect(true);//这些店整体处于全选状态
                } else {
                    cartShopInfoBean.setAllShopSelect(false);//这些店整体不处于全选状态
                }
                cartShopInfoBean.setEdit(true);
                String shopEnoughSubstractString = EnoughSubstractBiz.getInstance().getEnoughSubstractString(cartShopInfoBean);
                cartShopInfoBean.setShopEnoughSubstractString(shopEnoughSubstractString);
                Double shopTotalMoney = getSingleShopSelectGoodsColumnInfoTotalMoney(cartShopInfoBean);
                cartShopInfoBean.setShopSubtotalMoney(shopTotalMoney);
                cartShopInfoBean.setShopSelectGoodsColumnNum(shopSelectGoodsColumnInfoList.size());
                cartShopInfoBeanList.set(shopPosition, cartShopInfoBean);
            }
        }
        return cartShopInfoBeanList;
    }

    /**
     * 获取非活动商品的数目
     *
     * @param allShopSelectGoodsColumnInfoList 店铺里面商品集合
     * @return 没有活动的商品的数目
     */
    public int getNormalNum(List<GoodsColumnInfo> allShopSelectGoodsColumnInfoList) {

        // Counts entries for which getActivityType returns DEFAULT_NO_ACTIVITY. Since that method
        // lets the last non-empty type decide and maps other types to 0, goods with activity types
        // ["1003"] or ["1001", "1003"] count as normal, and a null entry counts too. Each call
        // overwrites the shared shopActivityType field, which is left holding the last entry's
        // type.
        int NormalNum = 0;
        if (allShopSelectGoodsColumnInfoList != null && allShopSelectGoodsColumnInfoList.size() > 0) {
            for (GoodsColumnInfo goosColumnInfo : allShopSelectGoodsColumnInfoList) {
                int shopActivityType = getActivityType(goosColumnInfo);//这个商品的活动类型
                if (shopActivityType == DEFAULT_NO_ACTIVITY) {
                    NormalNum++;
                }
            }
        }
        return NormalNum;
    }

    /**
     * 获取海淘商品的集合
     *
     * @param allShopSelectGoodsColumnInfoList 集合
     * @return 返回海淘商品的集合
     */
    public List<GoodsColumnInfo> getSeaClearGoodsList(List<GoodsColumnInfo> allShopSelectGoodsColumnInfoList) {

        // Keeps, in order, the entries whose getGoodsTpye is exactly "1002"; this compares the
        // goods type field, not any activity type. The list must be non-null and hold no null
        // entries.
        List<GoodsColumnInfo> goodsColumnInfoList = new ArrayList<GoodsColumnInfo>();
        for (GoodsColumnInfo goodsColumnInfo : allShopSelectGoodsColumnInfoList) {
            String goodsTpye = goodsColumnInfo.getGoodsTpye();
            if (!TextUtils.isEmpty(goodsTpye)) {
                if ("1002".equals(goodsTpye)) {//海淘商品
                    goodsColumnInfoList.add(goodsColumnInfo);
                }
            }
        }
        return goodsColumnInfoList;
    }

    /**
     * 获取普通商品的集合
     *
     * @param allShopSelectGoodsColumnInfoList 集合
     * @return 返回普通商品的集合
     */
    public List<GoodsColumnInfo> getNormalGoodsList(List<GoodsColumnInfo> allShopSelectGoodsColumnInfoList) {

        // Keeps the entries whose goods type is exactly "1001"; an entry whose type is empty or is
        // neither "1001" nor "1002" appears in neither this list nor the one above. The list must
        // be non-null with no null entries.
        List<GoodsColumnInfo> goodsColumnInfoList = new ArrayList<GoodsColumnInfo>();
        for (GoodsColumnInfo goodsColumnInfo : allShopSelectGoodsColumnInfoList) {
            String goodsTpye = goodsColumnInfo.getGoodsTpye();
            if (!TextUtils.isEmpty(goodsTpye)) {
                if ("1001".equals(goodsTpye)) {//普通商品
                    goodsColumnInfoList.add(goodsColumnInfo);
                }
            }
        }
        return goodsColumnInfoList;
    }

    /**
     * 商品的输入数目是否大于限购数目
     *
     * @param allShopSelectGoodsColumnInfoList 集合
     * @return true：商品的输入数目大于限购数目
     */
    public boolean isRestrictionNumMore(List<GoodsColumnInfo> allShopSelectGoodsColumnInfoList) {

        // Returns true at the first entry whose getByCount value exceeds its restriction, both
        // parsed with Integer.parseInt; entries must be non-null. An empty restriction, the
        // restriction "0" or an empty count skips the entry. Example: restriction "5" with count
        // "7" gives true; "0" with count "100" is skipped. "00" is not skipped and acts as zero,
        // and "2.5" throws NumberFormatException.
        boolean isRestrictionNumMore = false;
        if (allShopSelectGoodsColumnInfoList != null && allShopSelectGoodsColumnInfoList.size() > 0) {
            for (int i = 0; i < allShopSelectGoodsColumnInfoList.size(); i++) {
                GoodsColumnInfo goodsColumnInfo = allShopSelectGoodsColumnInfoList.get(i);
                String restrictionNum = goodsColumnInfo.getRestrictionNum();
                String byCount = goodsColumnInfo.getByCount();
                if (!TextUtils.isEmpty(restrictionNum)) {
                    if (!"0".equals(restrictionNum)) {
                        if (!TextUtils.isEmpty(byCount)) {
                            int byCountInt = Integer.parseInt(byCount);
                            int restrictionNumInt = Integer.parseInt(restrictionNum);
                            if (byCountInt > restrictionNumInt) {//超过限购数目
                                isRestrictionNumMore = true;
                                return isRestrictionNumMore;
                            }
                        }
                    }
                }
            }
        }
        return isRestrictionNumMore;
    }

    /**
     * 自动更新超出限购数量的商品数目
     *
     * @param buyGoodsColumnInfoList 集合
     * @return 返回更新后的集合
     */
    public List<GoodsColumnInfo> autoUpdateBuyCount(List<GoodsColumnInfo> buyGoodsColumnInfoList) {

        // Applies the same test as isRestrictionNumMore, but instead of stopping it lowers each
        // over-limit count to the restriction string itself. Example: restriction "5" with count
        // "7" becomes count "5", while count "3" is left alone. Entries are changed in place and
        // must be non-null; the same list is returned.
        if (buyGoodsColumnInfoList != null && buyGoodsColumnInfoList.size() > 0) {
            for (int i = 0; i < buyGoodsColumnInfoList.size(); i++) {
                GoodsColumnInfo goodsColumnInfo = buyGoodsColumnInfoList.get(i);
                String restrictionNum = goodsColumnInfo.getRestrictionNum();
                String byCount = goodsColumnInfo.getByCount();
                if (!TextUtils.isEmpty(restrictionNum)) {
                    if (!"0".equals(restrictionNum)) {
                        if (!TextUtils.isEmpty(byCount)) {
                            int byCountInt = Integer.parseInt(byCount);
                            int restrictionNumInt = Integer.parseInt(restrictionNum);
                            if (byCountInt > restrictionNumInt) {//超过限购数目
                                goodsColumnInfo.setByCount(restrictionNum);
                                buyGoodsColumnInfoList.set(i, goodsColumnInfo);
                            }
                        }
                    }
                }
            }
        }
        return buyGoodsColumnInfoList;
    }

    /**
     * 获取商品集合的数目
     *
     * @param selectGoodsColumnInfoList 集合
     * @return 购物车实际商品数目
     */
    public int getGoodsByCount(List<GoodsColumnInfo> selectGoodsColumnInfoList) {

        // Sums the integer counts of all entries, skipping empty ones, without checking select
        // state. Example: counts "2", "3" and "" give 5. Counts must parse as int, so "2.0", which
        // calcSingleGoodsCostMoney accepts through Double.valueOf, throws NumberFormatException
        // here. Entries must be non-null.
        int buyNum = 0;
        if (selectGoodsColumnInfoList != null && selectGoodsColumnInfoList.size() > 0) {
            for (GoodsColumnInfo goodsColumnInfo : selectGoodsColumnInfoList) {
                String byCount = goodsColumnInfo.getByCount();
                if (!TextUtils.isEmpty(byCount)) {
                    int byCountInt = Integer.parseInt(byCount);
                    buyNum = buyNum + byCountInt;
                }
            }
        }
        return buyNum;
    }


}
