/*
 * Reads a content reply into a mix element and Recommendation entries from inline column elements.
 * Fields absent from the reply stay null, and undeclared elements are skipped.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 您可能会浏览的商品
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespGuessYouLike extends ResponseEntity {

	public MixGuessYouLike mix;

	@ElementList(inline = true, entry = "column", required = false)
	public List<Recommendation> recommendationSet;

}
