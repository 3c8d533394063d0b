/*
 * Parses a UTF-8 XML response that lists return orders into a List of ReturnGoodsOrder, using SAX
 * callbacks on this handler. A content start tag creates the list and each column start tag
 * creates an order. Leaf end tags copy the buffered text into that order, and the column end tag
 * adds it to the list. parseXML returns the list, which is null when no content start tag was
 * reached, for example when parsing failed before it.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.ReturnGoodsOrder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class ReturnGoodsSax extends DefaultHandler {

	/** 用来拼接标签里的字符串的 */
	private StringBuffer				sb					= new StringBuffer();
	/**
	 * The order being filled; it is replaced at each column start tag, so only leaf tags that
	 * close after that tag reach it.
	 */
	private ReturnGoodsOrder returnGoodsOrder;
	/**
	 * Created at the content start tag; a second content element would replace the list and drop
	 * the orders gathered earlier.
	 */
	private List<ReturnGoodsOrder> returnGoodsList;

	/**
	 * Parse errors are printed and the list built so far is returned. UnsupportedEncodingException
	 * must be caught before IOException because it is a subclass, and the later catch would
	 * otherwise be unreachable.
	 */
	public List<ReturnGoodsOrder> parseXML(String response) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			/** 关闭外部实体，解析器不支持时忽略 */
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (SAXException ignored) {
			}
			try {
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			reader.setContentHandler(this);
			InputSource source = new InputSource(
					new ByteArrayInputStream(response.getBytes("utf-8")));
			reader.parse(source);

		} catch (ParserConfigurationException e) {

			e.printStackTrace();
		} catch (SAXException e) {

			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return returnGoodsList;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text may arrive in several chunks, so it is appended; startElement clears the buffer.
		sb.append(ch, start, length);

	}
	public void endElement(String uri, String localName, String qName) 
			throws SAXException {
		super.endElement(uri, localName, qName);
		// The buffer is reset at every start tag, so only leaf tags give their own text here.
		String value = sb.toString();
		/** 
		 *  退货商品属性
		 * returnId，退货编号
		 * returnFlag，退货状态
		 * goodsId，商品编号
		 * goodsImg，商品图片
		 * goodsName，商品名称
		 * bussinPay，商家退款
		 * bussBackPay，平台返还
		 * count，退货商品数量
		 * sellerType，商家类型
		 * shopName，商家名称
		 */
		if ("returnId".equals(localName))
			returnGoodsOrder.setReturnId(value);
		if ("returnFlag".equals(localName))
			returnGoodsOrder.setReturnFlag(Integer.parseInt(value));
		if ("goodsId".equals(localName))
			returnGoodsOrder.setGoodsId(value);
		if ("goodsImg".equals(localName))
			returnGoodsOrder.setGoodsImg(value);
		if ("goodsName".equals(localName))
			returnGoodsOrder.setGoodsName(value);
		if ("goodsImg".equals(localName))
			returnGoodsOrder.setGoodsImg(value);
		if ("bussinPay".equals(localName))
			returnGoodsOrder.setBussinPay(value);
		if ("bussBackPay".equals(localName))
			returnGoodsOrder.setBussBackPay(value);
		if ("count".equals(localName))
			returnGoodsOrder.setCount(value);
		// Same numeric rule as returnFlag: the text must parse as an int.
		if ("sellerType".equals(localName))
			returnGoodsOrder.setSellerType(Integer.parseInt(value));
		if ("shopName".equals(localName))
			returnGoodsOrder.setShopName(value);
		if ("ordersId".equals(localName))
			returnGoodsOrder.setOrdersId(value);
		if ("ordersDetailId".equals(localName));
		if ("expCompanyId".equals(localName))
			returnGoodsOrder.setExpCompanyId(value);
		if ("expCompanyName".equals(localName))
			returnGoodsOrder.setExpCompanyName(value);
		if ("memberNo".equals(localName));
		if ("applyDate".equals(localName))
			returnGoodsOrder.setApplyDate(value);
		if ("returnReason".equals(localName))
			returnGoodsOrder.setReturnReason(value);
		if ("verifyMan".equals(localName))
			returnGoodsOrder.setVerifyMan(value);
		if ("verifyDate".equals(localName))
			returnGoodsOrder.setVerifyDate(value);
		if ("vcontent".equals(localName))
			returnGoodsOrder.setVcontent(value);
		if ("ReturnTime".equals(localName))
			returnGoodsOrder.setReturnTime(value);
		if ("enterMan".equals(localName))
			returnGoodsOrder.setEnterMan(value);
		if ("makeTime".equals(localName))
			returnGoodsOrder.setMakeTime(value);
		if ("returnGoodsImg".equals(localName))
			returnGoodsOrder.setReturnGoodsImg(value);
		if ("sellerNumber".equals(localName))
			returnGoodsOrder.setSellerNumber(value);
		if ("consignee".equals(localName))
			returnGoodsOrder.setConsignee(value);
		if ("consigneeTel".equals(localName))
			returnGoodsOrder.setConsigneeTel(value);
		if ("phone".equals(localName))
			returnGoodsOrder.setPhone(value);
		if ("consigneeAddress".equals(localName))
			returnGoodsOrder.setConsigneeAddress(value);
		if ("returnGet".equals(localName));
		// The list holds the order object itself, so any tag that closes after this column but
		// before the next column start tag still sets fields on the order already added.
		if("column".equals(localName))
			returnGoodsList.add(returnGoodsOrder);
		if("sellerImg".equals(localName))
			returnGoodsOrder.setSellerImg(value);
		if("vcontent".equals(localName))
			returnGoodsOrder.setVcontent(value);
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		/** 每次重新读取会先清空掉之前的东西 */
		sb.setLength(0);
		if("column".equals(localName))
			returnGoodsOrder=new ReturnGoodsOrder();
		// A tag name matches at most one of these checks, so their order does not matter.
		if("content".equals(localName))
			returnGoodsList=new ArrayList<ReturnGoodsOrder>();
			
	}
}
