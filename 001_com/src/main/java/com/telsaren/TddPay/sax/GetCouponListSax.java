/*
 * Turns a coupon-list XML string into a GetCouponList with SAX. parseXML sets up a reader with
 * this object as its content handler. startElement clears the text buffer and opens a new
 * CouponBean at each column, characters accumulates text, and endElement copies that text into the
 * current bean or the result. A finished column gets a derived state and is appended, content
 * attaches the list, and count sets the total. Parse failures are only printed, and the partly
 * filled result is returned. State lives in fields that are never reset, so each document needs a
 * new instance.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.GetCouponList;
import com.telsaren.TddPay.log.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GetCouponListSax extends DefaultHandler {
	private static final String TAG = "GetCouponListSax";
	private StringBuffer sb;
	private CouponBean column;
	private List<CouponBean> list;
	private GetCouponList mGetCouponList = new GetCouponList();
	
	public GetCouponListSax(){
		sb = new StringBuffer();
		list = new ArrayList<CouponBean>();
	}
	
	public GetCouponList parseXML(String xmlData){
		try {  
		    SAXParserFactory factory = SAXParserFactory.newInstance ();  
		    SAXParser sp = factory.newSAXParser();  
		    XMLReader reader = sp.getXMLReader();  
		    // 不解析外部实体
		    try {
		        // Disabling external entities keeps the parser from fetching outside resources. A
		        // parser that rejects these features raises SAXException, which is ignored, so
		        // parsing still goes on.
		        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    } catch (SAXException e) {
		        // 解析器不支持这些特性
		    }
		    reader.setContentHandler(this);  
		    InputSource is = new InputSource(new ByteArrayInputStream(xmlData.getBytes("utf-8")));  
		    reader.parse(is);  
		} catch (IOException e) {  
		    e.printStackTrace();  
		} catch (SAXException e) {  
		    e.printStackTrace();  
		} catch (ParserConfigurationException e) {
			e.printStackTrace();  
		}  
		
		return mGetCouponList;
	}
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// Text can arrive in several appended chunks, so clearing at every start lets a leaf
		// element's end see only its own text.
		sb.setLength(0);
		if("column".equals(localName)){
			column = new CouponBean();
		}
	}
	
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch,start, length);
	}
	
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		String value = sb.toString();
		
		if ("count".equals(localName)) {
			mGetCouponList.setTotalCount(value);
		}
		
		if("couponId".equals(localName)){
			// Field elements are expected inside a column; before the first column start, column
			// is null.
			column.setCouponId(value);
		}
		if("couponName".equals(localName)){
			column.setCouponName(value);
		}
		if("couponType".equals(localName)){
			column.setGenerType(value);
		}
		if("perferentialType".equals(localName)){
			column.setPerferentialType(value);
		}
		if("couponValue".equals(localName)){
			column.setValueStr(value);
		}
		if("condition".equals(localName)){
			column.setCondition(value);
		}
		if("conditionStr".equals(localName)){
			column.setConditionStr(value);
		}
		if("shopMemberNo".equals(localName)){
			column.setSupplierStr(value);
		}
		if("couponDesc".equals(localName)){
			column.setCouponDesc(value);
		}
		if("efficeTime".equals(localName)){
			column.setEffectiveTime(value);
			// Dates keep both the raw text and a parsed Date, which is null when the text does not
			// match genDate's pattern.
			column.setEffectiveTimeDate(genDate(value));
		}
		if("deadline".equals(localName)){
			column.setExpiaredTime(value);
			column.setExpiaredTimeDate(genDate(value));
		}
		if("amount".equals(localName)){
			column.setTotalStr(value);
			// Counts keep both the raw string and an int, which is -1 when the text does not
			// parse.
			column.setTotal(genInt(value));
		}
		if("overplus".equals(localName)){
			column.setRemainedStr(value);
			column.setRemained(genInt(value));
		}
		if("obtained".equals(localName)){
			column.setObtainedStr(value);
			column.setObtained(genInt(value));
		}
		if("maxObtion".equals(localName)){
			column.setMaxCanObtainStr(value);
			column.setMaxCanObtain(genInt(value));
		}
		if("column".equals(localName)){
			setState();
			// A bean is appended once for each closing column tag, so repeated columns give
			// repeated entries.
			list.add(column);
		}
		if("content".equals(localName)){
			mGetCouponList.setList(list);
		}
		
	}

	private int genInt(String value){
		// -1 marks an unparsable number, such as an empty or "abc" value; setState then treats it
		// as no stock or none obtained.
		int ret = -1;
		try {
			ret = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			LogHelper.e(TAG, "解析Int失败：value = " + value);
			e.printStackTrace();
		}
		return ret;
	}
	
	private Date genDate(String value){
		Date ret = null;
		// A new formatter is made on each call. Text that does not match, including an empty
		// value, logs an error and yields null.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy.MM.dd");
		try {
			ret = sdf.parse(value);
		} catch (ParseException e) {
			LogHelper.e(TAG, "解析日期格式出错,value = " + value);
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Example: overplus 5, obtained 2, maxObtion 2 gives STATE_OVERFLOW. An unparsable overplus (-1)
	 * gives STATE_EMPTY. An unparsable obtained gives STATE_NOT_ACQUIRED.
	 */
	private void setState(){

		int remained = column.getRemained();
		// Stock is checked first: remained of 0 or -1 gives STATE_EMPTY whatever obtained says.
		if(remained > 0){
			int obtained = column.getObtained();
			if(obtained <= 0){
				column.setState(CouponBean.STATE_NOT_ACQUIRED);
			}else{

				int maxCanObtain = column.getMaxCanObtain();
				// An unparsable maxObtion is -1, so any obtained value above 0 yields STATE_OVERFLOW.
				if(obtained >= maxCanObtain){
					column.setState(CouponBean.STATE_OVERFLOW);
					LogHelper.d(TAG, "已达到领取上限：obtained = "+obtained+"; maxCanObtain = " + maxCanObtain);
				}else{
					column.setState(CouponBean.STATE_ACQUIRED);
				}
			}
		}else{
			column.setState(CouponBean.STATE_EMPTY);
		}
	}
	
	/**
	 * Returns 0 for null; otherwise, via Date.compareTo, it is positive when now is after date,
	 * negative when before, and 0 when equal.
	 */
	private int compareTime(Date date){
		if (date == null) {
			return 0;
		}
		Date currentDate = new Date();
		return currentDate.compareTo(date);
	}

}
