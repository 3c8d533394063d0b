/*
 * Extends Trade with the extra values a signing or card-payment step carries. These are the card
 * type, fee and discount amounts as strings, signature and delivery flags, terminal and order ids,
 * raw track bytes, a phone number and a retry flag. Every member is a field behind a getter and
 * setter with no checks or conversion. Values therefore enter only through the setters and come
 * back out unchanged. Amount-like values are split between String fields (outFee, outDiscount,
 * outServiceFee) and int fields (nAmount, nRealPay), and nothing here converts one form into the
 * other.
 */
package com.telsaren.TddPay.bean;

public class SignPage extends Trade {
	private static final long serialVersionUID = -8830839650247707978L;
	/**
	 * 卡类型 1或 2
	 */
	private int outCardType;
	/** 优惠金额 */
	private String outDiscount;
	/** 手续费 */
	private String outFee;
	/** 服务费 */
	private String outServiceFee;

	/** capv值 */
	private int outCapvval;
	/** 是否需要寄送 */
	private String shipments;
	/** 是否需要签名 */
	private String signCount;
	/** 是否电子签名 0代表电子签名 1代表手签 */
	private String signatureId;
	/** 是否需要寄送 */
	private String takeDelivery;
	/**
	 * 系统流水号
	 */
	private String strMember;
	/**
	 * The getter returns this same array and the setter keeps the caller's array. A change made to
	 * the bytes through either reference is seen through the other.
	 */
	private byte[] trackData;
	/**
	 * Three ints share one declaration. Their accessors drop the n prefix (getAmount, getTypePay,
	 * getTermType), so a lookup by accessor name sees amount, typePay and termType rather than the
	 * field names.
	 */
	private int nAmount, nTypePay, nTermType;
	/** 实际支付值 */
	private int nRealPay;
	private String strSMember;
	private String strTermId;
	/** 流水号 */
	private String strCpOrdId;
	/** 最后一次的支付号 */
	private String strMaxOrdId;
	/** 拉卡拉流水号 */
	private String strLakalaOrdId;
	/** 生成设备签名号 */
	private String devTermId;
	/** 重签标识 */
	private boolean retrySign = false;
	//签名手机号
	private String phone;
	
	
	/**
	 * Kept as a plain string, and the setter does no format or length check.
	 */
	private String quickPayCardNo;
	public int getOutCardType() {
		return outCardType;
	}
	public void setOutCardType(int outCardType) {
		this.outCardType = outCardType;
	}
	public String getOutDiscount() {
		return outDiscount;
	}
	public void setOutDiscount(String outDiscount) {
		this.outDiscount = outDiscount;
	}
	public String getOutFee() {
		return outFee;
	}
	public void setOutFee(String outFee) {
		this.outFee = outFee;
	}
	public String getOutServiceFee() {
		return outServiceFee;
	}
	public void setOutServiceFee(String outServiceFee) {
		this.outServiceFee = outServiceFee;
	}
	public int getOutCapvval() {
		return outCapvval;
	}
	public void setOutCapvval(int outCapvval) {
		this.outCapvval = outCapvval;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getQuickPayCardNo() {
		return quickPayCardNo;
	}
	public void setQuickPayCardNo(String quickPayCardNo) {
		this.quickPayCardNo = quickPayCardNo;
	}
	public String getSignCount() {
		return signCount;
	}

	public void setSignCount(String signCount) {
		this.signCount = signCount;
	}

	public String getShipments() {
		return shipments;
	}

	public void setShipments(String shipments) {
		this.shipments = shipments;
	}

	public String getTakeDelivery() {
		return takeDelivery;
	}

	public void setTakeDelivery(String takeDelivery) {
		this.takeDelivery = takeDelivery;
	}

	public String getStrMember() {
		return strMember;
	}

	public void setStrMember(String strMember) {
		this.strMember = strMember;
	}

	public String getStrSMember() {
		return strSMember;
	}

	public void setStrSMember(String strSMember) {
		this.strSMember = strSMember;
	}

	public String getStrTermId() {
		return strTermId;
	}

	public void setStrTermId(String strTermId) {
		this.strTermId = strTermId;
	}

	/**
	 * Reads nTermType under a name without the n prefix, so a caller searching for the field name
	 * will not find this accessor by it.
	 */
	public int getTermType() {
		return nTermType;
	}

	public void setTermType(int nTermType) {
		this.nTermType = nTermType;
	}

	public int getAmount() {
		return nAmount;
	}

	public void setAmount(int nAmount) {
		this.nAmount = nAmount;
	}

	public int getTypePay() {
		return nTypePay;
	}

	public void setTypePay(int nTypePay) {
		this.nTypePay = nTypePay;
	}

	/**
	 * Hands back the stored array itself, not a copy.
	 */
	public byte[] getTrackData() {
		return trackData;
	}

	public void setTrackData(byte[] trackData) {
		this.trackData = trackData;
	}

	/**
	 * Returns nRealPay. It is held apart from nAmount, and no method here computes either one from
	 * the other.
	 */
	public int getRealPay() {
		return nRealPay;
	}

	public void setRealPay(int nRealPay) {
		this.nRealPay = nRealPay;
	}

	public String getStrMaxOrdId() {
		return strMaxOrdId;
	}

	public void setStrMaxOrdId(String strMaxOrdId) {
		this.strMaxOrdId = strMaxOrdId;
	}

	public String getStrCpOrdId() {
		return strCpOrdId;
	}

	public void setStrCpOrdId(String strCpOrdId) {
		this.strCpOrdId = strCpOrdId;
	}

	public String getStrLakalaOrdId() {
		return strLakalaOrdId;
	}

	public void setStrLakalaOrdId(String strLakalaOrdId) {
		this.strLakalaOrdId = strLakalaOrdId;
	}

	public String getDevTermId() {
		return devTermId;
	}

	public void setDevTermId(String devTermId) {
		this.devTermId = devTermId;
	}

	public String getSignatureId() {
		return signatureId;
	}

	public void setSignatureId(String signatureId) {
		this.signatureId = signatureId;
	}

	/**
	 * Uses the is-prefix form for a boolean. The flag reads false until setRetrySign(true) is
	 * called.
	 */
	public boolean isRetrySign() {
		return retrySign;
	}

	public void setRetrySign(boolean retrySign) {
		this.retrySign = retrySign;
	}

}
