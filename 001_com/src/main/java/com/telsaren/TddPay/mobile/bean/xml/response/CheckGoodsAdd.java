/*
 * Binds one column with a goods item's gfpId, stock and freight; store and freight arrive as text
 * and may be null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CheckGoodsAdd {
	/**
	 * gfpid
	 */
	public String gfpId;

	/**
	 * 库存
	 */
	public String store;

	/**
	 * 运费
	 */
	public String freight;
}
