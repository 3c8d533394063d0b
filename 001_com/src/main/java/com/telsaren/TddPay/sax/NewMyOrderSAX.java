/*
 * Parses an order-list XML string with a SAX reader and builds a NewOrdersList from it, with this
 * object acting as its own content handler. Text between tags goes into one buffer that each
 * opening tag clears and each closing tag reads, so a field's value is the text of the leaf
 * element just closed. Opening tags create the bean for the current level (column, contents,
 * ordersListDetail), closing leaf tags fill it, and closing container tags attach it to its
 * parent, ending with the content tag setting the whole list on the result. All parse state lives
 * in fields, so a second parseXML call on the same instance adds to the lists built by the first.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.NewOrder;
import com.telsaren.TddPay.bean.NewOrderDetails;
import com.telsaren.TddPay.bean.NewOrdersList;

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

public class NewMyOrderSAX extends DefaultHandler {
	
	/**
	 * Gets one NewOrderDetails per closed contents element; it is created with the handler and set
	 * on orderList when content closes.
	 */
	private List<NewOrderDetails> orderDetailsList = new ArrayList<NewOrderDetails>();
	/**
	 * Result returned by parseXML; it gets no details unless a content element closes.
	 */
	private NewOrdersList orderList = new NewOrdersList();
	
	/**
	 * Text buffer, emptied at every start tag and appended to by characters, so at an end tag it
	 * holds only the text after the most recent start tag.
	 */
	private StringBuffer sb = new StringBuffer();
	
	/**
	 * Goods row being filled; replaced at each column start and added to ordersList when that
	 * column closes.
	 */
	private NewOrder ordersDetail;
	
	/**
	 * Order being filled; replaced at each contents start.
	 */
	private NewOrderDetails orderDetails;
	
	/**
	 * Goods rows for one order; a new list is made at each ordersListDetail start and handed to
	 * the order when that element closes.
	 */
	private List<NewOrder> ordersList;
	
	
    /**
     * Runs the parse synchronously and returns orderList. IOException, SAXException and
     * ParserConfigurationException are printed and swallowed, so after an error the caller gets
     * whatever was built before it, possibly an empty NewOrdersList. xmlResString must not be
     * null, since getBytes is called on it.
     */
    public NewOrdersList parseXML(String xmlResString) {
    	
    	try {
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 禁止解析外部实体
			try {
				// If the reader rejects the first feature, the second setFeature call is skipped,
				// the error is printed and parsing goes on with the reader's defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			reader.setContentHandler(this);
			// The string becomes UTF-8 bytes, and parse calls characters, startElement and
			// endElement on this handler in document order before returning.
			reader.parse(new InputSource(new ByteArrayInputStream(xmlResString.getBytes("utf-8"))));
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
    	
    	return orderList;
	}

	/**
	 * One text node can arrive in several chunks, so chunks are appended rather than assigned.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
        sb.append(ch, start, length);  
	}

	/**
	 * Clearing here drops whitespace between tags, so each leaf end tag sees only its own text:
	 * for <goodsId>42</goodsId> the buffer is cleared, gets "42", and endElement reads "42".
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		if("column".equals(localName)){
			ordersDetail = new NewOrder();
		}
		if("ordersListDetail".equals(localName)){//第三层
			ordersList = new ArrayList<NewOrder>();
		}
		if("contents".equals(localName)){//第二层
			orderDetails = new NewOrderDetails();
		}
	}

	/**
	 * Matches on localName. A leaf tag copies the buffered text into the current bean, and the
	 * column, ordersListDetail, contents and content tags link finished beans upward. The target
	 * bean must already exist, so goodsId needs an open column and order-level tags need an open
	 * contents element, or the setter is called on null.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();
		
		if("goodsId".equals(localName)){//商品的ID
			ordersDetail.setGoodsId(value);
		}if("detailId".equals(localName)){//订单详细ID
			ordersDetail.setDetailId(value);
		}if("isSevenDay".equals(localName)){//是否7天无理由退货
			ordersDetail.setIsSevenDay(value);
		}if("odGoodsImg".equals(localName)){//图片
			ordersDetail.setOdGoodsImg(value);
		}if("goodsName".equals(localName)){//标题
			ordersDetail.setGoodsName(value);
		}if("Activity".equals(localName)){
			ordersDetail.setActivity(value);
		}if("specialPrice".equals(localName)){//销售价
			ordersDetail.setSpecialPrice(value);
		}if("marketPrice".equals(localName)){//市场价
			ordersDetail.setMarketPrice(value);
		}if("memberPrice".equals(localName)){//会员价
			ordersDetail.setMemberPrice(value);
		}if("formatName1".equals(localName)){//规格1名称
			ordersDetail.setFormatName1(value);
		}if("formatName2".equals(localName)){//规格2名称
			ordersDetail.setFormatName2(value);
		}if("hasValue1".equals(localName)){//规格1值
			ordersDetail.setHasValue1(value);
		}if("hasValue2".equals(localName)){//规格2值
			ordersDetail.setHasValue2(value);
		}if("bycount".equals(localName)){//数量
			ordersDetail.setBycount(value);
		}if("pastTime".equals(localName)){
			ordersDetail.setPastTime(value);
		}if("preState".equals(localName)){
			ordersDetail.setPreState(value);
		}if("prestoreDay".equals(localName)){
			ordersDetail.setPrestoreDay(value);
		}if("isHonest".equals(localName)){
			ordersDetail.setIsHonest(value);
		}if("prestoreMoney".equals(localName)){
			ordersDetail.setPrestoreMoney(value);
		}if("accessoryMoney".equals(localName)){
			ordersDetail.setAccessoryMoney(value);
		}if("breachMoney".equals(localName)){
			ordersDetail.setBreachMoney(value);
		}if("completeDays".equals(localName)){
			ordersDetail.setCompleteDays(value);
		}if("supplierType".equals(localName)){
			ordersDetail.setSupplierType(value);
		}
		// Adds to the ordersList made at the latest ordersListDetail start, so columns must lie
		// inside an ordersListDetail.
		if("column".equals(localName)){//订单详情
			ordersList.add(ordersDetail);
			//添加Bean
		}
		if("ifComment".equals(localName)){
			orderDetails.setIfComment(value);
		}
		if("isAddEval".equals(localName)){
			orderDetails.setIsAddEval(value);
		}
		if("prolong".equals(localName)){
			orderDetails.setProlong(value);
		}
		
		
		if ("ordersID".equals(localName)) {// 订单号
			orderDetails.setOrdersID(value);
		}if ("ordersName".equals(localName)) {//接收人姓名
			orderDetails.setOrdersName(value);
		}if ("postalPayTypeDes".equals(localName)) {//订单状态
			orderDetails.setPostalPayTypeDes(value);
		}if ("postalPayType".equals(localName)) {//订单状态
			orderDetails.setPostalPayType(value);
		}if ("detailIds".equals(localName)) {
			orderDetails.setDetailIds(value);
		}if ("businessPay".equals(localName)) {
			orderDetails.setBusinessPay(value);
		}if ("amount".equals(localName)) {
			orderDetails.setAmount(value);
		}if ("shopName".equals(localName)) {//商家名称
			orderDetails.setShopName(value);
		}if ("goodsImg".equals(localName)) {
			orderDetails.setGoodsImg(value);
		}if ("expCompanyName".equals(localName)) {
			orderDetails.setExpCompanyName(value);
		}if ("postalIDS".equals(localName)) {
			orderDetails.setPostalIDS(value);
		}if ("expCompanyCode".equals(localName)) {
			orderDetails.setExpCompanyCode(value);
		}if ("expCompanyPrice".equals(localName)) {
			orderDetails.setExpCompanyPrice(value);
		}if ("ordersMessages".equals(localName)) {
			orderDetails.setOrdersMessages(value);
		}if ("consignee".equals(localName)) {
			orderDetails.setConsignee(value);
		}if ("sellerNumber".equals(localName)) {
			orderDetails.setSellerNumber(value);
		}if ("sellerType".equals(localName)) {//商家与卖家关系
			orderDetails.setSellerType(value);
		}if ("isDay".equals(localName)) {
			orderDetails.setIsDay(value);
		}if ("isReseal".equals(localName)) {
			orderDetails.setIsReseal(value);
		}if ("createTime".equals(localName)) {
			orderDetails.setCreateTime(value);
		}if ("payOnDelivery".equals(localName)) {
			orderDetails.setPayOnDelivery(value);
		}if ("isComplain".equals(localName)) {
			orderDetails.setIsComplain(value);
		}
		
		
		
		
		// Hands over the list object itself, so the order's goods rows are the columns closed
		// since this ordersListDetail opened.
		if("ordersListDetail".equals(localName)){// 订单详情 
			orderDetails.setOrdersListDetail(ordersList);
		}
		
		
		if ("isOrderTotal".equals(localName)) {
			orderDetails.setIsOrderTotal(value);
		}if ("goodsTotalNum".equals(localName)) {
			orderDetails.setGoodsTotalNum(value);
		}if ("totalOrdersDetail".equals(localName)) {
			orderDetails.setTotalOrdersDetail(value);
		}if ("isManylogistics".equals(localName)) {
			orderDetails.setIsManylogistics(value);
		}if ("outState".equals(localName)) {
			orderDetails.setOutState(value);
		}if ("ordersReserveType".equals(localName)) {
			orderDetails.setOrdersReserveType(value);
		}if ("sumTariff".equals(localName)) {
			orderDetails.setSumTariff(value);
		}if ("sumFreight".equals(localName)) {
			orderDetails.setSumFreight(value);
		}if("morePayMoney".equals(localName)){
			orderDetails.setMorePayMoney(value);
		}
		
		// Each closed contents adds its own bean, so sibling orders keep document order.
		if("contents".equals(localName)){// 第二层
			orderDetailsList.add(orderDetails);
		}
		// Setting the list once at content end is enough because the same orderDetailsList object
		// is used throughout.
		if("content".equals(localName)){// 第一层
			orderList.setNewOrderDetailsList(orderDetailsList);
		}
		
	}
	

}
