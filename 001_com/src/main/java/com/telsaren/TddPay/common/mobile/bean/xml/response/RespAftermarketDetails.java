package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 售后详情
 *
 *
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespAftermarketDetails extends ResponseEntity {

//	<goodsName></goodsName>
	public String goodsName;
	//	<goodsImg>1</goodsImg>
	public String goodsImg;
	//	<goodsFomart></goodsFomart>
	public String goodsFomart;
	// <returnImg></returnImg>
	public String returnImg;
	// <applyDate></applyDate>
	public String applyDate;
	//	<returnID></returnID>
	public String returnID;
	//	<returnReason></returnReason>
	public String returnReason;
	// <returnMoney></returnMoney>
	public String returnMoney;
	//	<returnTitle></returnTitle>
	public String returnTitle;
	//	<returnExplain></returnExplain>
	public String returnExplain;
	//	<byCount></byCount>
	public String byCount;

	//定义business节点
	public OrderServiceBusinessData businessData;


	/**
	 * 售后行为
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<AftermarketBehavior> list;
}
