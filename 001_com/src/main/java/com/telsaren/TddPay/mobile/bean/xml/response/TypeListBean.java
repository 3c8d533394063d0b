package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 服务单类型列表
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "typeList", strict = false)
public class TypeListBean {

	/** value值*/
	@ElementList(entry = "column", inline = true, required = false)
	public List<CsrvTypeListBean> typeList= new ArrayList<CsrvTypeListBean>();
}
