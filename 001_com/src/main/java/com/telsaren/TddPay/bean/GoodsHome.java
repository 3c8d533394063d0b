/*
 * GoodsHome holds one home-page section: its name and content, plus the version, cart count and
 * last-page strings that GoodsDetailsList also carries, all null until set.
 */
package com.telsaren.TddPay.bean;

/**
 * @see 商品首页专区和活动
 */
public class GoodsHome extends DataPacket {

	private static final long serialVersionUID = -9061689256761337278L;
	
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

	/** 专区名称 **/
	private String prefectureName;

	/** 专区内容 **/
	private String prefectureContent;

	public String getNowVersion() {
		return nowVersion;
	}

	public void setNowVersion(String nowVersion) {
		this.nowVersion = nowVersion;
	}

	/**
	 * shopCartCount is text, so a missing count is null rather than 0.
	 */
	public String getShopCartCount() {
		return shopCartCount;
	}

	public void setShopCartCount(String shopCartCount) {
		this.shopCartCount = shopCartCount;
	}

	/**
	 * totalPageCount is a String, so parse it before any numeric comparison, because as text "10"
	 * sorts before "9".
	 */
	public String getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(String totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public String getPrefectureName() {
		return prefectureName;
	}

	public void setPrefectureName(String prefectureName) {
		this.prefectureName = prefectureName;
	}

	public String getPrefectureContent() {
		return prefectureContent;
	}

	public void setPrefectureContent(String prefectureContent) {
		this.prefectureContent = prefectureContent;
	}
}
