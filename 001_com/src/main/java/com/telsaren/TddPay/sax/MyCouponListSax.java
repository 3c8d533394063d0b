/*
 * Parses a coupon-list XML string into a MyCouponList using this handler's SAX callbacks. parseXML
 * builds a reader that loads no external entities, registers this object as its content handler
 * and feeds it the string's UTF-8 bytes. startElement, characters and endElement then run in
 * document order and share a text buffer, the current list, bean and bean list. A content element
 * must therefore open before any count or column data, and a column must open before its fields.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.MyCouponList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 我的优惠券sax解析
 *
 */
public class MyCouponListSax extends DefaultHandler {

	/**
	 * Text since the latest start tag. It is cleared on every start tag and read on every end tag.
	 */
	private StringBuffer sb;
	private List<CouponBean> mCouponBeans;
	private MyCouponList mCouponList;
	/**
	 * The bean being filled. It is replaced at each column start and appended at each column end.
	 */
	private CouponBean mCouponBean;
	
	public MyCouponListSax() {			
		sb = new StringBuffer();
	}

	/**
	 * Each failure is printed and swallowed. The caller then gets null if no content start was
	 * seen, or a list without its beans if content never closed.
	 */
	public MyCouponList parseXML(String xmlResult){
		try {					
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			configureReader(xr);
			xr.setContentHandler(this);
			xr.parse(new InputSource(new ByteArrayInputStream(xmlResult.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return mCouponList;
	}

	/**
	 * Each feature is set in its own try, so one the parser rejects does not stop the others being
	 * turned off. The resolver answers any external entity with empty text.
	 */
	private static void configureReader(XMLReader xr) {
		String[] features = {
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
		for (String feature : features) {
			try {
				xr.setFeature(feature, false);
			} catch (SAXException e) {
				// feature not offered by this parser
			}
		}
		xr.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// One text node may arrive over several calls, so chunks are appended rather than
		// assigned.
		sb.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// For <count>12</count> this reset leaves "12" at the end tag. An element with children
		// sees leftover text, so its end tag serves only as a marker.
		sb.setLength(0);
		
		if("content".equals(localName)){
			mCouponList = new MyCouponList();  
			mCouponBeans = new ArrayList<CouponBean>();
		}
		
		if("column".equals(localName)){
			mCouponBean = new CouponBean();  
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
		String value = sb.toString();
		
		if("count".equals(localName)){
			mCouponList.setCurrentCount(value);
		}
		
		if("count1".equals(localName)){
			mCouponList.setCount1(value);
		}
		
		if("count2".equals(localName)){
			mCouponList.setCount2(value);
		}
		
		if("count3".equals(localName)){
			mCouponList.setCount3(value);
		}
		
		if("couponNo".equals(localName)){
			mCouponBean.setCouponNo(value);
		}
		
		if("memberNo".equals(localName)){
			mCouponBean.setMemberNo(value);
		}
		
		if("couponDesc".equals(localName)){
			mCouponBean.setCouponDesc(value);
		}
		
		if("couponId".equals(localName)){
			mCouponBean.setCouponId(value);
		}
		
		if("couponType".equals(localName)){
			mCouponBean.setGenerType(value);
		}
		
		if("condition".equals(localName)){
			mCouponBean.setCondition(value);
		}
		
		if("conditionStr".equals(localName)){
			mCouponBean.setConditionStr(value);
		}
		
		if("couponName".equals(localName)){
			mCouponBean.setCouponName(value);
		}
		
		if("couponDesc".equals(localName)){
			mCouponBean.setCouponDesc(value);
		}
		
		if("perferentialType".equals(localName)){
			mCouponBean.setPerferentialType(value);
		}
		
		if("couponValue".equals(localName)){
			mCouponBean.setValueStr(value);
		}
		
		if("deadline".equals(localName)){
			mCouponBean.setExpiaredTime(value);
		}
		
		if("shopMemberNo".equals(localName)){
			mCouponBean.setSupplierStr(value);
		}
		
		if("efficeTime".equals(localName)){
			mCouponBean.setEffectiveTime(value);
		}
		
		if("totalCount".equals(localName)){
			mCouponBean.setTotalCount(value);
		}
		
		// Runs at column's own end tag, after its child fields were set above.
		if("column".equals(localName)){
			mCouponBeans.add(mCouponBean);
		}
		
		// Beans are attached only here, so a parse that stops early leaves the list without them.
		if("content".equals(localName)){
			mCouponList.setCouponBeans(mCouponBeans);
		}
	}
}
