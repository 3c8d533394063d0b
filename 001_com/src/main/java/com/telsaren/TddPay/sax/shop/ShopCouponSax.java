/*
 * Builds a list of CouponBean from a coupon list XML. A column start tag creates a bean, and the
 * field elements read before that column closes fill it through their setters. The column end tag
 * appends the bean to the list and clears item. Elements outside any column, including a top-level
 * respCode, are ignored because item is null there. Text is gathered in a buffer that every start
 * tag empties. Errors are printed, and the list built so far is returned.
 */
package com.telsaren.TddPay.sax.shop;

import com.telsaren.TddPay.bean.shop.CouponBean;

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
 * 店铺优惠券列表的解析，每个 column 元素为一项。
 */
public class ShopCouponSax extends DefaultHandler {
	/**
	 * Beans in document order, never null. The list is empty when the input has no complete column
	 * or fails before the first one closes.
	 */
	private List<CouponBean> result = new ArrayList<CouponBean>();
	/**
	 * Bean of the column being read; null between columns.
	 */
	private CouponBean item;
	private StringBuffer sb = new StringBuffer();

	public List<CouponBean> parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// With namespace awareness the parser fills localName, which the handler compares
			// against.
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
		sb.setLength(0);
		// If a column starts before the previous one ends, the unfinished bean is replaced and
		// never added.
		if ("column".equals(localName)) {
			item = new CouponBean();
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
		if (item != null) {
			if ("column".equals(localName)) {
				// Example: two column elements yield a list of two beans, with the first one
				// first.
				result.add(item);
				// Nulling the item makes any field elements after this column and before the next
				// one go nowhere.
				item = null;
			} else if ("couponId".equals(localName)) {
				item.setCouponId(value);
			} else if ("perferentialType".equals(localName)) {
				item.setPerferentialType(value);
			} else if ("couponName".equals(localName)) {
				item.setCouponName(value);
			} else if ("couponValue".equals(localName)) {
				item.setCouponValue(value);
			} else if ("amount".equals(localName)) {
				item.setAmount(value);
			} else if ("maxObtion".equals(localName)) {
				item.setMaxObtion(value);
			} else if ("deadline".equals(localName)) {
				item.setDeadline(value);
			} else if ("couponStatus".equals(localName)) {
				item.setCouponStatus(value);
			} else if ("obtained".equals(localName)) {
				item.setObtained(value);
			} else if ("overplus".equals(localName)) {
				item.setOverplus(value);
			} else if ("ifPass".equals(localName)) {
				item.setIfPass(value);
			} else if ("shopConditionStr".equals(localName)) {
				item.setShopConditionStr(value);
			} else if ("sellerMemberNo".equals(localName)) {
				item.setSellerMemberNo(value);
			} else if ("respCode".equals(localName)) {
				item.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				item.setRespTime(value);
			}
		}
	}
}
