package com.telsaren.TddPay.sax.shop;

import com.telsaren.TddPay.bean.CouponBean;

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
	private List<CouponBean> result = new ArrayList<CouponBean>();
	private CouponBean item;
	private StringBuffer sb = new StringBuffer();

	public List<CouponBean> parseXML(String xml) {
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
				result.add(item);
				item = null;
			} else if ("pageNum".equals(localName)) {
				item.setPageNum(value);
			} else if ("pageSize".equals(localName)) {
				item.setPageSize(value);
			} else if ("scope".equals(localName)) {
				item.setScope(value);
			} else if ("typeSign".equals(localName)) {
				item.setTypeSign(value);
			} else if ("stateType".equals(localName)) {
				item.setStateType(value);
			} else if ("couponId".equals(localName)) {
				item.setCouponId(value);
			} else if ("couponName".equals(localName)) {
				item.setCouponName(value);
			} else if ("generType".equals(localName)) {
				item.setGenerType(value);
			} else if ("perferentialType".equals(localName)) {
				item.setPerferentialType(value);
			} else if ("valueStr".equals(localName)) {
				item.setValueStr(value);
			} else if ("condition".equals(localName)) {
				item.setCondition(value);
			} else if ("conditionStr".equals(localName)) {
				item.setConditionStr(value);
			} else if ("supplierStr".equals(localName)) {
				item.setSupplierStr(value);
			} else if ("effectiveTime".equals(localName)) {
				item.setEffectiveTime(value);
			} else if ("expiaredTime".equals(localName)) {
				item.setExpiaredTime(value);
			} else if ("totalStr".equals(localName)) {
				item.setTotalStr(value);
			} else if ("remainedStr".equals(localName)) {
				item.setRemainedStr(value);
			} else if ("obtainedStr".equals(localName)) {
				item.setObtainedStr(value);
			} else if ("maxCanObtainStr".equals(localName)) {
				item.setMaxCanObtainStr(value);
			} else if ("couponNo".equals(localName)) {
				item.setCouponNo(value);
			} else if ("memberNo".equals(localName)) {
				item.setMemberNo(value);
			} else if ("totalCount".equals(localName)) {
				item.setTotalCount(value);
			} else if ("total".equals(localName)) {
				item.setTotal(toInt(value));
			} else if ("remained".equals(localName)) {
				item.setRemained(toInt(value));
			} else if ("obtained".equals(localName)) {
				item.setObtained(toInt(value));
			} else if ("maxCanObtain".equals(localName)) {
				item.setMaxCanObtain(toInt(value));
			} else if ("state".equals(localName)) {
				item.setState(toInt(value));
			} else if ("couponDesc".equals(localName)) {
				item.setCouponDesc(value);
			} else if ("couponAmountStr".equals(localName)) {
				item.setCouponAmountStr(value);
			} else if ("selectState".equals(localName)) {
				item.setSelectState(toInt(value));
			} else if ("couponAmount".equals(localName)) {
				item.setCouponAmount(toLong(value));
			} else if ("sellerMemberNo".equals(localName)) {
				item.setSellerMemberNo(value);
			} else if ("respCode".equals(localName)) {
				item.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				item.setRespTime(value);
			}
		}
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long toLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
