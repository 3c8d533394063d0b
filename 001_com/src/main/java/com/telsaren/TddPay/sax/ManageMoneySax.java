/*
 * Builds a ManageMoneyInfo and its product list from XML with SAX. A content start creates the
 * info object, and each prodictType start creates a product. endElement then copies each element's
 * text into the info or into the current product. A product joins the list when its prodictType
 * ends, and later product fields still reach it through the shared reference. Each column end
 * attaches the list to the info. Parse errors are only printed, and null is returned when no
 * content element was opened.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.ManageMoneyInfo;
import com.telsaren.TddPay.bean.ManageProudct;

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

public class ManageMoneySax extends DefaultHandler {
	private StringBuffer sb;
	private ManageMoneyInfo manageMoneyInfo;
	private ManageProudct manageProudct;
	private List<ManageProudct>	manageProudcts;
	
	public ManageMoneySax(){
		manageProudcts = new ArrayList<ManageProudct>();
		sb = new StringBuffer();
	}
	
	public ManageMoneyInfo parseXML(String xmlData){
		try {  
		    SAXParserFactory factory = SAXParserFactory.newInstance ();  
		    SAXParser sp = factory.newSAXParser();  
		    XMLReader reader = sp.getXMLReader();  
		    // 不解析外部实体
		    try {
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
		return manageMoneyInfo;
	}
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The buffer is reset so that each closing tag reads only its own accumulated text.
		sb.setLength(0);
		if("content".equals(localName)){
			manageMoneyInfo = new ManageMoneyInfo();
		}

		if("prodictType".equals(localName)){
			// prodictType both opens a product and holds its type, so it must come before the
			// other product fields; a field before any prodictType meets a null product.
			manageProudct = new ManageProudct();
		}

	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch,start, length);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();
		
		if("respCode".equals(localName)){
			// Info fields need an enclosing content start; before it, manageMoneyInfo is null.
			manageMoneyInfo.setRespCode(value);
		}
		
		if("respTime".equals(localName)){
			manageMoneyInfo.setResponseTime(value);
		}
		
		if("myBalanceMoney".equals(localName)){
			manageMoneyInfo.setMyBalanceMoney(value);
		}
		
		if("yesterdayMoney".equals(localName)){
			manageMoneyInfo.setYesterdayMoney(value);
		}
		
		if("weekMoney".equals(localName)){
			manageMoneyInfo.setWeekMoney(value);
		}
		
		if("prodictType".equals(localName)){
			manageProudct.setProdictType(value);
		}
		
		if("prodictKouLv".equals(localName)){
			manageProudct.setProdictKouLv(value);
		}
		
		if("prodictDes".equals(localName)){
			manageProudct.setProdictDes(value);
		}
		
		if("prerate".equals(localName)){
			manageProudct.setPrerate(value);
		}
		
		if("oneMinMoney".equals(localName)){
			manageProudct.setOneMinMoney(value);
		}
		
		if("oneMaxMoney".equals(localName)){
			manageProudct.setOneMaxMoney(value);
		}
		
		if("dayMaxMoney".equals(localName)){
			manageProudct.setDayMaxMoney(value);
		}
		
		// accountAllMoney is copied to both the current product and the info, so it also needs a
		// product to exist.
		if("accountAllMoney".equals(localName)){
			manageProudct.setAccountAllMoney(value);
		}
		
		if("samout".equals(localName)){
			manageProudct.setSamout(value);
		}
		
		if("len".equals(localName)){
			manageProudct.setLen(value);
		}
		
		if("valid_fxr".equals(localName)){
			manageProudct.setValid_fxr(value);
		}
		
		if("valid".equals(localName)){
			manageProudct.setValid(value);
		}
		
		if("ratedec".equals(localName)){
			manageProudct.setRatedec(value);
		}
		
		if("prodictType".equals(localName)){
			// The product is added when prodictType ends, not when the column does, so fields
			// after it are written into an object already in the list.
			manageProudcts.add(manageProudct);
		}
		
		if("monthMoney".equals(localName)){
			manageMoneyInfo.setMonthMoney(value);
		}
		
		if("moneyAll".equals(localName)){
			manageMoneyInfo.setMoneyAll(value);
		}
		
		if("accountAllMoney".equals(localName)){
			manageMoneyInfo.setAccountAllMoney(value);
		}
		
		if("column".equals(localName)){
			// Every column end passes the same growing list, so the info is given all products
			// read so far in the document.
			manageMoneyInfo.setProudcts(manageProudcts);
		}
	}
}
