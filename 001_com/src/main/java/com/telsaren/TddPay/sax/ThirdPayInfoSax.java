/*
 * Parses a third-party payment order response into a ThirdPayOrderInfo that holds two sub-objects.
 * When a mThirdPayMixInfo or mThirdPayTotalInfo element starts, a new sub-object is created and
 * attached to the result at once. While that element is open, endElement writes matching child
 * text into the sub-object and clears the reference when the element closes. parseXML returns null
 * on any caught failure.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.ThirdPayMixInfo;
import com.telsaren.TddPay.bean.ThirdPayOrderInfo;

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
 * 第三方支付订单信息的解析。
 */
public class ThirdPayInfoSax extends DefaultHandler {
	private ThirdPayOrderInfo result = new ThirdPayOrderInfo();
	/**
	 * Non-null only between the start and the end of a mThirdPayMixInfo element. This field and
	 * the one below serve as the parser's position in the document.
	 */
	private ThirdPayMixInfo mThirdPayMixInfo;
	private ThirdPayTotalInfo mThirdPayTotalInfo;
	private StringBuffer sb = new StringBuffer();

	public ThirdPayOrderInfo parseXML(String xml) {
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
		sb.setLength(0);
		if ("mThirdPayMixInfo".equals(localName)) {
			mThirdPayMixInfo = new ThirdPayMixInfo();
			// Attached immediately, so later child elements fill the same object the result
			// already holds.
			result.setmThirdPayMixInfo(mThirdPayMixInfo);
		}
		if ("mThirdPayTotalInfo".equals(localName)) {
			mThirdPayTotalInfo = new ThirdPayTotalInfo();
			result.setmThirdPayTotalInfo(mThirdPayTotalInfo);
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
		// Only one branch runs for each element, so while a mix info is open, a memberno inside it
		// is ignored rather than going to the total info. Elements outside both sub-objects are
		// dropped, and no top-level field of the result is set here.
		if (mThirdPayMixInfo != null) {
			if ("mThirdPayMixInfo".equals(localName)) {
				mThirdPayMixInfo = null;
			} else if ("tradeMoney".equals(localName)) {
				mThirdPayMixInfo.setTradeMoney(value);
			} else if ("orderName".equals(localName)) {
				mThirdPayMixInfo.setOrderName(value);
			} else if ("consumType".equals(localName)) {
				mThirdPayMixInfo.setConsumType(value);
			} else if ("ordId".equals(localName)) {
				mThirdPayMixInfo.setOrdId(value);
			}
			return;
		}
		if (mThirdPayTotalInfo != null) {
			if ("mThirdPayTotalInfo".equals(localName)) {
				// Example: <mThirdPayTotalInfo><memberno>M1</memberno></mThirdPayTotalInfo> sets
				// memberno to M1 when the inner element ends. This line then closes the sub-object
				// so that later elements are not written into it.
				mThirdPayTotalInfo = null;
			} else if ("memberno".equals(localName)) {
				mThirdPayTotalInfo.setMemberno(value);
			} else if ("memberPassword".equals(localName)) {
				mThirdPayTotalInfo.setMemberPassword(value);
			}
			return;
		}
	}
}
