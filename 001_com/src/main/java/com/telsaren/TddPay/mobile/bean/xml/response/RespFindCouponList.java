/*
 * Binds a content reply that holds one mix element and repeated coulun elements placed directly
 * under the root. Elements not declared here are skipped rather than failing the parse.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespFindCouponList extends ResponseEntity {

	public FindCouponListMix mix;

	@ElementList(inline = true, entry = "coulun", required = false)
	public List<FindCouponList> list;

}
