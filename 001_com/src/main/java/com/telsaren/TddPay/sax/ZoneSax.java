/*
 * Turns a shop zone XML string into a SellerShop holding five lists: shop descriptions,
 * guarantees, index modules, new goods and column entries, each column carrying its own list of
 * twoColumn entries. startElement clears the text buffer and creates a fresh object at each
 * shopDes, Guarantee, indexModel, newGoods, twoColumn or column tag. endElement writes the
 * buffered text into the current object and, at the matching end tag, adds that object to its
 * list. Only respCode and respTime go straight to sellerShop; the five lists are attached when
 * content closes. The lists and result are made once in the constructor, so a second parseXML call
 * on the same instance adds to them.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.bean.IndexModel;
import com.telsaren.TddPay.bean.NewGoods;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.ShopDes;
import com.telsaren.TddPay.bean.TwoColumn;
import com.telsaren.TddPay.bean.TwoColumnList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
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

/**
 * 商铺
 */
public class ZoneSax extends DefaultHandler{
	//所有信息
	private SellerShop sellerShop;
	//商铺实体类
	private ShopDes shopDes;
	//商铺实体类集合
	private List<ShopDes> shopDess;
	//保障实体类
	private Guarantee Guarantee;
	//保障实体类集合
	private List<Guarantee> guarantees;
	//模块信息
	private IndexModel indexModel;
	//模块信息集合
	private List<IndexModel> indexModels;
	//新品
	private NewGoods newGoods;
	//新品集合
	private List<NewGoods> newGoodss;
	//二级分类实体信息
	private TwoColumn twoColumn;
	//二级分类集合
	private List<TwoColumn> twoColumnss;
	//一级分类实体集合
	private List<TwoColumnList> list;
	//一级分类实体
	private TwoColumnList twoColumnList;
	//临时字符串
	private StringBuffer sb;
	/**
	 * The five top-level lists exist from the start, so a content end attaches them even when no
	 * entries were seen. The per-entry objects, apart from twoColumn, stay null until their start
	 * tags.
	 */
	public ZoneSax() {
		shopDess = new ArrayList<ShopDes>();
		guarantees = new ArrayList<Guarantee>();
		indexModels = new ArrayList<IndexModel>();
		newGoodss = new ArrayList<NewGoods>();
		list = new ArrayList<TwoColumnList>();
		twoColumn = new TwoColumn();
		sb = new StringBuffer();
		sellerShop = new SellerShop();
	}
	/**
	 * Parses synchronously with this object as handler; IO, SAX and setup errors are printed and
	 * swallowed, and the caller gets sellerShop as filled up to the failure.
	 */
	public SellerShop parseXML(String is) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser sp = factory.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			// External entities resolve to empty input, so referenced content is not read.
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			xr.parse(new InputSource(new ByteArrayInputStream(is.getBytes("utf-8"))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return sellerShop;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text can arrive in several chunks per element, so chunks are appended until the next
		// start tag clears the buffer.
		sb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// For a leaf element this is its full text; container end tags do not use it.
		String value = sb.toString();
		// The response code and time are the only fields written directly onto the result.
		if ("respCode".equals(localName)) {
			sellerShop.setRespCode(value);
		}
		if ("respTime".equals(localName)) {
			sellerShop.setResponseTime(value);;
		}
		// Shop description tags write into the object made at the enclosing shopDes start.
		if("mallImg".equals(localName)) {
			shopDes.setMallImg(value);
		}
		if("logo".equals(localName)) {
			shopDes.setLogo(value);
		}
		if("sellerType".equals(localName)) {
			shopDes.setSellerType(value);
		}
		if("shopName".equals(localName)) {
			shopDes.setShopName(value);
		}
		if("goodsTypeName".equals(localName)) {
			shopDes.setGoodsTypeName(value);
		}
		if("shopIntroduce".equals(localName)) {
			shopDes.setShopIntroduce(value);
		}
		if("verifyPassTime".equals(localName)) {
			shopDes.setVerifyPassTime(value);
		}
		if("totalCount".equals(localName)) {
			shopDes.setTotalCount(value);
		}
		if("newCount".equals(localName)) {
			shopDes.setNewCount(value);;
		}
		if("phone".equals(localName)) {
			shopDes.setPhone(value);;
		}
		if("makeAddress".equals(localName)) {
			shopDes.setMakeAddress(value);
		}
		if("startNumber".equals(localName)) {
			shopDes.setStartNumber(value);
		}
		if("isAttention".equals(localName)) {
			shopDes.setIsAttention(value);
		}
		if("guType".equals(localName)) {
			// The guarantee element is matched as Guarantee with a capital G, and equals is
			// case-sensitive, so a lowercase guarantee tag fills nothing.
			Guarantee.setGuType(value);
		}
		if("guImg".equals(localName)) {
			Guarantee.setGuImg(value);
		}
		if("modelId".equals(localName)) {
			// Module tags fill the IndexModel made at the enclosing indexModel start.
			indexModel.setModelId(value);
		}
		if("modelName".equals(localName)) {
			indexModel.setModelName(value);
		}
		if("toshowTypeImg".equals(localName)) {
			indexModel.setToshowTypeImg(value);
		}
		if("composeRemark".equals(localName)) {
			indexModel.setComposeRemark(value);
		}
		if("resourceSize".equals(localName)) {
			indexModel.setResourceSize(value);
		}
		if("modelType".equals(localName)) {
			indexModel.setModelType(value);
		}
		if("modelTypeId".equals(localName)) {
			indexModel.setModelTypeId(value);
		}
		if("isShowMore".equals(localName)) {
			indexModel.setIsShowMore(value);
		}
		if("goodsId".equals(localName)) {
			// Goods tags write into newGoods, so they must sit inside a newGoods element.
			newGoods.setGoodsId(value);
		}
		if("goodsName".equals(localName)) {
			newGoods.setGoodsName(value);
		}
		if("goodsTitle".equals(localName)) {
			newGoods.setGoodsTitle(value);
		}
		if("goodsImg".equals(localName)) {
			newGoods.setGoodsImg(value);
		}
		if("memberPrice".equals(localName)) {
			newGoods.setMemberPrice(value);
		}
		if("specialPrice".equals(localName)) {
			newGoods.setSpecialPrice(value);;
		}
		if("goodsCount".equals(localName)) {
			newGoods.setGoodsCount(value);
		}
		if("shopDes".equals(localName)) {
			// Each end tag adds the object its matching start tag created to the list that content
			// will attach.
			shopDess.add(shopDes);
		}
		if("Guarantee".equals(localName)) {
			guarantees.add(Guarantee);
		}
		if("indexModel".equals(localName)) {
			indexModels.add(indexModel);
		}
		if("newGoods".equals(localName)) {
			newGoodss.add(newGoods);
		}
		if("customTypeId".equals(localName)) {
			// Column fields fill the TwoColumnList made at the enclosing column start.
			twoColumnList.setCustomTypeId(value);
		}
		if("faterId".equals(localName)) {
			twoColumnList.setFaterId(value);
		}
		if("typeName".equals(localName)) {
			twoColumnList.setTypeName(value);
		}
		if("twoCustomTypeId".equals(localName)) {
			// These fill the TwoColumn made at the latest twoColumn or column start.
			twoColumn.setTwoCustomTypeId(value);;
		}
		if("twoFaterId".equals(localName)) {
			twoColumn.setTwoFaterId(value);;
		}
		if("twoTypeName".equals(localName)) {
			twoColumn.setTwoTypeName(value);;
		}
		if("twoColumn".equals(localName)) {
			// Adds to the list of the current column, which was created at that column's start.
			twoColumnss.add(twoColumn);
		}
		if("column".equals(localName)) {
			// Trace:
			// <column><typeName>A</typeName><twoColumn><twoTypeName>B</twoTypeName></twoColumn><twoColumn><twoTypeName>C</twoTypeName></twoColumn></column>
			// adds one TwoColumnList named A whose list holds B and C.
			twoColumnList.setTwoColumnListss(twoColumnss);;
			list.add(twoColumnList);
		}
		if ("content".equals(localName)) {
			// Lists are attached only here, so a document without a content element returns
			// sellerShop with at most respCode and respTime set.
			sellerShop.setShopDes(shopDess);
			sellerShop.setGuarantees(guarantees);
			sellerShop.setIndexModels(indexModels);
			sellerShop.setNewGoods(newGoodss);
			sellerShop.setTwoColumnLists(list);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing at every start tag keeps each leaf's text separate from the text of earlier
		// siblings.
		sb.setLength(0);
		if("shopDes".equals(localName)) {
			shopDes = new ShopDes();
		}
		if("Guarantee".equals(localName)) {
			Guarantee = new Guarantee();
		}
		if("indexModel".equals(localName)) {
			indexModel = new IndexModel();
		}
		if("newGoods".equals(localName)) {
			newGoods = new NewGoods();
		}
		if("twoColumn".equals(localName)) {
			twoColumn = new TwoColumn();
		}
		// A column start opens a new column entry with its own empty twoColumn list, so entries
		// from the previous column are not carried over.
		if("column".equals(localName)) {
			twoColumnss = new ArrayList<TwoColumn>();
			twoColumn = new TwoColumn();
			twoColumnList = new TwoColumnList();
		}
	}
}
