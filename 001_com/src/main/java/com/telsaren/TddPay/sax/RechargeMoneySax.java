/*
 * Parses the recharge-treasure income reply into a TreasureIncome with scalar fields and three
 * lists: TreatyList rows under treatyLists, column rows under weekIncome, and spaceColumn rows
 * under spaceColumn. startElement records in current which container element was entered last and,
 * at each column, opens a row of the matching type. characters collects the text. endElement
 * routes each closed tag to whichever row is open, or else to the scalar fields. endDocument
 * attaches all three lists.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.bean.TreatyList;
import com.telsaren.TddPay.bean.column;
import com.telsaren.TddPay.bean.spaceColumn;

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
 * 充值宝收益的解析。
 */
public class RechargeMoneySax extends DefaultHandler {
	private TreasureIncome result = new TreasureIncome();
	private List<TreatyList> treatyListsItems = new ArrayList<TreatyList>();
	private TreatyList treatyListsItem;
	private List<column> weekIncomeItems = new ArrayList<column>();
	private column weekIncomeItem;
	private List<spaceColumn> spaceColumnItems = new ArrayList<spaceColumn>();
	private spaceColumn spaceColumnItem;
	/** The list or object element being read; its column children are its items. */
	private String current;
	private StringBuffer sb = new StringBuffer();

	/**
	 * Failures are printed and return null, so the lists and fields of a partly read reply are
	 * never handed back.
	 */
	public TreasureIncome parseXML(String xml) {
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
		// current is never cleared. A column that appears after a container ends, outside any
		// container, still becomes a row of the last container entered, and a column before any
		// container creates no row.
		if ("treatyLists".equals(localName) || "weekIncome".equals(localName) || "spaceColumn".equals(localName)) {
			current = localName;
		}
		if ("column".equals(localName) && "treatyLists".equals(current)) {
			treatyListsItem = new TreatyList();
		}
		if ("column".equals(localName) && "weekIncome".equals(current)) {
			weekIncomeItem = new column();
		}
		if ("column".equals(localName) && "spaceColumn".equals(current)) {
			spaceColumnItem = new spaceColumn();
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
		// Each column start opens a row of one type, chosen by current. The checks below run
		// treaty, then week, then space, and each returns early, so an open row takes every
		// closing tag until its column ends.
		if (treatyListsItem != null) {
			if ("column".equals(localName)) {
				treatyListsItems.add(treatyListsItem);
				treatyListsItem = null;
			} else if ("treatyName".equals(localName)) {
				treatyListsItem.setTreatyName(value);
			} else if ("treatyUrl".equals(localName)) {
				treatyListsItem.setTreatyUrl(value);
			}
			return;
		}
		if (weekIncomeItem != null) {
			if ("column".equals(localName)) {
				weekIncomeItems.add(weekIncomeItem);
				// Setting null ends the row; otherwise later scalar tags such as fundId would be
				// read as row fields and dropped.
				weekIncomeItem = null;
			} else if ("incomeDate".equals(localName)) {
				weekIncomeItem.setIncomeDate(value);
			} else if ("income".equals(localName)) {
				weekIncomeItem.setIncome(value);
			}
			return;
		}
		if (spaceColumnItem != null) {
			if ("column".equals(localName)) {
				spaceColumnItems.add(spaceColumnItem);
				spaceColumnItem = null;
			} else if ("spaceNum".equals(localName)) {
				spaceColumnItem.setSpaceNum(value);
			}
			return;
		}
		// Scalar fields come only from tags closed while no row is open, so a respCode inside a
		// weekIncome column is ignored.
		if ("memberMoney".equals(localName)) {
			result.setMemberMoney(value);
		} else if ("incomeMoney".equals(localName)) {
			result.setIncomeMoney(value);
		} else if ("historyIncome".equals(localName)) {
			result.setHistoryIncome(value);
		} else if ("carryMoney".equals(localName)) {
			result.setCarryMoney(value);
		} else if ("nowIncome".equals(localName)) {
			result.setNowIncome(value);
		} else if ("fundId".equals(localName)) {
			result.setFundId(value);
		} else if ("fundName".equals(localName)) {
			result.setFundName(value);
		} else if ("yield".equals(localName)) {
			result.setYield(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Each setter receives the list object filled during the parse, attached only once the
		// parser reports the end of the document.
		result.setTreatyLists(treatyListsItems);
		result.setWeekIncome(weekIncomeItems);
		result.setSpaceColumn(spaceColumnItems);
	}
}
