/*
 * Parses a transfer-in detail reply into a RechargeIntoDetailBean carrying summary fields plus a
 * list of RechargeIntoDetailItemBean rows with date and income, one per column element.
 * startElement clears the text buffer and opens a row at each column, and characters collects the
 * text. endElement writes the text into the open row, or into the summary when no row is open.
 * endDocument attaches the rows to the result.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.RechargeIntoDetailBean;
import com.telsaren.TddPay.bean.RechargeIntoDetailItemBean;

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
 * 转入明细的解析。
 */
public class RechargeIntoDetailSax extends DefaultHandler {
	private RechargeIntoDetailBean result = new RechargeIntoDetailBean();
	private List<RechargeIntoDetailItemBean> RechargeIntoDetailItemBeansItems = new ArrayList<RechargeIntoDetailItemBean>();
	private RechargeIntoDetailItemBean RechargeIntoDetailItemBeansItem;
	private StringBuffer sb = new StringBuffer();

	/**
	 * Any failure is printed and yields null rather than a partial bean, so a non-null return
	 * means the parse reached its end.
	 */
	public RechargeIntoDetailBean parseXML(String xml) {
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
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		if ("column".equals(localName)) {
			RechargeIntoDetailItemBeansItem = new RechargeIntoDetailItemBean();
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
		// Inside a column only date and income are kept; other tags there, such as tradeAmount,
		// are dropped instead of reaching the summary because of the early return.
		if (RechargeIntoDetailItemBeansItem != null) {
			if ("column".equals(localName)) {
				RechargeIntoDetailItemBeansItems.add(RechargeIntoDetailItemBeansItem);
				// Resetting to null ends the row, so summary tags that follow the column, such as
				// pageNum, go to the result again.
				RechargeIntoDetailItemBeansItem = null;
			} else if ("date".equals(localName)) {
				RechargeIntoDetailItemBeansItem.setDate(value);
			} else if ("income".equals(localName)) {
				RechargeIntoDetailItemBeansItem.setIncome(value);
			}
			return;
		}
		// Summary fields take their text from tags outside any column; if a tag appears twice, the
		// later value wins.
		if ("rechargeIntoId".equals(localName)) {
			result.setRechargeIntoId(value);
		} else if ("pageSize".equals(localName)) {
			result.setPageSize(value);
		} else if ("pageNum".equals(localName)) {
			result.setPageNum(value);
		} else if ("tradeAmount".equals(localName)) {
			result.setTradeAmount(value);
		} else if ("totalIncome".equals(localName)) {
			result.setTotalIncome(value);
		} else if ("annualRate".equals(localName)) {
			result.setAnnualRate(value);
		} else if ("fundType".equals(localName)) {
			result.setFundType(value);
		} else if ("expireDay".equals(localName)) {
			result.setExpireDay(value);
		} else if ("incomesRecordCount".equals(localName)) {
			result.setIncomesRecordCount(value);
		} else if ("continueDay".equals(localName)) {
			result.setContinueDay(value);
		} else if ("timeLimit".equals(localName)) {
			result.setTimeLimit(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The result gets the very list filled during the parse, attached after the last element.
		result.setmRechargeIntoDetailItemBeans(RechargeIntoDetailItemBeansItems);
	}
}
