/*
 * Parses an XML response into a NewTradeModelInfoList, with this class acting as its own SAX
 * content handler. startElement clears the text buffer and creates fresh objects when a content,
 * indexModel, column or newGoods element opens. endElement copies the buffered text into whichever
 * current object the closing tag belongs to, and adds finished objects to their lists when a
 * container tag closes. All state lives in instance fields, so one instance can serve only one
 * parse at a time, and leaf tags expect their parent element to have opened first.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;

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

public class PromiseTransactionSax extends DefaultHandler
{
	private NewTradeModelInfoList modelList;
	private NewTradeModelInfo modelInfo;
	private NewTradeModelInfoDetail infoDetail;
	private List<NewTradeModelInfo> modelInfos;
	private List<NewTradeModelInfoDetail> details;
	private List<NewTradeModelInfoDetail> newGoodInfors;
	/**
	 * Holds the text since the last start tag; the parser may deliver one text node in several
	 * characters calls, so the pieces are appended and read only in endElement.
	 */
	private StringBuffer sb = new StringBuffer();

	/**
	 * Returns whatever modelList holds when parsing stops; parse errors are only printed, so the
	 * result may be partial, or null if no content element opened.
	 */
	public NewTradeModelInfoList parseXML(String xml)
	{

		SAXParserFactory sf = SAXParserFactory.newInstance();
		SAXParser sp;
		try
		{
			sp = sf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			// Never load external entities referenced by the response
			xr.setEntityResolver(new EntityResolver()
			{
				@Override
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			// An unsupported charset name from getBytes is an IOException, so the first catch
			// handles it too.
			xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(SAXException e)
		{
			e.printStackTrace();
		}
		catch(ParserConfigurationException e)
		{
			e.printStackTrace();
		}

		return modelList;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
		// Only leaf tags use this value; the container branches below ignore it.
		String value = sb.toString();

		if("respCode".equals(localName))
		{
			modelList.setRespCode(value);
			return;
		}

		if("respTime".equals(localName))
		{
			modelList.setResponseTime(value);
			return;
		}
		if("shopCartCount".equals(localName))
		{
			modelList.setShopCartCount(value);
			return;
		}

		// Detail fields go to infoDetail, which is the column or newGoods element that opened most
		// recently.
		if("comment".equals(localName))
		{
			infoDetail.setComment(value);
			return;
		}
		if("mrImage".equals(localName))
		{
			infoDetail.setMrImage(value);
			return;
		}

		if("redirectType".equals(localName))
		{
			infoDetail.setRedirectType(value);
			return;
		}

		if("resourceName".equals(localName))
		{
			infoDetail.setResourceName(value);
			return;
		}
		if("resourceTitle".equals(localName))
		{
			infoDetail.setResourceTitle(value);
			return;
		}
		if("url".equals(localName))
		{
			infoDetail.setUrl(value);
			return;
		}
		if("modelId".equals(localName))
		{
			modelInfo.setModelId(value);
			return;
		}
		if("modelName".equals(localName))
		{
			modelInfo.setModelName(value);
			return;
		}

		if("toshowTypeImg".equals(localName))
		{
			modelInfo.setToshowTypeImg(value);
			return;
		}
		if("composeRemark".equals(localName))
		{
			modelInfo.setComposeRemark(value);
			return;
		}

		if("resourceSize".equals(localName))
		{
			modelInfo.setResourceSize(value);
			return;
		}
		if("modelType".equals(localName))
		{
			modelInfo.setModelType(value);
			return;
		}
		if("goodsId".equals(localName))
		{
			infoDetail.setGoodsId(value);
			return;
		}
		if("goodsImg".equals(localName))
		{
			infoDetail.setGoodsImg(value);
			return;
		}
		if("modelTypeId".equals(localName))
		{
			modelInfo.setModelTypeId(value);
			return;
		}

		if("isShowMore".equals(localName))
		{
			modelInfo.setIsShowMore(value);
			return;
		}

		if("newGoods".equals(localName))
		{
			// The same list object is set again on every newGoods, so the last call leaves it
			// holding every entry.
			newGoodInfors.add(infoDetail);
			modelList.setNewTradeModelInforList(newGoodInfors);
			return;
		}

		if("column".equals(localName))
		{
			// Adds the finished column to the details list of the indexModel currently open.
			details.add(infoDetail);
			return;
		}

		if("indexModel".equals(localName))
		{
			// Attaches the details list and appends the model; the next indexModel start creates a
			// new list, so models don't share details.
			modelInfo.setDetails(details);
			modelInfos.add(modelInfo);
			return;
		}
		if("content".equals(localName))
		{
			modelList.setModelInfos(modelInfos);
			return;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// For <modelId>5</modelId> this clears the buffer, characters appends "5", and endElement
		// reads "5" without text from the parent.
		sb.setLength(0);
		if("column".equals(localName))
		{
			infoDetail = new NewTradeModelInfoDetail();
			return;
		}
		if("indexModel".equals(localName))
		{
			details = new ArrayList<NewTradeModelInfoDetail>();
			modelInfo = new NewTradeModelInfo();
			return;
		}
		if("newGoods".equals(localName))
		{
			infoDetail = new NewTradeModelInfoDetail();
			return;
		}
		if("content".equals(localName))
		{
			// A second content element would replace every list and the result built so far.
			modelInfos = new ArrayList<NewTradeModelInfo>();
			newGoodInfors = new ArrayList<NewTradeModelInfoDetail>();
			modelList = new NewTradeModelInfoList();
			return;
		}
	}
}
