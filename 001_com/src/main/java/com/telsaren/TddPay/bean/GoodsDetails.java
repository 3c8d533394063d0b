/*
 * Holds one product record for a shop: its identity, prices, shop and seller data, coupon,
 * evaluation, spec, address and promotion values, nearly all kept as strings and exposed through
 * paired getters and setters on top of ShopTrade. Nothing is computed, parsed or checked here: a
 * setter stores the value it is given and the matching getter returns that same value, so code
 * flags such as "0" and "1" reach callers as text. Two lists start as empty ArrayLists, while
 * promotionList, initTime and the other object fields start as null. getTag, getRespBak/setRespBak
 * and getRespTime/setRespTime override supertype members, so code holding a ShopTrade reference
 * reads this class's own fields. toString gives a short id, name and price line, and toString2
 * gives a long dump of many fields.
 */
package com.telsaren.TddPay.bean;

import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.mobile.bean.xml.response.PointDefaultAddress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * No method in the class converts or validates a value, so a caller must compare code strings
 * itself and must expect null from any field that was never set.
 */
public class GoodsDetails extends ShopTrade{
	/**
	 * Fixed serialization version identifier. If instances are serialized, changing this number
	 * makes streams written with the old value fail to load, even when no field has changed.
	 */
	private static final long serialVersionUID = -7991755409772903800L;
	/**
	 * Derived from the class itself, so it reads "GoodsDetails". Renaming the class changes what
	 * getTag returns and the prefix of toString. It is static, so it is shared by every instance
	 * and is not part of any instance's state.
	 */
	private static final String TAG = GoodsDetails.class.getSimpleName();
	/**
	 * Unlike the fields around it this one is public, so other code can assign it directly without
	 * calling setSellerType. Both routes change the same single value.
	 */
	public String sellerType;/*卖家类型*/
	private String goodsId;/*商品ID*/
	private String goodsType;/*商品类型*/
	private String goodsName;/*商品名称*/
	private String goodsGfpId;/*商品gfpId*/
	private String goodsImg;/*商品首页图片地址(商品商城)*/
	private String goodsDetailsImg; /*商品详情图片地址(商品商城)*/
	private String goodsTitle;/*商品标题*/
	private String goodsTitleSearch;/*商品标题25汉字*/
	private String discountDes;/*购物车中商品的促销语*/
	private String addGoodsTime;/*添加商品时间*/
	/**
	 * Stored by reference exactly as passed to the setter; nothing here copies it or builds it.
	 */
	private ForeignInformationBean foreignInformationBean;/*关联商品信息*/
	private String shopName;/*店铺名称*/
	private String shopSales;/*店铺销量*/
	private String stroeCount;/*店铺数量*/
	private String memberHeadImg;/*买家头像*/
	private String goodsCount;/*商品数量*/
	private String memberPrice;/*商品市场价格*/
	private String specialPrice;/*商品促销价格*/
	private String sellerMemberNo;/*卖家用户名*/
	private String wordContent;/*商品介绍*/
	private String clicksCounts;/*点击量*/
	/**
	 * The value codes noted under this field are not enforced: setTypeHot accepts any string,
	 * including null.
	 */
	private String typeHot;
	/*0：最新上架*/
	/*6:实体店卖家*/
	private String isCoupon;/*是否有优惠券 0:无 1:有*/
	private String couponId;/*优惠券Id*/
	private String couponImg;/******商品卡优惠券卖家头像*****/
	private String couponValue;/*******优惠券面额********/
	private String couponValueStr;/*****优惠券满减提示******/
	/**
	 * Three independent coupon text slots with no initializer, so each is null until set.
	 * toString2 does not print them.
	 */
	private String couponInfo1;
	private String couponInfo2;
	private String couponInfo3;
	 
	/**
	 * Two separate flags with separate accessors; setting one never changes the other.
	 */
	private String hasValue1;/*过期*/
	private String hasValue2;/*已领完*/
	private String tariff;/*运费*/
	private String isOnLine; /*是否上线1是0不是*/
	private String isQualisty;/*是否正品 0：非正品，1：正品*/
	private String holdReturnGoods; /*七天退换货 1.支持 0：不支持*/
	private String hasBill;/*是否有发票,1有，0没有*/
	private String giveService; /*是否提供服务,1提供，0，不提供*/
	private String isUserPay; /*是否货到付款, 1,是 0,否*/
	private String oldState; /*用户类型 ---ordersResultList  0:属于旧商城用户,1:非旧商城用户*/
	private String isGifts;/*是否有礼 ---ordersResultList 1:有 0:没有*/
	private String shopCartCount;  /*购物车数量*/
	/**
	 * Object reference stored as given. toString2 prints it through its own toString, or as "null"
	 * when unset.
	 */
	private FirVal firVal;
	private String collectId;/*商品收藏Id*/
	private String opCode; /*权限代码*/
	private String addTime;/*商品收藏时间*/
	private String minPrice;  /*最小价格*/
	private String maxPrice;  /*最大价格*/
	private String marketPrice; /*实体店、特产、旧商城，(特殊加价/促销)到手价格*/
	private String  steps;
	private String  upGoodsTimeStr; /*新品上架显示时间*/
	private String  giftState; /*礼券状态*/
	private String  goodsPositive; /*猜我喜欢 正品字段*/
    /**
     * Both prices are kept as text, and no arithmetic or formatting is applied here, so callers
     * parse them before comparing or adding.
     */
    private String 	goodsDiscount; /*猜我喜欢   商品原价*/
    private String 	goodsPrice;  /*猜我喜欢 商品现价*/
	private String formatName1; /*订单详情页_规格一*/
	private String formatName2;/*订单详情页_规格二*/
	private String	returnReason;/*退货原因*/
	private String  ordersDetailId;/*退货传值*/
	private String giftName; /*礼券名称*/
	/**
	 * A separate field from goodsGfpId; getGfpId and getGoodsGfpId each read only their own field.
	 */
	private String	gfpId ;/*包赔金额*/
	private String	accessoryId; /*配件Id*/
	/**
	 * A separate field from isUploadAttachmen, whose name is one letter shorter. Each has its own
	 * getter and setter, so mixing up the accessor names reads or writes the other value.
	 * toString2 prints both.
	 */
	private String	isUploadAttachment; /*是否需要传配件 1 配件 0 整机*/
	private String accName;/*配件名称*/
	private String	giftid ;/*礼券ID*/
	private String	isNew ;/*新品 */
	private String	oldStateStr;  /*首页 旧商城礼券 优惠券tag*/
    private String collectCount; /*商品收藏量*/
    private String goodsBrandNam; /*品牌名称*/
    private String goodsRemark ;/*商品描述*/
    /**
     * Kept as text, so a caller that tests the numeric range described beside it must parse the
     * string first.
     */
    private String isSell;/*是否销售  0 销售  大于1 不销售*/
    private String isUploadAttachmen; /*是否话费 0 话费 1实物*/
    private String expressType ;/*快递类型 代码*/
    /**
     * No method here tests freight for null or empty, so the no-charge check on an empty value
     * must happen in the caller.
     */
    private String freight;/*检测是否收取运费 免运费标志freight为空不需要收取*/
    private String isPrefecture;/*是否来自专区*/
    private String goodsDetails;/*商品详情*/
    private String goodsProId;/*属性ID*/
    private String PPName;/*属性名*/
    private String PPValue;/*属性值*/
    private String evalId;/*评价ID*/
    private String evalContent;/*评价内容*/
    private String evalTime;/*评价时间*/
    private String evalType;/*评价类型 0:买家 1：卖家*/
    private String starNumber;/*星数量*/
    private String attTypeId;
    private String attTypeName;
    private String fatherTypeId;
    private String attentionState;/*店铺关注状态*/
    /**
     * A distinct field from memberPrice, with the capital-P pair getMemberPrice/setMemberPrice
     * versus getMemberprice/setMemberprice for this one. toString uses only memberPrice, while
     * toString2 prints both.
     */
    private String memberprice; /*会员价格*/
    /**
     * Starts as an empty ArrayList, so getGuaranList returns a non-null list until setGuaranList
     * is given null. The getter returns this same list object, so a caller that adds to it changes
     * this bean's contents.
     */
    private List<Guarantee> guaranList = new ArrayList<Guarantee>();/****绑定保障商品**/
    /**
     * isAttention, attentionState and attent are three unrelated fields. None is derived from
     * another, so updating one leaves the others as they were.
     */
    private String isAttention;/**是否关注 店铺的状态 1 是关注 2 未关注**/
    /**
     * Starts empty like guaranList and follows the same rules: non-null until a setter stores
     * null, and the getter hands out the live list.
     */
    private List<UploadColumn> uploadColumns = new ArrayList<UploadColumn>();/*传图*/
    
    private String firstFormatName; /*商品详情页面用*/
    private String firstHasValue;
    private String secondFormatName; 
    private String secondHasValue;
    /**
     * Only an ID string. Setting it does not touch the firVal object, and setting firVal does not
     * update it.
     */
    private String firValID;	/*商品详情页面额外ID用于购物车*/
    private String secValID;
    private String mallImg; 
    private String qrCodePath;
    private String sellerEvalContent;/*卖家评价*/
    private String isAddCard;  /*是否加入购物*/
    private String isVirtualGoods;  /*是否是虚拟商品*/
    private String isBuyMore; /*是否可以多件*/
    private String attent; /*关注*/
    private String whereCome;  /*来自于哪个确认订单界面   0 购物车完成   1商品详情页完成(立即购买点击)*/
    private String activityType;
    private String bak;
    
    public String getShopSales() {
		return shopSales;
	}

	public void setShopSales(String shopSales) {
		this.shopSales = shopSales;
	}

	public String getAttent() {
		return attent;
	}

	public void setAttent(String attent) {
		this.attent = attent;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getIsBuyMore() {
		return isBuyMore;
	}

	public void setIsBuyMore(String isBuyMore) {
		this.isBuyMore = isBuyMore;
	}

	public String getIsVirtualGoods() {
		return isVirtualGoods;
	}

	public void setIsVirtualGoods(String isVirtualGoods) {
		this.isVirtualGoods = isVirtualGoods;
	}

	public String getIsAddCard() {
		return isAddCard;
	}

	public void setIsAddCard(String isAddCard) {
		this.isAddCard = isAddCard;
	}

	/**
	 * Declared below methods that use them, which Java allows for fields. Only guaranList,
	 * uploadColumns and hasPromotion have initializers; every other field here starts at its
	 * default value of null or false.
	 */
	private String storeProvince;
    private String province; /*省*/
    private String storeCity;
    private String city;
    private String area;
    /**
     * Backs the overridden getRespBak and setRespBak, so the response code lives in this object
     * rather than in any supertype state.
     */
    private String respBak;/*响应代码*/   
    private String isReceiveCoupon;/****是否领取优惠券  0 未领取   1 领取***/
	private String selfType; /****自提类型 **** 1 仅支持自提**** 2 既支持自提又支持送货*****/
    /**
     * No initializer, so this list is null until set. hasPromotion is kept on its own: storing a
     * non-empty list does not set it to true, so callers must keep the two in agreement.
     */
    private List<ActivityMessage> promotionList;
    /**
     * The explicit false matches the default for a boolean field, so removing it would not change
     * behaviour.
     */
    private boolean hasPromotion = false; 
    private String respTime;
    /**
     * The Date is stored by reference and getInitTime returns that same object. Calling a mutating
     * method such as setTime on either the caller's copy or the returned value changes what this
     * bean holds.
     */
    private Date initTime;
    private PointDefaultAddress pointDefaultAddress;
    private String isPrestore;/**** 是否预存定金  0.不预存 1.预存***/
    
	public String getIsReceiveCoupon() {
		return isReceiveCoupon;
	}

	public void setIsReceiveCoupon(String isReceiveCoupon) {
		this.isReceiveCoupon = isReceiveCoupon;
	}

	/**
	 * Overrides the supertype getter, so a caller using a ShopTrade reference gets this class's
	 * respBak field.
	 */
	@Override
    public String getRespBak() {
		return respBak;
	}

	/**
	 * Overrides the supertype setter, so a write through a ShopTrade reference lands in this
	 * class's respBak field.
	 */
	@Override
	public void setRespBak(String respBak) {
		this.respBak = respBak;
	}

	public String getSelfType() {
		return selfType;
	}

	public void setSelfType(String selfType) {
		this.selfType = selfType;
	}

	public String getIsCoupon() {
		return isCoupon;
	}

	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponImg() {
		return couponImg;
	}

	public void setCouponImg(String couponImg) {
		this.couponImg = couponImg;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	public String getCouponValueStr() {
		return couponValueStr;
	}

	public void setCouponValueStr(String couponValueStr) {
		this.couponValueStr = couponValueStr;
	}

	public String getGoodsTitleSearch() {
		return goodsTitleSearch;
	}

	public void setGoodsTitleSearch(String goodsTitleSearch) {
		this.goodsTitleSearch = goodsTitleSearch;
	}

	public String getDiscountDes() {
		return discountDes;
	}

	public void setDiscountDes(String discountDes) {
		this.discountDes = discountDes;
	}

	public String getAttentionState() {
		return attentionState;
	}

	public void setAttentionState(String attentionState) {
		this.attentionState = attentionState;
	}

	public String getMemberHeadImg() {
		return memberHeadImg;
	}

	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}

	public String getWhereCome() {
		return whereCome;
	}

	public void setWhereCome(String whereCome) {
		this.whereCome = whereCome;
	}

	public String getIsPrestore() {
		return isPrestore;
	}

	public void setIsPrestore(String isPrestore) {
		this.isPrestore = isPrestore;
	}

	public String getBak() {
		return bak;
	}

	public void setBak(String bak) {
		this.bak = bak;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getStoreProvince() {
		return storeProvince;
	}

	public void setStoreProvince(String storeProvince) {
		this.storeProvince = storeProvince;
	}

	public String getMallImg() {
		return mallImg;
	}

	public void setMallImg(String mallImg) {
		this.mallImg = mallImg;
	}

	public String getQrCodePath() {
		return qrCodePath;
	}

	public void setQrCodePath(String qrCodePath) {
		this.qrCodePath = qrCodePath;
	}

	public String getFirstFormatName() {
		return firstFormatName;
	}

	public void setFirstFormatName(String firstFormatName) {
		this.firstFormatName = firstFormatName;
	}

	public String getFirstHasValue() {
		return firstHasValue;
	}

	public void setFirstHasValue(String firstHasValue) {
		this.firstHasValue = firstHasValue;
	}

	public String getSecondFormatName() {
		return secondFormatName;
	}

	public void setSecondFormatName(String secondFormatName) {
		this.secondFormatName = secondFormatName;
	}

	public String getSecondHasValue() {
		return secondHasValue;
	}

	public void setSecondHasValue(String secondHasValue) {
		this.secondHasValue = secondHasValue;
	}

	public String getFirValID() {
		return firValID;
	}

	public void setFirValID(String firValID) {
		this.firValID = firValID;
	}

	public String getSecValID() {
		return secValID;
	}

	public void setSecValID(String secValID) {
		this.secValID = secValID;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<Guarantee> getGuaranList() {
		return guaranList;
	}

	/**
	 * Replaces the list reference without copying it. Passing null makes getGuaranList return null
	 * from then on, which drops the non-null guarantee given by the field initializer.
	 */
	public void setGuaranList(List<Guarantee> guaranList) {
		this.guaranList = guaranList;
	}

	public String getMemberprice() {
		return memberprice;
	}

	public void setMemberprice(String memberprice) {
		this.memberprice = memberprice;
	}

	public String getAttTypeName() {
		return attTypeName;
	}

	public void setAttTypeName(String attTypeName) {
		this.attTypeName = attTypeName;
	}

	public String getFatherTypeId() {
		return fatherTypeId;
	}

	public void setFatherTypeId(String fatherTypeId) {
		this.fatherTypeId = fatherTypeId;
	}

	public String getAttTypeId() {
		return attTypeId;
	}

	public void setAttTypeId(String attTypeId) {
		this.attTypeId = attTypeId;
	}

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getOpCode() {
		return opCode;
	}

	public void setOpCode(String opCode) {
		this.opCode = opCode;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getUpGoodsTimeStr() {
		return upGoodsTimeStr;
	}

	public void setUpGoodsTimeStr(String upGoodsTimeStr) {
		this.upGoodsTimeStr = upGoodsTimeStr;
	}

	public String getGiftState() {
		return giftState;
	}

	public void setGiftState(String giftState) {
		this.giftState = giftState;
	}

	public String getGoodsPositive() {
		return goodsPositive;
	}

	public void setGoodsPositive(String goodsPositive) {
		this.goodsPositive = goodsPositive;
	}

	public String getGoodsDiscount() {
		return goodsDiscount;
	}

	public void setGoodsDiscount(String goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getFormatName1() {
		return formatName1;
	}

	public void setFormatName1(String formatName1) {
		this.formatName1 = formatName1;
	}

	public String getFormatName2() {
		return formatName2;
	}

	public void setFormatName2(String formatName2) {
		this.formatName2 = formatName2;
	}

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public String getOrdersDetailId() {
		return ordersDetailId;
	}

	public void setOrdersDetailId(String ordersDetailId) {
		this.ordersDetailId = ordersDetailId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGfpId() {
		return gfpId;
	}

	public void setGfpId(String gfpId) {
		this.gfpId = gfpId;
	}

	public String getAccessoryId() {
		return accessoryId;
	}

	public void setAccessoryId(String accessoryId) {
		this.accessoryId = accessoryId;
	}

	public String getIsUploadAttachment() {
		return isUploadAttachment;
	}

	public void setIsUploadAttachment(String isUploadAttachment) {
		this.isUploadAttachment = isUploadAttachment;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public String getGiftid() {
		return giftid;
	}

	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	/**
	 * Returns the static TAG, so every instance reports the same value whatever its field
	 * contents.
	 */
	@Override
	public String getTag() {
		return TAG;
	}
	
	public FirVal getFirVal() {
		return firVal;
	}

	public void setFirVal(FirVal firVal) {
		this.firVal = firVal;
	}

	/**
	 * Concatenates three fields after TAG, and concatenation turns an unset field into the text
	 * null. For example, goodsId "1001", goodsName "Tea" and memberPrice "12.50" give
	 * "GoodsDetails id:1001 name:Tea price:12.50". With no name set, the middle part reads
	 * "name:null".
	 */
	@Override
	public String toString() {
		return TAG + " id:" + goodsId + " name:" + goodsName+" price:" +memberPrice;
	}
	
	/**
	 * Starts with the literal "GoodsDetails [" rather than TAG, so a class rename does not change
	 * this text. It prints fields in a fixed order, and the two lists appear through
	 * List.toString, which renders each element's own toString. It leaves out fields such as
	 * sellerType, goodsType, couponInfo1 to couponInfo3, tariff, area, respBak, selfType,
	 * promotionList, hasPromotion, respTime, initTime and activityType, so a new field shows up
	 * here only if it is added to this chain.
	 */
	public String toString2() {
		return "GoodsDetails [goodsId=" + goodsId + ", goodsName=" + goodsName
				+ ", goodsImg=" + goodsImg + ", goodsDetailsImg="
				+ goodsDetailsImg + ", goodsTitle=" + goodsTitle
				+ ", goodsTitleSearch=" + goodsTitleSearch + ", addGoodsTime="
				+ addGoodsTime + ", shopName=" + shopName + ", shopLogoUrl="
				+ shopLogoUrl + ", stroeCount=" + stroeCount + ", goodsCount="
				+ goodsCount + ", memberPrice=" + memberPrice
				+ ", specialPrice=" + specialPrice + ", sellerMemberNo="
				+ sellerMemberNo + ", wordContent=" + wordContent
				+ ", clicksCounts=" + clicksCounts + ", typeHot=" + typeHot
				+ ", hasValue1=" + hasValue1 + ", hasValue2=" + hasValue2
				+ ", isOnLine=" + isOnLine + ", isQualisty=" + isQualisty
				+ ", holdReturnGoods=" + holdReturnGoods + ", hasBill="
				+ hasBill + ", giveService=" + giveService + ", isUserPay="
				+ isUserPay + ", oldState=" + oldState + ", isGifts=" + isGifts
				+ ", shopCartCount=" + shopCartCount + ", firVal=" + firVal
				+ ", collectId=" + collectId + ", opCode=" + opCode
				+ ", addTime=" + addTime + ", minPrice=" + minPrice
				+ ", maxPrice=" + maxPrice + ", marketPrice=" + marketPrice
				+ ", steps=" + steps + ", upGoodsTimeStr=" + upGoodsTimeStr
				+ ", giftState=" + giftState + ", goodsPositive="
				+ goodsPositive + ", goodsDiscount=" + goodsDiscount
				+ ", goodsPrice=" + goodsPrice + ", formatName1=" + formatName1
				+ ", formatName2=" + formatName2 + ", returnReason="
				+ returnReason + ", ordersDetailId=" + ordersDetailId
				+ ", giftName=" + giftName + ", gfpId=" + gfpId
				+ ", accessoryId=" + accessoryId + ", isUploadAttachment="
				+ isUploadAttachment + ", accName=" + accName + ", giftid="
				+ giftid + ", isNew=" + isNew + ", oldStateStr=" + oldStateStr
				+ ", collectCount=" + collectCount + ", goodsBrandNam="
				+ goodsBrandNam + ", goodsRemark=" + goodsRemark + ", isSell="
				+ isSell + ", isUploadAttachmen=" + isUploadAttachmen
				+ ", expressType=" + expressType + ", freight=" + freight
				+ ", isPrefecture=" + isPrefecture + ", goodsDetails="
				+ goodsDetails + ", goodsProId=" + goodsProId + ", PPName="
				+ PPName + ", PPValue=" + PPValue + ", evalId=" + evalId
				+ ", evalContent=" + evalContent + ", memberHeadImg="
				+ memberHeadImg + ", evalTime=" + evalTime + ", evalType="
				+ evalType + ", starNumber=" + starNumber + ", attTypeId="
				+ attTypeId + ", attTypeName=" + attTypeName + ", fatherTypeId="
				+ fatherTypeId + ", memberprice=" + memberprice
				+ ", guaranList=" + guaranList + ", uploadColumns="
				+ uploadColumns + ", firstFormatName=" + firstFormatName
				+ ", firstHasValue=" + firstHasValue + ", secondFormatName="
				+ secondFormatName + ", secondHasValue=" + secondHasValue
				+ ", mallImg=" + mallImg + ", qrCodePath=" + qrCodePath
				+ ", sellerEvalContent=" + sellerEvalContent
				+ ", storeProvince=" + storeProvince + ", storeCity="
				+ storeCity + ", province=" + province + ", city=" + city
				+ ", bak=" + bak + ", isPrestore=" + isPrestore + ", whereCome="
				+ whereCome + ", attentionState=" + attentionState
				+ ", discountDes=" + discountDes + ", isCoupon=" + isCoupon
				+ ", couponId=" + couponId + ", couponImg=" + couponImg
				+ ", couponValue=" + couponValue + ", couponValueStr="
				+ couponValueStr + "]";
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsGfpId() {
		return goodsGfpId;
	}

	public void setGoodsGfpId(String goodsGfpId) {
		this.goodsGfpId = goodsGfpId;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsDetailsImg() {
		return goodsDetailsImg;
	}

	public void setGoodsDetailsImg(String goodsDetailsImg) {
		this.goodsDetailsImg = goodsDetailsImg;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}
	
    public String getAddGoodsTime() {
		return addGoodsTime;
	}

	public void setAddGoodsTime(String addGoodsTime) {
		this.addGoodsTime = addGoodsTime;
	}

	public ForeignInformationBean getForeignInformationBean() {
		return foreignInformationBean;
	}

	public void setForeignInformationBean(
			ForeignInformationBean foreignInformationBean) {
		this.foreignInformationBean = foreignInformationBean;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getStroeCount() {
		return stroeCount;
	}

	public void setStroeCount(String stroeCount) {
		this.stroeCount = stroeCount;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getSellerMemberNo() {
		return sellerMemberNo;
	}

	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}

	public String getWordContent() {
		return wordContent;
	}

	public void setWordContent(String wordContent) {
		this.wordContent = wordContent;
	}

	public String getClicksCounts() {
		return clicksCounts;
	}

	public void setClicksCounts(String clicksCounts) {
		this.clicksCounts = clicksCounts;
	}

	public String getTypeHot() {
		return typeHot;
	}

	public void setTypeHot(String typeHot) {
		this.typeHot = typeHot;
	}

	public String getHasValue1() {
		return hasValue1;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public String getHasValue2() {
		return hasValue2;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

	public String getTariff() {
		return tariff;
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	public String getIsOnLine() {
		return isOnLine;
	}

	public void setIsOnLine(String isOnLine) {
		this.isOnLine = isOnLine;
	}

	public String getIsQualisty() {
		return isQualisty;
	}

	public void setIsQualisty(String isQualisty) {
		this.isQualisty = isQualisty;
	}

	public String getHoldReturnGoods() {
		return holdReturnGoods;
	}

	public void setHoldReturnGoods(String holdReturnGoods) {
		this.holdReturnGoods = holdReturnGoods;
	}

	public String getHasBill() {
		return hasBill;
	}

	public void setHasBill(String hasBill) {
		this.hasBill = hasBill;
	}

	public String getGiveService() {
		return giveService;
	}

	public void setGiveService(String giveService) {
		this.giveService = giveService;
	}

	public String getIsUserPay() {
		return isUserPay;
	}

	public void setIsUserPay(String isUserPay) {
		this.isUserPay = isUserPay;
	}

	public String getOldState() {
		return oldState;
	}

	public void setOldState(String oldState) {
		this.oldState = oldState;
	}

	public String getIsGifts() {
		return isGifts;
	}

	public void setIsGifts(String isGifts) {
		this.isGifts = isGifts;
	}

	public String getShopCartCount() {
		return shopCartCount;
	}

	public void setShopCartCount(String shopCartCount) {
		this.shopCartCount = shopCartCount;
	}

	public String getOldStateStr() {
		return oldStateStr;
	}

	public void setOldStateStr(String oldStateStr) {
		this.oldStateStr = oldStateStr;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getGoodsBrandNam() {
		return goodsBrandNam;
	}

	public void setGoodsBrandNam(String goodsBrandNam) {
		this.goodsBrandNam = goodsBrandNam;
	}

	public String getGoodsRemark() {
		return goodsRemark;
	}

	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}

	public String getIsSell() {
		return isSell;
	}

	public void setIsSell(String isSell) {
		this.isSell = isSell;
	}

	public String getIsUploadAttachmen() {
		return isUploadAttachmen;
	}

	public void setIsUploadAttachmen(String isUploadAttachmen) {
		this.isUploadAttachmen = isUploadAttachmen;
	}

	public String getExpressType() {
		return expressType;
	}

	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getIsPrefecture() {
		return isPrefecture;
	}

	public void setIsPrefecture(String isPrefecture) {
		this.isPrefecture = isPrefecture;
	}

	public String getGoodsDetails() {
		return goodsDetails;
	}

	public void setGoodsDetails(String goodsDetails) {
		this.goodsDetails = goodsDetails;
	}

	public String getGoodsProId() {
		return goodsProId;
	}

	public void setGoodsProId(String goodsProId) {
		this.goodsProId = goodsProId;
	}

	public String getPPName() {
		return PPName;
	}

	/**
	 * The parameter pPName differs from the field PPName in case, so the plain assignment targets
	 * the field without needing "this".
	 */
	public void setPPName(String pPName) {
		PPName = pPName;
	}

	public String getPPValue() {
		return PPValue;
	}

	/**
	 * Same case-only difference as setPPName, so PPValue here is the field.
	 */
	public void setPPValue(String pPValue) {
		PPValue = pPValue;
	}

	public String getEvalId() {
		return evalId;
	}

	public void setEvalId(String evalId) {
		this.evalId = evalId;
	}

	public String getEvalContent() {
		return evalContent;
	}

	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}

	public String getEvalTime() {
		return evalTime;
	}

	public void setEvalTime(String evalTime) {
		this.evalTime = evalTime;
	}

	public String getEvalType() {
		return evalType;
	}

	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}

	public String getStarNumber() {
		return starNumber;
	}

	public void setStarNumber(String starNumber) {
		this.starNumber = starNumber;
	}

	public String getSellerEvalContent() {
		return sellerEvalContent;
	}

	public void setSellerEvalContent(String sellerEvalContent) {
		this.sellerEvalContent = sellerEvalContent;
	}

	public String getStoreCity() {
		return storeCity;
	}

	public void setStoreCity(String storeCity) {
		this.storeCity = storeCity;
	}

	/**
	 * Returns the live list object, so changes a caller makes to it are seen by toString2 and by
	 * later callers.
	 */
	public List<UploadColumn> getUploadColumns() {
		return uploadColumns;
	}

	/**
	 * Stores the given reference as is. A null argument leaves the getter returning null.
	 */
	public void setUploadColumns(List<UploadColumn> uploadColumns) {
		this.uploadColumns = uploadColumns;
	}

	/**
	 * Reads shopLogoUrl, which is declared just below; toString2 also prints it.
	 */
	public String getShopLogoUrl() {
		return shopLogoUrl;
	}

	public void setShopLogoUrl(String shopLogoUrl) {
		this.shopLogoUrl = shopLogoUrl;
	}
	/**
	 * Declared after its accessors, which Java allows because a field is visible anywhere in the
	 * class body. It is null until setShopLogoUrl runs.
	 */
	private String shopLogoUrl;
	
	public void setIsSaleRegion(String isSaleRegion) {
		this.isSaleRegion = isSaleRegion;
	}

	public String getIsSaleRegion() {
		return isSaleRegion;
	}

	public void setIsHavegfpImg(String isHavegfpImg) {
		this.isHavegfpImg = isHavegfpImg;
	}

	public String getIsHavegfpImg() {
		return isHavegfpImg;
	}
	
	    /**
	     * Kept as a string, and nothing here compares it with "1". The check that opens region
	     * control is left to the code that reads it.
	     */
	    private String isSaleRegion;   ///区域销售控制 如果等于1就打开
	    
	    /**
	     * Stored and returned unchanged, with no default, so it is null until setIsHavegfpImg is
	     * called.
	     */
	    private String isHavegfpImg;

		public String getCouponInfo3() {
			return couponInfo3;
		}

		public void setCouponInfo3(String couponInfo3) {
			this.couponInfo3 = couponInfo3;
		}

		public String getCouponInfo2() {
			return couponInfo2;
		}

		public void setCouponInfo2(String couponInfo2) {
			this.couponInfo2 = couponInfo2;
		}

		public String getCouponInfo1() {
			return couponInfo1;
		}

		public void setCouponInfo1(String couponInfo1) {
			this.couponInfo1 = couponInfo1;
		}

		/**
		 * Returns null if setPromotionList was never called, so callers must test for null before
		 * iterating.
		 */
		public List<ActivityMessage> getPromotionList() {
			return promotionList;
		}

		public void setPromotionList(List<ActivityMessage> promotionList) {
			this.promotionList = promotionList;
		}

		/**
		 * Uses the is prefix that JavaBeans expects for a primitive boolean property. It reports
		 * only the stored flag and does not look at promotionList.
		 */
		public boolean isHasPromotion() {
			return hasPromotion;
		}

		public void setHasPromotion(boolean hasPromotion) {
			this.hasPromotion = hasPromotion;
		}

		/**
		 * Overrides the supertype getter, so a ShopTrade reference reads this class's respTime
		 * field.
		 */
		@Override
		public String getRespTime() {
			return respTime;
		}

		/**
		 * Overrides the supertype setter, so the value is stored in this class's respTime field.
		 */
		@Override
		public void setRespTime(String respTime) {
			this.respTime = respTime;
		}

		/**
		 * Returns the stored Date object itself, or null if none was set.
		 */
		public Date getInitTime() {
			return initTime;
		}

		public void setInitTime(Date initTime) {
			this.initTime = initTime;
		}

		/**
		 * Returns the object given to the setter, or null if none was set.
		 */
		public PointDefaultAddress getPointDefaultAddress() {
			return pointDefaultAddress;
		}

		public void setPointDefaultAddress(PointDefaultAddress pointDefaultAddress) {
			this.pointDefaultAddress = pointDefaultAddress;
		}

		public String getActivityType() {
			return activityType;
		}

		public void setActivityType(String activityType) {
			this.activityType = activityType;
		}

		/**
		 * Returns the public sellerType field, so the result also reflects any direct assignment
		 * made without setSellerType.
		 */
		public String getSellerType() {
			return sellerType;
		}

		public void setSellerType(String sellerType) {
			this.sellerType = sellerType;
		}
	
}
