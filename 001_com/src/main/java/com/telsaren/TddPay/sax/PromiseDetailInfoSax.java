/*
 * Reads an XML detail response into a PromiseDetailInfo made of one mix part and one column part.
 * parseXML configures a reader that fetches no external entities, registers this handler and
 * parses the string as UTF-8 bytes. startElement resets the shared text buffer and creates the
 * content, mix or column object. endElement routes each leaf's text by tag name to a setter on the
 * mix or column object. On the content end it links both parts into the result. Each part is a
 * single object rather than a list, so a repeated mix or column replaces the earlier one.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.PromiseDetailColumnInfo;
import com.telsaren.TddPay.bean.PromiseDetailInfo;
import com.telsaren.TddPay.bean.PromiseDetailMixInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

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
 * 承诺单详情sax解析
 */
public class PromiseDetailInfoSax extends DefaultHandler {
	/**
	 * Created at the content start and returned by parseXML.
	 */
	private PromiseDetailInfo promiseDetailInfo;
	/**
	 * A new one is made at each column start. The last one made is linked to the result.
	 */
	private PromiseDetailColumnInfo promiseDetailColumnInfo;
	/**
	 * Current mix part, created and linked the same way as the column part.
	 */
	private PromiseDetailMixInfo promiseDetailMixInfo;
	
	private StringBuffer sb;
	
	public PromiseDetailInfoSax() {			
		sb = new StringBuffer();
	}
	
	/**
	 * Caught errors are only printed. The method then returns null if no content start was seen,
	 * or an object without its parts if content did not close.
	 */
	public PromiseDetailInfo parseXML(String xmlResult){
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
		return promiseDetailInfo;
	}

	/**
	 * Each feature is disabled in its own try, so an unsupported one leaves the others applied.
	 * The resolver gives an empty source for any external entity, so the parser reads nothing from
	 * outside.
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
		
		// One text node may come in several calls, so each chunk is appended.
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		// For <beforeDay>3</beforeDay> this is "3". The end tags of mix and column match no
		// setter, and content ignores the value.
		String value = sb.toString();
		//Mix内容
		if("notYetOutBillMoney".equals(localName)){
			promiseDetailMixInfo.setNotYetOutBillMoney(value);
		}
		
		if("isNormal".equals(localName)){
			promiseDetailMixInfo.setIsNormal(value);
		}
		
		if("billState".equals(localName)){
			promiseDetailMixInfo.setBillState(value);
		}
		
		if("payDueDate".equals(localName)){
			promiseDetailMixInfo.setPayDueDate(value);
		}
		
		if("cashMoneyNeed".equals(localName)){
			promiseDetailMixInfo.setCashMoneyNeed(value);
		}
		
		if("reimburseMoneyNeed".equals(localName)){
			promiseDetailMixInfo.setReimburseMoneyNeed(value);
		}
		
		if("note".equals(localName)){
			promiseDetailMixInfo.setNote(value);
		}
		
		if("isRemind".equals(localName)){
			promiseDetailMixInfo.setIsRemind(value);
		}
		
		if("beforeDay".equals(localName)){
			promiseDetailMixInfo.setBeforeDay(value);
		}
		
		if("prestore".equals(localName)){
			promiseDetailMixInfo.setPrestore(value);
		}
		
		if("endTime".equals(localName)){
			promiseDetailMixInfo.setEndTime(value);
		}
		
		if("prestoreId".equals(localName)){
			promiseDetailMixInfo.setPrestoreId(value);
		}
		
		if("orderName".equals(localName)){
			promiseDetailMixInfo.setOrderName(value);
		}
		if("goodsImg".equals(localName)){
			promiseDetailMixInfo.setGoodsImg(value);
		}
		if("fomatName1".equals(localName)){
			promiseDetailMixInfo.setFomatName1(value);
		}
		if("hasValue1".equals(localName)){
			promiseDetailMixInfo.setHasValue1(value);
		}
		if("fomatName2".equals(localName)){
			promiseDetailMixInfo.setFomatName2(value);
		}
		if("hasValue2".equals(localName)){
			promiseDetailMixInfo.setHasValue2(value);
		}
		if("memberPrice".equals(localName)){
			promiseDetailMixInfo.setMemberPrice(value);
		}
		if("billDate".equals(localName)){
			promiseDetailMixInfo.setBillDate(value);
		}
		if("cashCycle".equals(localName)){
			promiseDetailMixInfo.setCashCycle(value);
		}
		if("unionId".equals(localName)){
			promiseDetailMixInfo.setUnionId(value);
		}
		if("ordId".equals(localName)){
			promiseDetailMixInfo.setOrdId(value);
		}
		if("unionState".equals(localName)){
			promiseDetailMixInfo.setUnionState(value);
		}
		
		//Column内容
		
		if("realRate".equals(localName)){
			promiseDetailColumnInfo.setRealRate(value);
		}
		if("realMinVal".equals(localName)){
			promiseDetailColumnInfo.setRealMinVal(value);
		}
		if("realMaxVal".equals(localName)){
			promiseDetailColumnInfo.setRealMaxVal(value);
		}
		if("notRealRate".equals(localName)){
			promiseDetailColumnInfo.setNotRealRate(value);
		}
		if("notRealMinVal".equals(localName)){
			promiseDetailColumnInfo.setNotRealMinVal(value);
		}
		if("notRealMaxVal".equals(localName)){
			promiseDetailColumnInfo.setNotRealMaxVal(value);
		}
		if("cashMaxNumDay".equals(localName)){
			promiseDetailColumnInfo.setCashMaxNumDay(value);
		}
		if("cashMaxNumTime".equals(localName)){
			promiseDetailColumnInfo.setCashMaxNumTime(value);
		}
		if("cashMaxMoney".equals(localName)){
			promiseDetailColumnInfo.setCashMaxMoney(value);
		}
		if("notRealcashMaxMoney".equals(localName)){
			promiseDetailColumnInfo.setNotRealcashMaxMoney(value);
		}
		
		// Links whichever mix and column objects were created last. If one never started, its
		// setter receives null.
		if("content".equals(localName)){
			promiseDetailInfo.setPromiseDetailMixInfo(promiseDetailMixInfo);
			promiseDetailInfo.setPromiseDetailColumnInfo(promiseDetailColumnInfo);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// Clears text left from earlier elements, so each leaf's value holds only its own text.
		sb.setLength(0);
		
		if("mix".equals(localName)){
			promiseDetailMixInfo = new PromiseDetailMixInfo();
		}
		
		if("column".equals(localName)){
			promiseDetailColumnInfo = new PromiseDetailColumnInfo();
		}
		
		if("content".equals(localName)){
			promiseDetailInfo = new PromiseDetailInfo();
		}

	}

}
