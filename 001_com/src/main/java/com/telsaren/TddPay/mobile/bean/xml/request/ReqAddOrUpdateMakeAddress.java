package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/********************************************************************
 * 
 * @名称 ReqAddOrUpdateMakeAddress
 * @描述: 新增常用地址信息
 * 
 ********************************************************************/

@ReqParam({ "makeAddress", "makeMan", "makeCode", "makeTel", "fixedTel", "buyerFlag", "makeAddressID",
		"isDefaultAddress", "makePro", "makeCity", "makeArea", "makeTown" })
public class ReqAddOrUpdateMakeAddress implements Serializable {

	/**
	 * 收货地址
	 */
	public String makeAddress;

	/**
	 * 联系人
	 */
	public String makeMan;

	/**
	 * 联系人手机号
	 */
	public String makeTel;

	/**
	 * 修改收货地址时，必填：收货地址id
	 */
	public String makeAddressID;

	/**
	 * 是否设置默认地址 （1001：是，1002：否，默认是）
	 */
	public String isDefaultAddress = "1001";

	/**
	 * 可空： 联系人固定电话（可空，默认填0）
	 */
	public String fixedTel = "0";
	/**
	 * 可空：邮政编码（若无，传参：000000）
	 */
	public String makeCode = "000000";

	/**
	 * 是否自提(否：1001)
	 */
	public String buyerFlag = "1001";
	/**
	 * 省
	 */
	public String makePro;
	/**
	 * 市
	 */
	public String makeCity;
	/**
	 * 区
	 */
	public String makeArea;
	/**
	 * 街道
	 */
	public String makeTown;

}
