/*
 * Parses a shop detail XML string into one NewShopDetailBean with SAX. parseXML registers this
 * object as the reader's content handler. Each start tag clears the shared buffer and character
 * events append to it. Each end tag then copies the buffered text into the bean field whose setter
 * matches the element's local name. Elements with any other name are skipped, and a repeated
 * element overwrites the earlier value. The result and the buffer are instance fields, so a second
 * parseXML call on the same instance writes into the same bean.
 */
package com.telsaren.TddPay.sax.shop;

import com.telsaren.TddPay.bean.shop.NewShopDetailBean;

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
 * 店铺详情的解析。
 */
public class NewShopDetailSax extends DefaultHandler {
	/**
	 * Created with the instance and filled only by endElement; parseXML returns this same object,
	 * never null.
	 */
	private NewShopDetailBean result = new NewShopDetailBean();
	/**
	 * Text since the latest start tag. characters may deliver one element's text in several
	 * chunks, so it is accumulated here rather than taken from a single call.
	 */
	private StringBuffer sb = new StringBuffer();

	public NewShopDetailBean parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不加载外部实体
			try {
				// Turns off resolution of external general and parameter entities. A reader that
				// does not recognise or support a feature throws a SAXException subclass, which is
				// swallowed so parsing still runs with the reader's defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);
			// xml must not be null: the NullPointerException from getBytes is not among the caught
			// exceptions and reaches the caller.
			reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// After a parse error the bean still comes back, holding only the fields set before the
		// error.
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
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
		if ("shopIntroduce".equals(localName)) {
			result.setShopIntroduce(value);
		} else if ("shopName".equals(localName)) {
			result.setShopName(value);
		} else if ("shoplogoImg".equals(localName)) {
			result.setShoplogoImg(value);
		} else if ("selfSupport".equals(localName)) {
			result.setSelfSupport(value);
		} else if ("followCount".equals(localName)) {
			result.setFollowCount(value);
		} else if ("isFollow".equals(localName)) {
			result.setIsFollow(value);
		} else if ("companyName".equals(localName)) {
			result.setCompanyName(value);
		} else if ("companyAddress".equals(localName)) {
			result.setCompanyAddress(value);
		} else if ("openTime".equals(localName)) {
			result.setOpenTime(value);
		} else if ("descriptiveScore".equals(localName)) {
			result.setDescriptiveScore(value);
		} else if ("logisticsService".equals(localName)) {
			result.setLogisticsService(value);
		} else if ("sellerService".equals(localName)) {
			result.setSellerService(value);
		} else if ("sellerMemberNo".equals(localName)) {
			result.setSellerMemberNo(value);
		} else if ("licenseId".equals(localName)) {
			result.setLicenseId(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}
}
