/*
 * Parsed logistics reply holding two inline lists: column elements become logistics entries and
 * goodsInformation elements become goods entries.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * There is no Default annotation, so only the two annotated lists are mapped from the XML.
 */
@Root(name = "content", strict = false)
public class RespSendUrlByIckdIPA extends ResponseEntity {
	/**
	 * Both lists start empty, so missing entries give empty lists rather than null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<LogisticeInfo> logisticeInfos = new ArrayList<LogisticeInfo>();
	@ElementList(entry = "goodsInformation", inline = true, required = false)
	public List<GoodsInformation> goodsInformation = new ArrayList<GoodsInformation>();
}
