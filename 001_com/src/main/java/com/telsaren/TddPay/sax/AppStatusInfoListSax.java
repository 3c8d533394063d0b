/*
 * Parses an account-state XML reply into a NewJudgeAppStateInfo, including its list of
 * NewAppStatusInfo entries. startElement clears the text buffer and creates the result at content
 * and a new entry at each appControl; characters collects text; endElement copies the collected
 * text into the field named by the closing tag. A closing appControl adds the entry to the list,
 * and a closing appControlList attaches the list to the result. terminalId and certificateStatus
 * are also pushed to GlobalUpdater during the parse, so parsing changes state beyond the returned
 * object.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.GlobalUpdater;
import com.telsaren.TddPay.bean.NewAppStatusInfo;
import com.telsaren.TddPay.bean.NewJudgeAppStateInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class AppStatusInfoListSax extends DefaultHandler {
    private StringBuffer sb = new StringBuffer();//用于拼接当前节点的文本
    /**
     * Created only at a content start tag, so parseXML returns null when the input has none.
     */
    private NewJudgeAppStateInfo judgeAppStateInfo;
    /**
     * Filled by every appControl element and never cleared; it reaches the result only when
     * appControlList closes, so one instance serves one parse.
     */
    private List<NewAppStatusInfo> mList = new ArrayList<NewAppStatusInfo>();
    private NewAppStatusInfo appStatusInfo;

    public AppStatusInfoListSax() {
    }

    /**
     * Errors are printed rather than thrown, and whatever was built so far is returned, possibly
     * null.
     */
    public NewJudgeAppStateInfo parseXML(String xmlStr) {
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
            InputSource is = new InputSource(new ByteArrayInputStream(xmlStr
                    .getBytes("utf-8")));
            xr.parse(is);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException is a subclass of IOException, so its clause must come
            // before the IOException clause for the code to compile.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return judgeAppStateInfo;

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        sb.append(ch, start, length);

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // The value is the text since the last start tag. Member fields require content to have
        // started, and appControlType and appControlName require an open appControl, or the null
        // target throws NullPointerException.
        String value = sb.toString();
        if ("isAddcert".equals(localName)) {
            judgeAppStateInfo.setIsAddcert(value);
        }
        if ("memberName".equals(localName)) {
            judgeAppStateInfo.setMemberName(value);
        }
        if ("bankCard".equals(localName)) {
            judgeAppStateInfo.setBankCard(value);
        }
        if ("cardType".equals(localName)) {
            judgeAppStateInfo.setCardType(value);
        }
        if ("memberGender".equals(localName)) {
            judgeAppStateInfo.setMemberGender(value);
        }
        if ("levelId".equals(localName)) {
            judgeAppStateInfo.setLevelId(value);
        }
        if ("province".equals(localName)) {
            judgeAppStateInfo.setProvince(value);
        }
        if ("city".equals(localName)) {
            judgeAppStateInfo.setCity(value);
        }
        if ("memberHeadImg".equals(localName)) {
            judgeAppStateInfo.setMemberHeadImg(value);
        }
        // Besides filling the result, the terminal id is stored through GlobalUpdater, so shared
        // state changes even if the caller discards the result.
        if ("terminalId".equals(localName)) {
            judgeAppStateInfo.setTerminalId(value);
            GlobalUpdater.setTerinimal(value);
        }
        if ("memberPhone".equals(localName)) {
            judgeAppStateInfo.setMemberPhone(value);
        }
        if ("singStr".equals(localName)) {
            judgeAppStateInfo.setSingStr(value);
        }
        if ("nickName".equals(localName)) {
            judgeAppStateInfo.setNickName(value);
        }
        if ("carryMoney".equals(localName)) {
            judgeAppStateInfo.setCarryMoney(value);
        }
        if ("memberPhoneStr".equals(localName)) {
            judgeAppStateInfo.setMemberPhoneStr(value);
        }
        if ("bankCardStr".equals(localName)) {
            judgeAppStateInfo.setBankCardStr(value);
        }
        if ("memberBirthday".equals(localName)) {
            judgeAppStateInfo.setMemberBirthday(value);
        }
        if ("memberCard".equals(localName)) {
            judgeAppStateInfo.setMemberCard(value);
        }
        if ("rebindState".equals(localName)) {
            judgeAppStateInfo.setRebindState(value);
        }
        // The certificate status is likewise written to GlobalUpdater as soon as its tag closes,
        // before the rest of the reply has been parsed.
        if ("certificateStatus".equals(localName)) {
            judgeAppStateInfo.setCertificateStatus(value);
            GlobalUpdater.setCertificateStatus(value);
        }
        if ("registerBank".equals(localName)) {
            judgeAppStateInfo.setRegisterBank(value);
        }
        if ("age".equals(localName)) {
            judgeAppStateInfo.setAge(value);
        }
        if ("constellation".equals(localName)) {
            judgeAppStateInfo.setConstellation(value);
        }
        if ("waitPayNum".equals(localName)) {
            judgeAppStateInfo.setWaitPayNum(value);
        }

        if ("waitShipmentsNum".equals(localName)) {
            judgeAppStateInfo.setWaitShipmentsNum(value);
        }
        if ("waitDeliveryNum".equals(localName)) {
            judgeAppStateInfo.setWaitDeliveryNum(value);
        }
        if ("waitEvaluateNum".equals(localName)) {
            judgeAppStateInfo.setWaitEvaluateNum(value);
        }
        if ("returnNum".equals(localName)) {
            judgeAppStateInfo.setReturnNum(value);
        }
        if ("shopCount".equals(localName)) {
            judgeAppStateInfo.setShopCount(value);
        }
        if ("goodsCount".equals(localName)) {
            judgeAppStateInfo.setGoodsCount(value);
        }
        if ("couponNum".equals(localName)) {
            judgeAppStateInfo.setCouponNum(value);
        }
        // These two tags fill the current entry, not the result, so they belong inside appControl.
        if ("appControlType".equals(localName)) {
            appStatusInfo.setAppControlType(value);
        }
        if ("appControlName".equals(localName)) {
            appStatusInfo.setAppControlName(value);
        }
        if ("appControl".equals(localName)) {
            // Example: an appControlList with three appControl children adds three entries, each
            // with its type and name set, and then hands the list of three to the result.
            mList.add(appStatusInfo);
        }
        if ("appControlList".equals(localName)) {
            judgeAppStateInfo.setmList(mList);
        }

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Each start tag empties the buffer, so the next element's text does not include its
        // predecessor's.
        sb.setLength(0);
        if ("appControl".equals(localName)) {
            appStatusInfo = new NewAppStatusInfo();
        }

        if ("content".equals(localName)) {
            judgeAppStateInfo = new NewJudgeAppStateInfo();
        }

    }
}
