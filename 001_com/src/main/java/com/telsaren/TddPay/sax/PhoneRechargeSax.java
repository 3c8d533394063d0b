/*
 * Builds a PhoneRechargeInfo from a phone recharge XML reply with SAX. startElement clears the
 * text buffer and records the last seen bindPhoneInfo or rechargeMobileProduct element. It then
 * opens a bound phone item or a product item when a column starts under it. endElement routes each
 * closed element's text to whichever item is open, checking the bound phone item first, or else to
 * the top-level phone number and response fields. endDocument attaches both collected lists to
 * result.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.BindPhoneInfo;
import com.telsaren.TddPay.bean.PhoneRechargeInfo;
import com.telsaren.TddPay.bean.RechargeMobileProduct;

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
 * 手机充值信息的解析。
 */
public class PhoneRechargeSax extends DefaultHandler {
	private PhoneRechargeInfo result = new PhoneRechargeInfo();
	/**
	 * Each item is added to its list when its column closes; the lists reach result only in
	 * endDocument.
	 */
	private List<BindPhoneInfo> bindPhoneInfoItems = new ArrayList<BindPhoneInfo>();
	private BindPhoneInfo bindPhoneInfoItem;
	private List<RechargeMobileProduct> rechargeMobileProductItems = new ArrayList<RechargeMobileProduct>();
	private RechargeMobileProduct rechargeMobileProductItem;
	/** The list or object element being read; its column children are its items. */
	private String current;
	private StringBuffer sb = new StringBuffer();

	/**
	 * Returns result even when parsing fails, holding whatever was set before the error. A null
	 * xml throws NullPointerException out of this method.
	 */
	public PhoneRechargeInfo parseXML(String xml) {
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
		// current is not reset when a list element closes, so columns keep going to the last named
		// list until the other list element starts.
		if ("bindPhoneInfo".equals(localName) || "rechargeMobileProduct".equals(localName)) {
			current = localName;
		}
		// A column before either list element opens no item, and its children are then matched
		// against phoneNum, respCode and respTime.
		if ("column".equals(localName) && "bindPhoneInfo".equals(current)) {
			bindPhoneInfoItem = new BindPhoneInfo();
		}
		if ("column".equals(localName) && "rechargeMobileProduct".equals(current)) {
			rechargeMobileProductItem = new RechargeMobileProduct();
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
		// An open bound phone item takes every end tag and returns, so a phoneNum inside it is not
		// stored at the top level.
		if (bindPhoneInfoItem != null) {
			if ("column".equals(localName)) {
				bindPhoneInfoItems.add(bindPhoneInfoItem);
				bindPhoneInfoItem = null;
			} else if ("area".equals(localName)) {
				bindPhoneInfoItem.setArea(value);
			} else if ("defaultSeller".equals(localName)) {
				bindPhoneInfoItem.setDefaultSeller(value);
			}
			return;
		}
		// Trace under rechargeMobileProduct:
		// <column><proId>P1</proId><faceValue>50</faceValue></column> sets proId "P1" and
		// faceValue "50". The product is added to the list on </column> and the field is cleared.
		if (rechargeMobileProductItem != null) {
			if ("column".equals(localName)) {
				rechargeMobileProductItems.add(rechargeMobileProductItem);
				rechargeMobileProductItem = null;
			} else if ("proId".equals(localName)) {
				rechargeMobileProductItem.setProId(value);
			} else if ("faceValue".equals(localName)) {
				rechargeMobileProductItem.setFaceValue(value);
			} else if ("numberOperators".equals(localName)) {
				rechargeMobileProductItem.setNumberOperators(value);
			} else if ("salesPrice".equals(localName)) {
				rechargeMobileProductItem.setSalesPrice(value);
			} else if ("payChannelID".equals(localName)) {
				rechargeMobileProductItem.setPayChannelID(value);
			}
			return;
		}
		// These are reached only when no item is open.
		if ("phoneNum".equals(localName)) {
			result.setPhoneNum(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The lists are attached only here, after the whole document has been read.
		result.setBindPhoneInfo(bindPhoneInfoItems);
		result.setRechargeMobileProduct(rechargeMobileProductItems);
	}
}
