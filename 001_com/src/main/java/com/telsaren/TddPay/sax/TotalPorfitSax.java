/*
 * Parses an accumulated profit response into a TotalPorfit with a list of ColumnDetail rows. Each
 * column element opens a row, which collects five text fields from its children and is appended
 * when the column closes. type, pageNum and pageSize outside any column go to the result, and
 * endDocument attaches the row list. Caught failures are printed and the result object is still
 * returned.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.ColumnDetail;
import com.telsaren.TddPay.bean.TotalPorfit;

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
 * 累计收益的解析。
 */
public class TotalPorfitSax extends DefaultHandler {
	private TotalPorfit result = new TotalPorfit();
	private List<ColumnDetail> columnDetailItems = new ArrayList<ColumnDetail>();
	/**
	 * The open row, or null outside a column. startElement sets it and endElement clears it.
	 */
	private ColumnDetail columnDetailItem;
	private StringBuffer sb = new StringBuffer();

	public TotalPorfit parseXML(String xml) {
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
		// A second column that starts before the first one closes replaces the open row, so the
		// first row is never added.
		if ("column".equals(localName)) {
			columnDetailItem = new ColumnDetail();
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
		// Example: <column><tradeAmount>12.50</tradeAmount><consumType>1</consumType></column>
		// fills two fields of one row and adds it. The values stay strings, and no number is
		// parsed here. A type child inside a column is ignored, because this branch returns first.
		if (columnDetailItem != null) {
			if ("column".equals(localName)) {
				columnDetailItems.add(columnDetailItem);
				columnDetailItem = null;
			} else if ("tradeAmountStr".equals(localName)) {
				columnDetailItem.setTradeAmountStr(value);
			} else if ("consumType".equals(localName)) {
				columnDetailItem.setConsumType(value);
			} else if ("createTimeStr".equals(localName)) {
				columnDetailItem.setCreateTimeStr(value);
			} else if ("tradeAmount".equals(localName)) {
				columnDetailItem.setTradeAmount(value);
			} else if ("consumTypeStr".equals(localName)) {
				columnDetailItem.setConsumTypeStr(value);
			}
			return;
		}
		if ("type".equals(localName)) {
			result.setType(value);
		} else if ("pageNum".equals(localName)) {
			result.setPageNum(value);
		} else if ("pageSize".equals(localName)) {
			result.setPageSize(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// With no column elements the list is empty, not null.
		result.setColumnDetail(columnDetailItems);
	}
}
