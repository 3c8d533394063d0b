/*
 * Game describes one recharge order as a Trade subtype, with the purchase side (payment type,
 * phone, recharge account, quantity, totals) and the catalog side (game ids, names, face value,
 * prices, input flags) side by side as flat fields. Nearly every value, including amounts and
 * counts, is a String, so nothing is parsed or validated here. Only autogame_par and prod_status
 * are ints, and they default to 0 rather than null. The class has only getters and setters, so
 * keeping overlapping fields consistent is left to whoever fills it.
 */
package com.telsaren.TddPay.bean;

public class Game extends Trade
{

	/**
	 * If Game objects are serialized, changing this value breaks reading data written with the old
	 * one.
	 */
	private static final long serialVersionUID = 1235848879176013489L;

	/**
	 * 本地账户余额
	 */
	private String accountBalance;

	/**
	 * 是否需要发送短信
	 */
	private String isSendSms;

	/**
	 * 付款方式 1：支付宝网银 2：银联在线网银 3、银联在线快捷
	 */
	private String moneyType;
	/**
	 * 客户端会员手机号
	 */
	private String memberPhone;
	/**
	 * 充值账号
	 */
	private String rechargeAcount;
	/**
	 * 平台提供给分销商的结算价
	 */
	private String settlePrice;

	/**
	 * 付款总金额（总面额以及手续费）
	 */
	private String payTotalMoney;

	/**
	 * 产品类型
	 */
	private String prodType;
	/**
	 * 充值数量（0-100）
	 */
	private String pnum;

	/**
	 * 游戏充值类型
	 * 
	 * 大神邦（dsbgame） 优酷会员卡（ykvip） 骏网易币（junwt） 通通加（ttjgame）
	 */
	private String rechargeType;

	/** 游戏id **/
	private String gameId;

	/** 游戏名称 **/
	private String gameName;

	/** 面值 **/
	private String gameValue;

	/** 售价 **/
	private String salePrice;

	/**
	 * 是否需要界面输入信息（0-不需要，1-需要）
	 */
	private String isInput;

	/**
	 * 充值地址（付钱成功后，需要拼地址。http://IP:Port/source/game.html?orderNo=&amp;num=)
	 */
	private String reqAddress;
	
	/**
	 * 新增对应商品的comm_cate表的 cate_id
	 */
	private String game_id;
	/**
	 * 新增对应商品的comm_cate表的 cate_name
	 */
	private String cate_name;
	/**
	 * 新增对应商品的comm_prod表的 prod_name
	 */
	private String prod_name;
	/**
	 * 新增对应商品的comm_prod表的 prod_Type
	 */
	private String prod_Type;
	
	/**
	 * 填写索引值，用以匹配此索引值所对应的输入框值（key为indexValue,value对应界面输入框的值）
	 */
	private String indexValue;
	/**
	 * 重mapkey取所有输入信息
	 */
	private String fromMap;
	
	/**
	 * Stored as an int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int autogame_par;
	
	private String price;
	
	/**
	 * autogame_id is a separate String from gameId and game_id, and this class never keeps the
	 * three in step.
	 */
	private String autogame_id;
	
	public String getAccountBalance()
	{
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance)
	{
		this.accountBalance = accountBalance;
	}

	public String getIsSendSms()
	{
		return isSendSms;
	}

	public void setIsSendSms(String isSendSms)
	{
		this.isSendSms = isSendSms;
	}

	public String getMoneyType()
	{
		return moneyType;
	}

	public void setMoneyType(String moneyType)
	{
		this.moneyType = moneyType;
	}

	public String getMemberPhone()
	{
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone)
	{
		this.memberPhone = memberPhone;
	}

	public String getRechargeAcount()
	{
		return rechargeAcount;
	}

	public void setRechargeAcount(String rechargeAcount)
	{
		this.rechargeAcount = rechargeAcount;
	}

	public String getSettlePrice()
	{
		return settlePrice;
	}

	public void setSettlePrice(String settlePrice)
	{
		this.settlePrice = settlePrice;
	}

	public String getProdType()
	{
		return prodType;
	}

	public void setProdType(String prodType)
	{
		this.prodType = prodType;
	}

	public String getPayTotalMoney()
	{
		return payTotalMoney;
	}

	public void setPayTotalMoney(String payTotalMoney)
	{
		this.payTotalMoney = payTotalMoney;
	}

	/**
	 * pnum is documented as 0 to 100, but the setter stores any string without checking that
	 * range.
	 */
	public String getPnum()
	{
		return pnum;
	}

	public void setPnum(String pnum)
	{
		this.pnum = pnum;
	}

	public String getRechargeType()
	{
		return rechargeType;
	}

	public void setRechargeType(String rechargeType)
	{
		this.rechargeType = rechargeType;
	}

	public String getGameId()
	{
		return gameId;
	}

	public void setGameId(String gameId)
	{
		this.gameId = gameId;
	}

	public String getGameName()
	{
		return gameName;
	}

	public void setGameName(String gameName)
	{
		this.gameName = gameName;
	}

	public String getGameValue()
	{
		return gameValue;
	}

	public void setGameValue(String gameValue)
	{
		this.gameValue = gameValue;
	}

	public String getSalePrice()
	{
		return salePrice;
	}

	public void setSalePrice(String salePrice)
	{
		this.salePrice = salePrice;
	}

	public String getIsInput()
	{
		return isInput;
	}

	public void setIsInput(String isInput)
	{
		this.isInput = isInput;
	}

	public String getIndexValue()
	{
		return indexValue;
	}

	public void setIndexValue(String indexValue)
	{
		this.indexValue = indexValue;
	}

	public String getFromMap()
	{
		return fromMap;
	}

	public void setFromMap(String fromMap)
	{
		this.fromMap = fromMap;
	}

	/**
	 * Returns the stored address exactly as given. It is not built here from the order number or
	 * count, so any appending must happen in the caller.
	 */
	public String getReqAddress()
	{
		return reqAddress;
	}

	public void setReqAddress(String reqAddress)
	{
		this.reqAddress = reqAddress;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	/**
	 * These accessors use the name rod_name as it stands, so the derived property is rod_name, not
	 * prod_name, and the two are distinct fields.
	 */
	public String getRod_name() {
		return rod_name;
	}

	public void setRod_name(String rod_name) {
		this.rod_name = rod_name;
	}

	/**
	 * prod_pvalue is independent of gameValue, so setting one leaves the other unchanged.
	 */
	public String getProd_pvalue() {
		return prod_pvalue;
	}

	public void setProd_pvalue(String prod_pvalue) {
		this.prod_pvalue = prod_pvalue;
	}

	/**
	 * 赋值为商品的分类名称。
	 */
	
	private String rod_name;
	/**
	 * 充值面值
	 */
	private String prod_pvalue;

	/**
	 * 购买的商品的数量
	 */
	private String saleAmount;

	/**
	 * An int status, so it defaults to 0 until set. This class does not define what each value
	 * means.
	 */
	private int prod_status;

	public String getSaleAmount() {
		return saleAmount;
	}

	public void setSaleAmount(String saleAmount) {
		this.saleAmount = saleAmount;
	}

	public int getProd_status() {
		return prod_status;
	}

	public void setProd_status(int prod_status) {
		this.prod_status = prod_status;
	}

	public int getAutogame_par() {
		return autogame_par;
	}

	public void setAutogame_par(int autogame_par) {
		this.autogame_par = autogame_par;
	}

	public String getProd_name() {
		return prod_name;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	/**
	 * prod_Type and prodType differ only in case and an underscore, yet they are separate fields,
	 * each with its own accessor pair.
	 */
	public String getProd_Type() {
		return prod_Type;
	}

	public void setProd_Type(String prod_Type) {
		this.prod_Type = prod_Type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * game_id and gameId are different fields with different accessors (getGame_id versus
	 * getGameId), so setting one does not affect the other.
	 */
	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getAutogame_id() {
		return autogame_id;
	}

	public void setAutogame_id(String autogame_id) {
		this.autogame_id = autogame_id;
	}
}
