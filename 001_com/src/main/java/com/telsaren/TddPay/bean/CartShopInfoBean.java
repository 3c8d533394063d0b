/*
 * Holds the cart state of one shop: its name and position, its column info, all its goods, the
 * selected subset and its count, a subtotal, and flags for select-all, edit mode and promotions,
 * with the names of the reduction and gift activities. Each field is set on its own, and the class
 * derives nothing. Callers must keep related values in step themselves, such as the selected count
 * against the selected list, or the select-all flag against the selection.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class CartShopInfoBean {

    /**
     * 店铺位置
     */
    private int shopPosition;
    /**
     * 店铺名
     */
    private String shopName;
    /**
     * 店铺满减活动名称
     */
    private String shopEnoughSubstractString;
    /**
     * 店铺是否全选
     */
    private boolean allShopSelect;
    /**
     * 店铺是否有选择的商品
     */
    private boolean singleShopSelect;
    /**
     * 店铺是否处于编辑状态
     */
    private boolean isEdit;
    /**
     * 店铺栏目信息
     */
    private NewShopColumn newShopColumn;
    /**
     * 包含的GoodsColumnInfo
     */
    private List<GoodsColumnInfo> shopGoodsColumnInfoList;
    /**
     * 已选中的商品列表
     */
    private List<GoodsColumnInfo> shopSelectGoodsColumnInfoList;
    /**
     * 已选中的商品列表的数量
     */
    private int shopSelectGoodsColumnNum;
    /**
     * 该店铺的小计
     */
    private Double shopSubtotalMoney;
    /**
     * 含有促销活动的商品
     */
    private boolean existActivity;
    /**
     * 是否存在未参与活动的购物车商品
     */
    private boolean existNoActivityGoodColumn;
    /**
     * 满减活动是否满足条件
     */
    private boolean existEnoughSubstractActivity;
    /**
     * 满赠活动是否满足条件
     */
    private boolean existEnoughPresentActivity;
    /**
     * 店铺满赠活动名称
     */
    private String shopEnoughPresentString;

    /**
     * Defaults to 0, so an unset position looks the same as the first shop.
     */
    public int getShopPosition() {
        return shopPosition;
    }

    public void setShopPosition(int shopPosition) {
        this.shopPosition = shopPosition;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Set independently of singleShopSelect and of the selected list; the bean does not derive one
     * from another.
     */
    public boolean isAllShopSelect() {
        return allShopSelect;
    }

    public void setAllShopSelect(boolean allShopSelect) {
        this.allShopSelect = allShopSelect;
    }

    public boolean isSingleShopSelect() {
        return singleShopSelect;
    }

    public void setSingleShopSelect(boolean singleShopSelect) {
        this.singleShopSelect = singleShopSelect;
    }

    /**
     * The accessor pair is isEdit and setEdit, so bean-style tools see a property named "edit",
     * not "isEdit".
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getShopEnoughSubstractString() {
        return shopEnoughSubstractString;
    }

    public void setShopEnoughSubstractString(String shopEnoughSubstractString) {
        this.shopEnoughSubstractString = shopEnoughSubstractString;
    }

    public NewShopColumn getNewShopColumn() {
        return newShopColumn;
    }

    public void setNewShopColumn(NewShopColumn newShopColumn) {
        this.newShopColumn = newShopColumn;
    }

    /**
     * The list is null until set and is returned by reference, so edits made through it change
     * this bean.
     */
    public List<GoodsColumnInfo> getShopGoodsColumnInfoList() {
        return shopGoodsColumnInfoList;
    }

    public void setShopGoodsColumnInfoList(List<GoodsColumnInfo> shopGoodsColumnInfoList) {
        this.shopGoodsColumnInfoList = shopGoodsColumnInfoList;
    }

    public List<GoodsColumnInfo> getShopSelectGoodsColumnInfoList() {
        return shopSelectGoodsColumnInfoList;
    }

    public void setShopSelectGoodsColumnInfoList(List<GoodsColumnInfo> shopSelectGoodsColumnInfoList) {
        this.shopSelectGoodsColumnInfoList = shopSelectGoodsColumnInfoList;
    }

    /**
     * Stored apart from the selected list, so it does not follow that list's size unless a caller
     * updates it.
     */
    public int getShopSelectGoodsColumnNum() {
        return shopSelectGoodsColumnNum;
    }

    public void setShopSelectGoodsColumnNum(int shopSelectGoodsColumnNum) {
        this.shopSelectGoodsColumnNum = shopSelectGoodsColumnNum;
    }

    /**
     * A boxed Double that is null until set, so unboxing it to double before a value is stored
     * throws NullPointerException.
     */
    public Double getShopSubtotalMoney() {
        return shopSubtotalMoney;
    }

    public void setShopSubtotalMoney(Double shopSubtotalMoney) {
        this.shopSubtotalMoney = shopSubtotalMoney;
    }

    /**
     * Like the other activity flags, this defaults to false and changes only through its setter.
     */
    public boolean isExistActivity() {
        return existActivity;
    }

    public void setExistActivity(boolean existActivity) {
        this.existActivity = existActivity;
    }

    public boolean isExistNoActivityGoodColumn() {
        return existNoActivityGoodColumn;
    }

    public void setExistNoActivityGoodColumn(boolean existNoActivityGoodColumn) {
        this.existNoActivityGoodColumn = existNoActivityGoodColumn;
    }

    /**
     * Kept apart from shopEnoughSubstractString, so having a name does not imply that this flag is
     * true.
     */
    public boolean isExistEnoughSubstractActivity() {
        return existEnoughSubstractActivity;
    }

    public void setExistEnoughSubstractActivity(boolean existEnoughSubstractActivity) {
        this.existEnoughSubstractActivity = existEnoughSubstractActivity;
    }

    /**
     * Kept apart from shopEnoughPresentString; each must be set by the caller.
     */
    public boolean isExistEnoughPresentActivity() {
        return existEnoughPresentActivity;
    }

    public void setExistEnoughPresentActivity(boolean existEnoughPresentActivity) {
        this.existEnoughPresentActivity = existEnoughPresentActivity;
    }

    public String getShopEnoughPresentString() {
        return shopEnoughPresentString;
    }

    public void setShopEnoughPresentString(String shopEnoughPresentString) {
        this.shopEnoughPresentString = shopEnoughPresentString;
    }
}
