/*
 * Streaming SAX handler that turns a seller home page XML string into a PreTraderHomePageModelInfo
 * tree. startElement clears the text buffer and creates objects for "content", "indexModel",
 * "resource" and "showMore", and characters collects text. endElement copies that text into the
 * current object and attaches finished resources and modules to their parents. All state lives in
 * instance fields that parseXML does not reset.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.PreTraderHomePageModelInfo;
import com.telsaren.TddPay.bean.PreTraderIndexModelListInfo;
import com.telsaren.TddPay.bean.PreTraderIndexResourceInfo;
import com.telsaren.TddPay.log.LogHelper;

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

/**
 * 商家主页
 */
public class PreTraderIHomePageModelSax extends DefaultHandler{

	/**
	 * Text of the element being read; it is emptied at every start tag, so
	 * "<moduleName>Hot</moduleName>" leaves "Hot" in it at the end tag.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * When true, mrImage, resourceName, url and redirectType go to the current resource; when
	 * false, they go to the "show more" item.
	 */
	private boolean isFirst = true;
	
	private List<PreTraderIndexResourceInfo> preTraderIndexResourceListInfo;
	private PreTraderIndexResourceInfo preTraderIndexResourceInfo;
	private PreTraderIndexModelListInfo preTraderIndexModelInfo;
	private List<PreTraderIndexModelListInfo> preTraderIndexModelListInfo;
	private PreTraderHomePageModelInfo preTraderHomePageModelInfo;
	private PreTraderIndexResourceInfo preTraderIndexResourceInfoMore;
	
	
	/**
	 * Parses the string as UTF-8 bytes. It returns the page created at "content", or null if this
	 * instance never saw that start tag. IO, SAX and configuration exceptions are printed, and
	 * whatever was built is returned.
	 */
	public PreTraderHomePageModelInfo parseXML(String xmlStr){
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			reader.setContentHandler(this);
			// 不解析外部实体
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			reader.parse(new InputSource(new ByteArrayInputStream(xmlStr.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return preTraderHomePageModelInfo;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may split one text node across several calls, so chunks are appended, not assigned.
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		String data = sb.toString();
		
		if ("mrImage".equals(localName)) {
			if(isFirst){
				preTraderIndexResourceInfo.setMrImage(data);
			}else{
				preTraderIndexResourceInfoMore.setMrImage(data);
			}
		}
		if ("resourceName".equals(localName)) {
			if(isFirst){
				preTraderIndexResourceInfo.setResourceName(data);
			}else{
				preTraderIndexResourceInfoMore.setResourceName(data);
			}
		}
		if ("url".equals(localName)) {
			if(isFirst){
				preTraderIndexResourceInfo.setUrl(data);
			}else{
				preTraderIndexResourceInfoMore.setUrl(data);
			}
		}
		// A resource joins the list only at its end tag, after its field tags have filled it.
		if ("resource".equals(localName)) {
			isFirst = true;
			preTraderIndexResourceListInfo.add(preTraderIndexResourceInfo);
		}
		
		
		// Attaches the "show more" item to the current module; isFirst stays false until the next
		// resource starts.
		if ("showMore".equals(localName)) {
			
			preTraderIndexModelInfo.setPreTraderIndexResourceInfoMore(preTraderIndexResourceInfoMore);
			isFirst=false;
		}
		
		if ("moduleName".equals(localName)) {
			preTraderIndexModelInfo.setModuleName(data);
		}
		if ("modelTypeId".equals(localName)) {
			preTraderIndexModelInfo.setModelTypeId(data);
		}
		
		if ("backGround".equals(localName)) {
			preTraderIndexModelInfo.setBackGround(data);
		}
		
		if ("nextSpace".equals(localName)) {
			preTraderIndexModelInfo.setNextSpace(data);
		}
		// Gives the module the resource list made at its start tag, then appends the module to the
		// page list.
		if ("indexModel".equals(localName)) {
			
			
			preTraderIndexModelInfo.setPreTraderIndexResourceInfo(preTraderIndexResourceListInfo);
			preTraderIndexModelListInfo.add(preTraderIndexModelInfo);
		}
		
		if ("goodsCount".equals(localName)) {
			preTraderHomePageModelInfo.setGoodsCount(data);
		}
		
		if ("isAttention".equals(localName)) {
			preTraderHomePageModelInfo.setIsAttention(data);
		}
		if ("pageBackGroud".equals(localName)) {
			preTraderHomePageModelInfo.setPageBackGroud(data);
		}
		
		// The page receives the module list when "content" closes, after every module has been
		// appended.
		if ("content".equals(localName)) {
			preTraderHomePageModelInfo.setPreTraderIndexModelListInfo(preTraderIndexModelListInfo);
		}
		if ("redirectType".equals(localName)) {
			if(isFirst){
				preTraderIndexResourceInfo.setRedirectType(data);
			}else{
				preTraderIndexResourceInfoMore.setRedirectType(data);
			}
			
		}
		if ("shopName".equals(localName)) {
			preTraderHomePageModelInfo.setShopName(data);
		}
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		sb.setLength(0);
		
		// Starts a new module and a fresh resource list; isFirst is false until a resource starts.
		if ("indexModel".equals(localName)) {
			isFirst = false;
			preTraderIndexModelInfo = new PreTraderIndexModelListInfo();
			preTraderIndexResourceListInfo = new ArrayList<PreTraderIndexResourceInfo>();
		}
		if ("resource".equals(localName)) {
			isFirst = true;
			preTraderIndexResourceInfo = new PreTraderIndexResourceInfo();
		}
		
		if ("showMore".equals(localName)) {
			LogHelper.i("MyTest","--------店铺的-----showmore---创建了--观察创建了几次-----");
			preTraderIndexResourceInfoMore = new PreTraderIndexResourceInfo();
			isFirst=false;
		}
		
		// The page object and its module list exist only from here on, so page and module fields
		// are expected inside "content".
		if ("content".equals(localName)) {
			preTraderHomePageModelInfo = new PreTraderHomePageModelInfo();
			preTraderIndexModelListInfo = new ArrayList<PreTraderIndexModelListInfo>();
		}
		
		
	}
	
}
