/*
 * Turns a logistics detail XML reply into a LogisticsDetailBean using SAX callbacks. parseXML runs
 * a reader with this object as its content handler. startElement clears the text buffer and opens
 * a goods or state item when a column starts under the last seen goodinfolist or logistState
 * element. endElement sends each closed element's text to the open item, or to the top-level
 * fields when no item is open. endDocument then attaches both lists. All state lives in fields, so
 * a second parseXML on the same instance adds to the lists from the first.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.GoodInforBean;
import com.telsaren.TddPay.bean.LogistStateBean;
import com.telsaren.TddPay.bean.LogisticsDetailBean;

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
 * 物流详情的解析。
 */
public class LogisticsDetailSax extends DefaultHandler {
	private LogisticsDetailBean result = new LogisticsDetailBean();
	/**
	 * Each goods item is added here when its column closes; the list reaches result only in
	 * endDocument.
	 */
	private List<GoodInforBean> goodinfolistItems = new ArrayList<GoodInforBean>();
	private GoodInforBean goodinfolistItem;
	private List<LogistStateBean> logistStateItems = new ArrayList<LogistStateBean>();
	private LogistStateBean logistStateItem;
	/** The list or object element being read; its column children are its items. */
	private String current;
	/**
	 * Holds the text since the most recent start tag. characters may deliver one element's text in
	 * several chunks, so chunks are appended here and the buffer is cleared at every start tag.
	 */
	private StringBuffer sb = new StringBuffer();

	/**
	 * Returns result even when parsing fails, holding whatever was set before the error. A null
	 * xml throws NullPointerException, which none of the catches handle.
	 */
	public LogisticsDetailBean parseXML(String xml) {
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
		// current keeps its value after the list element closes, so a later column still counts
		// for that list until the other list element starts.
		if ("goodinfolist".equals(localName) || "logistState".equals(localName)) {
			current = localName;
		}
		// A column seen before either list element opens no item, so its children fall through to
		// the respCode/respTime checks in endElement.
		if ("column".equals(localName) && "goodinfolist".equals(current)) {
			goodinfolistItem = new GoodInforBean();
		}
		if ("column".equals(localName) && "logistState".equals(current)) {
			logistStateItem = new LogistStateBean();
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
		// While a goods item is open, every end tag is handled here and then returns. For example,
		// <column><buyCountSum>2</buyCountSum></column> sets buyCountSum to "2" and adds the item
		// on </column>. A respCode inside a column is dropped.
		if (goodinfolistItem != null) {
			if ("column".equals(localName)) {
				goodinfolistItems.add(goodinfolistItem);
				goodinfolistItem = null;
			} else if ("buyCountSum".equals(localName)) {
				goodinfolistItem.setBuyCountSum(value);
			} else if ("goodsImg".equals(localName)) {
				goodinfolistItem.setGoodsImg(value);
			}
			return;
		}
		if (logistStateItem != null) {
			if ("column".equals(localName)) {
				logistStateItems.add(logistStateItem);
				logistStateItem = null;
			} else if ("time".equals(localName)) {
				logistStateItem.setTime(value);
			} else if ("context".equals(localName)) {
				logistStateItem.setContext(value);
			}
			return;
		}
		if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The lists are attached only here, at the end of the document.
		result.setGoodinfolist(goodinfolistItems);
		result.setLogistState(logistStateItems);
	}
}
