/*
 * Maps the home-page hot word response. Each repeated "column" element under "content" becomes one
 * HotWord in hotWordList, which stays null when none are sent.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespReturnHomePageHotWord extends ResponseEntity {
    @ElementList(entry = "column",inline = true,required = false)
	public List<HotWord> hotWordList;                                      // 热词集合
}
