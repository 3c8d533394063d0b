/*
 * Turns an XML account response into a single Person using SAX callbacks. startElement clears the
 * shared text buffer and creates the Person when a "content" element opens. characters collects
 * the element text, and endElement copies that text into the matching Person setter by local name.
 * Terminal id and certificate status are also pushed to GlobalUpdater as they are read. Parse
 * errors are printed, not thrown, and the caller gets whatever Person was built so far, or null if
 * no "content" element was reached.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.GlobalUpdater;
import com.telsaren.TddPay.bean.Person;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析
 *
 */
public class MyAccountDataSax extends DefaultHandler {
	/** 用户信息类 */
	private Person person;
	/**
	 * Holds the text of the element that is currently open; it is reset at every start tag and
	 * read at every end tag.
	 */
	private StringBuffer sb = new StringBuffer();

	/**
	 * Despite the parameter name, the input must be XML text; it is encoded as UTF-8 bytes before
	 * parsing. Parsing is synchronous, so person is complete when this returns.
	 */
	public Person parseXML(String json) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();// 初始化sax解析

			XMLReader reader = sp.getXMLReader();// 获取解析reader
			// 不加载外部实体
			try {
				// Turning off external entities stops the parser from loading outside resources
				// while parsing; if the parser rejects a feature, the failure is ignored and
				// parsing goes on with its defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);

			InputSource source = new InputSource(new ByteArrayInputStream(json.getBytes("utf-8")));
			reader.parse(source);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return person;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// A parser may deliver one element's text in several chunks, so the text is appended
		// rather than assigned.
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		String value = sb.toString();
		// Each tag is checked independently by local name only, so a tag with the same name
		// anywhere in the document overwrites the earlier value. All setters act on person, so
		// these tags must come after the "content" start tag.
		if ("isAddCert".equals(localName)) {
			person.setIsAddcert(value);
		}
		
		if ("memberName".equals(localName)) {
			person.setMemberName(value);
		}
		if ("bankCard".equals(localName)) {
			person.setBankCard(value);
		}
		if ("cardType".equals(localName)) {
			person.setCardType(value);
		}
		
		if ("memberGender".equals(localName)) {
			person.setMemberGender(value);
		}
		if ("levelId".equals(localName)) {
			person.setLevelId(value);
		}
		if ("province".equals(localName)) {
			person.setProvince(value);
		}
		if ("city".equals(localName)) {
			person.setCity(value);
		}
		if ("memberHeadImg".equals(localName)) {
			person.setMemberHeadImg(value);
		}
		if ("terminalId".equals(localName)) {
			person.setTerminalId(value);
			// Besides filling the Person, the terminal id is stored globally, a side effect that
			// stays after this parse.
			GlobalUpdater.setTerinimal(value);
		}
		if ("memberPhone".equals(localName)) {
			person.setMemberPhone(value);
		}
		if ("singStr".equals(localName)) {
			person.setSingStr(value);
		}
		if ("nickName".equals(localName)) {

			person.setNickName(value);
		}
		if ("carryMoney".equals(localName)) {
			person.setCarryMoney(value);
		}
		if ("memberPhoneStr".equals(localName)) {
			person.setMemberPhoneStr(value);
		}
		if ("bankCardStr".equals(localName)) {
			person.setBankCardStr(value);
		}
		if ("memberBirthday".equals(localName)) {
			person.setMemberBirthday(value);
		}
		if ("memberCard".equals(localName)) {
			person.setMemberCard(value);
		}
		if("rebindState".equals(localName)){
			person.setRebindState(value);
		}
		if("certificateStatus".equals(localName)){
			person.setCertificateStatus(value);
			// The certificate status is likewise stored globally as well as on the Person.
			GlobalUpdater.setCertificateStatus(value);
		}
		if("registerBank".equals(localName)){
			person.setRegisterBank(value);
		}
		if("age".equals(localName)){
			person.setAge(value);
		}
		if("constellation".equals(localName)){
			person.setConstellation(value);
		}
		
		//订单状态数量
		
		if("waitPayNum".equals(localName)){    // 待付款
			person.setWaitPayNum(value);
		}
		if("waitShipmentsNum".equals(localName)){    //待发货
			person.setWaitShipmentsNum(value);
		}
		if("waitDeliveryNum".equals(localName)){  //待收货
			person.setWaitDeliveryNum(value);
		}
		if("waitEvaluateNum".equals(localName)){   //待评价
			person.setWaitEvaluateNum(value);
		}
		
		if("returnNum".equals(localName)){      //退换货
			person.setReturnNum(value);
		}
		//收藏选项
		if("shopCount".equals(localName)){
			person.setShopCount(value);
		}
		if("goodsCount".equals(localName)){
			person.setGoodsCount(value);
		}
		if ("couponNum".equals(localName)) {
			person.setCouponNum(value);
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// Clearing here ties each end tag to the text since the most recent start tag, so a leaf
		// element gets exactly its own text.
		sb.setLength(0);
		// A second "content" element would replace the Person, so only the last one is returned.
		if ("content".equals(localName)) {
			person = new Person();
		}
	}

}
