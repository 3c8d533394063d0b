/*
 * Binds a content reply to FindWorkOrderAllBean items read from column elements directly under the
 * root. Unknown elements are skipped, and the list may be null if no entries arrive.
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
public class RespFindWorkOrderAll extends ResponseEntity {

	@ElementList(inline = true, entry = "column", required = false)
	public List<FindWorkOrderAllBean> findWorkOrderAllList;

}
