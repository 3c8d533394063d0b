/*
 * Parses an activity-list XML reply into one ActivityTotalInformation holding a list of
 * ActivityMessage objects. parseXML feeds the string to a SAX reader with this object as the
 * handler. startElement clears the text buffer and creates the total object at content and a new
 * message at each activityMessage, characters appends text, and endElement copies the buffered
 * text into the field named by the closing tag. A closing activityMessage appends the current
 * message to the list, and a closing column attaches the list and sets whether any promotion
 * exists. Parse state lives in instance fields and is never reset, so one instance serves one
 * parse.
 */
package com.telsaren.TddPay.sax;

import android.text.TextUtils;

import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.bean.ActivityTotalInformation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ActivityInformationSax extends DefaultHandler {
    private static final String TAG = "ActivityInformationSax";
    /**
     * Holds the text seen since the most recent start tag; endElement reads it as the element's
     * value.
     */
    private StringBuffer sb = new StringBuffer();
    private ActivityMessage mCurrentActivityMessage;
    /**
     * One list for the whole parse: messages from every activityMessage element accumulate here,
     * across all column elements.
     */
    private List<ActivityMessage> mActivityMessageList = new ArrayList<ActivityMessage>();
    /**
     * Stays null until a content start tag is seen, so parseXML returns null for input without
     * one.
     */
    private ActivityTotalInformation activityTotalInformation;

    public ActivityInformationSax() {
    }

    /**
     * The string is encoded as UTF-8 bytes before parsing. Each failure is printed and the method
     * still returns the total object, which may be null or partly filled at the point where the
     * parse stopped.
     */
    public ActivityTotalInformation parseXML(String XMLStr) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // 不解析外部实体
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // 解析器不支持时沿用默认设置
            }
            SAXParser sp = factory.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            xr.setContentHandler(this);
            InputSource is = new InputSource(new ByteArrayInputStream(
                    XMLStr.getBytes("utf-8")));
            xr.parse(is);
        } catch (IOException e) {
            e.printStackTrace();
            return activityTotalInformation;
        } catch (SAXException e) {
            e.printStackTrace();
            return activityTotalInformation;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return activityTotalInformation;
        }
        return activityTotalInformation;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        sb.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        // Because every start tag clears the buffer, an element with children sees only the text
        // after its last child's start tag.
        String value = sb.toString();
        if ("respCode".equals(localName)) {
            // respCode is written to the total object, so it must appear inside content; the
            // message fields below need an open activityMessage, otherwise the null current
            // message throws NullPointerException.
            activityTotalInformation.setRespCode(value);
        }
        if ("activityTypeName".equals(localName)) {
            mCurrentActivityMessage.setActivityTypeName(value);
        }
        if ("activityType".equals(localName)) {
            mCurrentActivityMessage.setActivityType(value);
        }
        if ("activityName".equals(localName)) {
            mCurrentActivityMessage.setActivityName(value);
        }
        if ("state".equals(localName)) {
            mCurrentActivityMessage.setState(value);
        }
        // The raw date string is always kept; a parsed Date is set only for non-empty text, and
        // text that genDate cannot parse yields a null Date.
        if ("startDate".equals(localName)) {
            mCurrentActivityMessage.setStartDate(value);
            if (!TextUtils.isEmpty(value)) {
                Date date = genDate(value);
                mCurrentActivityMessage.setStartTime(date);
            }
        }
        if ("endDate".equals(localName)) {
            mCurrentActivityMessage.setEndDate(value);
            if (!TextUtils.isEmpty(value)) {
                Date date = genDate(value);
                mCurrentActivityMessage.setEndTime(date);
            }
        }
        if ("serverDate".equals(localName)) {
            mCurrentActivityMessage.setServerDate(value);
            if (!TextUtils.isEmpty(value)) {
                Date date = genDate(value);
                mCurrentActivityMessage.setInitTime(date);
            }
        }
        if ("gfpId".equals(localName)) {
            mCurrentActivityMessage.setGfpId(value);
        }
        if ("activityNum".equals(localName)) {
            mCurrentActivityMessage.setActivityNum(value);
        }
        if ("sales".equals(localName)) {
            mCurrentActivityMessage.setSales(value);
        }
        if ("activityPrice".equals(localName)) {
            mCurrentActivityMessage.setActivityPrice(value);
        }
        if ("cloudImgUrl".equals(localName)) {
            mCurrentActivityMessage.setCloudImgUrl(value);
        }
        if ("shopActivityId".equals(localName)) {
            mCurrentActivityMessage.setShopActivityId(value);
        }
        if ("shopActivityType".equals(localName)) {
            mCurrentActivityMessage.setShopActivityType(value);
        }
        if ("activityRange".equals(localName)) {
            mCurrentActivityMessage.setActivityRange(value);
        }
        if ("memberprice".equals(localName)) {
            mCurrentActivityMessage.setMemberprice(value);
        }
        if ("specialPrice".equals(localName)) {
            mCurrentActivityMessage.setSpecialPrice(value);
        }
        if ("originalPrice".equals(localName)) {
            mCurrentActivityMessage.setOriginalPrice(value);
        }
        if ("restrictionNum".equals(localName)) {
            mCurrentActivityMessage.setRestrictionNum(value);
        }
        if ("discount".equals(localName)) {
            mCurrentActivityMessage.setDiscount(value);
        }
        if ("firValID".equals(localName)) {
            mCurrentActivityMessage.setFirValID(value);
        }
        if ("secValID".equals(localName)) {
            mCurrentActivityMessage.setSecValID(value);
        }
        if ("tariff".equals(localName)) {
            mCurrentActivityMessage.setTariff(value);
        }
        if ("stroeCount".equals(localName)) {
            mCurrentActivityMessage.setStroeCount(value);
        }
        if ("banner".equals(localName)) {
            mCurrentActivityMessage.setBanner(value);
        }
        if ("fomatName1".equals(localName)) {
            mCurrentActivityMessage.setFomatName1(value);
        }
        if ("fomatName2".equals(localName)) {
            mCurrentActivityMessage.setFomatName2(value);
        }
        if ("goodsGfpId".equals(localName)) {
            mCurrentActivityMessage.setGoodsGfpId(value);
        }
        if ("hasValue1".equals(localName)) {
            mCurrentActivityMessage.setHasValue1(value);
        }
        if ("hasValue2".equals(localName)) {
            mCurrentActivityMessage.setHasValue2(value);
        }
        if ("icon1".equals(localName)) {
            mCurrentActivityMessage.setIcon1(value);
        }
        if ("icon2".equals(localName)) {
            mCurrentActivityMessage.setIcon2(value);
        }
        if ("saveMoney".equals(localName)) {
            mCurrentActivityMessage.setSaveMoney(value);
        }
        if ("icon3".equals(localName)) {
            mCurrentActivityMessage.setIcon3(value);
        }
        if ("activityMessage".equals(localName)) {
            // The message is added by reference when its closing tag is reached, after all its
            // fields are set; a fresh one is made at the next activityMessage start tag.
            mActivityMessageList.add(mCurrentActivityMessage);
        }
        if ("column".equals(localName)) {
            activityTotalInformation.setActivityMessages(mActivityMessageList);
            // Example: a column holding two activityMessage elements leaves the list at size 2, so
            // hasPromotion becomes true; with none the list stays empty and hasPromotion is false.
            if (mActivityMessageList == null || mActivityMessageList.size() == 0) {
                activityTotalInformation.setHasPromotion(false);
            } else {
                activityTotalInformation.setHasPromotion(true);
            }

        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Clearing here gives each element a fresh value, so text from a sibling never leaks into
        // the next field.
        sb.setLength(0);
        if ("activityMessage".equals(localName)) {
            mCurrentActivityMessage = new ActivityMessage();
        }
        if ("content".equals(localName)) {
            activityTotalInformation = new ActivityTotalInformation();
        }
    }

    //时间的转化
    private Date genDate(String times) {
        // A new SimpleDateFormat per call uses the default locale and time zone; text in the
        // year-month-day hour:minute:second form parses, and anything else is printed and null is
        // returned.
        Date date = null;
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = ff.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
