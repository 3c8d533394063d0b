/*
 * Parses an XML reply into one FindMemberNoInfoByPos object that holds four top-level flag fields,
 * a list of bank card entries and a list of terminals. A content start tag creates both lists, and
 * bankList and terminal start tags create the current entry. Leaf end tags copy the buffered text
 * into the current entry or the result, and each entry's end tag appends it to its list. Both
 * lists are attached to the result when content closes.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.AuditBankDetailInfo;
import com.telsaren.TddPay.bean.FindMemberNoInfoByPos;
import com.telsaren.TddPay.bean.Terminal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class FindMemberNoInfoByPosSax extends DefaultHandler {

	private final static  String TAG = "FindMemberNoInfoByPosSax";

	/**
	 * Created with the handler, so a failed parse still returns this object. A second parse writes
	 * into the same object.
	 */
	private FindMemberNoInfoByPos mFindMemberNoInfoByPos = new FindMemberNoInfoByPos();
	/**
	 * Text since the latest start tag; reset in startElement and read in endElement.
	 */
	private StringBuffer sb = new StringBuffer();

	/**
	 * Entry between a bankList start and end tag, filled by leaf tags such as bankName.
	 */
	private AuditBankDetailInfo mCurBankDetailInfo;
	private ArrayList<AuditBankDetailInfo> mBankList;

	/**
	 * Entry between a terminal start and end tag, filled by leaf tags such as terminalId.
	 */
	private Terminal mCurTerminal;
	private ArrayList<Terminal> mTerminalList;



	public FindMemberNoInfoByPos parseXML(String xmlStr) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();// 获得sax解析器工厂。
			SAXParser sp = factory.newSAXParser();// 获得sax解析器对象。
			XMLReader reader = sp.getXMLReader(); // 获得事件源
			// 不解析外部实体
			try {
				// External general and parameter entities are switched off. A reader that rejects
				// a feature only prints the error, and parsing continues.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			reader.setContentHandler(this);// 注册处理器
			reader.parse(new InputSource(new ByteArrayInputStream(
					xmlStr.getBytes("utf-8"))));// 解析xml数据
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// Parse errors are only printed, so on these exceptions the caller gets the object partly
		// filled.
		return mFindMemberNoInfoByPos;

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}

	// Element end
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		String val = sb.toString();


		// Matching is by localName alone, so a tag name is handled the same way at any depth.
		if ("isC".equals(localName)) {
			mFindMemberNoInfoByPos.setIsC(val);
		}

		if ("payChannelState".equals(localName)) {
			mFindMemberNoInfoByPos.setPayChannelState(val);
		}

		if ("isHaveDeal".equals(localName)) {
			mFindMemberNoInfoByPos.setIsHaveDeal(val);
		}

		if ("isMerMember".equals(localName)) {
			mFindMemberNoInfoByPos.setIsMerMember(val);
		}

		if ("content".equals(localName)) {
			// The lists are attached by reference, so they stay the objects the handler filled.
			mFindMemberNoInfoByPos.setBankList(mBankList);
			mFindMemberNoInfoByPos.setTerminalList(mTerminalList);
		}

//       每个bankList标签结束时加入一个银行卡对象
		if ("bankList".equals(localName)) {
			// Appended at its end tag, after its leaf tags have set the fields, so each bankList
			// element becomes one list item.
			mBankList.add(mCurBankDetailInfo);
		}

		if ("terminal".equals(localName)) {
			mTerminalList.add(mCurTerminal);
        }

		if ("bankName".equals(localName)) {
			mCurBankDetailInfo.setBankName(val);
		}

		if ("bankCard".equals(localName)) {
			mCurBankDetailInfo.setBankCard(val);
		}

		if ("bankLogo".equals(localName)) {
			mCurBankDetailInfo.setBankLogo(val);
		}

		if ("isAuditCard".equals(localName)) {
			mCurBankDetailInfo.setIsAuditCard(val);
		}

        if ("auditStatus".equals(localName)) {
            mCurBankDetailInfo.setAuditStatus(val);
        }

		if ("auditCardId".equals(localName)) {
			mCurBankDetailInfo.setAuditCardId(val);
		}

		if ("cardholder".equals(localName)) {
			mCurBankDetailInfo.setCardholder(val);
		}

		if ("bankCardAuthStatus".equals(localName)) {
			mCurBankDetailInfo.setBankCardAuthStatus(val);
		}

		if ("terminalId".equals(localName)) {
			mCurTerminal.setTerminalId(val);
        }

		if ("memberNo".equals(localName)) {
			mCurTerminal.setMemberNo(val);
        }

		if ("typeImg".equals(localName)) {
			mCurTerminal.setTypeImg(val);
        }

		if ("terminalRemark".equals(localName)) {
			mCurTerminal.setTerminalRemark(val);
        }

		if ("typeName".equals(localName)) {
			mCurTerminal.setTypeName(val);
        }

		if ("barCode".equals(localName)) {
			mCurTerminal.setBarCode(val);
		}

		if ("bindingTime".equals(localName)) {
			mCurTerminal.setBindingTime(val);
		}
	}

	@Override
    public void startElement(String uri, String localName, String qName,
							 Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);

        // Lists are recreated only at content. Entries are created at their own start tags, so the
        // leaf tags that follow fill the newest entry.
        if ("content".equals(localName)) {
			mBankList = new ArrayList<AuditBankDetailInfo>();
			mTerminalList = new ArrayList<Terminal>();
        }
        else if ("bankList".equals(localName)) {
			mCurBankDetailInfo = new AuditBankDetailInfo();

        }
        else if ("terminal".equals(localName)) {
            mCurTerminal = new Terminal();

        }

	}

}
