/*
 * Describes one MD5 entry by name, value, update time and type ID, all as text.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

public class MD5Info {

	/** md5名称 **/
	public String Md5Name;

	/** md5value值 **/
	public String md5value;

	/** 更新时间**/
	public String updateTime;

	/** 类型ID **/
	public String typeId;

}
