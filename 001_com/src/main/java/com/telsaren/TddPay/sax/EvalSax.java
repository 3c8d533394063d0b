/*
 * Parses an XML string of evaluation records into a list of EvalBean objects, with the handler
 * acting as its own content handler. Each column start tag creates a new bean and text between
 * tags is buffered. When a known child element closes, its text is copied into the matching bean
 * field, and closing column adds the bean to the list. Exceptions are only printed, and the list
 * is returned in whatever state parsing reached, which is null if parsing never started on a new
 * instance.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.EvalBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class EvalSax extends DefaultHandler{
	
	/**
	 * Result of the current parse, replaced by a new list at every startDocument.
	 */
	private List<EvalBean> evalList;
	/**
	 * The bean being filled. Only a column start tag sets it, so child elements fill whichever
	 * column opened last.
	 */
	private EvalBean evalBean;
	/**
	 * Characters may arrive in several chunks, so the text is gathered here, cleared at each start
	 * tag and read at the end tag.
	 */
	private StringBuffer sb = new StringBuffer();
	public List<EvalBean> parseXML(String xmlStr){
		try {
			SAXParserFactory factory=SAXParserFactory.newInstance();//获得sax解析器工厂。
			SAXParser sp = factory.newSAXParser();//获得sax解析器对象。
			XMLReader reader = sp.getXMLReader();	//获得事件源
			// 不解析外部实体
			try {
				// With external entities off, entity references are not fetched from outside. If
				// the reader rejects a feature, the error is printed and parsing goes on.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			reader.setContentHandler(this);//注册处理器
			// The string is encoded as UTF-8 bytes for the parser, and parse() returns only after
			// all callbacks have run.
			reader.parse(new InputSource(new ByteArrayInputStream(xmlStr.getBytes("utf-8"))));//解析xml数据
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return evalList;
		
	}
	
	
	
	//xml start
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		evalList=new ArrayList<EvalBean>();
	}



	//Element start
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// After this reset, the text read at an end tag is only what came after the latest start
		// tag; for a leaf element that is its whole content.
		sb.setLength(0);
		if("column".equals(localName)){
			evalBean=new EvalBean();
		}
	}



	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}



	//Element end
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// The buffered text, including any surrounding whitespace, becomes the field value.
		String val = sb.toString();
		if("goodsId".equals(localName)){
			evalBean.setGoodsId(val);
		}
		
		if("evalContent".equals(localName)){
			evalBean.setEvalContent(val);
		}
		
		if("evalTime".equals(localName)){
			evalBean.setEvalTime(val);
		}
		
		if("memberNo".equals(localName)){
			evalBean.setMemberNo(val);
		}
		
		if("memberHeadImg".equals(localName)){
			evalBean.setMemberHeadImg(val);
		}
		
		if("goodsQuality".equals(localName)){
			evalBean.setGoodsQuality(val);
		}
		
		if("deliverSpeed".equals(localName)){
			evalBean.setDeliverSpeed(val);
		}
		
		if("afterSale".equals(localName)){
			evalBean.setAfterSale(val);
		}
		
		if("sellerEvalContent".equals(localName)){
			evalBean.setSellerEvalContent(val);
		}
		
		if("sellerEvacreateTime".equals(localName)){
			evalBean.setSellerEvacreateTime(val);
		}
		
		if("evalType".equals(localName)){
			evalBean.setEvalType(val);
		}
		
		if("firstFormatName".equals(localName)){
			evalBean.setFirstFormatName(val);
		}
		
		if("firstHasValue".equals(localName)){
			evalBean.setFirstHasValue(val);
		}
		
		if("secondFormatName".equals(localName)){
			evalBean.setSecondFormatName(val);
		}
		
		if("secondHasValue".equals(localName)){
			evalBean.setSecondHasValue(val);
		}
		
		if("evalImg".equals(localName)){
			evalBean.setEvalImg(val);
		}
		
		if("isAddEval".equals(localName)){
			evalBean.setIsAddEval(val);
		}
		if("addEvalContent".equals(localName)){
			evalBean.setAddEvalContent(val);
		}
		
		if("addEvalImg".equals(localName)){
			evalBean.setAddEvalImg(val);
		}
		
		if("addEvalTime".equals(localName)){
			evalBean.setAddEvalTime(val);
		}
		
		if("purchaseDate".equals(localName)){
			evalBean.setPurchaseDate(val);
		}
		
		if("ifComment".equals(localName)){
			evalBean.setIfComment(val);
		}
		if("ordersDetailsId".equals(localName)){
			evalBean.setOrdersDetailsId(val);
		}
		// The bean is added after the field checks, once its column closes. An element with none
		// of these names changes nothing.
		if("column".equals(localName)){
			evalList.add(evalBean);
		}
	}



	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
	}
	
	
	
}
