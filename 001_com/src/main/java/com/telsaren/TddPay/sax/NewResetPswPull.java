/*
 * Reads the XML response for resetting the pay password into a ResetPayPswBeanList using a pull
 * parser. A "content" start tag creates the result, and the top-level flags and member name are
 * set on it. Each "column" creates a ResetPayPswBean that is added to the result's list at once,
 * and the card tags that follow fill it.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.ResetPayPswBean;
import com.telsaren.TddPay.bean.ResetPayPswBeanList;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**重置支付密码*/
public class NewResetPswPull {
	private ResetPayPswBeanList infoList;
	private ResetPayPswBean cardDetail;
	/**
	 * Setup failures are thrown. Errors during the parse loop are printed and thrown. Returns null
	 * if no content tag was seen.
	 */
	public ResetPayPswBeanList getXmlObject(String json) throws XmlPullParserException, IllegalAccessException, InstantiationException, IllegalArgumentException,
			IOException {
		XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
		XmlPullParser parser = fac.newPullParser();
		// The text is encoded as UTF-8 and the parser is told the same encoding, so non-ASCII text
		// decodes consistently.
		parser.setInput(new ByteArrayInputStream(json.getBytes("utf-8")), "UTF-8");

		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			try {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if ("content".equals(name)) {
							infoList = new ResetPayPswBeanList();
						} else if ("column".equals(name)) {
							cardDetail = new ResetPayPswBean();
							// The bean is added when its column opens, before its fields are read,
							// so the setters below fill the object already in the list. This needs
							// a "content" tag first.
							infoList.getBeanList().add(cardDetail);
						} else if ("hasBankCard".equals(name)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the next() call below moves past that element.
							infoList.setHasBankCard(parser.nextText());
						} else if ("isRealName".equals(name)) {
							infoList.setIsRealName(parser.nextText());
						} else if ("memberName".equals(name)) {
							infoList.setMemberName(parser.nextText());
						} else if ("cardInfoID".equals(name)) {
							cardDetail.setCardInfoID(parser.nextText());
						} else if ("cardNo".equals(name)) {
							cardDetail.setCardNo(parser.nextText());
						} else if ("bankName".equals(name)) {
							cardDetail.setBankName(parser.nextText());
						} else if ("cardType".equals(name)) {
							cardDetail.setCardType(parser.nextText());
						}else if ("cardMan".equals(name)) {
							cardDetail.setCardMan(parser.nextText());
						}
						break;
				}
				eventType = parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		return infoList;
	}

}
