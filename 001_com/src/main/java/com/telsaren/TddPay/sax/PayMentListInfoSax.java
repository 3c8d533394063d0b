/*
 * Reads an order's payment details from an XML string with a SAX handler that is also the parser
 * callback. Start tags clear a shared text buffer and create the order or payment-way object,
 * characters accumulate text, and end tags copy the buffered text into the matching setter. Each
 * column becomes one PayMentWay appended to a list that is attached to the order when content
 * ends.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.bean.ShopOrderDetails;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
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

public class PayMentListInfoSax extends DefaultHandler {
	private List<PayMentWay> payList;
	private PayMentWay payMentWay;
	/**
	 * Text since the most recent start tag; characters may arrive in several chunks, so it appends
	 * rather than replaces.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Order built for content; on a fresh instance it stays null until a content start tag is
	 * seen.
	 */
	private ShopOrderDetails shopOrderDetails;
	
	/**
	 * I/O, SAX and configuration errors are printed and swallowed, so the caller gets null on a
	 * fresh instance when no content element was started, or an order filled only up to the
	 * failure.
	 */
	public ShopOrderDetails parseXML(String xml) {		
		 // 1. 创建parser factory
		 SAXParserFactory factory = SAXParserFactory.newInstance();
		 // 2. 从factory中得到sax里面的一个解析器
		 try {
			SAXParser sp = factory.newSAXParser();
		    //3.获取XMLReader对象
			XMLReader reader = sp.getXMLReader();
		    //4. 设置解析器的核心事件处理器
			reader.setContentHandler(this);
			// 不加载外部实体
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		    //5. 告诉解析器去解析指定的xml文件
			reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
		    // 如果代码能执行到这里,说明解析完成,解析的结果保存在了 shopOrderDetails里.
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		return shopOrderDetails;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);// 把读到的内容累加起来

	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		// The buffer was cleared at this element's start, so for a leaf tag this is exactly its
		// text; respCode holding 00 yields "00".
		String value = sb.toString();
		// Order-level tags need a content start tag first; otherwise shopOrderDetails is null and
		// the call throws a NullPointerException, which parseXML does not catch.
		if ("respCode".equals(localName)) {
			shopOrderDetails.setRespCode(value);
		}
			
		if ("respTime".equals(localName)) {
			shopOrderDetails.setRespTime(value);
		}
			
		if ("payOrdId".equals(localName)) {
			shopOrderDetails.setPayOrdId(value);
		}
			
		if ("memberPhone".equals(localName)) {
			shopOrderDetails.setMemberPhone(value);
		}
			
		if ("carryMoney".equals(localName)) {
			shopOrderDetails.setCarryMoney(value);
		}
			
		if ("totalAmount".equals(localName)) {
			shopOrderDetails.setTotalAmount(value);
		}
			
		if ("ordersName".equals(localName)) {
			shopOrderDetails.setOrdersName(value);
		}			
		if ("isPayOnDelivery".equals(localName)) {
			shopOrderDetails.setIsPayOnDelivery(value);
		}
			
		if ("sellerMemberNo".equals(localName)) {
			shopOrderDetails.setSellerNumber(value);
		}	
		
		if ("consigneeAddress".equals(localName)) {
			shopOrderDetails.setConsigneeAddress(value);
		}
		//payway
		if ("payTypeId".equals(localName)) {
			// Payment-way tags need an enclosing column start tag to have created payMentWay.
			payMentWay.setPayTypeId(value);
		}
			
		if ("consumType".equals(localName)) {
			payMentWay.setConsumType(value);
		}
			
		if ("payState".equals(localName)) {
			payMentWay.setPayState(value);
		}
			
		if ("consumName".equals(localName)) {
			payMentWay.setConsumName(value);
		}	
			
		if ("consumDes".equals(localName)) {
			payMentWay.setConsumDes(value);
		}
		
		if ("payMentImg".equals(localName)) {
			payMentWay.setPayMentImg(value);
		}
		
		if ("redPackText".equals(localName)) {
			payMentWay.setRedPackText(value);
		}
		
		// The column end adds the finished PayMentWay; a new one is made at the next column start,
		// so list entries are distinct objects.
		if ("column".equals(localName)) {
			payList.add(payMentWay);
		}
		// The list is attached only at content end, after all its columns were added.
		if("content".equals(localName)) {
			shopOrderDetails.setPayWayList(payList);			
		}		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing at every start tag limits the buffer to text after the latest start tag, which
		// equals the element's text only for leaf elements.
		sb.setLength(0);
		if ("content".equals(localName)) {
			// A second content element replaces the order and list, dropping what was built
			// before.
			shopOrderDetails = new ShopOrderDetails();
			payList = new ArrayList<PayMentWay>();
		}
		if ("column".equals(localName)) {
			payMentWay = new PayMentWay();
		}
	}
}
