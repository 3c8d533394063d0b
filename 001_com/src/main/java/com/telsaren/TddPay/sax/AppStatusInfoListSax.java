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

/**
 * SAX handler that builds a NewJudgeAppStateInfo together with its list of app control entries.
 * Element text is applied when the element closes. The list persists between calls, so use a new
 * instance for each parse.
 */
public class AppStatusInfoListSax extends DefaultHandler {
    private StringBuffer sb = new StringBuffer();//用于拼接当前节点的文本
    private NewJudgeAppStateInfo judgeAppStateInfo;
    private List<NewAppStatusInfo> mList = new ArrayList<NewAppStatusInfo>();
    private NewAppStatusInfo appStatusInfo;

    public AppStatusInfoListSax() {
    }

    /**
     * Returns null if no content element was reached. Errors are only printed, and the result
     * built up to that point is returned.
     */
    public NewJudgeAppStateInfo parseXML(String xmlStr) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // 不解析外部实体
            try {
                // If the parser rejects these features, the failure is ignored and the parser's
                // defaults apply.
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
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return judgeAppStateInfo;

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Text for one element may arrive in several chunks, so they are appended.
        sb.append(ch, start, length);

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Holds only the text since the most recent start tag, because startElement clears the
        // buffer.
        String str = sb.toString();
        // The account fields below need content to have been opened first, since they fill the
        // object created there.
        if ("isAddcert".equals(localName)) {
            judgeAppStateInfo.setIsAddcert(str);
        }
        if ("memberName".equals(localName)) {
            judgeAppStateInfo.setMemberName(str);
        }
        if ("bankCard".equals(localName)) {
            judgeAppStateInfo.setBankCard(str);
        }
        if ("cardType".equals(localName)) {
            judgeAppStateInfo.setCardType(str);
        }
        if ("memberGender".equals(localName)) {
            judgeAppStateInfo.setMemberGender(str);
        }
        if ("levelId".equals(localName)) {
            judgeAppStateInfo.setLevelId(str);
        }
        if ("province".equals(localName)) {
            judgeAppStateInfo.setProvince(str);
        }
        if ("city".equals(localName)) {
            judgeAppStateInfo.setCity(str);
        }
        if ("memberHeadImg".equals(localName)) {
            judgeAppStateInfo.setMemberHeadImg(str);
        }
        if ("terminalId".equals(localName)) {
            // terminalId is also pushed to GlobalUpdater as soon as it is read. It stays set even
            // if parsing fails later.
            judgeAppStateInfo.setTerminalId(str);
            GlobalUpdater.setTerinimal(str);
        }
        if ("memberPhone".equals(localName)) {
            judgeAppStateInfo.setMemberPhone(str);
        }
        if ("singStr".equals(localName)) {
            judgeAppStateInfo.setSingStr(str);
        }
        if ("nickName".equals(localName)) {
            judgeAppStateInfo.setNickName(str);
        }
        if ("carryMoney".equals(localName)) {
            judgeAppStateInfo.setCarryMoney(str);
        }
        if ("memberPhoneStr".equals(localName)) {
            judgeAppStateInfo.setMemberPhoneStr(str);
        }
        if ("bankCardStr".equals(localName)) {
            judgeAppStateInfo.setBankCardStr(str);
        }
        if ("memberBirthday".equals(localName)) {
            judgeAppStateInfo.setMemberBirthday(str);
        }
        if ("memberCard".equals(localName)) {
            judgeAppStateInfo.setMemberCard(str);
        }
        if ("rebindState".equals(localName)) {
            judgeAppStateInfo.setRebindState(str);
        }
        if ("certificateStatus".equals(localName)) {
            // certificateStatus is pushed to GlobalUpdater at once, independent of whether the
            // parse completes.
            judgeAppStateInfo.setCertificateStatus(str);
            GlobalUpdater.setCertificateStatus(str);
        }
        if ("registerBank".equals(localName)) {
            judgeAppStateInfo.setRegisterBank(str);
        }
        if ("age".equals(localName)) {
            judgeAppStateInfo.setAge(str);
        }
        if ("constellation".equals(localName)) {
            judgeAppStateInfo.setConstellation(str);
        }
        if ("waitPayNum".equals(localName)) {
            judgeAppStateInfo.setWaitPayNum(str);
        }

        if ("waitShipmentsNum".equals(localName)) {
            judgeAppStateInfo.setWaitShipmentsNum(str);
        }
        if ("waitDeliveryNum".equals(localName)) {
            judgeAppStateInfo.setWaitDeliveryNum(str);
        }
        if ("waitEvaluateNum".equals(localName)) {
            judgeAppStateInfo.setWaitEvaluateNum(str);
        }
        if ("returnNum".equals(localName)) {
            judgeAppStateInfo.setReturnNum(str);
        }
        if ("shopCount".equals(localName)) {
            judgeAppStateInfo.setShopCount(str);
        }
        if ("goodsCount".equals(localName)) {
            judgeAppStateInfo.setGoodsCount(str);
        }
        if ("couponNum".equals(localName)) {
            judgeAppStateInfo.setCouponNum(str);
        }
        if ("appControlType".equals(localName)) {
            // appControlType and appControlName need an appControl element to have been opened
            // before them.
            appStatusInfo.setAppControlType(str);
        }
        if ("appControlName".equals(localName)) {
            appStatusInfo.setAppControlName(str);
        }
        if ("appControl".equals(localName)) {
            // Entries join the list when appControl closes. The list is attached to the result
            // only when appControlList closes.
            mList.add(appStatusInfo);
        }
        if ("appControlList".equals(localName)) {
            judgeAppStateInfo.setmList(mList);
        }

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Clearing here makes each element's text start empty.
        sb.setLength(0);
        if ("appControl".equals(localName)) {
            appStatusInfo = new NewAppStatusInfo();
        }

        if ("content".equals(localName)) {
            // A new content element replaces any result object built earlier.
            judgeAppStateInfo = new NewJudgeAppStateInfo();
        }

    }
}
