package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 支行信息实体类，保存通联联行信息
 */
@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class BranchInfo implements Serializable{
	
	/**
	 * 通联联行号
	 */
	public String bankNo;
	/**
	 * 通联联行名称
	 */
	public String bankName;
}
