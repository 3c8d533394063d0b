/*
 * Fills one LicenseInfoBean from a business-license XML response. Each start tag clears the text
 * buffer and characters appends text. Each end tag whose name matches a known field copies the
 * gathered text into the bean through its setter. Nesting plays no part, so a leaf is matched by
 * its local name wherever it sits, and parsing errors are printed and return null, so a non-null
 * bean means the parse finished.
 */
package com.telsaren.TddPay.sax.shop;

import com.telsaren.TddPay.bean.shop.LicenseInfoBean;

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
 * 营业执照信息的解析。
 */
public class LicenseInfoSax extends DefaultHandler {
	/**
	 * Built at construction and filled in place, so one instance serves one document.
	 */
	private LicenseInfoBean result = new LicenseInfoBean();
	private StringBuffer sb = new StringBuffer();

	public LicenseInfoBean parseXML(String xml) {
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
		// Elements missing from the XML leave the matching bean fields untouched.
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// After this reset an end tag sees only the text since the latest start tag, e.g.
		// <verifyCode>123</verifyCode> yields "123".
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
		// The text is passed on untrimmed, so surrounding whitespace stays in the field.
		String value = sb.toString();
		if ("registeredFundsStr".equals(localName)) {
			result.setRegisteredFundsStr(value);
		} else if ("validityTimeStr".equals(localName)) {
			result.setValidityTimeStr(value);
		} else if ("sellerMemberNo".equals(localName)) {
			result.setSellerMemberNo(value);
		} else if ("verifyCode".equals(localName)) {
			result.setVerifyCode(value);
		} else if ("companyName".equals(localName)) {
			result.setCompanyName(value);
		} else if ("registereNo".equals(localName)) {
			result.setRegistereNo(value);
		} else if ("legalPerson".equals(localName)) {
			result.setLegalPerson(value);
		} else if ("licenseAddress".equals(localName)) {
			result.setLicenseAddress(value);
		} else if ("companyAddress".equals(localName)) {
			result.setCompanyAddress(value);
		} else if ("bussinessScope".equals(localName)) {
			result.setBussinessScope(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}
}
