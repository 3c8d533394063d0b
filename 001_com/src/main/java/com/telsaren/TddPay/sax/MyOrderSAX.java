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
	 * The order being built, created at each orders start tag.
	 */
	private OrderDetails orderDetails;
	/**
	 * The line item being built, created at each ordersDetail start tag.
	 */
	private Order ordersDetail;
	/**
	 * Items of the current order. It is replaced at each orders start tag, so each order keeps its
	 * own list.
	 */
	private List<Order> ordersList =new ArrayList<Order>();
	/**
	 * Never reset, so use a new instance for each document.
	 */
	private List<OrderDetails>	orderDetailsList=new ArrayList<OrderDetails>();


	/**
	 * Returned even when parsing fails. It then holds only what was read before the error.
	 */
	private OrdersList list = new OrdersList();
	private StringBuffer sb = new StringBuffer();

	/**
	 * Despite the parameter name, the input is XML. Errors are printed, not thrown.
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

			// The parser decodes these bytes as UTF-8 unless the document declares another
			// encoding.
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
		String map = sb.toString();
		// respCode is checked apart from the else-if chain below. Each of those names sets at most
		// one list field.
		if ("respCode".equals(localName)) {
			list.setRespCode(map);
		}
		if("respTime".equals(localName)){
			list.setResponseTime(map);
		}else if("pastTime".equals(localName)){
			list.setPastTime(map);
		}else if("unionId".equals(localName)){
			list.setUnionId(map);
		}else if("startTime".equals(localName)){
			list.setStartTime(map);
		}else if("distanceDays".equals(localName)){
			list.setDistanceDays(map);
		}else if("isHonest".equals(localName)){
			list.setIsHonest(map);
		}
		// Order fields need orderDetails to exist, so an orders start tag must come before them.
		if("ordersID".equals(localName)){
			orderDetails.setOrdersID(map);
		}
		if("ordersName".equals(localName)){
			orderDetails.setOrdersName(map);
		}
		if("postalPayTypeDes".equals(localName)){
			orderDetails.setPostalPayTypeDes(map);
		}
		if("postalPayTypeNum".equals(localName)){
			orderDetails.setPostalPayTypeNum(map);
		}
		if("businessPay".equals(localName)){
			orderDetails.setBusinessPay(map);
		}
		if("amount".equals(localName)){
			orderDetails.setAmount(map);
		}
		if("shopName".equals(localName)){
			orderDetails.setShopName(map);
		}
		if("goodsImg".equals(localName)){
			orderDetails.setGoodsImg(map);
		}
		if("expCompanyName".equals(localName)){
			orderDetails.setExpCompanyName(map);
		}
		if("postalIDS".equals(localName)){
			orderDetails.setPostalIDS(map);
		}
		if("expCompanyCode".equals(localName)){
			orderDetails.setExpCompanyCode(map);
		}
		if("expCompanyPrice".equals(localName)){
			orderDetails.setExpCompanyPrice(map);
		}
		if("ordersMessages".equals(localName)){
			orderDetails.setOrdersMessages(map);
		}
		if("sellerNumber".equals(localName)){
			orderDetails.setSellerNumber(map);
		}
		if("isDay".equals(localName)){
			orderDetails.setIsDay(map);
		}
		if("isReseal".equals(localName)){
			orderDetails.setIsReseal(map);
		}
		if("createTime".equals(localName)){
			orderDetails.setCreateTime(map);
		}
		if("isPayOnDelivery".equals(localName)){
			orderDetails.setIsPayOnDelivery(map);
		}
		if("detailIds".equals(localName)){
			orderDetails.setDetailIds(map);
		}
		// Item fields need ordersDetail. After an item closes, the object stays referenced in
		// ordersList, so a later tag of these names still changes the last added item.
		if("specialPrice".equals(localName)){
			ordersDetail.setSpecialPrice(map);
		}
		if("prestoreId".equals(localName)){
			ordersDetail.setPrestoreId(map);
		}
		if("distanceDays".equals(localName) && ordersDetail != null){
			ordersDetail.setDistanceDays(map);
		}
		if("pastTime".equals(localName) && ordersDetail != null){
			ordersDetail.setPastTime(map);
		}
		if("preState".equals(localName)){
			ordersDetail.setPreState(map);
		}
		if("isHonest".equals(localName) && ordersDetail != null){
			ordersDetail.setIsHonest(map);
		}
		if("prestoreMoney".equals(localName)){
			ordersDetail.setPrestoreMoney(map);
		}
		if("odGoodsImg".equals(localName)){
			ordersDetail.setOdGoodsImg(map);
		}
		if("goodsID".equals(localName)){
			ordersDetail.setGoodsID(map);
		}
		if("goodsName".equals(localName)){
			ordersDetail.setGoodsName(map);
		}
		if("specialPrice".equals(localName)){
			ordersDetail.setSpecialPrice(map);
		}
		if("marketPrice".equals(localName)){
			ordersDetail.setMarketPrice(map);
		}
		if("memberPrice".equals(localName)){
			ordersDetail.setMemberPrice(map);
		}
		if("formatName1".equals(localName)){
			ordersDetail.setFormatName1(map);
		}
		if("formatName2".equals(localName)){
			ordersDetail.setFormatName2(map);
		}
		if("hasValue1".equals(localName)){
			ordersDetail.setHasValue1(map);
		}
		if("hasValue2".equals(localName)){
			ordersDetail.setHasValue2(map);
		}
		if("byCount".equals(localName)){
			ordersDetail.setByCount(map);
		}
		if("activity".equals(localName)){
			ordersDetail.setActivity(map);
		}
		if("ifComment".equals(localName)){
			orderDetails.setIfComment(map);
		}
		// preState sets both the current item and the current order.
		if("preState".equals(localName)){
			orderDetails.setPreState(map);
		}
		if("days".equals(localName)){
			orderDetails.setDays(map);
		}
		if("distanceDays".equals(localName) && orderDetails != null){
			orderDetails.setDistanceDays(map);
		}
		if("prestoreMoney".equals(localName)){
			orderDetails.setPrestoreMoney(map);
		}
		if("applyMoney".equals(localName)){
			orderDetails.setApplyMoney(map);
		}
		if("prestoreDay".equals(localName)){
			orderDetails.setPrestoreDay(map);
		}
		if("breachMoney".equals(localName)){
			orderDetails.setBreachMoney(map);
		}
		if("applyCard".equals(localName)){
			orderDetails.setApplyCard(map);
		}
		if("applyStateStr".equals(localName)){
			orderDetails.setApplyStateStr(map);
		}
		if("completeDays".equals(localName)){
			orderDetails.setCompleteDays(map);
		}
		if("applyTime".equals(localName)){
			orderDetails.setApplyTime(map);
		}
		if("formatName1".equals(localName)){
			orderDetails.setFormatName1(map);
		}
		if("formatName2".equals(localName)){
			orderDetails.setFormatName2(map);
		}
		if("hasValue1".equals(localName)){
			orderDetails.setHasValue1(map);
		}
		if("hasValue2".equals(localName)){
			orderDetails.setHasValue2(map);
		}
		if("ordersDetail".equals(localName)){
			// Added by reference when the item closes, so it holds every field read inside it.
			ordersList.add(ordersDetail);
		}
		if("orders".equals(localName)){
			orderDetails.setOrdList(ordersList);
			orderDetailsList.add(orderDetails);
		}
		if("content".equals(localName)){
			// Orders reach the result only when content closes. Without that tag, getOrderList is
			// never set.
			list.setOrderList(orderDetailsList);
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
							 Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		sb.setLength(0);
		if ("ordersDetail".equals(localName)) {
			ordersDetail = new Order();
		}
		if("orders".equals(localName)){
			orderDetails=new OrderDetails();
			// A fresh list rather than clear(), because the previous order still holds its own
			// list.
			ordersList =new ArrayList<Order>();
		}
	}

}
