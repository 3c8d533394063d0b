/*
 * Parses an order-details XML string into one OrderDetailsNumberList using this handler's own SAX
 * callbacks. startElement clears the text buffer and starts a new item at each column tag,
 * characters collects text, and endElement routes the finished text either to the top-level result
 * or to the current item by tag name. Items are appended at each column end and the collected list
 * is handed to the result at content end. All state is kept in fields that are set up once per
 * handler instance.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.OrderDetailsNumber;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/***********************************************************************
 * 模块名称：订单详情列表解析类
 * 功能说明：处理服务器返回的订单详情列表的XML数据，封装成JavaBean形式
 * *********************************************************************
 */
public class MyOrderDetailsSax extends DefaultHandler {

	/**
	 * The result returned by parseXML; it is created once with the handler, so repeated calls on
	 * one instance fill the same object.
	 */
	private OrderDetailsNumberList list = new OrderDetailsNumberList();
    /**
     * Cleared at every start tag and appended to by characters, so at an end tag it holds the text
     * read since the latest start tag.
     */
    private StringBuffer sb = new StringBuffer();
    
    
    /**
     * Item being filled; replaced at each column start tag.
     */
    private OrderDetailsNumber orderDetailsNumber;

    /**
     * Created once and never reset at a content start, so items from every column in the document
     * collect in this one list, in document order.
     */
    private List<OrderDetailsNumber> orderDetailsNumberList = new ArrayList<OrderDetailsNumber>();
    
    public OrderDetailsNumberList parseXML(String xml) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser sp = factory.newSAXParser();
            XMLReader reader = sp.getXMLReader();
            reader.setContentHandler(this);
            // 外部实体一律解析为空内容
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            // The string is turned into UTF-8 bytes before the parser reads it.
            InputSource is = new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8")));
            reader.parse(is);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Text may arrive in several chunks for one element, so it is appended rather than
        // replaced.
        sb.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        super.endElement(uri, localName, name);
        String text = sb.toString();
        // Each check is a separate if, but the tag names are all different, so one tag triggers at
        // most one setter; these top-level fields land on the result wherever the tag appears.
        if ("respCode".equals(localName)) {
        	list.setRespCode(text);
		}
        if ("respTime".equals(localName)) {
        	list.setResponseTime(text);
		}
        if ("postalPayTypeDes".equals(localName)) {
        	list.setpostalPayTypeDes(text);
		}
        if ("createTime".equals(localName)) {
        	list.setCreateTime(text);
		}
		if ("shopName".equals(localName)) {
			list.setShopName(text);
		}
		if ("amount".equals(localName)) {
			list.setAmount(text);
		}
		if ("totalAmount".equals(localName)) {
			list.setTotalAmount(text);
		}
		if ("totalExpCompanyPrice".equals(localName)) {
			list.setTotalExpCompanyPrice(text);
		}
		if ("couponsPrice".equals(localName)) {
			list.setCouponsPrice(text);
		}
		// From consignee to reserveType, values go into the item started by the latest column tag,
		// so these tags have to occur inside a column.
		if("consignee".equals(localName)){
			orderDetailsNumber.setConsignee(text);
        }if("detailId".equals(localName)){
        	orderDetailsNumber.setDetailId(text);
        }if("goodsName".equals(localName)){
        	orderDetailsNumber.setGoodsName(text);
        }if("goodsImg".equals(localName)){
        	orderDetailsNumber.setGoodsImg(text);
        }if("specialPrice".equals(localName)){
        	orderDetailsNumber.setSpecialPrice(text);
		}if("marketPrice".equals(localName)){
			orderDetailsNumber.setMarketPrice(text);
		}if("memberPrice".equals(localName)){
			orderDetailsNumber.setMemberPrice(text);
		}if("goodsDiscount".equals(localName)){
			orderDetailsNumber.setGoodsDiscount(text);
		}if("bycount".equals(localName)){
			orderDetailsNumber.setBycount(text);
		}if("formatName1".equals(localName)){
			orderDetailsNumber.setFormatName1(text);
		}if("formatName2".equals(localName)){
			orderDetailsNumber.setFormatName2(text);
		}if("hasValue1".equals(localName)){
			orderDetailsNumber.setHasValue1(text);
		}if("hasValue2".equals(localName)){
			orderDetailsNumber.setHasValue2(text);
		}if("goodsId".equals(localName)){
			orderDetailsNumber.setGoodsId(text);
		}if("phone".equals(localName)){
			orderDetailsNumber.setPhone(text);
		}if("consigneeAddress".equals(localName)){
			orderDetailsNumber.setConsigneeAddress(text);
		}if("postalIDS".equals(localName)){
			orderDetailsNumber.setPostalIDS(text);
		}if("postalPayType".equals(localName)){
			orderDetailsNumber.setPostalPayType(text);
		}if("payTime".equals(localName)){
			orderDetailsNumber.setPayTime(text);
		}if("memberNo".equals(localName)){
			orderDetailsNumber.setMemberNo(text);
		}if("sellerNumber".equals(localName)){
			orderDetailsNumber.setSellerNumber(text);
		}if("goodsTitle".equals(localName)){
			orderDetailsNumber.setGoodsTitle(text);
		}if("expCompanyName".equals(localName)){
			orderDetailsNumber.setExpCompanyName(text);
		}if("expCompanyCode".equals(localName)){
			orderDetailsNumber.setExpCompanyCode(text);
		}if("expCompanyPrice".equals(localName)){
			orderDetailsNumber.setExpCompanyPrice(text);
		}if("evaluate".equals(localName)){
			orderDetailsNumber.setEvaluate(text);
		}if("askReturnPayFlag".equals(localName)){
			orderDetailsNumber.setAskReturnPayFlag(text);
		}if("activity".equals(localName)){
			orderDetailsNumber.setActivity(text);
		}if("ifComment".equals(localName)){
			orderDetailsNumber.setIfComment(text);
		}if("reserveType".equals(localName)){
			orderDetailsNumber.setReserveType(text);
		}
		
		// Closing a column appends the filled item; the same object is not touched again because
		// the next column start replaces it.
		if ("column".equals(localName)) {
        	orderDetailsNumberList.add(orderDetailsNumber);			
		}
        // Closing content hands the accumulated item list to the result.
        if ("content".equals(localName)) {
        	list.setOrderDetailsNumberslist(orderDetailsNumberList);;
		}
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        sb.setLength(0); // 清空，重新读取字符串
        // A new item per column keeps fields of one column from leaking into the next.
        if ("column".equals(localName)) {
        	orderDetailsNumber = new OrderDetailsNumber();
		}
    }
}
