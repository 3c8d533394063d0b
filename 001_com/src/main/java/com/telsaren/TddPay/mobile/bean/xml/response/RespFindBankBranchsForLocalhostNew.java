/*
 * Maps a server reply whose root element is content into a list of BranchInfo entries. The entries
 * come from column elements that sit directly under the root. Unknown elements are ignored and
 * every field is optional.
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
@Default(value = DefaultType.FIELD, required = false)
public class RespFindBankBranchsForLocalhostNew extends ResponseEntity implements
		Serializable {

	@ElementList(inline = true, entry = "column", required = false)
	public List<BranchInfo> branchInfoList;
}
