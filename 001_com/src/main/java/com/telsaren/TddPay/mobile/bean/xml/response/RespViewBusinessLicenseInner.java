/*
 * License details parsed from a column element into eight text fields, each read from a child
 * element with the same name and none required.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Description: 查看商家营业执照-解析实体
 */
@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespViewBusinessLicenseInner extends ResponseEntity implements Serializable {

	/**
	 * The field names, with their spellings exactly as written, are the element names, so renaming
	 * any field stops that value from being read.
	 */
	public String licenseAddress;   //营业执照地址
	public String bussinessScope;   //经营范围
	public String companyName;		//营业执照公司名称
	public String companyAddress;   //营业执照公司地址
	public String legalPerson;      //法人
	public String registereNo;       //注册号
	public String validityTimeStr;   //有效期
	public String registeredFundsStr;  //注册资金

}
