/*
 * Binds the content element of the account-overview reply into public fields, each filled from the
 * child element of the same name and left null when absent; unknown elements are skipped.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespMyAccountData extends ResponseEntity implements Serializable {
	/**
	 * Every value arrives as text, including counts and amounts, so callers must parse it and
	 * handle null before doing any arithmetic.
	 */
	public String      bankCard;
	public String      cardType;
	public String      carryMoney;
	public String      couponNum;
	public String      goodsCount;
	public String      returnNum;
	public String      shopCount;
	public String      waitDeliveryNum;
	public String      waitEvaluateNum;
	public String      waitShipmentsNum;
	public String      waitPayNum;
	public String      registerBank;
	public String      isAddCert;
	public String      memberGender;
	public String      terminalId;
	public String      memberPhone;
	public String      memberPhoneStr;
	public String      nickName;

	public String      singStr;
	public String      memberBirthday;
	public String      province;
	public String      city;
	public String      memberName;
	public String      memberCard;
	public String      memberHeadImg;
	public String      levelId;
	public String      certificateStatus;
	public String      bankCardStr;
	public AppControlListInfo          appControlList;
	/**
	 * Inline list: each merchantApplyInfo element directly under content becomes one entry, with
	 * no wrapper element, and the field stays null when none appear.
	 */
	@ElementList(entry = "merchantApplyInfo", inline = true, required = false)
	public List<MerchantApplyInfo>    merchantApplyList;

	public String rebindState;
}
