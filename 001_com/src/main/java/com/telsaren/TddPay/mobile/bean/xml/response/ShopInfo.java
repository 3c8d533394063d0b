package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 店铺LOGO集合
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class ShopInfo implements Serializable{
	/** column*店铺信息集合 */
	/** 总米数 */
	public String totalCount ;
	/** 起始米数 */
	public String startNumber ;
	/** 头像地址 */
	public String logo ;
	/** 店铺名称(3-描述) */
	public String shopName ;
	/** 店铺描述 */
	public String goodsTypeName ;
	/** 可领米券 店铺编号 */
	public String memberNo ;
	/** 禁用 */
	public String shopArea ;
	/** 省 */
	public String province ;
	/** 市 */
	public String city ;
	/** 店铺描述 */
	public String shopIntroduce ;
}
