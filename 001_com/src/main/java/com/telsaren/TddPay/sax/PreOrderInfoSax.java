/*
 * Builds a PreOrderInfo from a pre-order XML string with a SAX handler that is its own callback.
 * Start tags reset a shared text buffer and create the object a section needs; end tags store the
 * buffered text or link finished objects to their parents. The result holds goods details and a
 * list of plans; each plan holds params, and each param holds its own list of treaties. The
 * isTeaty flag lets one column tag name serve both plans and treaties, so the order of the
 * treatyList start and end tags decides where each column goes.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.GoodsDetail;
import com.telsaren.TddPay.bean.PreOrderFundTeatyInfo;
import com.telsaren.TddPay.bean.PreOrderInfo;
import com.telsaren.TddPay.bean.PreOrderSingleInfo;
import com.telsaren.TddPay.bean.preOrderTimeInfo;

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

public class PreOrderInfoSax extends DefaultHandler{

	/**
	 * Param under construction; it also receives the treaty list when treatyList ends.
	 */
	private preOrderTimeInfo preOrderTimeInfo;
	private PreOrderInfo preOrderInfo;
	private GoodsDetail goodsDetail ;
	/**
	 * Plan built for a column outside treatyList.
	 */
	private PreOrderSingleInfo preOrderSingle;
	private PreOrderFundTeatyInfo preOrderFundTeatyInfo;
	/**
	 * Plans of the current content element, set on preOrderInfo at content end.
	 */
	private List<PreOrderSingleInfo> preOrderSingleList;
	/**
	 * Params of the current plan, recreated at each plan column start.
	 */
	private List<preOrderTimeInfo> preOrderTimeInfoslist;
	/**
	 * Treaties of the current param, recreated at each param start.
	 */
	private List<PreOrderFundTeatyInfo> preOrderFundTeatyList;
	
	/**
	 * True only between treatyList start and end. It decides whether a column is a plan or a
	 * treaty. It belongs to this instance and is cleared at the start of every parse.
	 */
	private boolean isTeaty = false;
	
	private StringBuffer sb = new StringBuffer();	
	/**
	 * The result object is made once here, not per parse, so repeated parseXML calls on one
	 * instance fill and return the same object.
	 */
	public PreOrderInfoSax() {
		super();
		preOrderInfo = new PreOrderInfo();
	}
	
	/**
	 * I/O, SAX and configuration errors are printed and swallowed; the returned object is never
	 * null but may be only partly filled.
	 */
	public PreOrderInfo parseXML(String xml) {		
		 isTeaty = false;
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
		    // 如果代码能执行到这里,说明解析完成,解析的结果保存在了 preOrderInfo里.
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		return preOrderInfo;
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
		
		// Text since the last start tag; for a leaf element it is exactly the element's content.
		String value = sb.toString();
		// A single else-if chain, so each end tag triggers at most one action. Goods tags need a
		// content start tag to have created goodsDetail.
		if ("goodsId".equals(localName))
			goodsDetail.setGoodsId(value);
		else if ("goodsName".equals(localName))
			goodsDetail.setGoodsName(value);
		else if ("goodsImg".equals(localName))
			goodsDetail.setGoodsImg(value);
		else if ("specialPrice".equals(localName))
			goodsDetail.setSpecialPrice(value);
		else if ("teatyName".equals(localName))
			goodsDetail.setTeatyName(value);
		else if ("teatyType".equals(localName))
			goodsDetail.setTeatyType(value);
		else if ("teatyUrl".equals(localName))
			goodsDetail.setTeatyUrl(value);
		else if ("paramId".equals(localName))
			preOrderTimeInfo.setParamId(value);
		else if ("prestoreDays".equals(localName))
			preOrderTimeInfo.setPrestoreDays(value);
		else if ("prestoreDaysStr".equals(localName))
			preOrderTimeInfo.setPrestoreDaysStr(value);
		else if ("discount".equals(localName))
			preOrderSingle.setDiscount(value);
		else if ("salesToal".equals(localName))
			preOrderSingle.setSalesToal(value);
		else if ("isRecomPlan".equals(localName))
			preOrderSingle.setIsRecomPlan(value);
		else if ("discountStr".equals(localName))
			preOrderTimeInfo.setDiscountStr(value);
		else if ("discountPrice".equals(localName))
			preOrderTimeInfo.setDiscountPrice(value);
		else if ("discountPriceStr".equals(localName))
			preOrderTimeInfo.setDiscountPriceStr(value);
		else if ("fundCompanyId".equals(localName))
			preOrderTimeInfo.setFundCompanyId(value);
		else if ("fundCompanyIdStr".equals(localName))
			preOrderTimeInfo.setFundCompanyIdStr(value);
		else if ("fundCode".equals(localName))
			preOrderTimeInfo.setFundCode(value);
		else if ("fundPrice".equals(localName))
			preOrderTimeInfo.setFundPrice(value);
		else if ("fundPriceStr".equals(localName))
			preOrderTimeInfo.setFundPriceStr(value);
		else if ("prestoreAmount".equals(localName))
			preOrderTimeInfo.setPrestoreAmount(value);
		else if ("sales".equals(localName))
			preOrderTimeInfo.setSales(value);
		else if ("isRecom".equals(localName))
			preOrderTimeInfo.setIsRecom(value);
		else if ("fundPriceTital".equals(localName))
			preOrderTimeInfo.setFundPriceTital(value);
		else if ("fundDayTital".equals(localName))
			preOrderTimeInfo.setFundDayTital(value);
		else if ("fundChooseTital".equals(localName))
			preOrderTimeInfo.setFundChooseTital(value);
		else if ("fundPlanTital".equals(localName))
			preOrderTimeInfo.setFundPlanTital(value);
		else if ("redOrdersTital".equals(localName))
			preOrderTimeInfo.setRedOrdersTital(value);
		else if ("isChooseBank".equals(localName))
			preOrderTimeInfo.setIsChooseBank(value);
		else if ("treatyList".equals(localName)){
			// Clearing here is what makes the enclosing plan column's end tag add a plan instead
			// of a treaty.
			isTeaty = false;
			// Attaches the treaties to the param open at this point, the one created at the last
			// param start.
			preOrderTimeInfo.setPreOrderFundTeatyInfo(preOrderFundTeatyList);
		}
		else if ("treatyName".equals(localName))
			preOrderFundTeatyInfo.setTreatyName(value);
		else if ("treatyUrl".equals(localName))
			preOrderFundTeatyInfo.setTreatyUrl(value);
				
		else if ("param".equals(localName))
			preOrderTimeInfoslist.add(preOrderTimeInfo);
		else if ("params".equals(localName))
			preOrderSingle.setPreOrderTimeInfo(preOrderTimeInfoslist);
		else if ("column".equals(localName)){
			
			// Trace: column, params, param, treatyList, column, /column, /treatyList, /param,
			// /params, /column. The inner column ends while isTeaty is true and joins
			// preOrderFundTeatyList; the outer one ends after the flag is cleared and joins
			// preOrderSingleList.
			if (!isTeaty)
				preOrderSingleList.add(preOrderSingle);
			else
				preOrderFundTeatyList.add(preOrderFundTeatyInfo);
		}
		else if("content".equals(localName)) {
			// Goods and plans reach the result only at content end; a parse that stops earlier
			// leaves them as they were before the call.
			preOrderInfo.setGoodsDetail(goodsDetail);
			preOrderInfo.setPreOrderSingList(preOrderSingleList);
			
		}
		
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing at each start tag keeps the buffer to the current element's text for leaf
		// elements.
		sb.setLength(0);
		if ("content".equals(localName)) {
			goodsDetail= new GoodsDetail();
			preOrderSingleList = new ArrayList<PreOrderSingleInfo>();
		}
		if("treatyList".equals(localName)) {
			isTeaty = true;
		}
		if("param".equals(localName)) {
			preOrderTimeInfo = new preOrderTimeInfo();
			// Each param gets a fresh treaty list, so treaties of one param never appear under
			// another.
			preOrderFundTeatyList = new ArrayList<PreOrderFundTeatyInfo>();
		}
		
		if ("column".equals(localName)) {
			if (!isTeaty) {
				// A new plan gets a new params list, so params of different plans stay apart.
				preOrderTimeInfoslist = new ArrayList<preOrderTimeInfo>();
				preOrderSingle = new PreOrderSingleInfo();
			}			
			else if (isTeaty) {
				// Inside treatyList only a treaty is created; preOrderSingle and its params list
				// stay those of the enclosing plan.
				preOrderFundTeatyInfo = new PreOrderFundTeatyInfo();
			}
		}
	}
}
