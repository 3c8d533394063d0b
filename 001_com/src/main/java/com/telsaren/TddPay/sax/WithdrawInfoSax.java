/*
 * Turns an XML string into a WithdrawListInfo holding two lists: entries from column elements and
 * entries from mix elements. startElement clears the text buffer and creates the result and both
 * lists at content, a WithdrawOtherInfo at mix and a WithdrawItemInfo at column. characters
 * gathers text, and endElement stores it in the current object and, at a mix or column end,
 * appends that object to its list. Both lists are handed to the result when content closes.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.WithdrawItemInfo;
import com.telsaren.TddPay.bean.WithdrawListInfo;
import com.telsaren.TddPay.bean.WithdrawOtherInfo;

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

public class WithdrawInfoSax extends DefaultHandler {

	/**
	 * Stays null until a content start tag is seen, so input without one yields null.
	 */
	private WithdrawListInfo withdrawListInfo;

	private WithdrawOtherInfo withdrawOtherInfo;
	
	private WithdrawItemInfo withdrawItemInfo;
	
	private List<WithdrawItemInfo> withdrawItemInfoList;
	
	private List<WithdrawOtherInfo> withdrawOtherInfoList;
	
	/**
	 * Emptied at every start tag and appended to by characters, so endElement reads only text
	 * since the last start tag.
	 */
	private StringBuffer sb;

	public WithdrawInfoSax() {
		sb = new StringBuffer();
	}

	/**
	 * 描述：解析充值提现流水信息
	 * @param is XML字符串
	 * @return 解析结果，解析失败时可能为null
	 */
	public WithdrawListInfo parseXML(String is) {
		// Parses synchronously with this object as handler. Errors are printed and swallowed; if
		// one comes after the content start, the caller gets a partly filled result.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			// External entities resolve to empty input, so referenced content is not read.
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			xr.parse(new InputSource(new ByteArrayInputStream(is.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return withdrawListInfo;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text can arrive in several chunks per element, so chunks are appended.
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// For leaf tags this is the element's full text; container tags ignore it.
		String value = sb.toString();
		
		if("realRate".equals(localName)) {
			// Settings tags write into the object made at the enclosing mix start and must sit
			// inside a mix element.
			withdrawOtherInfo.setRealRate(value);
		}
		if("realMinVal".equals(localName)) {
			withdrawOtherInfo.setRealMinVal(value);
		}
		if("realMaxVal".equals(localName)) {
			withdrawOtherInfo.setRealMaxVal(value);
		}
		if("notRealRate".equals(localName)) {
			withdrawOtherInfo.setNotRealRate(value);
		}
		if("notRealMinVal".equals(localName)) {
			withdrawOtherInfo.setNotRealMinVal(value);
		}
		if("notRealMaxVal".equals(localName)) {
			withdrawOtherInfo.setNotRealMaxVal(value);
		}
		if("cashMaxNumDay".equals(localName)) {
			withdrawOtherInfo.setCashMaxNumDay(value);
		}
		if("cashMaxNumTime".equals(localName)) {
			withdrawOtherInfo.setCashMaxNumTime(value);
		}
		if("cashMaxMoney".equals(localName)) {
			withdrawOtherInfo.setCashMaxMoney(value);
		}
		if("notRealcashMaxMoney".equals(localName)) {
			withdrawOtherInfo.setNotRealcashMaxMoney(value);
		}
		if("mix".equals(localName)) {
			// Each mix end adds the object created at its own start.
			withdrawOtherInfoList.add(withdrawOtherInfo);
		}
		
		if("unionId".equals(localName)) {
			// Record tags fill the WithdrawItemInfo made at the enclosing column start.
			withdrawItemInfo.setUnionId(value);
		}
		if("cashMoneyNeed".equals(localName)) {
			withdrawItemInfo.setCashMoneyNeed(value);
		}
		if("reimburseMoneyNeed".equals(localName)) {
			withdrawItemInfo.setReimburseMoneyNeed(value);
		}
		if("note".equals(localName)) {
			withdrawItemInfo.setNote(value);
		}
		if("houImgUrl".equals(localName)) {
			withdrawItemInfo.setHouImgUrl(value);
		}
		if("payDueDate".equals(localName)) {
			withdrawItemInfo.setPayDueDate(value);
		}
		if("ordId".equals(localName)) {
			withdrawItemInfo.setOrdId(value);
		}
		if("endType".equals(localName)) {
			withdrawItemInfo.setEndType(value);
		}
		if("column".equals(localName)) {
			// Each column end adds one record to the list created at the content start.
			withdrawItemInfoList.add(withdrawItemInfo);
		}
		
		if ("content".equals(localName)) {
			
			// Trace: a content holding one mix and two column elements yields a result with a
			// one-entry settings list and a two-entry record list.
			withdrawListInfo.setWithdrawItemInfo(withdrawItemInfoList);
			withdrawListInfo.setWithdrawOtherInfo(withdrawOtherInfoList);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		
		if ("content".equals(localName)) {
			
			// A fresh result and fresh lists at each content start, so a second content element
			// replaces the first instead of adding to it.
			withdrawListInfo = new WithdrawListInfo();
			withdrawItemInfoList = new ArrayList<WithdrawItemInfo>();
			withdrawOtherInfoList = new ArrayList<WithdrawOtherInfo>();
		}
		
		if ("mix".equals(localName)) {
			
			withdrawOtherInfo = new WithdrawOtherInfo();
		}
		if("column".equals(localName)) {
			
			withdrawItemInfo = new WithdrawItemInfo();
		}
	}
}
