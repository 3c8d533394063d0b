/*
 * Parses the floating-window icon response into one FindWindowIconImg: top-level fields plus a
 * list of FindWindowIconImgContent built from column elements. startElement opens an item on each
 * column tag. endElement routes end tags either to that item or, when none is open, to the
 * top-level result. endDocument then attaches the collected list. State lives on the instance, so
 * reusing one instance for a second parse adds to the same list.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.FindWindowIconImg;
import com.telsaren.TddPay.bean.FindWindowIconImgContent;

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
 * 悬浮窗图标的解析。
 */
public class FindWindowIconImgSax extends DefaultHandler {
	private FindWindowIconImg result = new FindWindowIconImg();
	/**
	 * Built during parsing and attached to the result in endDocument.
	 */
	private List<FindWindowIconImgContent> contentsItems = new ArrayList<FindWindowIconImgContent>();
	/**
	 * Non-null only inside a column and decides where each end tag's text goes.
	 */
	private FindWindowIconImgContent contentsItem;
	private StringBuffer sb = new StringBuffer();

	public FindWindowIconImg parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不加载外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// An unsupported feature makes setFeature throw, which the inner catch ignores.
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
		// Always the same result object, even after an error, possibly missing fields.
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		if ("column".equals(localName)) {
			// A new column replaces any item left unclosed.
			contentsItem = new FindWindowIconImgContent();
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
		if (contentsItem != null) {
			if ("column".equals(localName)) {
				contentsItems.add(contentsItem);
				contentsItem = null;
			} else if ("localType".equals(localName)) {
				contentsItem.setLocalType(value);
			} else if ("iconImg".equals(localName)) {
				contentsItem.setIconImg(value);
			}
			// The early return keeps a respCode inside a column from overwriting the top-level
			// respCode.
			return;
		}
		// Only elements outside any column reach these top-level checks.
		if ("typeId".equals(localName)) {
			result.setTypeId(value);
		} else if ("isActivity".equals(localName)) {
			result.setIsActivity(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// An empty list is set when the document had no column elements.
		result.setContents(contentsItems);
	}
}
