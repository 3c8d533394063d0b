/*
 * Builds a ShopOrdersPartitionList from an XML reply, with this object acting as its own SAX
 * content handler. startElement clears the text buffer and creates fresh holder objects for group,
 * item, express company, address, coupon, receiver and activity elements. endElement writes the
 * buffered text into whichever holder owns that tag, and when a container closes, it adds the
 * holder to its list. Each orders element becomes one OrdersPartitionList holding its buyable
 * items, items that cannot be ordered, and express companies. Closing content attaches the address
 * list, group list, de-duplicated coupon list and activity info to the result.
 */
package com.telsaren.TddPay.sax;

import android.text.TextUtils;

import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.CouponBean;
import com.telsaren.TddPay.bean.ExpressCompany;
import com.telsaren.TddPay.bean.GoodsOrderActivityInfo;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ReceiverInforBean;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class ShopOrdersPartitionHandler extends DefaultHandler {
    private BuyerTakeGoodsAddressModel addressModel;
    /**
     * Item being filled. The same field serves both buyOrders and cannotOrders elements; which of
     * the two closes decides the list it joins.
     */
    private OrdersPartitionModel oPartitionModel;
    /**
     * Current group, replaced at each orders start, so every closed orders element adds a distinct
     * object to ordPartitionLists.
     */
    private OrdersPartitionList partitionList = new OrdersPartitionList();
    /**
     * Lists of the current group, all recreated at each orders start.
     */
    private List<OrdersPartitionModel> models;
    private List<OrdersPartitionModel> cannotOrders;
    private ExpressCompany expressCompany;
    private List<ExpressCompany> exCompanieList;
    /**
     * This list, ordPartitionLists and mCouponList are created only with the instance, so a second
     * parseXML on the same handler keeps the entries from the first; one handler is needed per
     * reply.
     */
    private List<BuyerTakeGoodsAddressModel> addressList = new ArrayList<BuyerTakeGoodsAddressModel>();
    
    /**
     * Result returned by parseXML; it exists from construction, so the return value is never null.
     */
    private ShopOrdersPartitionList shopOrdersPartitionList = new ShopOrdersPartitionList();
	
	private List<OrdersPartitionList> ordPartitionLists = new ArrayList<OrdersPartitionList>();
	
	private List<CouponBean> mCouponList = new ArrayList<CouponBean>();
	private CouponBean curCoupon;
	/**
	 * True between the start and end of a coupons element; decides whether a couponId tag belongs
	 * to the coupon or to the current item.
	 */
	private boolean inCoupon;
	
	
	private StringBuffer sb = new StringBuffer();
	
	private static final String TAG = null;
	
	private ReceiverInforBean receiverInforBean;
	
	private GoodsOrderActivityInfo goodsOrderActivityInfo;
	
	
	/**
	 * Parses synchronously and returns the result object. I/O, SAX and configuration errors are
	 * printed and swallowed, so a failed parse returns the result filled only up to the failure
	 * point.
	 */
	public ShopOrdersPartitionList parseXML(String xmlStr) {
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

            ByteArrayInputStream in = new ByteArrayInputStream(xmlStr.getBytes("utf-8"));

            InputSource is = new InputSource(in);

            reader.parse(is);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        return shopOrdersPartitionList;
    }
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// One text node can arrive in several chunks, so they are appended.
		sb.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();
		
		// Top-level response fields go straight onto the result.
		if ("respCode".equals(localName)) {
			shopOrdersPartitionList.setRespCode(value);
		}
		
		if("respTime".equals(localName)) {
			shopOrdersPartitionList.setResponseTime(value);
		}
		
		if("reapBak".equals(localName)) {
			shopOrdersPartitionList.setRespBak(value);
		}
		
		if("goodsId".equals(localName)) {
			oPartitionModel.setGoodsId(value);
		}
		
		if("goodsTpye".equals(localName)) {
			oPartitionModel.setGoodsTpye(value);
		}
		
		if("tariff".equals(localName)) {
			oPartitionModel.setTariff(value);
		}
		
		if("goodsName".equals(localName)) {
			oPartitionModel.setGoodsName(value);
		}
		
		if("isFullSendGood".equals(localName)) {
			oPartitionModel.setIsFullSendGood(value);
		}
		
		if("actAboutId".equals(localName)) {
			oPartitionModel.setActAboutId(value);
		}
		
		if("goodsImg".equals(localName)) {
			oPartitionModel.setGoodsImg(value);
		}
		
		if("bycount".equals(localName)) {
			oPartitionModel.setByCount(value);
		}
		
		if("firValId".equals(localName)) {
			oPartitionModel.setFirValld(value);
		}
		
		if("secValId".equals(localName)) {
			oPartitionModel.setSecValId(value);
		}
		
		if("isCoupon".equals(localName)) {
			oPartitionModel.setIsCoupon(value);
		}
		
		// Outside a coupons element, couponId belongs to the current item; the coupon case is
		// handled further down.
		if("couponId".equals(localName) && !inCoupon) {
			oPartitionModel.setCouponId(value);
		}
		
		if ("payPrice".equals(localName)) {
			oPartitionModel.setPayPrice(value);
		}
		
		
		if("goodsStore".equals(localName)) {
			oPartitionModel.setGoodsStore(value);
		}
		
		if("memberPrice".equals(localName)) {
			oPartitionModel.setMemberPrice(value);
		}
		
		if("sellerNumber".equals(localName)){
			oPartitionModel.setSellerNumber(value);
		}
		
		// freight is written twice on each end tag: here to the current group, and again below to
		// the current express company.
		if ("freight".equals(localName)) {
			partitionList.setFreight(value);
		}
		
		// Copied to both item and group, so the group ends up with the last shopName value closed
		// inside its orders element.
		if("shopName".equals(localName)) {
			oPartitionModel.setShopName(value);
			partitionList.setShopName(value);
		}
		
		if("hasBill".equals(localName)) {
			oPartitionModel.setHasBill(value);
		}
		
		if("cooperationMode".equals(localName)) {
			oPartitionModel.setCooperationMode(value);
		}
		
		if("tempOrdersName".equals(localName)) {
			oPartitionModel.setTempOrdersName(value);
		}
		if("gifts".equals(localName)){
			oPartitionModel.setGifts(value);
		}
		// Tags ending in 0 and 1 feed the setters numbered 1 and 2.
		if ("hasValue0".equals(localName)) {
			oPartitionModel.setHasValue1(value);
		}
		if ("hasValue1".equals(localName)) {
			oPartitionModel.setHasValue2(value);
		}
		if ("formatName0".equals(localName)) {
			oPartitionModel.setFormatName1(value);
		}
		if ("formatName1".equals(localName)) {
			oPartitionModel.setFormatName2(value);
		}
		if ("supplierType".equals(localName)) {
			oPartitionModel.setSupplierType(value);
		}
		if ("isVirtualGoods".equals(localName)) {
			oPartitionModel.setIsVirtualGoods(value);
		}
		if ("describeVirtual".equals(localName)) {
			oPartitionModel.setDescribeVirtual(value);
		}
		
		/**
		 * 快递公司列表
		 * */
		
		
		if ("expCompanyCode".equals(localName)) {
			expressCompany.setExpCompanyCode(value);
		}
		
		if ("expCompanyName".equals(localName)) {
			expressCompany.setExpCompanyName(value);
		}
		
		if ("freight".equals(localName)) {
			expressCompany.setFreight(value);
		}
			
		/*收货信息模块*/
		if ("makeAddressId".equals(localName)) {
			addressModel.setMakeAddressID(value);
		}
		
		if ("fixedTel".equals(localName)) {
			addressModel.setFixedTel(value);
		}
		
		if ("address".equals(localName)) {
			addressModel.setMakeAddress(value);
		}
		
		if ("makePro".equals(localName)) {
			addressModel.setMakePro(value);
		}
		
		if ("makeCity".equals(localName)) {
			addressModel.setMakeCity(value);
		}
		
		if ("makeArea".equals(localName)) {
			addressModel.setMakeArea(value);
		}
		
		if ("makeTown".equals(localName)) {
			addressModel.setMakeTown(value);
		}
		
		if ("makeCode".equals(localName)) {
			addressModel.setMakeCode(value);
		}
		
		if ("makeMan".equals(localName)) {
			addressModel.setMakeMan(value);
		}
		
		if ("makeTel".equals(localName)) {
			addressModel.setMakeTel(value);
		}
		if ("receiverValidateTag".equals(localName)) {
			// Boolean.valueOf gives true only for "true" in any letter case; any other text,
			// including empty, gives false.
			addressModel.setReceiverValidateTag(Boolean.valueOf(value));
		}
		// Items are added on close, after their child tags have filled them.
		if ("buyOrders".equals(localName)) {
			models.add(oPartitionModel);
		} 
		if ("postals".equals(localName)) {
			exCompanieList.add(expressCompany);
		}
		// When a group closes, its three lists are attached and the group joins the overall list,
		// so items closed after this point belong to the next group.
		if ("orders".equals(localName)) {
			
			partitionList.setoPartitionModels(models);
			partitionList.setExCompanieList(exCompanieList);
			
			partitionList.setCannotOrdersList(cannotOrders);
			
			ordPartitionLists.add(partitionList);
		}
		
		if ("makeAddress".equals(localName)) {
			addressList.add(addressModel);
		}
		
		if ("cannotOrders".equals(localName)){
			cannotOrders.add(oPartitionModel);
		}
		
		
		// couponId inside a coupons element goes to the coupon, otherwise to the item above.
		if ("couponId".equals(localName) && inCoupon) {
			curCoupon.setCouponId(value);
		}
		if ("couponNO".equals(localName)) {
			curCoupon.setCouponNo(value);
		}
		if ("couponName".equals(localName)) {
			curCoupon.setCouponName(value);
		}
		
		if ("couponType".equals(localName)) {
			curCoupon.setGenerType(value);
		}
		
		if ("perferentialType".equals(localName)) {
			curCoupon.setPerferentialType(value);
		}
		
		if ("couponValue".equals(localName)) {
			curCoupon.setValueStr(value);
		}
		
		if ("condition".equals(localName)) {
			curCoupon.setCondition(value);
		}
		
		if("conditionStr".equals(localName)) {
			curCoupon.setConditionStr(value);
		}
		
		if ("shopMemberNo".equals(localName)) {
			curCoupon.setSupplierStr(value);
		}
		
		if ("efficeTime".equals(localName)) {
			curCoupon.setEffectiveTime(value);
			// Keeps the raw text and also a parsed Date, which is null when the text does not fit
			// the pattern genDate uses.
			curCoupon.setEffectiveTimeDate(genDate(value));
		}
		
		if ("deadline".equals(localName)) {
			curCoupon.setExpiaredTime(value);
			curCoupon.setExpiaredTimeDate(genDate(value));
		}
		
		if ("couponAmount".equals(localName)) {
			curCoupon.setCouponAmountStr(value);
			// Keeps the raw text and a numeric copy; non-numeric text becomes 0.
			curCoupon.setCouponAmount(genLong(value));
		}
		
		// Coupons are de-duplicated by couponId, and the first one seen wins. For example, two
		// coupons with id 7 leave one entry, the one closed first. A coupon with an empty or
		// missing id is never added.
		if ("coupons".equals(localName)) {
			inCoupon = false;
			String couponId = curCoupon.getCouponId();
			if (!TextUtils.isEmpty(couponId)) {
				boolean isExisted = false;
				for (CouponBean coupon : mCouponList) {
					if (!TextUtils.isEmpty(couponId) && couponId.equals(coupon.getCouponId())) {
						isExisted = true;
						break;
					}
				}
				if (!isExisted) {
					mCouponList.add(curCoupon);
				}				
			}
		}
		//活动包邮区域
		if ("whetherHaveActivityGoods".equals(localName)) {
			// goodsOrderActivityInfo exists only after an activityInfor element has started.
			goodsOrderActivityInfo.setWhetherHaveActivityGoods(value);
		}
		
		if ("wheAllActGooEnjActPri".equals(localName)) {
			goodsOrderActivityInfo.setWheAllActGooEnjActPri(value);
		}
		if("fullprivilegeMoneys".equals(localName)){
			shopOrdersPartitionList.setFullprivilegeMoneys(value);
		}
		
		if ("haiTaoGoodsTag".equals(localName)) {
			shopOrdersPartitionList.setHaiTaoGoodsTag(Boolean.valueOf(value));
		}
		
		if ("sumFreight".equals(localName)) {
			shopOrdersPartitionList.setSumFreight(value);
		}
		
		if ("sumTariff".equals(localName)) {
			shopOrdersPartitionList.setSumTariff(value);
		}
		if ("needValiType".equals(localName)) {
			shopOrdersPartitionList.setNeedValiType(value);
		}
		if ("whetherValidateTag".equals(localName)) {
			receiverInforBean.setWhetherValidateTag(Boolean.valueOf(value));
		}
		if ("memberCard".equals(localName)) {
			receiverInforBean.setMemberCard(value);
		}
		if ("idcImgPosiURL".equals(localName)) {
			receiverInforBean.setIdcImgPosiURL(value);
		}
		if ("idcImgNegaURL".equals(localName)) {
			receiverInforBean.setIdcImgNegaURL(value);
		}
		// The receiver bean is attached only when its element closes, after the validation, card
		// and image fields have been set.
		if ("receiverInfor".equals(localName)) {
			shopOrdersPartitionList.setReceiverInforBean(receiverInforBean);
		}
		/***************************shopOrdersPartitionList*********************************/
		if ("content".equals(localName)) {
			shopOrdersPartitionList.setAddressModelList(addressList);
			shopOrdersPartitionList.setShopOrdersList(ordPartitionLists);
			shopOrdersPartitionList.setCouponList(mCouponList);
			shopOrdersPartitionList.setGoodsOrderActivityInfo(goodsOrderActivityInfo);
		}
		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing the buffer on every start tag makes the value at the next end tag contain only
		// text that came after this tag.
		sb.setLength(0);
		if ("content".equals(localName)) {

		}
		if ("activityInfor".equals(localName)) {
			goodsOrderActivityInfo = new GoodsOrderActivityInfo();
		}
		/***********************导购信息************************************/
		if ("orders".equals(localName)) {
			// A new group starts with empty item, express company and cannot-order lists.
			partitionList = new OrdersPartitionList();
			models = new ArrayList<OrdersPartitionModel>();
			exCompanieList = new ArrayList<ExpressCompany>();
			cannotOrders = new ArrayList<OrdersPartitionModel>();
		}
		
		if ("buyOrders".equals(localName)) {
			oPartitionModel = new OrdersPartitionModel();
		}
		
		// A cannot-order entry uses a new model object, just as a buyable item does.
		if ("cannotOrders".equals(localName)) {
			oPartitionModel = new OrdersPartitionModel();
		}
		


		// Starting a coupon turns on inCoupon until the matching end tag, so couponId routes to
		// this coupon.
		if ("coupons".equals(localName)) {
			curCoupon = new CouponBean();
			inCoupon = true;
		}
		
		if ("postals".equals(localName)) {
			expressCompany = new ExpressCompany();
		}
		
		/*********************收货信息*********************************************/
		if ("makeAddress".equals(localName)) {
			addressModel = new BuyerTakeGoodsAddressModel();
		}
		
		if ("receiverInfor".equals(localName)) {
			receiverInforBean = new ReceiverInforBean();
		}
	}
	
	/**
	 * Uses the pattern year.month.day with dots. DateFormat.parse reads from the start and ignores
	 * trailing text, so a time part after the date is dropped. Text that cannot be parsed is
	 * logged and yields null.
	 */
	private Date genDate(String dateStr) {
		Date date = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * Plain decimal integers only: "300" gives 300, while "12.5" or empty text is logged and gives
	 * 0.
	 */
	private long genLong(String str) {
		long value = 0;
		try {
			value = Long.parseLong(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	
}
