/*
 * Reads the limits reply for one card into a single UserQuota through SAX callbacks. parseXML runs
 * a namespace-aware parse, startElement empties the text buffer, and characters appends each
 * chunk. endElement copies the buffered text into whichever field matches the tag that just
 * closed. Elements are matched by local name alone, at any depth, so each field keeps the last
 * value seen for its tag.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.UserQuota;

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
 * 按卡号查询用户限额的解析。
 */
public class QueryUserQuotaByCardNoAndMemberNoSax extends DefaultHandler {
	private UserQuota result = new UserQuota();
	private StringBuffer sb = new StringBuffer();

	/**
	 * Failures are printed and swallowed, and the same result is returned, keeping any fields set
	 * before the error. A null xml throws NullPointerException from getBytes, which these catches
	 * do not handle.
	 */
	public UserQuota parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass each element's local name, which the
			// comparisons in endElement depend on.
			factory.setNamespaceAware(true);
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
		// Because the buffer is reset here rather than in endElement, an end tag sees only text
		// written after the latest start tag. For <usableAmount>100</usableAmount> the value is
		// 100 even if earlier siblings had text.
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
		if ("cardType".equals(localName)) {
			result.setCardType(value);
		} else if ("mebSelfAndReal".equals(localName)) {
			result.setMebSelfAndReal(value);
		} else if ("mebUnSelfAndReal".equals(localName)) {
			result.setMebUnSelfAndReal(value);
		} else if ("mebSelfAndNotReal".equals(localName)) {
			result.setMebSelfAndNotReal(value);
		} else if ("mebUnSelfAndNotReal".equals(localName)) {
			result.setMebUnSelfAndNotReal(value);
		} else if ("singSelfAndReal".equals(localName)) {
			result.setSingSelfAndReal(value);
		} else if ("singUnSelfAndReal".equals(localName)) {
			result.setSingUnSelfAndReal(value);
		} else if ("singSelfAndNotReal".equals(localName)) {
			result.setSingSelfAndNotReal(value);
		} else if ("singUnSelfAndNotReal".equals(localName)) {
			result.setSingUnSelfAndNotReal(value);
		} else if ("usableNotRealAmount".equals(localName)) {
			result.setUsableNotRealAmount(value);
		} else if ("isSelfCard".equals(localName)) {
			result.setIsSelfCard(value);
		} else if ("usableAmount".equals(localName)) {
			result.setUsableAmount(value);
		} else if ("mebTotalReal".equals(localName)) {
			result.setMebTotalReal(value);
		} else if ("mebTotalNotReal".equals(localName)) {
			result.setMebTotalNotReal(value);
		} else if ("singTotalReal".equals(localName)) {
			result.setSingTotalReal(value);
		} else if ("singTotalNotReal".equals(localName)) {
			result.setSingTotalNotReal(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}
}
