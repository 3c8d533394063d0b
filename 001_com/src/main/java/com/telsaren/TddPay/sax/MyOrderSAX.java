/*
 * Turns an XML order list into an OrdersList using SAX callbacks. Top-level response fields go
 * straight onto the returned list object. Each "orders" element becomes an OrderDetails holding
 * its own list of Order objects, one for each nested "ordersDetail". When "content" ends, the
 * collected OrderDetails list is attached to the result. Start tags create objects and fresh
 * lists, and end tags fill the current objects and attach them to their parents. Several tag
 * names, such as pastTime, preState and formatName1, are written at more than one level.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.Order;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrdersList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 订单列表SAX解析
 * */
public class MyOrderSAX extends DefaultHandler {
	/**
	 * OrderDetails for the "orders" element currently open; it is replaced at each "orders" start
	 * tag.
	 */
	private OrderDetails orderDetails;
	/**
	 * Order for the current "ordersDetail". It is not cleared at its end tag, so later matching
	 * tags still write to the last one created.
	 */
	private Order ordersDetail;
	/**
	 * A new list is made at every "orders" start tag, so each OrderDetails keeps its own Orders
	 * instead of sharing one list.
	 */
	private List<Order> ordersList =new ArrayList<Order>();
	/**
	 * Collects OrderDetails across the whole document; it is attached to the result only when
	 * "content" ends.
	 */
	private List<OrderDetails>	orderDetailsList=new ArrayList<OrderDetails>();


	/**
	 * Created once with the handler, so it is returned even when parsing fails partway, holding
	 * whatever fields were set.
	 */
	private OrdersList list = new OrdersList();
	private StringBuffer sb = new StringBuffer();

	/**
	 * The input must be XML text, encoded as UTF-8. Errors are printed and the partly filled list
	 * is returned rather than an exception thrown.
	 */
	public OrdersList parseXML(String json) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();// 初始化sax解析

			XMLReader reader = sp.getXMLReader();// 获取解析reader
			// 不加载外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);

			InputSource source = new InputSource(new ByteArrayInputStream(json.getBytes("utf-8")));
			reader.parse(source);

		} catch ( IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		String value = sb.toString();
		if ("respCode".equals(localName)) {
			list.setRespCode(value);
		}
		// These response fields are set on the result wherever the tag appears. pastTime,
		// distanceDays and isHonest are also written to the current order objects below, so a
		// nested one overwrites the top-level value.
		if("respTime".equals(localName)){
			list.setResponseTime(value);
		}else if("pastTime".equals(localName)){
			list.setPastTime(value);
		}else if("unionId".equals(localName)){
			list.setUnionId(value);
		}else if("startTime".equals(localName)){
			list.setStartTime(value);
		}else if("distanceDays".equals(localName)){
			list.setDistanceDays(value);
		}else if("isHonest".equals(localName)){
			list.setIsHonest(value);
		}
		// The order tags that follow are written to orderDetails or ordersDetail without null
		// checks, so they must appear inside an "orders" or "ordersDetail" element.
		if("ordersID".equals(localName)){
			orderDetails.setOrdersID(value);
		}
		if("ordersName".equals(localName)){
			orderDetails.setOrdersName(value);
		}
		if("postalPayTypeDes".equals(localName)){
			orderDetails.setPostalPayTypeDes(value);
		}
		if("postalPayTypeNum".equals(localName)){
			orderDetails.setPostalPayTypeNum(value);
		}
		if("businessPay".equals(localName)){
			orderDetails.setBusinessPay(value);
		}
		if("amount".equals(localName)){
			orderDetails.setAmount(value);
		}
		if("shopName".equals(localName)){
			orderDetails.setShopName(value);
		}
		if("goodsImg".equals(localName)){
			orderDetails.setGoodsImg(value);
		}
		if("expCompanyName".equals(localName)){
			orderDetails.setExpCompanyName(value);
		}
		if("postalIDS".equals(localName)){
			orderDetails.setPostalIDS(value);
		}
		if("expCompanyCode".equals(localName)){
			orderDetails.setExpCompanyCode(value);
		}
		if("expCompanyPrice".equals(localName)){
			orderDetails.setExpCompanyPrice(value);
		}
		if("ordersMessages".equals(localName)){
			orderDetails.setOrdersMessages(value);
		}
		if("sellerNumber".equals(localName)){
			orderDetails.setSellerNumber(value);
		}
		if("isDay".equals(localName)){
			orderDetails.setIsDay(value);
		}
		if("isReseal".equals(localName)){
			orderDetails.setIsReseal(value);
		}
		if("createTime".equals(localName)){
			orderDetails.setCreateTime(value);
		}
		if("isPayOnDelivery".equals(localName)){
			orderDetails.setIsPayOnDelivery(value);
		}
		if("detailIds".equals(localName)){
			orderDetails.setDetailIds(value);
		}
		if("specialPrice".equals(localName)){
			ordersDetail.setSpecialPrice(value);
		}
		if("prestoreId".equals(localName)){
			ordersDetail.setPrestoreId(value);
		}
		// The null check lets a top-level distanceDays be read before any Order exists. Once an
		// Order has been created, it stays the target until the next one replaces it.
		if("distanceDays".equals(localName) && ordersDetail != null){
			ordersDetail.setDistanceDays(value);
		}
		if("pastTime".equals(localName) && ordersDetail != null){
			ordersDetail.setPastTime(value);
		}
		// preState, like prestoreMoney, formatName1/2 and hasValue1/2, is written both to the
		// current Order and to the current OrderDetails below.
		if("preState".equals(localName)){
			ordersDetail.setPreState(value);
		}
		if("isHonest".equals(localName) && ordersDetail != null){
			ordersDetail.setIsHonest(value);
		}
		if("prestoreMoney".equals(localName)){
			ordersDetail.setPrestoreMoney(value);
		}
		if("odGoodsImg".equals(localName)){
			ordersDetail.setOdGoodsImg(value);
		}
		if("goodsID".equals(localName)){
			ordersDetail.setGoodsID(value);
		}
		if("goodsName".equals(localName)){
			ordersDetail.setGoodsName(value);
		}
		if("specialPrice".equals(localName)){
			ordersDetail.setSpecialPrice(value);
		}
		if("marketPrice".equals(localName)){
			ordersDetail.setMarketPrice(value);
		}
		if("memberPrice".equals(localName)){
			ordersDetail.setMemberPrice(value);
		}
		if("formatName1".equals(localName)){
			ordersDetail.setFormatName1(value);
		}
		if("formatName2".equals(localName)){
			ordersDetail.setFormatName2(value);
		}
		if("hasValue1".equals(localName)){
			ordersDetail.setHasValue1(value);
		}
		if("hasValue2".equals(localName)){
			ordersDetail.setHasValue2(value);
		}
		if("byCount".equals(localName)){
			ordersDetail.setByCount(value);
		}
		if("activity".equals(localName)){
			ordersDetail.setActivity(value);
		}
		if("ifComment".equals(localName)){
			orderDetails.setIfComment(value);
		}
		if("preState".equals(localName)){
			orderDetails.setPreState(value);
		}
		if("days".equals(localName)){
			orderDetails.setDays(value);
		}
		if("distanceDays".equals(localName) && orderDetails != null){
			orderDetails.setDistanceDays(value);
		}
		if("prestoreMoney".equals(localName)){
			orderDetails.setPrestoreMoney(value);
		}
		if("applyMoney".equals(localName)){
			orderDetails.setApplyMoney(value);
		}
		if("prestoreDay".equals(localName)){
			orderDetails.setPrestoreDay(value);
		}
		if("breachMoney".equals(localName)){
			orderDetails.setBreachMoney(value);
		}
		if("applyCard".equals(localName)){
			orderDetails.setApplyCard(value);
		}
		if("applyStateStr".equals(localName)){
			orderDetails.setApplyStateStr(value);
		}
		if("completeDays".equals(localName)){
			orderDetails.setCompleteDays(value);
		}
		if("applyTime".equals(localName)){
			orderDetails.setApplyTime(value);
		}
		if("formatName1".equals(localName)){
			orderDetails.setFormatName1(value);
		}
		if("formatName2".equals(localName)){
			orderDetails.setFormatName2(value);
		}
		if("hasValue1".equals(localName)){
			orderDetails.setHasValue1(value);
		}
		if("hasValue2".equals(localName)){
			orderDetails.setHasValue2(value);
		}
		if("ordersDetail".equals(localName)){
			// The Order is added once its end tag is reached, after all its fields have been set.
			ordersList.add(ordersDetail);
		}
		if("orders".equals(localName)){
			// The current Order list is attached by reference. This is why a new list is made at
			// the next "orders" start tag rather than clearing this one.
			orderDetails.setOrdList(ordersList);
			orderDetailsList.add(orderDetails);
		}
		if("content".equals(localName)){
			// Without a "content" end tag, the order list is never attached to the result.
			list.setOrderList(orderDetailsList);
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
							 Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// Each start tag clears the buffer, so the value read at an end tag is only the text since
		// the latest start tag.
		sb.setLength(0);
		if ("ordersDetail".equals(localName)) {
			ordersDetail = new Order();
		}
		if("orders".equals(localName)){
			orderDetails=new OrderDetails();
			ordersList =new ArrayList<Order>();
		}
	}

}
