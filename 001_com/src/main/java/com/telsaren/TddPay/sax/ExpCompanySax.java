/*
 * Turns a response holding repeated column elements into a list of LogisticsDetailsList, one per
 * column. startElement creates a fresh item when a column opens, and the end callback fills that
 * item's fields from child elements until the column closes, when the item joins the list and is
 * cleared. Child elements are read only while an item is open, so same-named elements outside any
 * column are ignored. Two fields are converted: consumType and auditState through toInt, and
 * splitPay to a boolean. The list and the current item live for the whole instance.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.LogisticsDetailsList;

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
 * 物流公司列表的解析，每个 column 元素为一项。
 */
public class ExpCompanySax extends DefaultHandler {
	/**
	 * Stays empty until a column has closed, and is emptied again if parsing fails partway.
	 */
	private List<LogisticsDetailsList> result = new ArrayList<LogisticsDetailsList>();
	/**
	 * Non-null only between a column's start and end tags.
	 */
	private LogisticsDetailsList item;
	/**
	 * Reset on every start tag, so each end tag reads just the text since the latest start tag.
	 */
	private StringBuffer sb = new StringBuffer();

	public List<LogisticsDetailsList> parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不加载外部实体
			try {
				// If the reader does not support these features, they are left at its defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);
			reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
			// Clearing drops columns already parsed, so an I/O or SAX failure yields an empty list
			// instead of a partial one.
			result.clear();
		} catch (SAXException e) {
			e.printStackTrace();
			result.clear();
		} catch (ParserConfigurationException e) {
			// This path needs no clearing because it fails before any parsing starts.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		// A new column replaces any item still open without adding it, so an unclosed earlier
		// column is lost.
		if ("column".equals(localName)) {
			item = new LogisticsDetailsList();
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
		// A null item means no column is open, and every element, including a stray closing
		// column, is ignored.
		if (item != null) {
			if ("column".equals(localName)) {
				result.add(item);
				// Resetting to null stops later sibling elements from writing into an item already
				// added to the list.
				item = null;
			} else if ("payRspStatus".equals(localName)) {
				item.setPayRspStatus(value);
			} else if ("askForMoney".equals(localName)) {
				item.setAskForMoney(value);
			} else if ("factorage".equals(localName)) {
				item.setFactorage(value);
			} else if ("unionPayType".equals(localName)) {
				item.setUnionPayType(value);
			} else if ("verifyCode".equals(localName)) {
				item.setVerifyCode(value);
			} else if ("msmCount".equals(localName)) {
				item.setMsmCount(value);
			} else if ("bingCardTime".equals(localName)) {
				item.setBingCardTime(value);
			} else if ("realTimeAccount".equals(localName)) {
				item.setRealTimeAccount(value);
			} else if ("notRealTimeAccount".equals(localName)) {
				item.setNotRealTimeAccount(value);
			} else if ("clearTime".equals(localName)) {
				item.setClearTime(value);
			} else if ("tradeRemark".equals(localName)) {
				item.setTradeRemark(value);
			} else if ("collectionAccount".equals(localName)) {
				item.setCollectionAccount(value);
			} else if ("payRspTime".equals(localName)) {
				item.setPayRspTime(value);
			} else if ("createTimeStr".equals(localName)) {
				item.setCreateTimeStr(value);
			} else if ("strTradeAmount".equals(localName)) {
				item.setStrTradeAmount(value);
			} else if ("isRealPay".equals(localName)) {
				item.setIsRealPay(value);
			} else if ("ordId".equals(localName)) {
				item.setOrdId(value);
			} else if ("createTime".equals(localName)) {
				item.setCreateTime(value);
			} else if ("tradeTime".equals(localName)) {
				item.setTradeTime(value);
			} else if ("tradeDate".equals(localName)) {
				item.setTradeDate(value);
			} else if ("ordidState".equals(localName)) {
				item.setOrdidState(value);
			} else if ("tradeDesc".equals(localName)) {
				item.setTradeDesc(value);
			} else if ("consumType".equals(localName)) {
				// Non-numeric text becomes 0, for example "abc" or an empty element gives 0, while
				// " 3 " gives 3.
				item.setConsumType(toInt(value));
			} else if ("consumTypeStr".equals(localName)) {
				item.setConsumTypeStr(value);
			} else if ("tradeAmount".equals(localName)) {
				item.setTradeAmount(value);
			} else if ("payOrdId".equals(localName)) {
				item.setPayOrdId(value);
			} else if ("splitPay".equals(localName)) {
				// Only the exact strings "true" or "1" give true, so "TRUE", "yes" or an empty
				// element give false.
				item.setSplitPay("true".equals(value) || "1".equals(value));
			} else if ("auditState".equals(localName)) {
				item.setAuditState(toInt(value));
			} else if ("payType".equals(localName)) {
				item.setPayType(value);
			} else if ("unionpayNo".equals(localName)) {
				item.setUnionpayNo(value);
			} else if ("accountTime".equals(localName)) {
				item.setAccountTime(value);
			} else if ("tradeTimeStr".equals(localName)) {
				item.setTradeTimeStr(value);
			} else if ("respCode".equals(localName)) {
				item.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				item.setRespTime(value);
			}
		}
	}

	/**
	 * Trims before parsing so whitespace around the digits is accepted; any NumberFormatException,
	 * including for values beyond the int range, maps to 0.
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
