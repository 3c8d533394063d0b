/*
 * Parses a one-click coupon claim response into a ModelOneKeyInfo holding a claim state, a list of
 * coupon entries and one single coupon object. Columns inside modelCouponTotalInfos become list
 * items, and a modelOneKeyCouponInfo element becomes the single object, attached to the result as
 * soon as it opens. endElement gives leaf text to the open list item first, then to the open
 * single object, and otherwise to the top-level fields. endDocument attaches the list, and errors
 * are printed with the partial result returned.
 */
package com.telsaren.TddPay.sax.salesmodel;

import com.telsaren.TddPay.bean.salemodel.ModelOneKeyCouponInfo;
import com.telsaren.TddPay.bean.salemodel.ModelOneKeyInfo;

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
 * 一键领取优惠券结果的解析。
 */
public class ModelCouponOneKeyReceiveSax extends DefaultHandler {
	private ModelOneKeyInfo result = new ModelOneKeyInfo();
	private List<ModelOneKeyCouponInfo> modelCouponTotalInfosItems = new ArrayList<ModelOneKeyCouponInfo>();
	/**
	 * Open list entry, non-null from a column start under modelCouponTotalInfos to that column's
	 * end.
	 */
	private ModelOneKeyCouponInfo modelCouponTotalInfosItem;
	/**
	 * Open single coupon, non-null from its start tag until its own end tag.
	 */
	private ModelOneKeyCouponInfo modelOneKeyCouponInfo;
	/** The list or object element being read; its column children are its items. */
	private String current;
	private StringBuffer sb = new StringBuffer();

	public ModelOneKeyInfo parseXML(String xml) {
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
		if ("modelCouponTotalInfos".equals(localName)) {
			// current is set only here and never cleared, so any later column is still taken as a
			// coupon list entry.
			current = localName;
		}
		if ("column".equals(localName) && "modelCouponTotalInfos".equals(current)) {
			modelCouponTotalInfosItem = new ModelOneKeyCouponInfo();
		}
		if ("modelOneKeyCouponInfo".equals(localName)) {
			modelOneKeyCouponInfo = new ModelOneKeyCouponInfo();
			// Attached at the start tag, and endElement fills this same instance afterwards.
			result.setModelOneKeyCouponInfo(modelOneKeyCouponInfo);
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
		// The check order settles shared names: couponId or respCode inside a list column goes to
		// that entry, inside modelOneKeyCouponInfo to the single object, and a respCode anywhere
		// else goes to the result.
		if (modelCouponTotalInfosItem != null) {
			if ("column".equals(localName)) {
				modelCouponTotalInfosItems.add(modelCouponTotalInfosItem);
				modelCouponTotalInfosItem = null;
			} else if ("couponId".equals(localName)) {
				modelCouponTotalInfosItem.setCouponId(value);
			} else if ("detailState".equals(localName)) {
				modelCouponTotalInfosItem.setDetailState(value);
			} else if ("respCode".equals(localName)) {
				modelCouponTotalInfosItem.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				modelCouponTotalInfosItem.setRespTime(value);
			}
			return;
		}
		if (modelOneKeyCouponInfo != null) {
			if ("modelOneKeyCouponInfo".equals(localName)) {
				// Clearing at the object's own end tag ends its capture, so later leaves reach the
				// result.
				modelOneKeyCouponInfo = null;
			} else if ("couponId".equals(localName)) {
				modelOneKeyCouponInfo.setCouponId(value);
			} else if ("detailState".equals(localName)) {
				modelOneKeyCouponInfo.setDetailState(value);
			} else if ("respCode".equals(localName)) {
				modelOneKeyCouponInfo.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				modelOneKeyCouponInfo.setRespTime(value);
			}
			return;
		}
		if ("recieveState".equals(localName)) {
			result.setRecieveState(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		result.setModelCouponTotalInfos(modelCouponTotalInfosItems);
	}
}
