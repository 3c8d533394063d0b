/*
 * Parses a paged recharge-record reply into a QueryRechargeTreasureNew plus a list of detail rows,
 * one QueryRechargeTreasureNewDetail per column element. startElement clears the text buffer and
 * opens a detail at each column, and characters gathers the text. endElement routes each closed
 * tag to the open detail or, when none is open, to the result's top-level fields. endDocument is
 * the only place the collected list is attached to the result. Because the result and list are
 * fields, one instance handles one parse.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.QueryRechargeTreasureNew;
import com.telsaren.TddPay.bean.QueryRechargeTreasureNewDetail;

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

/**
 * 充值宝记录的解析。
 */
public class QueryRechargeTreasureNewSax extends DefaultHandler {
	private QueryRechargeTreasureNew result = new QueryRechargeTreasureNew();
	/**
	 * Rows are added here as their column tags close, and the list is handed to the result in
	 * endDocument.
	 */
	private List<QueryRechargeTreasureNewDetail> DetailsItems = new ArrayList<QueryRechargeTreasureNewDetail>();
	private QueryRechargeTreasureNewDetail DetailsItem;
	private StringBuffer sb = new StringBuffer();

	public QueryRechargeTreasureNew parseXML(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 不加载外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}
			reader.setContentHandler(this);
			reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// Failures are printed and swallowed, and the same result object is returned with whatever
		// was set before the error.
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		if ("column".equals(localName)) {
			DetailsItem = new QueryRechargeTreasureNewDetail();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();
		// While a detail is open, every closing tag is matched against detail fields and the
		// method then returns early. A respCode inside a column therefore sets the row's respCode,
		// not the result's, and the result's own respCode and respTime are read only from tags
		// outside every column.
		if (DetailsItem != null) {
			if ("column".equals(localName)) {
				DetailsItems.add(DetailsItem);
				DetailsItem = null;
			} else if ("rechargeId".equals(localName)) {
				DetailsItem.setRechargeId(value);
			} else if ("tradeAmount".equals(localName)) {
				DetailsItem.setTradeAmount(value);
			} else if ("createTime".equals(localName)) {
				DetailsItem.setCreateTime(value);
			} else if ("consumType".equals(localName)) {
				DetailsItem.setConsumType(value);
			} else if ("ordIdState".equals(localName)) {
				DetailsItem.setOrdIdState(value);
			} else if ("ordIdStateStr".equals(localName)) {
				DetailsItem.setOrdIdStateStr(value);
			} else if ("totalIncome".equals(localName)) {
				DetailsItem.setTotalIncome(value);
			} else if ("annualRate".equals(localName)) {
				DetailsItem.setAnnualRate(value);
			} else if ("fundName".equals(localName)) {
				DetailsItem.setFundName(value);
			} else if ("respCode".equals(localName)) {
				DetailsItem.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				DetailsItem.setRespTime(value);
			}
			return;
		}
		if ("orderLogo".equals(localName)) {
			result.setOrderLogo(value);
		} else if ("pageNum".equals(localName)) {
			result.setPageNum(value);
		} else if ("pageSize".equals(localName)) {
			result.setPageSize(value);
		} else if ("timeLogo".equals(localName)) {
			result.setTimeLogo(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Called by the parser after the last element, so the result's details list is the same
		// list object filled during the parse.
		result.setmDetails(DetailsItems);
	}
}
