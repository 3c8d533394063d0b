/*
 * Fills one RespQueryScanBankBean from a flat XML response. startElement clears the buffer and
 * characters collects the text. endElement sets four fields through their setters and fills every
 * other element through reflection on a public field of the same name. Nesting plays no part, so a
 * leaf anywhere in the document is matched by its name alone, and errors are printed with the
 * partly filled bean returned.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryScanBankBean;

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
 * 扫码查询银行信息的解析。
 */
public class queryCodeBankSax extends DefaultHandler {
	private RespQueryScanBankBean result = new RespQueryScanBankBean();
	private StringBuffer sb = new StringBuffer();

	public RespQueryScanBankBean parseXML(String xml) {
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
		// Cleared at each start, so each leaf's value is only its own text.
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
		if ("responseCode".equals(localName)) {
			result.setResponseCode(value);
		} else if ("reqCode".equals(localName)) {
			result.setReqCode(value);
		} else if ("backInfo".equals(localName)) {
			result.setBackInfo(value);
		} else if ("errorInfo".equals(localName)) {
			result.setErrorInfo(value);
		} else {
			// Every other element fills the bean's field of the same name (cardNo, isC, idCard, ...).
			try {
				// getField finds only public fields, inherited ones included; a missing name
				// throws NoSuchFieldException and an inaccessible field IllegalAccessException,
				// both caught below so the element is skipped, and the value set is always a
				// String.
				RespQueryScanBankBean.class.getField(localName).set(result, value);
			} catch (ReflectiveOperationException e) {
				// not a field of the bean
			}
		}
	}
}
