package com.telsaren.TddPay.bean;

import android.text.TextUtils;

import java.util.Date;

/**
 * Coupon request and result in one object. pageNum to stateType are sent, while couponId onward
 * are returned values plus local selection state.
 */
public class CouponBean extends DataPacket {
	
	/**
	 * Supplier name stored by setSupplierStr in place of a real one whenever generType is "1001",
	 * or when both generType and the given name are empty.
	 */
	public static final String	GENERAL_COUPON_NAME			= "general_coupon";
	/**
	 * The STATE_ values are whole codes, not independent bits: 0x3 is 0x1|0x2, 0x6 is 0x2|0x4, and
	 * 0xC is 0x4|0x8. Compare them with == rather than masking.
	 */
	public static final int		STATE_NOT_STARTED			= 0x00000001;										//未开始的优惠券
	public static final int		STATE_EXPIRED				= 0x00000002;										//已经过期的优惠券
	public static final int		STATE_INIT					= 0x00000003;										//初次进入状态
	public static final int		STATE_EMPTY					= 0x00000004;										//已经领完或量过大被抢空
	public static final int		STATE_SELECTED				= 0x00000006;										//被选中
	public static final int		STATE_OVERFLOW				= 0x00000008;										//优惠券自身已经达到总的领域上限
	public static final int		STATE_UNSELECTED			= 0x0000000C;										//未被选中
	public static final int		STATE_ACQUIRED				= 0x00000010;										//已经被领域
	public static final int		STATE_NOT_ACQUIRED			= 0x00000020;										//没有被领域
	public static final int		STATE_USED					= 0x00000040;										//优惠券被使用掉了
	
	private static final long	serialVersionUID			= 254985053210682729L;
	
	// 基本信息
	/* 入参--开始 */
	// 翻页操作相关
	/** 翻页起始页 */
	private String				pageNum;
	/** 每页大小 */
	private String				pageSize;
	
	// 服务端相关
	/** 用户勾选类型 */
	private String				scope;
	/** chooseType */
	private String				typeSign;
	// 界面控制相关
	/** 优惠券对显示状态的影响 */
	private String				stateType;
	/* 入参--结束 */
	
	/* 出参--开始 */
	// 基础信息
	/** 优惠券ID */
	private String				couponId;
	/** 优惠券名称 */
	private String				couponName;
	/** 优惠券类型 */
	private String				generType;
	private String				perferentialType;
	private String				valueStr;
	private String				condition;
	private String				conditionStr;
	/** 供应商名称 */
	private String				supplierStr;
	/** 生效时间 */
	private String				effectiveTime;
	/**
	 * The Date fields are not derived from effectiveTime and expiaredTime. Each pair is set
	 * separately and can disagree.
	 */
	private Date				effectiveTimeDate;
	/** 失效时间 */
	private String				expiaredTime;
	private Date				expiaredTimeDate;
	/** 优惠券总量 */
	private String				totalCount;
	/**
	 * These ints have no link to the String totalCount or to the *Str display forms. Nothing here
	 * checks obtained against maxCanObtain, or remained against total.
	 */
	private int					total;
	/** 优惠券还剩余总量 */
	private int					remained;
	/** 会员已领取量 */
	private int					obtained;
	/** 会员最多可领取量 */
	private int					maxCanObtain;
	/** 优惠券描述 */
	private String				couponDesc;
	/** 0x4001:公司、门店优惠券 */
	private String				sellerMemberNo;
	

	/** 将totalCount型优惠券总量转换成大写中文格式 */
	private String				totalStr;
	/** 将remain型优惠券总量转换成大写中文格式 */
	private String				remainedStr;
	/** 将obtained型会员已领取量转换成大写中文格式 */
	private String				obtainedStr;
	/** 将maxCanObtain型优惠券总量转换成大写中文格式 */
	private String				maxCanObtainStr;
	// 用户个性化
	private long				couponAmount;// 优惠券的优惠额度
	/** 提交订单临时保存相关 */

	private String				couponAmountStr;							// 优惠券的优惠金额的金额高位描述
	/**
	 * Starts at STATE_INIT, while state starts at 0, which matches no STATE_ constant until set.
	 * Neither setter checks its value against the constants.
	 */
	private int					selectState					= STATE_INIT;	// 选择优惠券的状态
	/** 优惠券状态 */
	private int					state;
	
	private String				couponNo;
	private String				memberNo;
	/* 出参--结束 */
	
	/**
	 * @return the pageNum
	 */
	public String getPageNum() {
		return pageNum;
	}
	
	/**
	 * @param pageNum
	 *            the pageNum to set
	 */
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	
	/**
	 * @return the pageSize
	 */
	public String getPageSize() {
		return pageSize;
	}
	
	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * @return the scope
	 */
	public String getScope() {
		return scope;
	}
	
	/**
	 * @param scope
	 *            the scope to set
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	/**
	 * @return the typeSign
	 */
	public String getTypeSign() {
		return typeSign;
	}
	
	/**
	 * @param typeSign
	 *            the typeSign to set
	 */
	public void setTypeSign(String typeSign) {
		this.typeSign = typeSign;
	}
	
	/**
	 * @return the stateType
	 */
	public String getStateType() {
		return stateType;
	}
	
	/**
	 * @param stateType
	 *            the stateType to set
	 */
	public void setStateType(String stateType) {
		this.stateType = stateType;
	}
	
	/**
	 * @return the couponId
	 */
	public String getCouponId() {
		return couponId;
	}
	
	/**
	 * @param couponId
	 *            the couponId to set
	 */
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	
	/**
	 * @return the couponName
	 */
	public String getCouponName() {
		return couponName;
	}
	
	/**
	 * @param couponName
	 *            the couponName to set
	 */
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	
	/**
	 * @return the generType
	 */
	public String getGenerType() {
		return generType;
	}
	
	/**
	 * @param generType
	 *            the generType to set
	 */
	public void setGenerType(String generType) {
		// generType is assigned before setSupplierStr runs because that setter reads the field;
		// the reverse order would test the previous type. A null type fails the equals check
		// without throwing.
		this.generType = generType;
		if ("1001".equals(generType)) {
			setSupplierStr(GENERAL_COUPON_NAME);
		}
	}
	
	/**
	 * @return the perferentialType
	 */
	public String getPerferentialType() {
		return perferentialType;
	}
	
	/**
	 * @param perferentialType
	 *            the perferentialType to set
	 */
	public void setPerferentialType(String perferentialType) {
		this.perferentialType = perferentialType;
	}
	
	/**
	 * @return the valueStr
	 */
	public String getValueStr() {
		return valueStr;
	}
	
	/**
	 * @param valueStr
	 *            the valueStr to set
	 */
	public void setValueStr(String valueStr) {
		this.valueStr = valueStr;
	}
	
	/**
	 * @return the condition
	 */
	public String getCondition() {
		return condition;
	}
	
	/**
	 * @param condition
	 *            the condition to set
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}
	
	/**
	 * @return the conditionStr
	 */
	public String getConditionStr() {
		return conditionStr;
	}
	
	/**
	 * @param conditionStr
	 *            the conditionStr to set
	 */
	public void setConditionStr(String conditionStr) {
		this.conditionStr = conditionStr;
	}
	
	/**
	 * @return the supplierStr
	 */
	public String getSupplierStr() {
		return supplierStr;
	}
	
	/**
	 * @param supplierStr
	 *            the supplierStr to set
	 */
	public void setSupplierStr(String supplierStr) {
		// 类型1001或类型与供应商都为空时，按通用优惠券处理
		if ("1001".equals(generType)) {
			// With a "1001" type the argument is discarded, so a supplier name set after such a
			// type never sticks.
			this.supplierStr = GENERAL_COUPON_NAME;
		} else if (TextUtils.isEmpty(generType) && TextUtils.isEmpty(supplierStr)) {
			// Depends on generType already being set. An empty name stored before setGenerType
			// becomes the general name, and a later non-1001 type does not undo it.
			this.supplierStr = GENERAL_COUPON_NAME;
		} else {
			this.supplierStr = supplierStr;
		}
	}
	
	/**
	 * @return the effectiveTime
	 */
	public String getEffectiveTime() {
		return effectiveTime;
	}
	
	/**
	 * @param effectiveTime
	 *            the effectiveTime to set
	 */
	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}
	
	/**
	 * @return the expiaredTime
	 */
	public String getExpiaredTime() {
		return expiaredTime;
	}
	
	/**
	 * @param expiaredTime
	 *            the expiaredTime to set
	 */
	public void setExpiaredTime(String expiaredTime) {
		this.expiaredTime = expiaredTime;
	}
	
	/**
	 * @return the totalStr
	 */
	public String getTotalStr() {
		return totalStr;
	}
	
	/**
	 * @param totalStr
	 *            the totalStr to set
	 */
	public void setTotalStr(String totalStr) {
		this.totalStr = totalStr;
	}
	
	/**
	 * @return the remainedStr
	 */
	public String getRemainedStr() {
		return remainedStr;
	}
	
	/**
	 * @param remainedStr
	 *            the remainedStr to set
	 */
	public void setRemainedStr(String remainedStr) {
		this.remainedStr = remainedStr;
	}
	
	/**
	 * @return the obtainedStr
	 */
	public String getObtainedStr() {
		return obtainedStr;
	}
	
	/**
	 * @param obtainedStr
	 *            the obtainedStr to set
	 */
	public void setObtainedStr(String obtainedStr) {
		this.obtainedStr = obtainedStr;
	}
	
	/**
	 * @return the maxCanObtainStr
	 */
	public String getMaxCanObtainStr() {
		return maxCanObtainStr;
	}
	
	/**
	 * @param maxCanObtainStr
	 *            the maxCanObtainStr to set
	 */
	public void setMaxCanObtainStr(String maxCanObtainStr) {
		this.maxCanObtainStr = maxCanObtainStr;
	}
	
	/**
	 * @return the couponNo
	 */
	public String getCouponNo() {
		return couponNo;
	}
	
	/**
	 * @param couponNo
	 *            the couponNo to set
	 */
	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}
	
	/**
	 * @return the memberNo
	 */
	@Override
	public String getMemberNo() {
		// Overrides DataPacket with this class's own memberNo field, so access through a
		// DataPacket reference uses this copy.
		return memberNo;
	}
	
	/**
	 * @param memberNo
	 *            the memberNo to set
	 */
	@Override
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	
	/**
	 * @return the effectiveTimeDate
	 */
	public Date getEffectiveTimeDate() {
		return effectiveTimeDate;
	}
	
	/**
	 * @param effectiveTimeDate
	 *            the effectiveTimeDate to set
	 */
	public void setEffectiveTimeDate(Date effectiveTimeDate) {
		this.effectiveTimeDate = effectiveTimeDate;
	}
	
	/**
	 * @return the expiaredTimeDate
	 */
	public Date getExpiaredTimeDate() {
		return expiaredTimeDate;
	}
	
	/**
	 * @param expiaredTimeDate
	 *            the expiaredTimeDate to set
	 */
	public void setExpiaredTimeDate(Date expiaredTimeDate) {
		this.expiaredTimeDate = expiaredTimeDate;
	}
	
	/**
	 * @return the totalCount
	 */
	@Override
	public String getTotalCount() {
		// Same as memberNo: this class's own totalCount field answers calls made through
		// DataPacket.
		return totalCount;
	}
	
	/**
	 * @param totalCount
	 *            the totalCount to set
	 */
	@Override
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	
	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}
	
	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}
	
	/**
	 * @return the remained
	 */
	public int getRemained() {
		return remained;
	}
	
	/**
	 * @param remained
	 *            the remained to set
	 */
	public void setRemained(int remained) {
		this.remained = remained;
	}
	
	/**
	 * @return the obtained
	 */
	public int getObtained() {
		return obtained;
	}
	
	/**
	 * @param obtained
	 *            the obtained to set
	 */
	public void setObtained(int obtained) {
		this.obtained = obtained;
	}
	
	/**
	 * @return the maxCanObtain
	 */
	public int getMaxCanObtain() {
		return maxCanObtain;
	}
	
	/**
	 * @param maxCanObtain
	 *            the maxCanObtain to set
	 */
	public void setMaxCanObtain(int maxCanObtain) {
		this.maxCanObtain = maxCanObtain;
	}
	
	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}
	
	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}
	
	/**
	 * @return the couponDesc
	 */
	public String getCouponDesc() {
		return couponDesc;
	}
	
	/**
	 * @param couponDesc
	 *            the couponDesc to set
	 */
	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	
	/**
	 * @return the couponAmountStr
	 */
	public String getCouponAmountStr() {
		return couponAmountStr;
	}
	
	/**
	 * @param couponAmountStr
	 *            the couponAmountStr to set
	 */
	public void setCouponAmountStr(String couponAmountStr) {
		this.couponAmountStr = couponAmountStr;
	}
	
	/**
	 * @return the selectState
	 */
	public int getSelectState() {
		return selectState;
	}
	
	/**
	 * @param selectState
	 *            the selectState to set
	 */
	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}
	
	/**
	 * @return the couponAmount
	 */
	public long getCouponAmount() {
		return couponAmount;
	}
	
	/**
	 * @param couponAmount
	 *            the couponAmount to set
	 */
	public void setCouponAmount(long couponAmount) {
		// couponAmountStr is set independently, so updating this long leaves the display string
		// unchanged.
		this.couponAmount = couponAmount;
	}
	
	public String getSellerMemberNo() {
		return sellerMemberNo;
	}
	
	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}
	
}
