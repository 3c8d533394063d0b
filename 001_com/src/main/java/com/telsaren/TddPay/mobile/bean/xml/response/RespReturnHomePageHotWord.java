/*
 * Parsed home-page hot-word reply. It reads the respParam element into its own bean and reads the
 * repeated column elements as hot words.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description: 充值返还——首页热点词——解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespReturnHomePageHotWord extends ResponseEntity {

	public RespParamReturnHomePageHotWord respParam;
	/**
	 * No initial list is set, so this is null rather than empty when the reply has no column
	 * entries.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<HotWord> hotWordList;

	/**
	 * Simple XML instantiates the reply through this empty constructor.
	 */
	public RespReturnHomePageHotWord() {

	}
}
