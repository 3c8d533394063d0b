/*
 * Builds one GoodsDetails from an XML product response, with this handler serving as the SAX
 * content handler. startElement clears the text buffer and creates a new bean for content,
 * foreignInformation, pointDefaultAddress, guarantee, uploadColumn and activityMessage. characters
 * collects text, and endElement copies the buffered text into the bean that owns each tag. It also
 * links finished sub-beans into goodsDetails or into the lists it later receives. goodsDetails
 * exists only after the content start tag, so content must enclose every field, and respTime must
 * close before an activityMessage for that activity to get the response time.
 */
package com.telsaren.TddPay.sax;

import android.text.TextUtils;

import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.bean.ForeignInformationBean;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.mobile.bean.xml.response.PointDefaultAddress;
import com.telsaren.TddPay.bean.UploadColumn;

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

/**
 * One instance per response: the guarantee, upload and promotion lists are created once and only
 * ever appended to, never cleared.
 */
public class GoodsInformationSax extends DefaultHandler{
	
	@SuppressWarnings("unused")
	private static final String TAG = "GoodsInformationSax";
	private List<Guarantee> guaList = new ArrayList<Guarantee>();
	private List<UploadColumn> uploadColumnList = new ArrayList<UploadColumn>();
	private GoodsDetails goodsDetails;
	private Guarantee guarantee;
	private UploadColumn uploadColumn;
	private StringBuffer sb = new StringBuffer();
	/**
	 * Shared by the whole document and not reset per column, so it gathers every activityMessage
	 * that closes during the parse.
	 */
	private List<ActivityMessage> mPromotionList = new ArrayList<ActivityMessage>();
	private ActivityMessage mCurrentActivityMessage;
	private ForeignInformationBean foreignInformationBean;
	private PointDefaultAddress pointDefaultAddress;
	/**
	 * Returns null if no <content> start was reached. Errors are printed and null is returned.
	 */
	public GoodsDetails parseXML(String xml){
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// keep external entities out of the parsed response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes(
					"utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}
		return goodsDetails;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text of one element can come in several chunks, so each chunk is appended until the next
		// start tag clears the buffer.
		sb.append(ch,start,length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		// Each tag is tested against every name below with no else, so a tag matched twice, such
		// as respTime, goodsName or activityTypeName, runs every matching block in order.
		String value = sb.toString();
			/*
			 * 跨境购商品信息字段
			 */
			if("nationImageURL".equals(localName)){
				// These fields go to the bean created at the latest foreignInformation start, and
				// that bean is attached to goodsDetails only when foreignInformation closes.
				foreignInformationBean.setNationImageURL(value);
			}
			if("storeCountry".equals(localName)){
				foreignInformationBean.setStoreCountry(value);
			}
			if("directSellInfo".equals(localName)){
				foreignInformationBean.setDirectSellInfo(value);
			}
			if("delievryWay".equals(localName)){
				foreignInformationBean.setDelievryWay(value);
			}
			if("delievryCountry".equals(localName)){
				foreignInformationBean.setDelievryCountry(value);
			}
			if("delievryProvince".equals(localName)){
				foreignInformationBean.setDelievryProvince(value);
			}
			if("foreignInformation".equals(localName)){
				goodsDetails.setForeignInformationBean(foreignInformationBean);
			}
			//的默认地址pointDefaultAddress省 市 区
			if("pointDefaultProince".equals(localName)){
				// The three address parts fill the bean opened at the pointDefaultAddress start;
				// the closing pointDefaultAddress tag is what links it to goodsDetails.
				pointDefaultAddress.setPointDefaultProince(value);
			}
			if("pointDefaultCity".equals(localName)){
				pointDefaultAddress.setPointDefaultCity(value);
			}
			if("pointDefaultDistrict".equals(localName)){
				pointDefaultAddress.setPointDefaultDistrict(value);
			}
			if("pointDefaultAddress".equals(localName)){
				goodsDetails.setPointDefaultAddress(pointDefaultAddress);
			}
			
			
			// Written straight to goodsDetails, which is non-null only after content has started,
			// so respCode has to sit inside content.
			if("respCode".equals(localName)){
				goodsDetails.setRespCode(value);
			}
			if("respTime".equals(localName)){
				goodsDetails.setResponseTime(value);
			}
			if("goodsId".equals(localName)){
				goodsDetails.setGoodsId(value);
			}
			if("goodsType".equals(localName)){
				goodsDetails.setGoodsType(value);
			}
			if("oldStateStr".equals(localName)){
				goodsDetails.setOldStateStr(value);
			}
			if("goodsTitle".equals(localName)){
				goodsDetails.setGoodsTitle(value);
			}
			if("goodsName".equals(localName)){
				goodsDetails.setGoodsName(value);
			}
			if("goodsGfpId".equals(localName)){
				goodsDetails.setGoodsGfpId(value);
			}
			if("firValID".equals(localName)){
				goodsDetails.setFirValID(value);
			}
			if("secValID".equals(localName)){
				goodsDetails.setSecValID(value);
			}
			if("hasValue1".equals(localName)){
				goodsDetails.setHasValue1(value);
			}
			if("hasValue2".equals(localName)){
				goodsDetails.setHasValue2(value);
			}
			if("tariff".equals(localName)){
				goodsDetails.setTariff(value);
			}
			if("isReceiveCoupon".equals(localName)){
				goodsDetails.setIsReceiveCoupon(value);
			}
			if("couponInfo1".equals(localName)){
				goodsDetails.setCouponInfo1(value);
			}
			if("couponInfo2".equals(localName)){
				goodsDetails.setCouponInfo2(value);
			}
			if("couponInfo3".equals(localName)){
				goodsDetails.setCouponInfo3(value);
			}
			if("shopName".equals(localName)){
				goodsDetails.setShopName(value);
			}
			if("typeHot".equals(localName)){
				goodsDetails.setTypeHot(value);
			}
			if("goodsCount".equals(localName)){
				goodsDetails.setGoodsCount(value);
			}
			if("stroeCount".equals(localName)){
				goodsDetails.setStroeCount(value);
			}
			if("collectCount".equals(localName)){
				goodsDetails.setCollectCount(value);
			}
			if("goodsBrandName".equals(localName)){
				goodsDetails.setGoodsBrandNam(value);
			}
			if("goodsRemark".equals(localName)){
				goodsDetails.setGoodsRemark(value);
			}
			if("isSell".equals(localName)){
				goodsDetails.setIsSell(value);
			}
			
			if("goodsName".equals(localName)){
				goodsDetails.setGoodsName(value);
			}
			if("goodsImg".equals(localName)){
				goodsDetails.setGoodsImg(value);
			}
			if("sellerMemberNo".equals(localName)){
				goodsDetails.setSellerMemberNo(value);
			}
			if("prefecture".equals(localName)){
				goodsDetails.setPPValue(value);
			}
			if("isUploadAttachment".equals(localName)){
				goodsDetails.setIsUploadAttachment(value);
			}
			if("isGifts".equals(localName)){
				goodsDetails.setIsGifts(value);
			}
			if("storeProvince".equals(localName)){
				goodsDetails.setStoreProvince(value);
			}
			if("isPrestore".equals(localName)){
				goodsDetails.setIsPrestore(value);
			}
			if("attentionState".equals(localName)){
				goodsDetails.setAttentionState(value);
			}
			if("storeCity".equals(localName)){
				goodsDetails.setStoreCity(value);
			}
			if("giftState".equals(localName)){
				goodsDetails.setGiftState(value);
			}
			if("memberprice".equals(localName)){
				goodsDetails.setMemberprice(value);
			}
			if("bak".equals(localName)){
				goodsDetails.setBak(value);
			}
			if("specialPrice".equals(localName)){
				goodsDetails.setSpecialPrice(value);
			}
			if("shopSales".equals(localName)){
				goodsDetails.setShopSales(value);
			}
			if("attent".equals(localName)){
				goodsDetails.setAttent(value);
			}
			if("isAttention".equals(localName)){
				goodsDetails.setIsAttention(value);
			}
			if("logo".equals(localName)){
				// The shop's logo tag is kept through setShopLogoUrl.
				goodsDetails.setShopLogoUrl(value);
			}
			if("isVirtualGoods".equals(localName)){
				goodsDetails.setIsVirtualGoods(value);
			}
			if("isAddCard".equals(localName)){
				goodsDetails.setIsAddCard(value);	
			}
			if("isBuyMore".equals(localName)){
				goodsDetails.setIsBuyMore(value);	
			}
			// Guarantee fields fill the bean from the latest guarantee start; that bean is
			// appended to guaList when guarantee closes.
			if("guaranteeId".equals(localName)){
				guarantee.setGuaranteeId(value);	
			}
			if("guaranteeImge".equals(localName)){
				guarantee.setGuaranteeImge(value);
			}
			if("guaranteeIDes".equals(localName)){
				guarantee.setGuaranteeIDes(value);
			}
			if("guaDescribe".equals(localName)){
				guarantee.setGuaDescribe(value);
			}
			if("guaranteeUrl".equals(localName)){
				guarantee.setGuaranteeUrl(value);
			}
			if("accessoryId".equals(localName)){
				uploadColumn.setAccessoryId(value);
			}
			if("accName".equals(localName)){
				uploadColumn.setAccName(value);
			}
			if("accPrice".equals(localName)){
				uploadColumn.setAccPrice(value);
			}
			// Each upload column is appended when it closes; the list itself reaches goodsDetails
			// only when content closes.
			if("uploadColumn".equals(localName)){
				uploadColumnList.add(uploadColumn);
			}
			if("guarantee".equals(localName)){
				guaList.add(guarantee);
			}
			// Attaches the guarantee and upload lists gathered over the whole parse to the current
			// goodsDetails.
			if("content".equals(localName)){
				goodsDetails.setGuaranList(guaList);
				goodsDetails.setUploadColumns(uploadColumnList);
			}
			/******领劵中心字段******/
			if("isCoupon".equals(localName)){
				goodsDetails.setIsCoupon(value);	
			}
			if("couponId".equals(localName)){
				goodsDetails.setCouponId(value);	
			}
			if("couponImg".equals(localName)){
				goodsDetails.setCouponImg(value);	
			}
			if("couponValue".equals(localName)){
				goodsDetails.setCouponValue(value);	
			}
			if("couponValueStr".equals(localName)){
				goodsDetails.setCouponValueStr(value);	
			}
			if ("selfType".equals(localName)) {
				goodsDetails.setSelfType(value);
			}
			if ("isSaleRegion".equals(localName)) {
				goodsDetails.setIsSaleRegion(value);
			}
			if ("isHavegfpImg".equals(localName)) {
				goodsDetails.setIsHavegfpImg(value);
			}
			if ("respBak".equals(localName)) {
				goodsDetails.setRespBak(value);
			}
			// A second respTime branch: besides setResponseTime above, the raw text is kept with
			// setRespTime and, when non-empty, parsed into the init time. Text not in the
			// yyyy-MM-dd HH:mm:ss layout makes genDate return null, and that null is what
			// setInitTime receives.
			if ("respTime".equals(localName)) {
				goodsDetails.setRespTime(value);
				if(!TextUtils.isEmpty(value)){
					goodsDetails.setInitTime(genDate(value));
				}
			}
			if("activityTypeName".equals(localName)){
				mCurrentActivityMessage.setActivityTypeName(value);
			}
			
			if("activityType".equals(localName)){
				mCurrentActivityMessage.setActivityType(value);
			}
			
			if("activityName".equals(localName)){
				mCurrentActivityMessage.setActivityName(value);
			}
			
			if("activityTypeName".equals(localName)){
				mCurrentActivityMessage.setActivityTypeName(value);
			}
			
			if("state".equals(localName)){
				mCurrentActivityMessage.setState(value);
			}
			
			// startDate and endDate keep both the raw string and a parsed Date; empty text skips
			// parsing, so the Date setters are not called at all.
			if("startDate".equals(localName)){
				mCurrentActivityMessage.setStartDate(value);
				if(!TextUtils.isEmpty(value)){
					mCurrentActivityMessage.setStartTime(genDate(value));
				}
			}
			
			if("endDate".equals(localName)){
				mCurrentActivityMessage.setEndDate(value);
				if(!TextUtils.isEmpty(value)){
					mCurrentActivityMessage.setEndTime(genDate(value));
				}
			}
			
			if("gfpId".equals(localName)){
				mCurrentActivityMessage.setGfpId(value);
			}
			
			if("activityNum".equals(localName)){
				mCurrentActivityMessage.setActivityNum(value);
			}
			
			if("sales".equals(localName)){
				mCurrentActivityMessage.setSales(value);
			}
			
			if("originalPrice".equals(localName)){
				mCurrentActivityMessage.setOriginalPrice(value);
			}
			
			if("activityPrice".equals(localName)){
				mCurrentActivityMessage.setActivityPrice(value);
			}
			
			if("cloudImgUrl".equals(localName)){
				mCurrentActivityMessage.setCloudImgUrl(value);
			}
			
			if("shopActivityId".equals(localName)){
				mCurrentActivityMessage.setShopActivityId(value);
			}
			
			if("shopActivityType".equals(localName)){
				mCurrentActivityMessage.setShopActivityType(value);
			}
			
			if("activityRange".equals(localName)){
				mCurrentActivityMessage.setActivityRange(value);
			}
			
			if("isHaveprivilege".equals(localName)){
				mCurrentActivityMessage.setIsHaveprivilege(value);
			}
			
			if("privilege".equals(localName)){
				mCurrentActivityMessage.setPrivilege(value);
			}
			
			if("privilegeInfo".equals(localName)){
				mCurrentActivityMessage.setPrivilegeInfo(value);
			}
			
			if("saveMoney".equals(localName)){
				mCurrentActivityMessage.setSaveMoney(value);
			}
			
			if("restrictionNum".equals(localName)){
				mCurrentActivityMessage.setRestrictionNum(value);
			}
			
			if("discount".equals(localName)){
				mCurrentActivityMessage.setDiscount(value);
			}
			if("icon1".equals(localName)){
				mCurrentActivityMessage.setIcon1(value);
			}
			if("icon2".equals(localName)){
				mCurrentActivityMessage.setIcon2(value);
			}
			if("icon3".equals(localName)){
				mCurrentActivityMessage.setIcon3(value);
			}
			if("banner".equals(localName)){
				mCurrentActivityMessage.setBanner(value);
			}
			// Copies the init time goodsDetails holds at the moment the activity closes, so a
			// respTime closing later does not reach activities already added; the activity then
			// joins the shared promotion list.
			if("activityMessage".equals(localName)){
				mCurrentActivityMessage.setInitTime(goodsDetails.getInitTime());
				mPromotionList.add(mCurrentActivityMessage);
			}
			
			// Each column close sets the same accumulated list on the same goodsDetails, so
			// hasPromotion is true if at least one activityMessage closed before the last column
			// close, and false when none did.
			if("column".equals(localName)){
				goodsDetails.setPromotionList(mPromotionList);
				if(mPromotionList==null||mPromotionList.size()==0){
					goodsDetails.setHasPromotion(false);
				}else{
					goodsDetails.setHasPromotion(true);
				}
			}
			
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Reset at every start tag, so a closing value holds only text since the most recent
		// opening tag; for a container that is the tail after its last child.
		sb.setLength(0);
		if("foreignInformation".equals(localName)){
			foreignInformationBean =  new ForeignInformationBean();
		}
		if("pointDefaultAddress".equals(localName)){
			pointDefaultAddress =  new PointDefaultAddress();
		}
		if("guarantee".equals(localName)){
			guarantee = new Guarantee();	
		}
		if("uploadColumn".equals(localName)){
			uploadColumn = new UploadColumn();
		}
		// A second content element replaces goodsDetails with a new bean, so only the last
		// content's fields are returned, while the shared lists still hold entries from both.
		if("content".equals(localName)){
			goodsDetails = new GoodsDetails();
		}
		// Each activityMessage gets a fresh bean; activity fields closing outside one write to the
		// last activity created.
		if("activityMessage".equals(localName)){
			mCurrentActivityMessage = new ActivityMessage();
		}
		
	}
	
	/**
	 * Parses text in the yyyy-MM-dd HH:mm:ss layout in the default time zone, with a new
	 * SimpleDateFormat per call because that class keeps mutable state. The format is lenient by
	 * default, so a month of 13 rolls into the next year instead of failing. On ParseException the
	 * trace is printed and null is returned.
	 */
	private Date genDate(String value){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date ret = null;
		try {
			ret =  sdf.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
