/*
 * Parses a shopping-cart XML string with a SAX reader into a NewShoppingcartListInfo, this object
 * serving as its own content handler. One text buffer is cleared at each start tag and read at
 * each end tag, so leaf values are the text of the element just closed. Start tags make fresh
 * beans or lists for shops, goods columns, activities, gift rules and gift goods; end tags fill
 * the current bean and link each finished one into its parent: goods into goodsList, actFps into
 * actFpsList, activityInfo into activityInfoList, column into the shop's column list, and
 * shopColumn into the result. Each link goes to whatever parent is current at that moment, so the
 * XML nesting decides which parent receives each child.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.ActFps;
import com.telsaren.TddPay.bean.ActivityInfo;
import com.telsaren.TddPay.bean.Goods;
import com.telsaren.TddPay.bean.GoodsColumn;
import com.telsaren.TddPay.bean.NewShopColumn;
import com.telsaren.TddPay.bean.NewShoppingcartListInfo;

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

public class NewShopCartListSax extends DefaultHandler {

	/**
	 * Text buffer, emptied at each start tag and appended to by characters.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Result returned by parseXML; gets the shop list when content closes.
	 */
	private NewShoppingcartListInfo mShoppingcartListInfo = new NewShoppingcartListInfo();
	/**
	 * Created once per handler and filled with one NewShopColumn per closed shopColumn.
	 */
	private List<NewShopColumn> mNewShopColumnList = new ArrayList<NewShopColumn>();
	private NewShopColumn mNewShopColumn;
	private GoodsColumn mGoodsColumn;
	/**
	 * Goods columns of the current shop; replaced at each shopColumn start.
	 */
	private List<GoodsColumn> mGoodsColumnList;
	/**
	 * Activity list for the current column; handed to the column when it closes.
	 */
	private List<ActivityInfo> activityInfoList;
	/**
	 * Gift goods of the current gift rule; replaced at each goodslist start and given to actFps
	 * when goodslist closes.
	 */
	private List<Goods> goodsList;
	/**
	 * Gift rules of the current activity; replaced at each actFpslist start and given to
	 * activityInfo when actFpslist closes.
	 */
	private List<ActFps> actFpsList;
	private ActFps actFps;
	private Goods goods;
	private ActivityInfo activityInfo;

	/**
	 * Parses synchronously and returns mShoppingcartListInfo. Configuration, SAX, encoding and IO
	 * errors are printed and swallowed, so after an error the result holds only what was linked in
	 * before it, which may be nothing. xmlResString must not be null.
	 */
	public NewShoppingcartListInfo parseXML(String xmlResString) {
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			XMLReader reader = sp.getXMLReader();
			// 禁止解析外部实体
			try {
				// If the reader rejects the first feature, the second is not tried; the error is
				// printed and parsing goes on with the reader's defaults.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			reader.setContentHandler(this);
			// parse drives characters, startElement and endElement on this handler in document
			// order and returns when the document ends.
			reader.parse(new InputSource(new ByteArrayInputStream(xmlResString.getBytes("utf-8"))));

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mShoppingcartListInfo;
	}

	/**
	 * A single text node may arrive in several chunks, hence append.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		sb.append(ch, start, length);
	}

	/**
	 * Clearing here keeps whitespace from between sibling tags out of leaf values: for
	 * <price>9.90</price> the buffer is cleared, gets "9.90", and endElement stores "9.90".
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		sb.setLength(0);
		// Nulling the list keeps a column from inheriting the previous column's activities.
		if ("column".equals(localName)) {// 第三层
			mGoodsColumn = new GoodsColumn();
			activityInfoList = null;
		}
		if ("activityList".equals(localName)) {
			// activityInfoList is cleared at column start and created here. A column with no
			// activityList therefore gets null.
			activityInfoList = new ArrayList<ActivityInfo>();
		}
		if ("activityInfo".equals(localName)) {
			activityInfo = new ActivityInfo();
		}
		if ("actFpslist".equals(localName)) {
			actFpsList = new ArrayList<ActFps>();
		}
		if ("actFps".equals(localName)) {
			actFps = new ActFps();
		}
		if ("goodslist".equals(localName)) {
			goodsList = new ArrayList<Goods>();
		}
		if ("goods".equals(localName)) {
			goods = new Goods();
		}
		// Both the column list and the shop bean are replaced here, so each shop gets its own
		// list.
		if ("shopColumn".equals(localName)) {
			mGoodsColumnList = new ArrayList<GoodsColumn>();
			mNewShopColumn = new NewShopColumn();
		}
	}

	/**
	 * Matches on localName. Leaf tags set fields on the bean of their level, and container tags
	 * link finished beans upward. A leaf tag must appear while its level's bean exists, e.g.
	 * cartId needs a column opened earlier, or the setter is called on null.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		String value = sb.toString();

		if ("sellerMemberNo".equals(localName)) {// 卖家会员号
			mNewShopColumn.setSellerMemberNo(value);
		}
		if ("shopName".equals(localName)) {// 店铺名称
			mNewShopColumn.setShopName(value);
		}
		if ("isReceiveCoupon".equals(localName)) {// 是否领取优惠券
			mNewShopColumn.setIsReceiveCoupon(value);
		}
		if ("cartId".equals(localName)) {// 购物车ID
			mGoodsColumn.setCartId(value);
		}
		if ("gfpID".equals(localName)) {// 规格关联ID
			mGoodsColumn.setGfpID(value);
		}
		if ("goodsId".equals(localName)) {// 商品ID
			mGoodsColumn.setGoodsId(value);
		}
		if ("goodsImg".equals(localName)) {// 商品图片
			mGoodsColumn.setGoodsImg(value);
		}
		if ("isHavegfpImg".equals(localName)) {// 是否有商品规格图片
			mGoodsColumn.setIsHavegfpImg(value);
		}
		if ("goodsName".equals(localName)) {// 商品名称
			mGoodsColumn.setGoodsName(value);
		}
		if ("byCount".equals(localName)) {// 购买数量
			mGoodsColumn.setByCount(value);
		}
		if ("typeHot".equals(localName)) {// 热门标识
			mGoodsColumn.setTypeHot(value);
		}
		if ("price".equals(localName)) {// 价格
			mGoodsColumn.setPrice(value);
		}
		if ("formatName".equals(localName)) {// 规格名称
			mGoodsColumn.setFormatName(value);
		}
		if ("hasValue".equals(localName)) {// 规格值
			mGoodsColumn.setHasValue(value);
		}
		if ("formatNameTwo".equals(localName)) {// 第二规格名称
			mGoodsColumn.setFormatNameTwo(value);
		}
		if ("hasValueTwo".equals(localName)) {// 第二规格值
			mGoodsColumn.setHasValueTwo(value);
		}
		if ("fiOne".equals(localName)) {
			mGoodsColumn.setFiOne(value);
		}
		if ("hvOne".equals(localName)) {
			mGoodsColumn.setHvOne(value);
		}
		if ("fiTwo".equals(localName)) {
			mGoodsColumn.setFiTwo(value);
		}
		if ("hvTwo".equals(localName)) {
			mGoodsColumn.setHvTwo(value);
		}
		if ("specialPrice".equals(localName)) {// 特价
			mGoodsColumn.setSpecialPrice(value);
		}
		if ("supplierType".equals(localName)) {// 供应商类型
			mGoodsColumn.setSupplierType(value);
		}
		if ("accessoryId".equals(localName)) {// 货品ID
			mGoodsColumn.setAccessoryId(value);
		}
		if ("giftId".equals(localName)) {// 礼品ID
			mGoodsColumn.setGiftId(value);
		}
		if ("giftName".equals(localName)) {// 礼品名称
			mGoodsColumn.setGiftName(value);
		}
		if ("goodsTpye".equals(localName)) {// 商品类型
			mGoodsColumn.setGoodsTpye(value);
		}
		if ("delievryWay".equals(localName)) {// 配送方式
			mGoodsColumn.setDelievryWay(value);
		}
		if ("tariff".equals(localName)) {// 税率
			mGoodsColumn.setTariff(value);
		}
		if ("actionRestrictionNum".equals(localName)) {// 活动限制数量
			mGoodsColumn.setActionRestrictionNum(value);
		}
		if ("restrictionNum".equals(localName)) {// 普通限制数量
			mGoodsColumn.setRestrictionNum(value);
		}
		if ("freight".equals(localName)) {// 邮费
			mGoodsColumn.setFreight(value);
		}
		if ("expressType".equals(localName)) {// 是否物流配送
			mGoodsColumn.setExpressType(value);
		}
		if ("shopActivityTypeId".equals(localName)) {
			activityInfo.setShopActivityTypeId(value);
		}
		if ("activityRange".equals(localName)) {
			activityInfo.setActivityRange(value);
		}
		if ("shopActivityType".equals(localName)) {
			activityInfo.setShopActivityType(value);
		}
		if ("isHaveprivilege".equals(localName)) {
			activityInfo.setIsHavePrivilege(value);
		}
		if ("privilegeInfo".equals(localName)) {
			activityInfo.setPrivilegeInfo(value);
		}
		// Adds to the list made at the latest activityList start, so activityInfo belongs inside
		// activityList within a column.
		if ("activityInfo".equals(localName)) {
			activityInfoList.add(activityInfo);
		}
		if ("sendgoodsId".equals(localName)) {
			goods.setSendgoodsId(value);
		}
		if ("sendCount".equals(localName)) {
			goods.setSendCount(value);
		}
		if ("sendgoodsTitle".equals(localName)) {
			goods.setSendgoodsTitle(value);
		}
		if ("sendgoodsName".equals(localName)) {
			goods.setSendgoodsName(value);
		}
		if ("sendgoodsImg".equals(localName)) {
			goods.setSendgoodsImg(value);
		}
		if ("restCount".equals(localName)) {
			goods.setRestCount(value);
		}
		if ("goods".equals(localName)) {
			goodsList.add(goods);
		}
		if ("totalMoney".equals(localName)) {
			actFps.setTotalMoney(value);
		}
		if ("goodsGetWay".equals(localName)) {
			actFps.setGoodsGetWay(value);
		}
		if ("goodsgetCount".equals(localName)) {
			actFps.setGoodsgetCount(value);
		}
		// Gives the current actFps the list object itself, which holds the goods closed since
		// goodslist opened.
		if ("goodslist".equals(localName)) {
			actFps.setGoodsList(goodsList);
		}
		if ("actFps".equals(localName)) {
			actFpsList.add(actFps);
		}
		// The gift rules attach to the activityInfo that is current when actFpslist closes, so
		// actFpslist sits inside activityInfo.
		if ("actFpslist".equals(localName)) {
			activityInfo.setActFpsList(actFpsList);
		}
		// Links the activities first and then adds the column to the current shop's list, so a
		// column lands in the shop whose shopColumn opened last.
		if ("column".equals(localName)) {// 第三层
			mGoodsColumn.setActivityInfoList(activityInfoList);
			mGoodsColumnList.add(mGoodsColumn);
		}
		// With two shopColumn elements, the result holds two shops in document order, each with
		// its own goods columns.
		if ("shopColumn".equals(localName)) {// 第二层
			mNewShopColumn.setGoodsColumn(mGoodsColumnList);
			mNewShopColumnList.add(mNewShopColumn);
		}
		// The same mNewShopColumnList object is set, so setting it once when content closes
		// carries every shop added before.
		if ("content".equals(localName)) {// 最外层
			mShoppingcartListInfo.setNewShopCoumn(mNewShopColumnList);
		}
	}

}
