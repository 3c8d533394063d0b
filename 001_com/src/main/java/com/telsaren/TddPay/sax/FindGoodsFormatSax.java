/*
 * Turns a UTF-8 XML response describing a goods item and its format options into a
 * GoodsDetailsList, using this object as the SAX content handler. parseXML drives the parse.
 * startElement creates a fresh bean when a <content>, <mix>, <column> or <activityInfor> element
 * opens, characters collects text, and endElement copies each leaf's text onto the bean open for
 * that tag. Finished <mix> beans go into goodsList and finished <column> beans into
 * goodsInformations, and both lists are attached to the result when </content> closes. All parse
 * state lives in instance fields, so calls on one instance must not overlap.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsFormatActivityInfo;
import com.telsaren.TddPay.bean.GoodsInformation;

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
 *获取商品格式数据列表资源解析类
 */
public class FindGoodsFormatSax extends DefaultHandler{
    /**
     * Created once per handler and never cleared, so a second parseXML call on the same instance
     * appends to the entries left by the first; goodsInformations behaves the same way.
     */
    private List<GoodsDetails> goodsList = new ArrayList<GoodsDetails>();
    private List<GoodsInformation> goodsInformations = new ArrayList<GoodsInformation>();
    /**
     * Holds the text of the element being read: emptied on every start tag and filled by
     * characters, so at an end tag it holds the text since the most recent start tag.
     */
    private StringBuffer sb = new StringBuffer();
    private GoodsDetails goodsDetails;
    /**
     * Stays null until a <content> start tag is seen; the response-level setters and the final
     * list assignment in endElement all write to it, so those tags must come after that start tag.
     */
    private GoodsDetailsList goodsDetailsList ;
    private GoodsInformation goodsInformation;
    private GoodsFormatActivityInfo goodsFormatActivityInfo;
    private String localName;

    /**
     * 解析响应xml
     * @param response
     * @return goodsDetailsList
     */
    public GoodsDetailsList parseXML(String response) {
        // Parse, I/O and configuration errors are printed and the method returns null; otherwise
        // it returns whatever goodsDetailsList holds. That is null if no <content> start tag was reached. A
        // null response throws NullPointerException out of this method, since it is not among the
        // caught exceptions.
        try{
                //1.创建一个解析工厂
                SAXParserFactory factory = SAXParserFactory.newInstance();
                //2.从解析工厂中获取一个解析器
                SAXParser sp = factory.newSAXParser();
                //3.得到解析读取器
                XMLReader reader = sp.getXMLReader();
                // 禁用外部实体；解析器不支持该特性时忽略
                try {
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException ignored) {
                }
                //4.给读取器设置内容处理类
                reader.setContentHandler(this);
                //5.读取xml文档
                reader.parse(new InputSource(new ByteArrayInputStream(response.getBytes("utf-8"))));


            }catch(IOException e){
                e.printStackTrace();
                // A failed parse drops any partly built result, so the caller gets null rather
                // than half-filled data.
                goodsDetailsList = null;
            }catch(SAXException e) {
                e.printStackTrace();
                goodsDetailsList = null;
            }catch(ParserConfigurationException exception) {
                // Unlike the two branches above, this one leaves goodsDetailsList as it was; no
                // parser was created, so on a fresh instance the field is still null.
                exception.printStackTrace();
            }

        return goodsDetailsList;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // A parser may deliver one text node in several chunks, so the pieces are appended rather
        // than assigned.
        sb.append(ch,start,length);
    }

    @Override
    public void  endElement(String uri,String localName,String qName) throws SAXException{
        super.endElement(uri, localName, qName);

        // For <goodsId>1024</goodsId> this is "1024". For a container end tag such as </mix> it is
        // only the text after the last child, which the container branches below never read.
        String value = sb.toString();
        if("respCode".equals(localName)){
            goodsDetailsList.setRespCode(value);
        }
        if("respTime".equals(localName)){
            goodsDetailsList.setResponseTime(value);
        }
        if("isCanBuy".equals(localName)){
            goodsDetailsList.setIsCanBuy(value);
        }
        if("ruleContent".equals(localName)){
            goodsDetailsList.setRuleContent(value);
        }
        //商品信息(GoodsDetails)
        if("goodsId".equals(localName)){
            goodsDetails.setGoodsId(value);
        }
        if("goodsImg".equals(localName)){
            goodsDetails.setGoodsDetailsImg(value);
        }
        if("goodsName".equals(localName)){
            goodsDetails.setGoodsName(value);
        }
        // stroeCount is matched here and again among the GoodsInformation tags, so each
        // </stroeCount> writes the same text to the current goodsDetails and the current
        // goodsInformation, and both objects must already exist.
        if("stroeCount".equals(localName)){
            goodsDetails.setStroeCount(value);
        }
        if("prefecture".equals(localName)){
            goodsDetails.setPPValue(value);
        }
        if("goodsTitle".equals(localName)){
            goodsDetails.setGoodsTitle(value);
        }
        if("fatherTypeId".equals(localName)){
            goodsDetails.setFatherTypeId(value);
        }
        if("isUploadAttachment".equals(localName)){
            goodsDetails.setIsUploadAttachmen(value);
        }
        if("attTypeName".equals(localName)){
            goodsDetails.setAttTypeName(value);
        }
        if("attTypeId".equals(localName)){
            goodsDetails.setAttTypeId(value);
        }
        if("accessoryId".equals(localName)){
            goodsDetails.setAccessoryId(value);
        }
        //商品信息列表(GoodsInformation)
        if("memberPriceReal".equals(localName)){
            goodsInformation.setMemberPriceReal(value);
        }
        if("isWholesale".equals(localName)){
            goodsInformation.setIsWholesale(value);
        }
        if("gfpId".equals(localName)){
            goodsInformation.setGfpId(value);
        }
        if("formatId1".equals(localName)){
            goodsInformation.setFormatId1(value);
        }
        if("formatId2".equals(localName)){
            goodsInformation.setFormatId2(value);
        }
        if("formatName1".equals(localName)){
            goodsInformation.setFormatName1(value);
        }
        if("valueId1".equals(localName)){
            goodsInformation.setValueId1(value);
        }
        if("formatName2".equals(localName)){
            goodsInformation.setFormatName2(value);
        }
        if("valueId2".equals(localName)){
            goodsInformation.setValueId2(value);
        }
        if("hasValue1".equals(localName)){
            goodsInformation.setHasValue1(value);
        }
        if("hasValue2".equals(localName)){
            goodsInformation.setHasValue2(value);
        }
        if("memberPrice".equals(localName)){
            goodsInformation.setMemberPrice(value);
        }
        if("stroeCount".equals(localName)){
            goodsInformation.setStroeCount(value);
        }
        if("isDefault1".equals(localName)){
            goodsInformation.setIsDefault1(value);
        }
        if("isDefault2".equals(localName)){
            goodsInformation.setIsDefault2(value);
        }
        if("gfpImg".equals(localName)){
            goodsInformation.setGfpImg(value);
        }
        if("tariff".equals(localName)){
            goodsInformation.setTariff(value);
        }
        if("purchaseLimit".equals(localName)){
            goodsInformation.setPurchaseLimit(value);
        }
        // Commits the current goodsDetails; the next <mix> start tag replaces the field with a new
        // object instead of reusing it, so list entries stay distinct.
        if("mix".equals(localName)){
            goodsList.add(goodsDetails);
        }
        if("column".equals(localName)){
            goodsInformations.add(goodsInformation);
        }
        // The two lists are attached only here, so if </content> is never reached the result
        // carries no goods data.
        if("content".equals(localName)){
            goodsDetailsList.setGoodsDetails(goodsList);
            goodsDetailsList.setGoodsInformations(goodsInformations);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Because clearing happens at start tags, a leaf's end tag sees exactly its own text.
        sb.setLength( 0 );//清空缓冲区

        if("column".equals(localName)){
            goodsInformation = new GoodsInformation();
        }
        if("mix".equals(localName)){
            goodsDetails = new GoodsDetails();
        }
        // Each <content> start tag replaces the result object, so with several <content> elements
        // only the last is returned, though its lists hold entries gathered under all of them.
        if("content".equals(localName)){
            goodsDetailsList = new GoodsDetailsList();
        }
        if("activityInfor".equals(localName)){
            goodsFormatActivityInfo = new GoodsFormatActivityInfo();
        }

    }

}
