/*
 * Parses the home-page icon response into one findHomePageIconInfo, combining top-level fields
 * with a list of column entries. While a column is open, end tags fill only the current item and
 * return early; outside columns, end tags set the top-level fields. The item list is built up
 * during the parse and attached to the result in endDocument. The result, the list and the current
 * item persist for the life of the instance.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.findHomePageIconInfo;
import com.telsaren.TddPay.bean.findHomePageIconInfoItem;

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
 * 首页底部图标信息的解析。
 */
public class FindHomePageIconInfoSax extends DefaultHandler {
	private findHomePageIconInfo result = new findHomePageIconInfo();
	/**
	 * Collected separately and attached to the result only when the document end is reached.
	 */
	private List<findHomePageIconInfoItem> findHomePageIconInfoItemsItems = new ArrayList<findHomePageIconInfoItem>();
	/**
	 * Null outside a column; its null check selects between item fields and top-level fields.
	 */
	private findHomePageIconInfoItem findHomePageIconInfoItemsItem;
	private StringBuffer sb = new StringBuffer();

	public findHomePageIconInfo parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不加载外部实体
			try {
				// If these features are unsupported, the reader keeps its defaults.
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
		// Parse errors are printed only, so a partly filled result is returned.
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		if ("column".equals(localName)) {
			// Overwrites any item left open by a column that never closed.
			findHomePageIconInfoItemsItem = new findHomePageIconInfoItem();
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
		if (findHomePageIconInfoItemsItem != null) {
			if ("column".equals(localName)) {
				findHomePageIconInfoItemsItems.add(findHomePageIconInfoItemsItem);
				findHomePageIconInfoItemsItem = null;
			} else if ("noriconImg".equals(localName)) {
				findHomePageIconInfoItemsItem.setNoriconImg(value);
			} else if ("selecticonImg".equals(localName)) {
				findHomePageIconInfoItemsItem.setSelecticonImg(value);
			}
			// Returning here means that inside a column even names like md5 are not applied to the
			// top-level result.
			return;
		}
		// Reached only outside a column, so an item's fields and the page fields cannot mix.
		if ("odlMd5".equals(localName)) {
			result.setOdlMd5(value);
		} else if ("isHomePage".equals(localName)) {
			result.setIsHomePage(value);
		} else if ("md5".equals(localName)) {
			result.setMd5(value);
		} else if ("colorValue".equals(localName)) {
			result.setColorValue(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Attaches the list even when it is empty, so a document without columns still sets an
		// empty list.
		result.setFindHomePageIconInfoItems(findHomePageIconInfoItemsItems);
	}
}
