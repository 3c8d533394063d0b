/*
 * Turns an XML reply into a list of MyBankDetailInfo, one per column element, through SAX
 * callbacks on this handler. parseXML starts the parse. startElement clears the text buffer and
 * opens a new item at each column, and characters collects the text. endElement copies the
 * buffered text into the open item's field by tag name and appends the item when its column
 * closes. Tags outside a column are ignored, and because the list and buffer are fields, one
 * instance serves one parse.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.MyBankDetailInfo;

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
 * 已有实名银行卡记录的解析，每个 column 元素为一项。
 */
public class QueryIsExistCardRecordSax extends DefaultHandler {
	/**
	 * Filled only by endElement and never cleared, so a second parseXML call on the same instance
	 * appends to the first call's items.
	 */
	private List<MyBankDetailInfo> result = new ArrayList<MyBankDetailInfo>();
	private MyBankDetailInfo item;
	private StringBuffer sb = new StringBuffer();

	/**
	 * Any IO, SAX or parser setup failure is printed and swallowed, so the caller gets whatever
	 * items were completed before the failure, possibly an empty list. A null xml throws
	 * NullPointerException from getBytes, which these catches do not handle.
	 */
	public List<MyBankDetailInfo> parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不加载外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);
			reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		if ("column".equals(localName)) {
			item = new MyBankDetailInfo();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();
		// item is non-null only between a column's start and end tags, so a field such as bankCard
		// outside any column is dropped.
		if (item != null) {
			if ("column".equals(localName)) {
				result.add(item);
				item = null;
			} else if ("bankCard".equals(localName)) {
				item.setBankCard(value);
			} else if ("isAuditCard".equals(localName)) {
				item.setIsAuditCard(value);
			} else if ("cardType".equals(localName)) {
				item.setCardType(value);
			} else if ("cardholder".equals(localName)) {
				item.setCardholder(value);
			} else if ("bankName".equals(localName)) {
				item.setBankName(value);
			}
		}
	}
}
