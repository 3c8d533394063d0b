/*
 * Describes one goods-type menu entry by its parent type id, its own id, name, remark and image,
 * and holds its child entries as a list of ThreeMenuBean. Unlike TwoColumnList, the child list has
 * no initial value, so it stays null until setThreeMenuList is called.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 二级菜单类
 *
 */
public class TwoMenuBean extends DataPacket {
    private static final long serialVersionUID = 3307895337958369445L;
    /**
     * The parent link is an id string only; the tree is not checked or built here.
     */
    private String fatherTypeID;
    private String goodsTypeID;
    private String goodsTypeName;
    private String goodsTypeRemark;
    /**
     * Image reference kept as text; no format is checked.
     */
    private String typeImg;
    private List<ThreeMenuBean> threeMenuList;

    public String getFatherTypeID() {
        return fatherTypeID;
    }

    public void setFatherTypeID(String fatherTypeID) {
        this.fatherTypeID = fatherTypeID;
    }

    public String getGoodsTypeID() {
        return goodsTypeID;
    }

    public void setGoodsTypeID(String goodsTypeID) {
        this.goodsTypeID = goodsTypeID;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getGoodsTypeRemark() {
        return goodsTypeRemark;
    }

    public void setGoodsTypeRemark(String goodsTypeRemark) {
        this.goodsTypeRemark = goodsTypeRemark;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    /**
     * Returns the stored list itself, or null if it was never set; callers check before iterating.
     */
    public List<ThreeMenuBean> getThreeMenuList() {
        return threeMenuList;
    }

    public void setThreeMenuList(List<ThreeMenuBean> threeMenuList) {
        this.threeMenuList = threeMenuList;
    }

}
