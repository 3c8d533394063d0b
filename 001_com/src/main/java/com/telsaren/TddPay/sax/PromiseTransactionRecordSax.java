/*
 * Parses a transaction-record XML string into a PromiseTransactionRecordList holding two lists.
 * parseXML sets up a reader that loads no external entities, makes this handler its content
 * handler and parses the string's UTF-8 bytes. startElement clears the shared text buffer and
 * creates the result on content, a record on transList and an item on RecordList. endElement fills
 * these from leaf text, appends each record or item at its own end tag, and attaches both lists
 * when content ends. Response code and time go straight onto the result, so a content start must
 * come before them.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.PromiseTransactionItem;
import com.telsaren.TddPay.bean.PromiseTransactionRecord;
import com.telsaren.TddPay.bean.PromiseTransactionRecordList;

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

/** 交易记录
 */
public class PromiseTransactionRecordSax extends DefaultHandler{
	/**
	 * Created at the content start and returned by parseXML.
	 */
	private PromiseTransactionRecordList proTransactionRecordList;
	private PromiseTransactionItem promiseTransactionItem;
	private PromiseTransactionRecord promiseTransactionRecord;
	
	/**
	 * Both lists are created once in the constructor rather than at the content start. They keep
	 * their entries across parseXML calls on one instance.
	 */
	private List<PromiseTransactionRecord> proList;
	private List<PromiseTransactionItem> proTransactionItems;
	private StringBuffer sb;
	
	public PromiseTransactionRecordSax() {			
		sb = new StringBuffer();
		proList= new   ArrayList<PromiseTransactionRecord>();
		proTransactionItems=new   ArrayList<PromiseTransactionItem>();
		
	}
	/**
	 * Returns null when no content element was started. Parse errors are printed and also
	 * return null, so no partial result reaches the caller.
	 */
	public PromiseTransactionRecordList parseXML(String xmlResult){
		try {					
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			configureReader(xr);
			xr.setContentHandler(this);
			// The string is encoded to UTF-8 before parsing. A null xmlResult throws here, outside
			// the catches.
			xr.parse(new InputSource(new ByteArrayInputStream(xmlResult.getBytes("utf-8"))));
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
		return proTransactionRecordList;
	}

	/**
	 * Each feature is set separately, so one the parser lacks does not block the rest. The
	 * resolver supplies empty text for any external entity.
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
		// Chunks are appended because one text node may arrive in pieces.
		sb.append(ch, start, length);
	

	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		// For <carryMoney>50.00</carryMoney> this is "50.00".
		String value = sb.toString();
	
		if("respCode".equals(localName)){				 
			proTransactionRecordList.setRespCode(value);
		}
		
		if("respTime".equals(localName)){
			proTransactionRecordList.setResponseTime(value);
		}
	
		// These four tags fill the current item, so they must fall inside a RecordList element.
		if("honestCycle".equals(localName)){
			promiseTransactionItem.setHonestCycle(value);
		}
		
		if("sureReimburseMoney".equals(localName)){
			promiseTransactionItem.setSureReimburseMoney(value);
		}
		
		if("billState".equals(localName)){
			promiseTransactionItem.setBillState(value);
		}
		if("ifPayOff".equals(localName)){
			promiseTransactionItem.setIfPayOff(value);
		}
		
		// These tags fill the current record and belong inside a transList element.
		if("carryMoney".equals(localName)){
			promiseTransactionRecord.setCarryMoney(value);
		}
		
		if("consumType".equals(localName)){
			promiseTransactionRecord.setConsumType(value);
		}
		
		if("tradeState".equals(localName)){
			promiseTransactionRecord.setTradeState(value);
		}
		
		if("tradeStateStr".equals(localName)){
			promiseTransactionRecord.setTradeStateStr(value);
		}
		
		if("isPen".equals(localName)){
			promiseTransactionRecord.setIsPen(value);
		}
		
		if("payTime".equals(localName)){
			promiseTransactionRecord.setPayTime(value);
		}
		
		if("honestBack".equals(localName)){
			promiseTransactionRecord.setHonestBack(value);
		}
		
		
		// Appended at its own end tag, after its fields were set above.
		if("transList".equals(localName)){
			proList.add(promiseTransactionRecord);
		}
		if("RecordList".equals(localName)){
			proTransactionItems.add(promiseTransactionItem);
		}
		
		
		// Attaches the handler's own list objects, which are not copied.
		if("content".equals(localName)){
			proTransactionRecordList.setPrpoItems(proTransactionItems);
			proTransactionRecordList.setPromiseTransactionRecords(proList);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Reset so that each leaf's value holds only its own text.
		sb.setLength(0);
		if("transList".equals(localName)){
			promiseTransactionRecord = new PromiseTransactionRecord();
		}
		if("RecordList".equals(localName)){
			promiseTransactionItem = new PromiseTransactionItem();
		}
		
		
		if("content".equals(localName)){
			proTransactionRecordList = new PromiseTransactionRecordList();
		}
		
	}

}
