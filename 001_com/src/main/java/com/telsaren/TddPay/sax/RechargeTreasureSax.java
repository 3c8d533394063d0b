/*
 * Turns an XML reply into a RechargeTreasureBean, with this object acting as its own SAX content
 * handler. parseXML hands the string to a parser with this handler registered. startElement clears
 * the text buffer and opens a fresh bean for each content, funds or column element. endElement
 * copies the buffered text into whichever bean is current for that tag. Closed column beans
 * collect in a list, and when content closes, the funds bean and that list are attached to the
 * top-level bean that parseXML returns.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.RechargeTreasureBean;
import com.telsaren.TddPay.bean.RechargeTreasureColumnBean;
import com.telsaren.TddPay.bean.RechargeTreasureFundsBean;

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

public class RechargeTreasureSax extends DefaultHandler{
	
	/**
	 * Top-level result, created when a content element opens; stays null if the input has no
	 * content element.
	 */
	private RechargeTreasureBean mRechargeTreasureBean;
	/**
	 * Bean for the most recent funds element; attached to the result only when content closes.
	 */
	private RechargeTreasureFundsBean mRechargeTreasureFundsBean;
	/**
	 * One entry per closed column element; recreated with each content element.
	 */
	private List<RechargeTreasureColumnBean> mRechargeTreasureColumnBeans;
	private RechargeTreasureColumnBean mRechargeTreasureColumnBean;
	/**
	 * Text gathered since the last start tag: cleared in startElement and read in endElement, so
	 * for a leaf element it holds exactly that element's text.
	 */
	private StringBuffer sb = new StringBuffer();
	
	
	
	/**
	 * Parsing runs synchronously, so all handler callbacks have finished by the time this returns.
	 * I/O, SAX and configuration errors are printed and swallowed, so a malformed reply yields
	 * whatever was built before the failure, possibly null, instead of an exception.
	 */
	public RechargeTreasureBean parseXML(String xmlStr) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();

            SAXParser sp = factory.newSAXParser();

            XMLReader reader = sp.getXMLReader();

            reader.setContentHandler(this);

            // external entities are never loaded
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            // Bytes rather than a reader are passed in, so the parser does the decoding itself;
            // XML without an encoding declaration defaults to UTF-8, which matches this encoding.
            ByteArrayInputStream in = new ByteArrayInputStream(
                    xmlStr.getBytes("utf-8"));

            InputSource is = new InputSource(in);

            reader.parse(is);
        } catch (IOException e) {
            e.printStackTrace();
       
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        return mRechargeTreasureBean;

    }
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		
		// A parser may split one text node across several characters calls, so the pieces are
		// appended instead of assigned.
		sb.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// Resetting here drops text that sits between elements, so the value read at the next end
		// tag holds only text after this start tag.
		sb.setLength(0);
		
		// Each content element starts a new result and an empty column list, replacing any earlier
		// ones.
		if("content".equals(localName)) {
			mRechargeTreasureBean = new RechargeTreasureBean();
			mRechargeTreasureColumnBeans = new ArrayList<RechargeTreasureColumnBean>();
		}
		
		if("funds".equals(localName)) {
			mRechargeTreasureFundsBean = new RechargeTreasureFundsBean();
		}
		
		if("column".equals(localName)) {
			mRechargeTreasureColumnBean = new RechargeTreasureColumnBean();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Read once per end tag; tags that match none of the branches below ignore it.
		String value = sb.toString();
		
		/**
		 *  存放所有的信息
		 * */
		
		if("incomeMoney".equals(localName)) {
			mRechargeTreasureBean.setIncomeMoney(value);
		}
		
		if("historyIncome".equals(localName)) {
			mRechargeTreasureBean.setHistoryIncome(value);
		}
		
		if("carryMoney".equals(localName)) {
			mRechargeTreasureBean.setCarryMoney(value);
		}
		
		if("recharegeRecordCount".equals(localName)) {
			mRechargeTreasureBean.setRecharegeRecordCount(value);
		}
		
		/**
		 * 存放基金概况
		 * */
		
		if("fundId".equals(localName)) {
			mRechargeTreasureFundsBean.setFundId(value);
		}
		
		if("fundNames".equals(localName)) {
			mRechargeTreasureFundsBean.setFundNames(value);
		}
		
		if("yield".equals(localName)) {
			mRechargeTreasureFundsBean.setYields(value);
		}
		
		
		/**
		 * 存放投入记录
		 * */
		
		if("rechargeIntoId".equals(localName)) {
			mRechargeTreasureColumnBean.setRechargeIntoId(value);
		}
		
		if("tradeAmount".equals(localName)) {
			mRechargeTreasureColumnBean.setTradeAmount(value);
		}
		
		if("createTime".equals(localName)) {
			mRechargeTreasureColumnBean.setCreateTime(value);
		}
		
		if("consumType".equals(localName)) {
			mRechargeTreasureColumnBean.setConsumType(value);
		}
		
		if("ordIdState".equals(localName)) {
			mRechargeTreasureColumnBean.setOrdIdState(value);
		}
		
		if("ordIdStateStr".equals(localName)) {
			mRechargeTreasureColumnBean.setOrdIdStateStr(value);
		}
		
		if("totalIncome".equals(localName)) {
			mRechargeTreasureColumnBean.setTotalIncome(value);
		}
		
		if("annualRate".equals(localName)) {
			mRechargeTreasureColumnBean.setAnnualRate(value);
		}
		
		if("fundName".equals(localName)) {
			mRechargeTreasureColumnBean.setFundName(value);
		}
		
		if("fundType".equals(localName)) {
			mRechargeTreasureColumnBean.setFundType(value);
		}
		
		if("expireDay".equals(localName)) {
			mRechargeTreasureColumnBean.setExpireDay(value);
		}
		
		if("continueDay".equals(localName)) {
			mRechargeTreasureColumnBean.setContinueDay(value);
		}
		
		if("rechargeStatus".equals(localName)) {
			mRechargeTreasureColumnBean.setRechargeStatus(value);
		}
		
		
		
		if("effecTime".equals(localName)) {
			mRechargeTreasureColumnBean.setEffecTime(value);
		}
		
		/**
		 * 存放投入记录集合
		 */
		if("column".equals(localName)) {
			// The column bean is added only after the end tags of its children have filled it.
			mRechargeTreasureColumnBeans.add(mRechargeTreasureColumnBean);
		}
		
		// Attaching happens last, so the funds bean and column list are complete by then; for
		// example, a content element with two column children ends with a two-entry list in the
		// result.
		if("content".equals(localName)) {
			mRechargeTreasureBean.setmRechargeTreasureFundsBean(mRechargeTreasureFundsBean);
			mRechargeTreasureBean.setmRechargeTreasureColumnBeans(mRechargeTreasureColumnBeans);
		}
		
	}

}
