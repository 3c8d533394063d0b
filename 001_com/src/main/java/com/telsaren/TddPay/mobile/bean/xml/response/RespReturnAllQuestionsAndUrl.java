/*
 * Parsed reply listing all questions and links for purchase returns. Each column element becomes
 * one problem bean.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description: 购货返还——全部问题及超链接——解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespReturnAllQuestionsAndUrl extends ResponseEntity {

	/**
	 * Starts as an empty list, so a reply with no column elements yields an empty list rather than
	 * null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<CsrvProblemListBean> problemList = new ArrayList<CsrvProblemListBean>();

	/**
	 * Simple XML uses this no-argument constructor to create the object before it sets the fields.
	 */
	public RespReturnAllQuestionsAndUrl() {

	}
}
