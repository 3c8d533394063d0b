/*
 * Maps the XML content element of a product detail response into nested public fields and exposes
 * them through the product interfaces as flat getters and setters. Each accessor forwards to one
 * nested object: goodsColumnIte for goods data, SKU fields and address, foreignInformation for
 * foreign details, shop for the self type and store, guarantee for guarantees, while
 * activityMessage and customLink are returned whole. Setters write into goodsColumnIte, so a value
 * set through one interface is read back through the others.
 */
package com.telsaren.TddPay.bean.product;

import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.mobile.bean.xml.response.CouponsList;
import com.telsaren.TddPay.mobile.bean.xml.response.ForeignInformationBean;
import com.telsaren.TddPay.mobile.bean.xml.response.Guarantee;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductCustomLink;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductGuarantee;
import com.telsaren.TddPay.mobile.bean.xml.response.ProductShop;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Simple XML maps every field as an optional element and ignores unknown ones under the content
 * root, so any nested object below stays null when the response omits it.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespProductDetailsFormat extends ResponseEntity implements
        IShopInformationBean, IProductSKU, ISalesInformationBean,
        IAddressInformationBean, IPrimaryDataBean, IOverDataBean,
        IGuaranteeBean {

    public ActivityMessage activityMessage;
    public ForeignInformationBean foreignInformation;
    /**
     * Backs most accessors, including every setter here; those calls throw NullPointerException
     * when this element was missing.
     */
    public ProductDetails goodsColumnIte;
    public ProductShop shop;
    public ProductGuarantee guarantee;
    public ProductCustomLink customLink;

    @Override
    public String getGoodsFlag() {
        return this.goodsColumnIte.goodsFlag;
    }

    /**
     * One implementation answers both IPrimaryDataBean and IShopInformationBean, which declare the
     * same getGoodsType signature.
     */
    @Override
    public String getGoodsType() {
        return this.goodsColumnIte.goodsType;
    }

    @Override
    public String getGoodsTitle() {
        return this.goodsColumnIte.goodsTitle;
    }

    @Override
    public String getIsPrestore() {
        return this.goodsColumnIte.isPrestore;
    }

    @Override
    public String getSpecialPrice() {
        return this.goodsColumnIte.specialPrice;
    }

    @Override
    public String getMemberprice() {
        return this.goodsColumnIte.memberprice;
    }

    @Override
    public String getStoreProvince() {
        return this.goodsColumnIte.storeProvince;
    }

    @Override
    public String getStoreCity() {
        return this.goodsColumnIte.storeCity;
    }

    /**
     * Reads from foreignInformation, like the five IOverDataBean getters at the end, so that
     * element must be present.
     */
    @Override
    public String getTariff() {
        return this.foreignInformation.tariff;
    }

    /**
     * Comes from the shop element, not the goods columns; a missing shop throws
     * NullPointerException.
     */
    @Override
    public String getSelfType() {
        return this.shop.selfType;
    }

    /**
     * Also fulfils the getCustomDesc redeclared in IOverDataBean; both paths return the same
     * value.
     */
    @Override
    public String getCustomDesc() {
        return this.goodsColumnIte.customDesc;
    }

    /**
     * Returns the field directly, so a missing customLink yields null rather than an exception.
     */
    @Override
    public ProductCustomLink getProductCustomLink() {
        return customLink;
    }

    @Override
    public ProductShop getShop() {
        return this.shop;
    }

    /**
     * Hands back the guarantee element's own list; requires the guarantee element to exist.
     */
    @Override
    public List<Guarantee> getGuaranteeList() {
        return this.guarantee.guaranteeList;
    }

    @Override
    public String getGoodsGfpId() {
        return this.goodsColumnIte.goodsGfpId;
    }

    @Override
    public String getHasValue1() {
        return this.goodsColumnIte.hasValue1;
    }

    @Override
    public String getHasValue2() {
        return this.goodsColumnIte.hasValue2;
    }

    @Override
    public String getBuyCount() {
        return this.goodsColumnIte.goodsBuyCount;
    }

    /**
     * Writes into the parsed goodsColumnIte in place, so getGoodsGfpId and any other reader of
     * that object see the new value.
     */
    @Override
    public void setGoodsGfpId(String value) {
        this.goodsColumnIte.goodsGfpId = value;
    }

    @Override
    public void setHasValue1(String value) {
        this.goodsColumnIte.hasValue1 = value;
    }

    @Override
    public void setHasValue2(String value) {
        this.goodsColumnIte.hasValue2 = value;
    }

    @Override
    public void setBuyCount(String value) {
        this.goodsColumnIte.goodsBuyCount = value;
    }

    /**
     * Returns the whole ActivityMessage, not a list, and null when the response had none.
     */
    @Override
    public ActivityMessage getPromotionList() {
        return this.activityMessage;

    }

    /**
     * Returns the coupons list only when the coupons element exists and CheckUtil.isEmpty reports
     * the list non-empty; otherwise null, so callers test for null instead of checking size. Only
     * coupons is checked, so goodsColumnIte must still be present.
     */
    @Override
    public List<CouponsList> getCouponsList() {
        return (this.goodsColumnIte.coupons != null && !CheckUtil
                .isEmpty(this.goodsColumnIte.coupons.couponsList)) ? this.goodsColumnIte.coupons.couponsList
                : null;
    }

    /**
     * Backed by the stroeCount field; setStore writes the same field.
     */
    @Override
    public String getStore() {
        return goodsColumnIte.stroeCount;
    }

    @Override
    public String getFreight() {
        return goodsColumnIte.freight;
    }

    @Override
    public void setStore(String store) {
        goodsColumnIte.stroeCount = store;
    }

    /**
     * Address accessors delegate to pointDefaultAddress, so both goodsColumnIte and its
     * pointDefaultAddress must be non-null.
     */
    @Override
    public void setPointDefaultProince(String proince) {
        goodsColumnIte.pointDefaultAddress.setPointDefaultProince(proince);
    }

    @Override
    public String getPointDefaultProince() {
        return goodsColumnIte.pointDefaultAddress.getPointDefaultProince();
    }

    @Override
    public void setPointDefaultCity(String city) {
        goodsColumnIte.pointDefaultAddress.setPointDefaultCity(city);
    }

    @Override
    public String getPointDefaultCity() {
        return goodsColumnIte.pointDefaultAddress.getPointDefaultCity();
    }

    @Override
    public void setPointDefaultDistrict(String district) {
        goodsColumnIte.pointDefaultAddress
                .setPointDefaultDistrict(district);
    }

    @Override
    public String getPointDefaultDistrict() {
        return goodsColumnIte.pointDefaultAddress
                .getPointDefaultDistrict();
    }

    @Override
    public void setPointDefaultTown(String town) {
        goodsColumnIte.pointDefaultAddress.setPointDefaultTown(town);
    }

    @Override
    public String getPointDefaultTown() {
        return goodsColumnIte.pointDefaultAddress.getPointDefaultTown();
    }

    @Override
    public String getNationImageURL() {
        return foreignInformation.nationImageURL;
    }

    @Override
    public String getStoreCountry() {
        return foreignInformation.storeCountry;
    }

    @Override
    public String getDirectSellInfo() {
        return foreignInformation.directSellInfo;
    }

    @Override
    public String getDelievryCountry() {
        return foreignInformation.delievryCountry;
    }

    @Override
    public String getDelievryProvince() {
        return foreignInformation.delievryProvince;
    }
}
