/*
 * Adapts the product-detail "content" response to the product interfaces it implements, so screens
 * can read one object through narrow views. Most getters and every setter pass straight through to
 * the goodsColumnIte details object. The tariff and overseas values come from foreignInformation,
 * selfType and the shop from shop, and guarantees from guarantee. Because every element is
 * optional, each accessor that reads through a sub-object needs that sub-object to have been
 * present in the parsed XML; otherwise it is null and the call throws NullPointerException.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.bean.product.IAddressInformationBean;
import com.telsaren.TddPay.bean.product.IGuaranteeBean;
import com.telsaren.TddPay.bean.product.IOverDataBean;
import com.telsaren.TddPay.bean.product.IPrimaryDataBean;
import com.telsaren.TddPay.bean.product.IProductSKU;
import com.telsaren.TddPay.bean.product.ISalesInformationBean;
import com.telsaren.TddPay.bean.product.IShopInformationBean;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespProductDetailsFormat extends ResponseEntity implements IShopInformationBean, IProductSKU,ISalesInformationBean, IAddressInformationBean,IPrimaryDataBean,IOverDataBean,IGuaranteeBean {

	public ForeignInformationBean foreignInformation;//商品海淘信息
	public ActivityMessage activityMessage;//活动信息
	public ProductShop shop;// 商铺相关信息
	public ProductGuarantee guarantee;//	保障相关服务
	public ProductDetails goodsColumnIte;// 商品详情对象
	public ProductCustomLink customLink;

    @Override
    public String getGoodsFlag() {
        return goodsColumnIte.goodsFlag;
    }

    @Override
    public String getGoodsType() {
        return goodsColumnIte.goodsType;
    }

    @Override
    public String getGoodsTitle() {
        return goodsColumnIte.goodsTitle;
    }

    @Override
    public String getIsPrestore() {
        return goodsColumnIte.isPrestore;
    }

	@Override
	public String getSpecialPrice() {
		return goodsColumnIte.specialPrice;
	}

	@Override
	public String getMemberprice() {
		return goodsColumnIte.memberprice;
	}

	@Override
	public String getStoreProvince() {
		return goodsColumnIte.storeProvince;
	}

	@Override
	public String getStoreCity() {
		return goodsColumnIte.storeCity;
	}

	@Override
	public String getTariff(){
		return foreignInformation.tariff;
	}
	@Override
	public String getSelfType(){
		return shop.selfType;
	}
	@Override
	public String getCustomDesc() {
		return goodsColumnIte.customDesc;
	}

	/**
	 * Sub-objects are returned as parsed rather than copied, so callers share them with this
	 * response.
	 */
	@Override
	public ProductCustomLink getProductCustomLink() {
		return customLink;
	}
	@Override
	public ProductShop getShop(){
		return shop;
	}
	/**
	 * Unlike getCouponsList, this returns the guarantee list as it is, with no null or emptiness
	 * filtering.
	 */
	@Override
	public List<Guarantee> getGuaranteeList(){
		return guarantee.guaranteeList;
	}

	@Override
	public String getGoodsGfpId() {
		return goodsColumnIte.goodsGfpId;
	}

	@Override
	public String getHasValue1() {
		return goodsColumnIte.hasValue1;
	}

	@Override
	public String getHasValue2() {
		return goodsColumnIte.hasValue2;
	}

	@Override
	public String getBuyCount() {
		return goodsColumnIte.goodsBuyCount;
	}

	/**
	 * Setters change the parsed goodsColumnIte in place, so every holder of this response sees the
	 * new values.
	 */
	@Override
	public void setGoodsGfpId(String gfpId) {
		this.goodsColumnIte.goodsGfpId = gfpId;
	}

	@Override
	public void setHasValue1(String value1) {
		this.goodsColumnIte.hasValue1 = value1;
	}

	@Override
	public void setHasValue2(String value2) {
		this.goodsColumnIte.hasValue2 = value2;
	}

	@Override
	public void setBuyCount(String count) {
		this.goodsColumnIte.goodsBuyCount = count;
	}

	@Override
	public ActivityMessage getPromotionList() {
		return activityMessage;
	}
	/**
	 * Returns null rather than an empty list when coupons is absent or CheckUtil.isEmpty reports
	 * its list empty. For example, a coupons element with zero entries yields null, so callers
	 * only need a null test.
	 */
	@Override
	public List<CouponsList> getCouponsList() {
		return goodsColumnIte.coupons != null && !CheckUtil.isEmpty(goodsColumnIte.coupons.couponsList) ?goodsColumnIte.coupons.couponsList : null ;
	}
	/**
	 * Backed by the field stroeCount, which setStore writes as well.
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
		this.goodsColumnIte.stroeCount = store;		
	}
	/**
	 * The eight point-default accessors delegate to goodsColumnIte.pointDefaultAddress, so both
	 * goodsColumnIte and that nested object must be non-null before any of them is called.
	 */
	@Override
	public void setPointDefaultProince(String proince) {
		this.goodsColumnIte.pointDefaultAddress.setPointDefaultProince(proince);		
	}
	@Override
	public String getPointDefaultProince() {
		return this.goodsColumnIte.pointDefaultAddress.getPointDefaultProince();
	}
	@Override
	public void setPointDefaultCity(String city) {
		this.goodsColumnIte.pointDefaultAddress.setPointDefaultCity(city);		
	}
	@Override
	public String getPointDefaultCity() {
		return this.goodsColumnIte.pointDefaultAddress.getPointDefaultCity();
	}
	@Override
	public void setPointDefaultDistrict(String district) {
		this.goodsColumnIte.pointDefaultAddress.setPointDefaultDistrict(district);
	}
	@Override
	public String getPointDefaultDistrict() {
		return this.goodsColumnIte.pointDefaultAddress.getPointDefaultDistrict();
	}
	@Override
	public void setPointDefaultTown(String town) {
		this.goodsColumnIte.pointDefaultAddress.setPointDefaultTown(town);		
	}
	@Override
	public String getPointDefaultTown() {
		return this.goodsColumnIte.pointDefaultAddress.getPointDefaultTown();
	}
	/**
	 * Every accessor from here down reads foreignInformation, the same object getTariff uses.
	 */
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
