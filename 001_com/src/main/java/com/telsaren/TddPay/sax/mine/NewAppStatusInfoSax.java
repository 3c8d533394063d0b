/*
 * Builds one NewJudgeAppStateInfo from a profile-page XML response: scalar fields, three item
 * lists and one nested mTotalList3 object. startElement resets the text buffer, records which list
 * element (mList, mList2, mList3) was entered last and opens the matching item holder. characters
 * gathers text, and endElement hands each closing leaf to whichever holder is open, checking
 * ListItem, then List2Item, then mTotalList3, and only reaches the top-level fields when none is
 * open. endDocument attaches the three collected lists, and parse errors are printed with the
 * result returned as filled so far.
 */
package com.telsaren.TddPay.sax.mine;

import com.telsaren.TddPay.bean.FivethFragmentPicPlayInfo;
import com.telsaren.TddPay.bean.NewAppStatusInfo;
import com.telsaren.TddPay.bean.NewJudgeAppStateInfo;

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
 * 我的页面应用状态的解析。
 */
public class NewAppStatusInfoSax extends DefaultHandler {
	private NewJudgeAppStateInfo result = new NewJudgeAppStateInfo();
	private List<NewAppStatusInfo> ListItems = new ArrayList<NewAppStatusInfo>();
	/**
	 * Open item for mList columns or appControl elements; non-null from its start tag until its
	 * closing tag.
	 */
	private NewAppStatusInfo ListItem;
	private List<NewAppStatusInfo> List2Items = new ArrayList<NewAppStatusInfo>();
	/**
	 * Open item for mList2 and mList3 columns or otherAppControl elements; current decides which
	 * list receives it when it closes.
	 */
	private NewAppStatusInfo List2Item;
	private List<NewAppStatusInfo> List3Items = new ArrayList<NewAppStatusInfo>();
	/**
	 * Set when mTotalList3 opens and cleared when it closes; while non-null, leaves not claimed by
	 * an open item go to it.
	 */
	private FivethFragmentPicPlayInfo mTotalList3;
	/** The list or object element being read; its column children are its items. */
	private String current;
	private StringBuffer sb = new StringBuffer();

	public NewJudgeAppStateInfo parseXML(String xml) {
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
		// Returned even after a caught error, so callers can get a partly filled object rather
		// than null.
		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		// current is only reassigned here and never cleared, so a column met after a list closes
		// is still routed by the last list name seen.
		if ("mList".equals(localName) || "mList2".equals(localName) || "mList3".equals(localName)) {
			current = localName;
		}
		// The server's appControlList: appControl entries fill the first grid, otherAppControl entries the second.
		if ("column".equals(localName) && "mList".equals(current) || "appControl".equals(localName)) {
			// Reached for a column while current is mList, or for any appControl element whatever
			// current holds, because && binds before ||.
			ListItem = new NewAppStatusInfo();
		}
		// Same precedence: a column under mList2 or mList3, or any otherAppControl element, opens
		// a List2Item; e.g. <mList3><column> first sets current to mList3, then lands here.
		if ("column".equals(localName) && ("mList2".equals(current) || "mList3".equals(current)) || "otherAppControl".equals(localName)) {
			List2Item = new NewAppStatusInfo();
		}
		if ("mTotalList3".equals(localName)) {
			// The object is attached at its start tag, and the leaves below fill this same
			// instance afterwards.
			mTotalList3 = new FivethFragmentPicPlayInfo();
			result.setmTotalList3(mTotalList3);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// SAX may split one text node over several calls, so the text is appended, not assigned.
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();
		// The order of these checks sets precedence:
		// <mList><column><respCode>00</respCode></column></mList> sets the item's respCode, while
		// a respCode with no holder open sets the result's.
		if (ListItem != null) {
			if ("column".equals(localName) || "appControl".equals(localName)) {
				ListItems.add(ListItem);
				ListItem = null;
			} else if ("appImageName".equals(localName)) {
				ListItem.setAppImageName(value);
			} else if ("appImageType".equals(localName)) {
				ListItem.setAppImageType(value);
			} else if ("appImgageUrl".equals(localName)) {
				ListItem.setAppImgageUrl(value);
			} else if ("appControlType".equals(localName)) {
				ListItem.setAppControlType(value);
			} else if ("appControlName".equals(localName)) {
				ListItem.setAppControlName(value);
			} else if ("respCode".equals(localName)) {
				ListItem.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				ListItem.setRespTime(value);
			}
			// Returning keeps an open item's leaves from also matching the top-level fields below.
			return;
		}
		// This holder also takes appControlType2 and appControlName2 as aliases for type and name;
		// on close, current mList3 sends it to List3Items and any other value to List2Items.
		if (List2Item != null) {
			if ("column".equals(localName) || "otherAppControl".equals(localName)) {
				("mList3".equals(current) ? List3Items : List2Items).add(List2Item);
				List2Item = null;
			} else if ("appImageName".equals(localName)) {
				List2Item.setAppImageName(value);
			} else if ("appImageType".equals(localName)) {
				List2Item.setAppImageType(value);
			} else if ("appImgageUrl".equals(localName)) {
				List2Item.setAppImgageUrl(value);
			} else if ("appControlType".equals(localName) || "appControlType2".equals(localName)) {
				List2Item.setAppControlType(value);
			} else if ("appControlName".equals(localName) || "appControlName2".equals(localName)) {
				List2Item.setAppControlName(value);
			} else if ("respCode".equals(localName)) {
				List2Item.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				List2Item.setRespTime(value);
			}
			return;
		}
		// Reached only while no item is open; setting mTotalList3 to null at its own closing tag
		// ends its capture, so later leaves fill the result again.
		if (mTotalList3 != null) {
			if ("mTotalList3".equals(localName)) {
				mTotalList3 = null;
			} else if ("modelTypeId".equals(localName)) {
				mTotalList3.setModelTypeId(value);
			} else if ("respCode".equals(localName)) {
				mTotalList3.setRespCode(value);
			} else if ("respTime".equals(localName)) {
				mTotalList3.setRespTime(value);
			}
			return;
		}
		// Each known top-level leaf fills the result field of the same name; unknown names are
		// ignored.
		if ("carryMoney".equals(localName)) {
			result.setCarryMoney(value);
		} else if ("memberHeadImg".equals(localName)) {
			result.setMemberHeadImg(value);
		} else if ("nickName".equals(localName)) {
			result.setNickName(value);
		} else if ("singStr".equals(localName)) {
			result.setSingStr(value);
		} else if ("isAddcert".equals(localName)) {
			result.setIsAddcert(value);
		} else if ("certificateStatus".equals(localName)) {
			result.setCertificateStatus(value);
		} else if ("levelId".equals(localName)) {
			result.setLevelId(value);
		} else if ("waitPayNum".equals(localName)) {
			result.setWaitPayNum(value);
		} else if ("waitShipmentsNum".equals(localName)) {
			result.setWaitShipmentsNum(value);
		} else if ("waitDeliveryNum".equals(localName)) {
			result.setWaitDeliveryNum(value);
		} else if ("waitEvaluateNum".equals(localName)) {
			result.setWaitEvaluateNum(value);
		} else if ("returnNum".equals(localName)) {
			result.setReturnNum(value);
		} else if ("terminalId".equals(localName)) {
			result.setTerminalId(value);
		} else if ("rebindState".equals(localName)) {
			result.setRebindState(value);
		} else if ("shopCount".equals(localName)) {
			result.setShopCount(value);
		} else if ("goodsCount".equals(localName)) {
			result.setGoodsCount(value);
		} else if ("memberGender".equals(localName)) {
			result.setMemberGender(value);
		} else if ("age".equals(localName)) {
			result.setAge(value);
		} else if ("constellation".equals(localName)) {
			result.setConstellation(value);
		} else if ("memberName".equals(localName)) {
			result.setMemberName(value);
		} else if ("memberCard".equals(localName)) {
			result.setMemberCard(value);
		} else if ("memberBirthday".equals(localName)) {
			result.setMemberBirthday(value);
		} else if ("memberPhoneStr".equals(localName)) {
			result.setMemberPhoneStr(value);
		} else if ("province".equals(localName)) {
			result.setProvince(value);
		} else if ("city".equals(localName)) {
			result.setCity(value);
		} else if ("bankCard".equals(localName)) {
			result.setBankCard(value);
		} else if ("cardType".equals(localName)) {
			result.setCardType(value);
		} else if ("memberPhone".equals(localName)) {
			result.setMemberPhone(value);
		} else if ("bankCardStr".equals(localName)) {
			result.setBankCardStr(value);
		} else if ("registerBank".equals(localName)) {
			result.setRegisterBank(value);
		} else if ("couponNum".equals(localName)) {
			result.setCouponNum(value);
		} else if ("respCode".equals(localName)) {
			result.setRespCode(value);
		} else if ("respTime".equals(localName)) {
			result.setRespTime(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// The lists fill private fields during the parse and are attached here once, at the end of
		// the document.
		result.setmList(ListItems);
		result.setmList2(List2Items);
		result.setmList3(List3Items);
	}
}
