/*
 * Parses a category XML string into a three-level tree. The result is a GoodsDirBean holding the
 * md5 and a list of first-level menus; each first-level menu holds second-level menus, and those
 * hold third-level menus. One pull loop walks the parser events. Each menu start tag creates a
 * bean, appends it to its parent level's current list and opens a fresh child list. Instance
 * fields keep the latest bean and list of each level for the field tags that follow, so each parse
 * should use a new instance.
 */
package com.telsaren.TddPay.activity.trader.special;

import com.telsaren.TddPay.bean.FirstMenuBean;
import com.telsaren.TddPay.bean.GoodsDirBean;
import com.telsaren.TddPay.bean.ThreeMenuBean;
import com.telsaren.TddPay.bean.TwoMenuBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 分类文件解析
 */
public class GoodsDirPull {
	private GoodsDirBean goodsDirBean;
	private ArrayList<FirstMenuBean> firstMenuList;
	private FirstMenuBean firstMenuBean;
	private ArrayList<TwoMenuBean> twoMenuList;
	private TwoMenuBean twoMenuBean;
	private ArrayList<ThreeMenuBean> threeMenuList;
	private ThreeMenuBean threeMenuBean;
	/**
	 * Level of the most recently opened menu element: "1001" for column, "1002" for TwoMenu,
	 * "1003" for Three. It is set only on start tags and never cleared at end tags, so a field tag
	 * always goes to whichever menu element opened last.
	 */
	private String tag;

	public GoodsDirBean getXmlObject(String xml) throws XmlPullParserException, IllegalAccessException,
			InstantiationException, IllegalArgumentException, IOException {
		XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
		XmlPullParser parser = fac.newPullParser();
		// The string is encoded to UTF-8 bytes and the parser is given the same encoding, so
		// non-ASCII names come through unchanged.
		parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			try{
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				goodsDirBean = new GoodsDirBean();
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				// A content tag must appear before any column tag, because column appends to the
				// list created here.
				if ("content".equals(name)) {
					firstMenuList = new ArrayList<FirstMenuBean>();
					goodsDirBean.setFirstMenuList(firstMenuList);
				} else if ("md5".equals(name)) {
					goodsDirBean.setMd5(parser.nextText());
				} else if ("column".equals(name)) {
					tag = "1001";
					firstMenuBean = new FirstMenuBean();
					twoMenuList = new ArrayList<TwoMenuBean>();
					firstMenuBean.setTwoMenuList(twoMenuList);
					firstMenuList.add(firstMenuBean);
				} else if ("TwoMenu".equals(name)) {
					tag = "1002";
					twoMenuBean = new TwoMenuBean();
					threeMenuList = new ArrayList<ThreeMenuBean>();
					twoMenuBean.setThreeMenuList(threeMenuList);
					twoMenuList.add(twoMenuBean);
				} else if ("Three".equals(name)) {
					tag = "1003";
					threeMenuBean = new ThreeMenuBean();
					threeMenuList.add(threeMenuBean);
				} else if ("fatherTypeID".equals(name)) {
					// nextText reads the element's text and leaves the parser on its end tag, so
					// the next() call at the bottom of the loop moves past it. When no menu
					// element has opened yet, the field falls to the else branch and the
					// first-level bean.
					if ("1003".equals(tag)) {
						threeMenuBean.setFatherTypeID(parser.nextText());
					}else if ("1002".equals(tag)) {
						twoMenuBean.setFatherTypeID(parser.nextText());
					} else {
						firstMenuBean.setFatherTypeID(parser.nextText());
					}
				} else if ("goodsTypeID".equals(name)) {
					if ("1003".equals(tag)) {
						threeMenuBean.setGoodsTypeID(parser.nextText());
					}else if ("1002".equals(tag)) {
						twoMenuBean.setGoodsTypeID(parser.nextText());
					} else {
						firstMenuBean.setGoodsTypeID(parser.nextText());
					}
				} else if ("goodsTypeName".equals(name)) {
					if ("1003".equals(tag)) {
						threeMenuBean.setGoodsTypeName(parser.nextText());
					}else if ("1002".equals(tag)) {
						twoMenuBean.setGoodsTypeName(parser.nextText());
					} else {
						firstMenuBean.setGoodsTypeName(parser.nextText());
					}
				} else if ("goodsTypeRemark".equals(name)) {
					if ("1003".equals(tag)) {
						threeMenuBean.setGoodsTypeRemark(parser.nextText());
					}else if ("1002".equals(tag)) {
						twoMenuBean.setGoodsTypeRemark(parser.nextText());
					} else {
						firstMenuBean.setGoodsTypeRemark(parser.nextText());
					}
				} else if ("typeImg".equals(name)) {
					if ("1003".equals(tag)) {
						threeMenuBean.setTypeImg(parser.nextText());
					}else if ("1002".equals(tag)) {
						twoMenuBean.setTypeImg(parser.nextText());
					} else {
						firstMenuBean.setTypeImg(parser.nextText());
					}
				}
				break;
			}
			eventType = parser.next();
			}catch (XmlPullParserException e) {
				e.printStackTrace();
				throw e;
			}catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		return goodsDirBean;
	}

}
