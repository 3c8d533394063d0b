/*
 * Parses a UTF-8 XML response about a single return into one ReturnGoodsOrder. parseXML creates
 * the order before parsing, startElement only clears the text buffer, and endElement copies each
 * known leaf tag's text into that order. Tags with the same name anywhere in the document
 * therefore overwrite each other, and the last one wins. The order is returned even when parsing
 * fails, holding the fields set before the failure.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.ReturnGoodsOrder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SingReturnGoodsSax extends DefaultHandler {
	/** 用来拼接标签里的字符串的 */
	private StringBuffer	sb	= new StringBuffer();
	/**
	 * Package-private and reassigned at the start of each parseXML call, so a reused instance
	 * carries no fields over from a previous response.
	 */
	ReturnGoodsOrder returnGoodsOrder;

	public ReturnGoodsOrder parseXML(String response) {
		try {
			// Created before the parser runs, so endElement always has a target and an exception
			// still returns a non-null order.
			returnGoodsOrder = new ReturnGoodsOrder();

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
			// With no container tags handled, the nesting of the response does not matter; only
			// the leaf tag names are matched.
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
		return returnGoodsOrder;

	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text can arrive in several chunks, so it is appended until the next start tag clears it.
		sb.append(ch, start, length);

	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// value is the text since the latest start tag, so only leaf elements give their own text.
		String value = sb.toString();
		/** 退货商品属性 */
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
		if ("sellerType".equals(localName))
			returnGoodsOrder.setSellerType(Integer.parseInt(value));
		if ("shopName".equals(localName))
			returnGoodsOrder.setShopName(value);
		if ("ordersId".equals(localName))
			returnGoodsOrder.setOrdersId(value);
		if ("ordersDetailId".equals(localName))
			;
		if ("expCompanyId".equals(localName))
			returnGoodsOrder.setExpCompanyId(value);
		if ("expCompanyName".equals(localName))
			returnGoodsOrder.setExpCompanyName(value);
		if ("memberNo".equals(localName))
			;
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
		if ("returnGet".equals(localName))
			;
		// Unlike ReturnGoodsSax, this parser reads the dateTime tag and has no column or content
		// handling, because the whole document describes one order.
		if ("dateTime".equals(localName))
		{
		returnGoodsOrder.setDataTime(value);
		}
		if ("sellerImg".equals(localName))
			returnGoodsOrder.setSellerImg(value);
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		/** 每次重新读取会先清空掉之前的东西 */
		sb.setLength(0);

	}
}
