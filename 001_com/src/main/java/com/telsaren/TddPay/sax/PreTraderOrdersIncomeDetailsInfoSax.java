/*
 * Reads a pre-order income detail XML reply into a PreTraderOrdersIncomeDetailInfo using SAX.
 * Every column start opens a PreTraderIncomeListInfo item. While it is open, endElement copies
 * known child texts into it and appends it to a list when the column closes. Outside any column,
 * endElement fills the summary fields of result. endDocument attaches the list, so the list and
 * summary come from one pass over the document.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.PreTraderIncomeListInfo;
import com.telsaren.TddPay.bean.PreTraderOrdersIncomeDetailInfo;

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
 * 预购订单收益明细的解析。
 */
public class PreTraderOrdersIncomeDetailsInfoSax extends DefaultHandler {
	private PreTraderOrdersIncomeDetailInfo result = new PreTraderOrdersIncomeDetailInfo();
	/**
	 * Each income item is added here when its column closes; the list reaches result only in
	 * endDocument.
	 */
	private List<PreTraderIncomeListInfo> preTraderIncomeListInfoItems = new ArrayList<PreTraderIncomeListInfo>();
	private PreTraderIncomeListInfo preTraderIncomeListInfoItem;
	private StringBuffer sb = new StringBuffer();

	/**
	 * Returns null on any IO, SAX or parser configuration error, so callers must check for null.
	 * On success, absent fields stay unset.
	 */
	public PreTraderOrdersIncomeDetailInfo parseXML(String xml) {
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
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		// Any column opens an item, whatever its parent. A column starting while one is open
		// replaces the open item before it is added.
		if ("column".equals(localName)) {
			preTraderIncomeListInfoItem = new PreTraderIncomeListInfo();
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
		// The open item takes every end tag and returns. For example,
		// <column><ordersId>5</ordersId><incomeMoney>1.20</incomeMoney></column> sets ordersId "5"
		// and incomeMoney "1.20" and adds the item on </column>. respCode and respTime inside a
		// column go to the item.
		if (preTraderIncomeListInfoItem != null) {
			if ("column".equals(localName)) {
				preTraderIncomeListInfoItems.add(preTraderIncomeListInfoItem);
				preTraderIncomeListInfoItem = null;
			} else if ("yieIdStr".equals(localName)) {
				preTraderIncomeListInfoItem.setYieIdStr(value);
			} else if ("ordersId".equals(localName)) {
				preTraderIncomeListInfoItem.setOrdersId(value);
			} else if ("ordersName".equals(localName)) {
				preTraderIncomeListInfoItem.setOrdersName(value);
			} else if ("ordersImg".equals(localName)) {
				preTraderIncomeListInfoItem.setOrdersImg(value);
			} else if ("fundName".equals(localName)) {
				preTraderIncomeListInfoItem.setFundName(value);
			} else if ("endTime".equals(localName)) {
				preTraderIncomeListInfoItem.setEndTime(value);
			} else if ("incomeMoney".equals(localName)) {
				preTraderIncomeListInfoItem.setIncomeMoney(value);
			} else if ("respCode".equals(localName)) {
				preTraderIncomeListInfoItem.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				preTraderIncomeListInfoItem.setRespTime(value);
			}
			return;
		}
		// Reached only when no item is open. A respCode or respTime outside a column matches none
		// of these names and is not kept.
		if ("incomeTime".equals(localName)) {
			result.setIncomeTime(value);
		} else if ("pageNum".equals(localName)) {
			result.setPageNum(value);
		} else if ("pageSize".equals(localName)) {
			result.setPageSize(value);
		} else if ("dayIncomeTotal".equals(localName)) {
			result.setDayIncomeTotal(value);
		} else if ("total".equals(localName)) {
			result.setTotal(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The list is attached only here, at the end of the document.
		result.setPreTraderIncomeListInfo(preTraderIncomeListInfoItems);
	}
}
