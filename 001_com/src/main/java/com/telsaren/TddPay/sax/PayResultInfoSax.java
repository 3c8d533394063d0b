/*
 * Fills one PayResultInfo from a payment result XML reply with SAX. Each start tag clears the text
 * buffer and characters appends to it. Each end tag whose name matches a known field stores the
 * buffer through that field's setter. There are no lists or items, so a matching element anywhere
 * in the document sets the field, and a later one overwrites an earlier one.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.PayResultInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 支付结果的解析。
 */
public class PayResultInfoSax extends DefaultHandler {
	private PayResultInfo result = new PayResultInfo();
	private StringBuffer sb = new StringBuffer();

	/**
	 * Returns null on any IO, SAX or parser configuration error, so callers must check for null.
	 * On success, fields whose elements were absent stay unset.
	 */
	public PayResultInfo parseXML(String xml) {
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
		// Clearing on every start tag makes each value the text after the closing element's own
		// start tag, for example "30.00" for <payAmonut>30.00</payAmonut>.
		sb.setLength(0);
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
		// Names are compared case-sensitively and exactly as written here, for example payAmonut
		// and presonMoney; any other spelling is not matched.
		if ("payOrdId".equals(localName)) {
			result.setPayOrdId(value);
		} else if ("payAmonut".equals(localName)) {
			result.setPayAmonut(value);
		} else if ("orderType".equals(localName)) {
			result.setOrderType(value);
		} else if ("payType".equals(localName)) {
			result.setPayType(value);
		} else if ("reserveType".equals(localName)) {
			result.setReserveType(value);
		} else if ("presonMoney".equals(localName)) {
			result.setPresonMoney(value);
		} else if ("discontPrice".equals(localName)) {
			result.setDiscontPrice(value);
		} else if ("fundType".equals(localName)) {
			result.setFundType(value);
		} else if ("consigneeAddress".equals(localName)) {
			result.setConsigneeAddress(value);
		} else if ("consigneeTel".equals(localName)) {
			result.setConsigneeTel(value);
		} else if ("consignee".equals(localName)) {
			result.setConsignee(value);
		}
	}
}
