/*
 * Builds a FindOrderInfoDetail from a UTF-8 XML order-detail response, with this object as the SAX
 * content handler. Text is collected between tags. On each end tag, that text is copied onto the
 * bean that owns the tag: order-level tags go to orderList, ordersID, shopName and sellerNumber go
 * to the current sub-order, and product tags go to the current goods item. Opening <content>,
 * <contents>, <ordersListDetail> or <column> creates the matching container. Closing them links
 * items into lists and lists into their parents, so a child's fields are set before its parent
 * collects it. orderList is created once, together with the handler.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.FindOrderInfoDetail;
import com.telsaren.TddPay.bean.NewOrderDetailsNumber;
import com.telsaren.TddPay.bean.SubOrderDetail;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 全国点单订单详情SAX解析类
 *
 */
public class FindOrderInfoDetailSax extends DefaultHandler{

    /**
     * Replaced with a new list at each <ordersListDetail> start tag, so each sub-order receives
     * its own goods list; this initial list only gets items if a <column> closes before any
     * <ordersListDetail> opens.
     */
    private List<NewOrderDetailsNumber> tmpGoodsList = new ArrayList<NewOrderDetailsNumber>();
    /**
     * Null until a <content> start tag is seen; after that it is the list that closing </contents>
     * tags add to.
     */
    private List<SubOrderDetail> subOrderList;
    private SubOrderDetail tmpSubOrder;
    /**
     * Created with the handler rather than at <content>, so parseXML never returns null, and a
     * second parse on the same instance writes into this same object.
     */
    private FindOrderInfoDetail orderList = new FindOrderInfoDetail();
    private NewOrderDetailsNumber tmpGoodsDetail ;

    Map<String, List<NewOrderDetailsNumber>> map = new LinkedHashMap<String, List<NewOrderDetailsNumber>>();

    /**
     * Emptied at every start tag and filled by characters, so at an end tag it holds the text
     * since the most recent start tag; for <bycount>2</bycount> the value is "2".
     */
    private StringBuffer sb = new StringBuffer();
   /*
    * 商品清单详情
    * 订单头信息在<content>下，子订单列表为<contents>，
    * 子订单的商品列表为<ordersListDetail>，单个商品为<column>
    */
    public FindOrderInfoDetail parseXML(String response) {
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
        }catch(SAXException e) {
            e.printStackTrace();
        }catch(ParserConfigurationException exception) {
            exception.printStackTrace();
        }
        // Errors are printed and this same object is returned in every case, holding whatever was
        // set before any failure; a null response throws NullPointerException, which is not among
        // the caught exceptions.
        return orderList;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        // One text node may arrive in several chunks, so the chunks are appended.
        sb.append(ch,start,length);
    }

    @Override
    public void  endElement(String uri,String localName,String qName) throws SAXException{
        super.endElement(uri, localName, qName);
        // For a container end tag such as </column> this is only the text after the last child,
        // which the container branches below never read.
        String value = sb.toString();
        //商品清单
        if ("detailId".equals(localName)) {
            // Every goods-item tag below writes to tmpGoodsDetail, which exists only after a
            // <column> start tag, so these tags must come after one.
            this.tmpGoodsDetail.setDetailId(value);
        }
        if ("goodsName".equals(localName)) {
            // Stays null if decoding throws, so the item then gets a null name rather than the
            // undecoded text.
            String goodsName = null;
            try {
                goodsName = StringConverter.decodeBase64(value);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            this.tmpGoodsDetail.setGoodsName(goodsName);
        }
        if ("goodsImg".equals(localName)) {
            this.tmpGoodsDetail.setGoodsImg(value);
        }
        if ("specialPrice".equals(localName)) {
            this.tmpGoodsDetail.setSpecialPrice(value);
        }
        if ("marketPrice".equals(localName)) {
            this.tmpGoodsDetail.setMarketPrice(value);
        }
        if ("memberPrice".equals(localName)) {
            this.tmpGoodsDetail.setMemberPrice(value);
        }
        if ("goodsDiscount".equals(localName)) {
            this.tmpGoodsDetail.setGoodsDiscount(value);
        }
        if ("bycount".equals(localName)) {
            this.tmpGoodsDetail.setBycount(value);
        }
        if ("firValID".equals(localName)) {
            this.tmpGoodsDetail.setFirValID(value);
        }
        if ("secValID".equals(localName)) {
            this.tmpGoodsDetail.setSecValID(value);
        }
        if ("formatName1".equals(localName)) {
            this.tmpGoodsDetail.setFormatName1(value);
        }
        if ("formatName2".equals(localName)) {
            this.tmpGoodsDetail.setFormatName2(value);
        }
        if ("hasValue1".equals(localName)) {
            this.tmpGoodsDetail.setHasValue1(value);
        }
        if ("hasValue2".equals(localName)) {
            this.tmpGoodsDetail.setHasValue2(value);
        }
        if ("goodsId".equals(localName)) {
            this.tmpGoodsDetail.setGoodsId(value);
        }
        if ("payTime".equals(localName)) {
            this.tmpGoodsDetail.setPayTime(value);
        }
        if ("memberNo".equals(localName)) {
            this.tmpGoodsDetail.setMemberNo(value);
        }

        if ("goodsTitle".equals(localName)) {
            // Passed through StringConverter.decodeBase64 like goodsName, and likewise left null
            // if decoding throws.
            String goodsTitle = null;
            try {
                goodsTitle = StringConverter.decodeBase64(value);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            this.tmpGoodsDetail.setGoodsTitle(goodsTitle);
        }
        if ("ifComment".equals(localName)) {
            this.tmpGoodsDetail.setIfComment(value);
        }
        if ("askReturnPayFlag".equals(localName)) {
            this.tmpGoodsDetail.setAskReturnPayFlag(value);
        }
        if ("askReturnPayFlagStr".equals(localName)) {
            this.tmpGoodsDetail.setAskReturnPayFlagStr(value);
        }
        if ("activity".equals(localName)) {
            this.tmpGoodsDetail.setActivity(value);
        }
        if ("supplierNo".equals(localName)) {
            this.tmpGoodsDetail.setSupplierNo(value);
        }
        if ("isComplain".equals(localName)) {
            this.tmpGoodsDetail.setIsComplain(value);
        }
        if ("reserveType".equals(localName)) {
            this.tmpGoodsDetail.setReserveType(value);
        }
        if ("ordIdState".equals(localName)) {
            this.tmpGoodsDetail.setOrdIdState(value);
        }
        if ("orderName".equals(localName)) {
            this.tmpGoodsDetail.setOrderName(value);
        }
        if ("postalPayTypeStr".equals(localName)) {
            this.tmpGoodsDetail.setPostalPayTypeStr(value);
        }
        if ("businessPay".equals(localName)) {
            this.tmpGoodsDetail.setBusinessPay(value);
        }
        if ("ordersMessage".equals(localName)) {
            this.tmpGoodsDetail.setOrdersMessage(value);
        }
        if ("payOnDelivery".equals(localName)) {
            this.tmpGoodsDetail.setPayOnDelivery(value);
        }
        if ("isDay".equals(localName)) {
            this.tmpGoodsDetail.setIsDay(value);
        }
        if ("accessoryMoney".equals(localName)) {
            this.tmpGoodsDetail.setAccessoryMoney(value);
        }
        if ("isLife".equals(localName)) {
            this.tmpGoodsDetail.setIsLife(value);
        }
        if ("supplierType".equals(localName)) {
            this.tmpGoodsDetail.setSupplierType(value);
        }
        if ("fundType".equals(localName)) {
            this.tmpGoodsDetail.setFundType(value);
        }
        if ("fundName".equals(localName)) {
            this.tmpGoodsDetail.setFundName(value);
        }
        if ("fundAmount".equals(localName)) {
            this.tmpGoodsDetail.setFundAmount(value);
        }
        if ("discountPrice".equals(localName)) {
            this.tmpGoodsDetail.setDiscountPrice(value);
        }
        if ("reserveContent".equals(localName)) {
            this.tmpGoodsDetail.setReserveContent(value);
        }
        if ("sendGoodsType".equals(localName)) {
            this.tmpGoodsDetail.setSendGoodsType(value);
        }
        //子订单信息
        if ("ordersID".equals(localName)) {
            // These three tags write to tmpSubOrder, which is created at a <contents> start tag,
            // so they must follow one.
            this.tmpSubOrder.setOrdersID(value);
        }
        if ("shopName".equals(localName)) {
            this.tmpSubOrder.setShopName(value);
        }
        if ("sellerNumber".equals(localName)) {
            this.tmpSubOrder.setSellerNumber(value);
        }
        
        //总订单信息
        if("totalOrderId".equals(localName)){
            // Order-level tags write to orderList, which always exists, so their position in the
            // document does not matter; a repeated tag keeps its last value.
            this.orderList.setTotalOrderId(value);
        }
        if("subOrdersId".equals(localName)){
            this.orderList.setSubOrdersId(value);
        }
        if("postalPayTypeDes".equals(localName)){
            this.orderList.setPostalPayTypeDes(value);
        }
        if("totalGoodsNum".equals(localName)){
            this.orderList.setTotalGoodsNum(value);
        }
        if("totalPrice".equals(localName)){
            this.orderList.setTotalPrice(value);
        }
        if("couponsPrice".equals(localName)){
            this.orderList.setCouponsPrice(value);
        }
        if("expCompanyPrice".equals(localName)){
            this.orderList.setExpCompanyPrice(value);
        }
        if("totalAmount".equals(localName)){
            this.orderList.setTotalAmount(value);
        }
        if("consignee".equals(localName)){
            this.orderList.setConsignee(value);
        }
        if("phone".equals(localName)){
            this.orderList.setPhone(value);
        }
        if("consigneeAddress".equals(localName)){
            this.orderList.setConsigneeAddress(value);
        }

        if("isManylogistics".equals(localName)){
            this.orderList.setIsManylogistics(value);
        }
        if("postalIDS".equals(localName)){
            this.orderList.setPostalIDS(value);
        }
        if("expCompanyCode".equals(localName)){
            this.orderList.setExpCompanyCode(value);
        }
        if("expCompanyName".equals(localName)){
            this.orderList.setExpCompanyName(value);
        }
        if("createTime".equals(localName)){
            this.orderList.setCreateTime(value);
        }
        if("postalPayType".equals(localName)){
            this.orderList.setPostalPayType(value);
        }
        if("isVirturalOrder".equals(localName)){
            this.orderList.setIsVirturalOrder(value);
        }
        if("expireTime".equals(localName)){
            this.orderList.setExpireTime(value);
        }

        if ("fullTotalPrice".equals(localName)){
            this.orderList.setFullTotalPrice(value);
        }

        if ("amount".equals(localName)){
            this.orderList.setAmount(value);
        }
        if ("ordersReserveType".equals(localName)){
            this.orderList.setOrdersReserveType(value);
        }
        if ("sumTariff".equals(localName)){
            this.orderList.setSumTariff(value);
        }
        if ("sumFreight".equals(localName)){
            this.orderList.setSumFreight(value);
        }
        if ("invoiceType".equals(localName)){
            this.orderList.setInvoiceType(value);
        }
        if ("invoiceRise".equals(localName)){
            this.orderList.setInvoiceRise(value);
        }
        if("invoiceContent".equals(localName)){
            this.orderList.setInvoiceContent(value);
        }
        if ("paidMoney".equals(localName)){
            this.orderList.setPaidMoney(value);
        }

        if ("remainingMoney".equals(localName)){
            this.orderList.setRemainingMoney(value);
        }

        if ("payMethod".equals(localName)){
            this.orderList.setPayMethod(value);
        }

        // Hands orderList the list started at the most recent <content> start tag.
        if("content".equals(localName)){
            this.orderList.setSubOrderList(this.subOrderList);
        }

        // Example:
        // <contents><ordersID>A1</ordersID><ordersListDetail><column><goodsId>7</goodsId></column></ordersListDetail></contents>
        // first creates a sub-order and sets ordersID "A1". It then creates a goods list and an
        // item and sets goodsId "7". The item is added to the list, the list is attached to the
        // sub-order, and here the sub-order is added to subOrderList.
        if ("contents".equals(localName)){
            this.subOrderList.add(this.tmpSubOrder);
        }
        //将父订单包含的商品信息 放入 子订单中
        if ("ordersListDetail".equals(localName)){
            // The next <ordersListDetail> start tag replaces tmpGoodsList with a new list instead
            // of clearing this one, so the sub-order keeps the items gathered for it.
            this.tmpSubOrder.setGoodsList(this.tmpGoodsList);
        }
        if ("column".equals(localName)){//每件商品 放入list中
            this.tmpGoodsList.add(tmpGoodsDetail);
        }

    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Because clearing happens at start tags, a leaf's end tag sees exactly its own text.
        sb.setLength( 0 );//清空缓冲区
        if ("content".equals(localName)){
            // Each <content> start tag begins a new list, so subOrderList no longer holds the
            // sub-orders gathered under an earlier one.
            subOrderList = new ArrayList<SubOrderDetail>();
        }
        if ("contents".equals(localName)){
            tmpSubOrder = new SubOrderDetail();
        }
        if("ordersListDetail".equals(localName)){
            tmpGoodsList = new ArrayList<NewOrderDetailsNumber>();
        }
        if ("column".equals(localName)){//单个商品
            tmpGoodsDetail = new NewOrderDetailsNumber();
        }
    }

    /**
     * Returns the list from the latest parse, or null if no <content> start tag has been seen;
     * parseXML also hands this list to orderList at </content>.
     */
    public List<SubOrderDetail> getSubOrderList() {
        return subOrderList;
    }

    public void setSubOrderList(List<SubOrderDetail> subOrderList) {
        this.subOrderList = subOrderList;
    }
}
