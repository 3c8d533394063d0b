/*
 * Reads a WeChat scan-pay response into a RespWeChatScanPayBean. The SAX handler buffers each
 * element's text and, when one of seven known elements closes, stores the text as a string in the
 * matching field, whatever the element's depth. On a caught failure parseXML returns null instead
 * of the partly filled bean.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.RespWeChatScanPayBean;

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
 * 微信扫码支付结果的解析。
 */
public class WeChatScanPaySax extends DefaultHandler {
	private RespWeChatScanPayBean result = new RespWeChatScanPayBean();
	/**
	 * Shared by the three callbacks. characters can split one element's text over several calls,
	 * and this buffer joins the pieces.
	 */
	private StringBuffer sb = new StringBuffer();

	public RespWeChatScanPayBean parseXML(String xml) {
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
		// Clearing here ties each value to the element that started last, so an empty codeUrl
		// element sets codeUrl to an empty string.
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
		// Amounts such as fee and orderAmount are kept as raw text. Elements not listed, at any
		// level, are ignored, and a repeated element keeps its last value.
		String value = sb.toString();
		if ("codeUrl".equals(localName)) {
			result.setCodeUrl(value);
		} else if ("discount".equals(localName)) {
			result.setDiscount(value);
		} else if ("fee".equals(localName)) {
			result.setFee(value);
		} else if ("orderAmount".equals(localName)) {
			result.setOrderAmount(value);
		} else if ("respMsg".equals(localName)) {
			result.setRespMsg(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}
}
