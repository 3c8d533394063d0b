/*
 * Turns an XML string of business records into a PromiseBusinessMainInfo. parseXML sets up a
 * reader that fetches no external entities, makes this handler its content handler and parses the
 * string's UTF-8 bytes. startElement clears the shared text buffer and creates the objects for
 * content, mix and column. endElement copies each leaf's text into the current mix or column
 * object and appends finished objects to two lists. It attaches both lists when content closes. A
 * content start must come before any mix or column, and each field must sit inside its own mix or
 * column.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.PromiseBusinessListInfo;
import com.telsaren.TddPay.bean.PromiseBusinessMainInfo;
import com.telsaren.TddPay.bean.PromiseMainListSize;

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

public class PromiseBusinessInfoSax extends DefaultHandler {
	/**
	 * Created at the content start, so it stays null for a document that has none.
	 */
	private PromiseBusinessMainInfo promiseBusinessMainInfo;
	private List<PromiseBusinessListInfo> promiseBusinessListInfoList;
	/**
	 * Gets one PromiseMainListSize per mix element, each holding its size text.
	 */
	private List<PromiseMainListSize> promiseMainListSizeList;
	private PromiseBusinessListInfo promiseBusinessListInfo;
	private PromiseMainListSize promiseMainListSize;
	/**
	 * Text since the latest start tag, shared by characters and endElement.
	 */
	private StringBuffer sb;
	public PromiseBusinessInfoSax() {			
		sb = new StringBuffer();
	}
	/**
	 * Errors are printed and swallowed. The result is then null, or a partly built object whose
	 * lists are set only if content closed.
	 */
	public PromiseBusinessMainInfo parseXML(String xmlResult){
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
		return promiseBusinessMainInfo;
	}

	/**
	 * Unsupported features are skipped one at a time so the rest are still switched off. The
	 * resolver returns empty text for any external entity, so nothing from outside enters the
	 * result.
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
		// Appends because one text node can be delivered in several calls.
		sb.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		
		// For a leaf this is its own text, e.g. "3" for <size>3</size>.
		String value = sb.toString();
		//填充分页
		if("size".equals(localName)){
			promiseMainListSize.setSize(value);
		}
		// Added at mix's end tag, after size has been set on it.
		if("mix".equals(localName)){
			promiseMainListSizeList.add(promiseMainListSize);
		}
		//填充实体类
		
		if("unionId".equals(localName)){
			promiseBusinessListInfo.setUnionId(value);
		}
		
		if("ordId".equals(localName)){
			promiseBusinessListInfo.setOrdId(value);
		}
		
		if("consumType".equals(localName)){
			promiseBusinessListInfo.setConsumType(value);
		}
		
		if("cashMoneyNeed".equals(localName)){
			promiseBusinessListInfo.setCashMoneyNeed(value);
		}
		
		if("reimburseMoneyNeed".equals(localName)){
			promiseBusinessListInfo.setReimburseMoneyNeed(value);
		}
		
		if("unionState".equals(localName)){
			promiseBusinessListInfo.setUnionState(value);
		}
		
		if("unionStateStr".equals(localName)){
			promiseBusinessListInfo.setUnionStateStr(value);
		}
		
		if("note".equals(localName)){
			promiseBusinessListInfo.setNote(value);
		}
		
		if("houImgUrl".equals(localName)){
			promiseBusinessListInfo.setHouImgUrl(value);
		}
		
		if("createTime".equals(localName)){
			promiseBusinessListInfo.setCreateTime(value);
		}
		
		if("memberNo".equals(localName)){
			promiseBusinessListInfo.setMemberNo(value);
		}
		
		if("produceType".equals(localName)){
			promiseBusinessListInfo.setProduceType(value);
		}
		
		if("endType".equals(localName)){
			promiseBusinessListInfo.setEndType(value);
		}
		
		if("billState".equals(localName)){
			promiseBusinessListInfo.setBillState(value);
		}
		
		// Appended at its own end tag, once the checks above have filled its fields.
		if("column".equals(localName)){
			promiseBusinessListInfoList.add(promiseBusinessListInfo);
		}

		// Both lists are attached only here. Their order follows the order of mix and column
		// elements in the document.
		if("content".equals(localName)){
			promiseBusinessMainInfo.setPromiseBusinessListInfo(promiseBusinessListInfoList);
			promiseBusinessMainInfo.setPromiseMainListSize(promiseMainListSizeList);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
		
		// Without this reset, text from earlier elements would prefix the next leaf's value.
		sb.setLength(0);
		if("content".equals(localName)){
			promiseBusinessMainInfo = new PromiseBusinessMainInfo();
			promiseBusinessListInfoList = new ArrayList<PromiseBusinessListInfo>();
			promiseMainListSizeList = new ArrayList<PromiseMainListSize>();
		}
		
		if("mix".equals(localName)){
			promiseMainListSize = new PromiseMainListSize();
		}
		
		if("column".equals(localName)){
			promiseBusinessListInfo = new PromiseBusinessListInfo();
		}
	}

}
