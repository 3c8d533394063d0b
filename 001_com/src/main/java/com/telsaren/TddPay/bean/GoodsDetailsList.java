/*
 * GoodsDetailsList is a DataPacket subtype used for goods queries and their results. Request
 * filters (source, search condition, sort flags, paging, seller number, hot type) sit beside
 * result lists of goods details, home sections, totals and goods information. Every list field
 * starts as an empty ArrayList, so each getter returns an empty list rather than null until a
 * setter replaces it. All filters and counts are Strings holding coded values such as "1" or "0".
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 商品
 */
public class GoodsDetailsList extends DataPacket {

	private static final long serialVersionUID = 9163632570446946013L;

	/**
	 * 活动标题（1代表活动，只支持一个活动）
	 */
	private String activityType;

	/**
	 * 优惠券的id
	 */
	private String couponId;

	/**
	 * 是否可以购买
	 */
	private String isCanBuy;

	/**
	 * 优惠券使用规则
	 */
	private String ruleContent;

	/**
	 * 请求来源（0为首页请求，1为商品详情商品列表请求，2为商品详情规范或图文详情请求，3为搜索请求，4为专区商品列表
	 */
	private String whereCome;

	/**
	 * 搜索那种类型商品（1、排序，2、搜索栏关键字，3、所属一级分类，4、所属二级分类，5、所属三级分类）
	 */
	private String conditionCode;

	/** 商品图片id **/
	private String goodsId;

	/** 收藏后返回的会员分销商编号 **/
	private String sellerNumber;

	/** 商品规范信息 **/
	private List<GoodsDetails> goodsDetails = new ArrayList<GoodsDetails>();

	/** 分页当前页 **/
	private String pageNum;

	/** 分页每页记录数 **/
	private String pageSize;

	/** 评价类型（0全部，1好评，2中评，3差评） **/
	private String evalType;

	/** 首页专区和活动 **/
	private List<GoodsHome> goodsHome = new ArrayList<GoodsHome>();

	/**
	 * Like the other lists, it is created empty for each instance, so two instances never share a
	 * list unless a setter passes the same one in.
	 */
	private List<GoodsTotal> goodsTotals = new ArrayList<GoodsTotal>();

	/**
	 * (当前版本号)
	 */
	private String nowVersion;

	/** 购物车个数 **/
	private String shopCartCount;

	/**
	 * 分页最后一页
	 */
	private String totalPageCount;

	/**
	 * Starts as an empty list owned by this instance. Callers can add to the returned list
	 * directly because the getter returns the field itself.
	 */
	private List<GoodsInformation> goodsInformations = new ArrayList<GoodsInformation>();

	/**
	 * 所有品牌商品列表标识（1是，0否） 为1时 这个列表获取除品牌除外的所有品牌
	 */
	private String logo;

	/**
	 * 查询热门商品类型（1为门店热卖，2为猜你喜欢，3为今日特价）
	 */
	private String hotType;

	/**
	 * 页码
	 */
	private String pageIndex;

	/**
	 * 是否最新（0升序 1降序）
	 */
	private String isNew;

	/**
	 * 选筛选性别（性别编码：1.男装. 2.女装 . 3.鞋靴. 4.内衣 . 5.箱包.）
	 */
	private String sortType;

	/**
	 * 搜索框内的话
	 */
	private String wordContent;

	/**
	 * 对价格排序（1为升序，0为降序）
	 */
	private String priceSort;
	/**
	 * 对商品销量排序（1为升序，0为降序）
	 */
	private String salesSort;
	/**
	 * 
	 * 分销商会员号 不为空|| ！“”
	 */
	private String sellerMemberNo;


	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getIsCanBuy() {
		return isCanBuy;
	}

	public void setIsCanBuy(String isCanBuy) {
		this.isCanBuy = isCanBuy;
	}

	public String getRuleContent() {
		return ruleContent;
	}

	public void setRuleContent(String ruleContent) {
		this.ruleContent = ruleContent;
	}

	/**
	 * whereCome takes codes 0 to 4 according to its documentation, but the setter stores any
	 * string without checking.
	 */
	public String getWhereCome() {
		return whereCome;
	}

	public void setWhereCome(String whereCome) {
		this.whereCome = whereCome;
	}

	public String getConditionCode() {
		return conditionCode;
	}

	public void setConditionCode(String conditionCode) {
		this.conditionCode = conditionCode;
	}

	/**
	 * Returns the live list rather than a copy, so the caller's edits change this object's
	 * contents.
	 */
	public List<GoodsTotal> getGoodsTotals() {
		return goodsTotals;
	}

	/**
	 * Accepts null, after which getGoodsTotals returns null instead of an empty list.
	 */
	public void setGoodsTotals(List<GoodsTotal> goodsTotals) {
		this.goodsTotals = goodsTotals;
	}

	public List<GoodsInformation> getGoodsInformations() {
		return goodsInformations;
	}

	public void setGoodsInformations(List<GoodsInformation> goodsInformations) {
		this.goodsInformations = goodsInformations;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	/**
	 * priceSort and salesSort use 1 for ascending and 0 for descending, while isNew uses 0 for
	 * ascending and 1 for descending, so the codes are reversed between them.
	 */
	public String getPriceSort() {
		return priceSort;
	}

	public void setPriceSort(String priceSort) {
		this.priceSort = priceSort;
	}

	public String getSalesSort() {
		return salesSort;
	}

	public void setSalesSort(String salesSort) {
		this.salesSort = salesSort;
	}

	/**
	 * The setter stores any value, including null or an empty string, so the caller must meet the
	 * non-empty requirement.
	 */
	public String getSellerMemberNo() {
		return sellerMemberNo;
	}

	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getWordContent() {
		return wordContent;
	}

	public void setWordContent(String wordContent) {
		this.wordContent = wordContent;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getHotType() {
		return hotType;
	}

	public void setHotType(String hotType) {
		this.hotType = hotType;
	}

	/**
	 * pageIndex, pageNum and pageSize are independent fields, and setting one does not update the
	 * others.
	 */
	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public List<GoodsHome> getGoodsHome() {
		return goodsHome;
	}

	public void setGoodsHome(List<GoodsHome> goodsHome) {
		this.goodsHome = goodsHome;
	}

	public String getNowVersion() {
		return nowVersion;
	}

	public void setNowVersion(String nowVersion) {
		this.nowVersion = nowVersion;
	}

	public String getShopCartCount() {
		return shopCartCount;
	}

	public void setShopCartCount(String shopCartCount) {
		this.shopCartCount = shopCartCount;
	}

	/**
	 * totalPageCount is a String, so both it and pageNum must be parsed before comparing them,
	 * because as text "10" sorts before "9".
	 */
	public String getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(String totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public List<GoodsDetails> getGoodsDetails() {
		return goodsDetails;
	}

	/**
	 * Replaces the list reference, so passing null makes getGoodsDetails return null.
	 */
	public void setGoodsDetails(List<GoodsDetails> goodsDetails) {
		this.goodsDetails = goodsDetails;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getEvalType() {
		return evalType;
	}

	public void setEvalType(String evalType) {
		this.evalType = evalType;
	}

	public String getSellerNumber() {
		return sellerNumber;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

}
