/*
 * Parses the activity-page navigation response into one GetPageUniteOriented. The response has
 * nine page fields and two response fields at the top level, plus repeated column entries with
 * image and link fields. startElement creates a column item and clears the shared buffer.
 * endElement fills the open item and returns early, or sets a top-level field when no item is
 * open. endDocument finally attaches the list of completed items to the result. One instance holds
 * all of this state, so it serves one document.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.GetPageUniteOriented;
import com.telsaren.TddPay.bean.GetPageUniteOrientedColumn;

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
 * 活动页导航的解析。
 */
public class GetPageUniteOrientedSax extends DefaultHandler {
	private GetPageUniteOriented result = new GetPageUniteOriented();
	/**
	 * Completed column items in document order; attached to the result only at the document end.
	 */
	private List<GetPageUniteOrientedColumn> columnItems = new ArrayList<GetPageUniteOrientedColumn>();
	/**
	 * Null between columns; while set, every end tag is read as a field of this item.
	 */
	private GetPageUniteOrientedColumn columnItem;
	/**
	 * Shared text buffer, emptied at each start tag.
	 */
	private StringBuffer sb = new StringBuffer();

	public GetPageUniteOriented parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不加载外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// Best-effort only: a reader that refuses the features still parses the input.
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);
			// A null xml raises NullPointerException, which is not one of the caught exceptions.
			reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// Returned even when parsing failed, carrying whatever was set before the error.
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		if ("column".equals(localName)) {
			// A column opened before the previous one closes replaces the unfinished item.
			columnItem = new GetPageUniteOrientedColumn();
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
		if (columnItem != null) {
			if ("column".equals(localName)) {
				// Only items whose column end tag was seen are kept.
				columnItems.add(columnItem);
				columnItem = null;
			} else if ("mrImage".equals(localName)) {
				columnItem.setMrImage(value);
			} else if ("darkMrImage".equals(localName)) {
				columnItem.setDarkMrImage(value);
			} else if ("pageIds".equals(localName)) {
				columnItem.setPageIds(value);
			} else if ("uiOrWeb".equals(localName)) {
				columnItem.setUiOrWeb(value);
			} else if ("url".equals(localName)) {
				columnItem.setUrl(value);
			}
			// Prevents column children from reaching the top-level branch, so a url or pageIds
			// inside a column never touches the page fields.
			return;
		}
		// These names are matched only outside columns, with the last occurrence of each element
		// winning.
		if ("pageId".equals(localName)) {
			result.setPageId(value);
		} else if ("pageType".equals(localName)) {
			result.setPageType(value);
		} else if ("floatId".equals(localName)) {
			result.setFloatId(value);
		} else if ("size".equals(localName)) {
			// Stored as text like every other field; no number is parsed here.
			result.setSize(value);
		} else if ("floatName".equals(localName)) {
			result.setFloatName(value);
		} else if ("isSell".equals(localName)) {
			result.setIsSell(value);
		} else if ("jumpType".equals(localName)) {
			result.setJumpType(value);
		} else if ("upOrDown".equals(localName)) {
			result.setUpOrDown(value);
		} else if ("sellMemberNo".equals(localName)) {
			result.setSellMemberNo(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Runs once at the document end and hands over the list, which is empty when no column
		// closed.
		result.setColumn(columnItems);
	}
}
