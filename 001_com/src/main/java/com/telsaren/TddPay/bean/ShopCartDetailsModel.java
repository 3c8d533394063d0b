/*
 * Carries one shopping-cart line, along with its cart-level request and response values, as a
 * mutable serializable bean built on OrdersPartitionModel. Every field has a plain getter/setter
 * pair with no validation, conversion or derived state, so values stay exactly as the caller
 * stored them. Most amounts and counts are Strings, while checkCount and allMoney are ints and
 * isCheck is a boolean. Callers moving data between these types must convert it themselves.
 */
package com.telsaren.TddPay.bean;

public class ShopCartDetailsModel extends OrdersPartitionModel {
	/**
	 * Fixed serialization id. Keeping it unchanged lets previously serialized instances still
	 * deserialize after compatible edits; changing it makes Java serialization reject them with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5277035214376312244L;
	private String cartId;// 购物车id
	
	private String gfpID; // 格价单ID
	
	private String activity; // 参加的活动
	private String decCata; // 营销信息
	private String encryptionParam; // 优惠码
	
	private String isSpecPrice;// 是否有特价
	
	
	/**
	 * Held as an int, unlike the String price and count fields below, so it defaults to 0 rather
	 * than null when never set.
	 */
	private int checkCount; // 勾选商品数目
	/**
	 * Also an int defaulting to 0. Nothing here ties it to the String price or byCount fields, so
	 * callers must keep it consistent with them.
	 */
	private int allMoney; // 商品总价格
	
	/**
	 * These four are stored as given and read back unchanged; no code here links them to
	 * formatName, hasValue or their Two counterparts.
	 */
	private String fiOne;
	private String hvOne;
	private String fiTwo;
	private String hvTwo;
	
	/**
	 * Request-side values kept as Strings. pageNum and pageSize are not parsed or range-checked
	 * here, so a non-numeric or empty value passes through to whoever consumes it.
	 */
	private String reqCode;// 请求码
	private String pageNum;// 页码
	private String pageSize;// 条数
	private String reapBak;// 预留
	
	private String giftId;// 赠品id
	private String giftName; // 赠品名称
	
	private String accessoryId;// 配件id
	private String accName; // 配件名称
	
	private String goodsImg;// 商品图片
	private String goodsName;// 商品名称
	/**
	 * price and memberPrice are Strings with no enforced format, so any arithmetic needs explicit
	 * parsing by the caller.
	 */
	private String price;// 商品价格
	private String formatName;// 商品第一属性格式名称
	private String formatNameTwo;// 商品第二属性格式名称
	private String hasValue;// 商品第一属性已有属性值
	private String hasValueTwo;// 商品第二属性已有属性值
	private String memberPrice;// 商品会员价格
	/**
	 * A String, so an empty or null count is accepted and must be handled where the count is used.
	 */
	private String	byCount;// 购买数量
	
	private String	sign;
	private String respCode;
	
	/**
	 * Defaults to false. Its accessors are isCheck() and setCheck(), so JavaBeans introspection
	 * exposes it as a property named check, not isCheck.
	 */
	private boolean isCheck;

	
	
	
	
	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public String getAccessoryId() {
		return accessoryId;
	}

	public void setAccessoryId(String accessoryId) {
		this.accessoryId = accessoryId;
	}

	public int getCheckCount() {
		return checkCount;
	}

	public void setCheckCount(int checkCount) {
		this.checkCount = checkCount;
	}

	public int getAllMoney() {
		return allMoney;
	}

	public void setAllMoney(int allMoney) {
		this.allMoney = allMoney;
	}

	public String getFiOne() {
		return fiOne;
	}

	public void setFiOne(String fiOne) {
		this.fiOne = fiOne;
	}

	public String getHvOne() {
		return hvOne;
	}

	public void setHvOne(String hvOne) {
		this.hvOne = hvOne;
	}

	public String getFiTwo() {
		return fiTwo;
	}

	public void setFiTwo(String fiTwo) {
		this.fiTwo = fiTwo;
	}

	public String getHvTwo() {
		return hvTwo;
	}

	public void setHvTwo(String hvTwo) {
		this.hvTwo = hvTwo;
	}

	public String getIsSpecPrice() {
		return isSpecPrice;
	}

	public void setIsSpecPrice(String isSpecPrice) {
		this.isSpecPrice = isSpecPrice;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getGfpID() {
		return gfpID;
	}

	public void setGfpID(String gfpID) {
		this.gfpID = gfpID;
	}

	public String getRespCode() {
		return respCode;
	}
	
	public String getByCount() {
		return byCount;
	}

	public void setByCount(String byCount) {
		this.byCount = byCount;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getDecCata() {
		return decCata;
	}

	public void setDecCata(String decCata) {
		this.decCata = decCata;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getEncryptionParam() {
		return encryptionParam;
	}

	public void setEncryptionParam(String encryptionParam) {
		this.encryptionParam = encryptionParam;
	}

	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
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

	public String getReapBak() {
		return reapBak;
	}

	public void setReapBak(String reapBak) {
		this.reapBak = reapBak;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}
	public String getGoodsImg() {
		return goodsImg;
	}
	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getFormatName() {
		return formatName;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	public String getFormatNameTwo() {
		return formatNameTwo;
	}

	public void setFormatNameTwo(String formatNameTwo) {
		this.formatNameTwo = formatNameTwo;
	}

	public String getHasValue() {
		return hasValue;
	}

	public void setHasValue(String hasValue) {
		this.hasValue = hasValue;
	}

	public String getHasValueTwo() {
		return hasValueTwo;
	}

	public void setHasValueTwo(String hasValueTwo) {
		this.hasValueTwo = hasValueTwo;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	
	
	
}
