/*
 * Builds a SpecialListInfo from a zone list response. Each column element opens a SpecialZoneInfo,
 * which collects its respCode and respTime children and is appended to a list when the column
 * closes. Text of elements outside any column fills the list-level fields. endDocument hands the
 * accumulated list to the result, and parseXML returns null on any caught failure.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.SpecialListInfo;
import com.telsaren.TddPay.bean.SpecialZoneInfo;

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
 * 专区列表的解析。
 */
public class SpecialZoneListSax extends DefaultHandler {
	private SpecialListInfo result = new SpecialListInfo();
	private List<SpecialZoneInfo> SpecialZoneInfoListItems = new ArrayList<SpecialZoneInfo>();
	/**
	 * Non-null exactly while inside a column. endElement uses it to decide whether a closing
	 * element belongs to the item or to the result.
	 */
	private SpecialZoneInfo SpecialZoneInfoListItem;
	private StringBuffer sb = new StringBuffer();

	public SpecialListInfo parseXML(String xml) {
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
		if ("column".equals(localName)) {
			// A column that starts before the previous one ends replaces the open item, and that
			// earlier item is then never added to the list.
			SpecialZoneInfoListItem = new SpecialZoneInfo();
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
		// Example: <column><respCode>A</respCode></column> sets respCode to A on the open item
		// when the inner element ends. The column end then appends the item and clears the
		// reference. Any other child of a column is ignored, so list-level names such as pageNum
		// are not read inside it.
		if (SpecialZoneInfoListItem != null) {
			if ("column".equals(localName)) {
				SpecialZoneInfoListItems.add(SpecialZoneInfoListItem);
				SpecialZoneInfoListItem = null;
			} else if ("respCode".equals(localName)) {
				SpecialZoneInfoListItem.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				SpecialZoneInfoListItem.setRespTime(value);
			}
			return;
		}
		if ("sellerType".equals(localName)) {
			result.setSellerType(value);
		} else if ("searchKey".equals(localName)) {
			result.setSearchKey(value);
		} else if ("pageNum".equals(localName)) {
			result.setPageNum(value);
		} else if ("pageSize".equals(localName)) {
			result.setPageSize(value);
		} else if ("findType".equals(localName)) {
			result.setFindType(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		result.setmSpecialZoneInfoList(SpecialZoneInfoListItems);
	}
}
