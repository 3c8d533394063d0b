/*
 * Parses the withdrawal XML into a CashApplyList with SAX. Each element start clears the text
 * buffer; column starts a new CashApply, and mix replaces the result with an empty CashApplyList.
 * endElement writes account-level fields into the result and per-rule fields into the current
 * CashApply. It appends that item at column end and attaches the item list at content end. Parse
 * errors are only printed. The result is never null, since the constructor creates one and mix
 * only swaps in a fresh one.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.bean.CashApplyList;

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
 * 提现SAX解析类
 */
public class ManagerCashSax extends DefaultHandler {
    private StringBuffer sb;
    private CashApplyList cashApplyList;
    private List<CashApply> caList;
    private CashApply cashApply;

    public ManagerCashSax() {
        // Created here so that fields in a document without a mix element still have a target.
        cashApplyList = new CashApplyList();
        caList = new ArrayList<CashApply>();
        sb = new StringBuffer();
    }

    public CashApplyList parseXML(String xmlData) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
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
        return cashApplyList;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        sb.setLength(0);
        if ("column".equals(localName)) {
            cashApply = new CashApply();
        }
        if ("mix".equals(localName)) {
            // Anything already written to the previous result, such as respCode, is dropped, while
            // caList keeps its items.
            cashApplyList = new CashApplyList();
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        sb.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        String value = sb.toString();

        if ("respCode".equals(localName)) {
            cashApplyList.setRespCode(value);
        }

        if ("respTime".equals(localName)) {
            cashApplyList.setResponseTime(value);
        }

        if ("consumType".equals(localName)) {
            // Item fields need an enclosing column; before the first column start, cashApply is
            // null.
            cashApply.setConsumType(value);
        }

        if ("dayMaxMoney".equals(localName)) {
            cashApply.setDayMaxMoney(value);
        }

        if ("kouLv".equals(localName)) {
            cashApply.setKouLv(value);
        }

        if ("maxMoney".equals(localName)) {
            cashApply.setMaxMoney(value);
        }

        if ("minPoundage".equals(localName)) {
            cashApply.setMinPoundage(value);
        }

        if ("maxKouLv".equals(localName)) {
            cashApply.setMaxKouLv(value);
        }

        if ("offTheStocks".equals(localName)) {
            cashApply.setOffTheStocks(value);
        }

        if ("askForMoney".equals(localName)) {
            // These account totals go on the result itself, not on an item, so their position
            // relative to column elements does not matter.
            cashApplyList.setAskForMoney(value);
        }

        if ("registerBank".equals(localName)) {
            cashApplyList.setRegisterBank(value);
        }

        if ("bankCard".equals(localName)) {
            cashApplyList.setBankCard(value);
        }

        if ("freezeMoney".equals(localName)) {
            cashApplyList.setFreezeMoney(value);
        }

        if ("profitMoney".equals(localName)) {
            cashApplyList.setProfitMoney(value);
        }

        if ("fixedNoMoney".equals(localName)) {
            cashApplyList.setFixedNoMoney(value);
        }

        if ("column".equals(localName)) {
            // Items are appended at column end, so their order follows document order, and
            // repeated columns add repeated entries.
            caList.add(cashApply);
        }

        if ("content".equals(localName)) {
            // The list goes to whichever result is current when content closes, so a mix after
            // content would leave the new result without it.
            cashApplyList.setCashApplyLsit(caList);
        }
    }

}
