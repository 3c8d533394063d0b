/*
 * Turns an XML string into one NewTradeModelInfoList by walking pull-parser events in a single
 * loop, keeping the objects under construction in fields. A content start tag creates the two
 * module lists and attaches them to the result at once, so modules added later appear in the
 * result as soon as they are added. Each indexModel becomes the current module and each resource
 * or showMore the current detail; leaf tags then write their text into the result, the module or
 * the detail they belong to. The flags isFirst and isChildPageStart carry state between events and
 * decide where a module or a detail field goes, so tag order in the input matters.
 */
package com.telsaren.TddPay.sax;

import com.telsaren.TddPay.bean.NewTradeModelInfo;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.bean.NewTradeModelInfoList;
import com.telsaren.TddPay.log.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 新版本返回解析类
 * 
 */
public class NewTraderHomePull {
	/**
	 * Result of the current parse, replaced at the START_DOCUMENT event that every parse reports
	 * first.
	 */
	private NewTradeModelInfoList modelList;
	/**
	 * Modules met after a childPage start tag; modelList holds this same list object.
	 */
	private List<NewTradeModelInfo> childPageModelInfos;
	private List<NewTradeModelInfoDetail> childPageNewGoodInfors;
	/**
	 * Modules met before any childPage start tag; modelList holds this same list object.
	 */
	private List<NewTradeModelInfo> modelInfos;
	/**
	 * Module under construction, target of module-level tags until the next indexModel start tag.
	 */
	private NewTradeModelInfo modelInfo;
	/**
	 * Detail list of the current module; each resource start tag appends to it.
	 */
	private List<NewTradeModelInfoDetail> newGoodInfors;
	private NewTradeModelInfoDetail infoDetail;
	/**
	 * Extra detail of the current module, filled while isFirst is false.
	 */
	private NewTradeModelInfoDetail showMore;
	private boolean isFirst = true; // 为true时字段写入resource，否则写入showMore
	/**
	 * Nothing in this class sets it back to false, so it stays true for all later indexModel tags,
	 * including those in later calls on the same instance.
	 */
	private boolean isChildPageStart = false; // 是否已进入childPage

	/**
	 * Parser and I/O errors are printed and rethrown, and a null xml fails on getBytes. Tags in an
	 * unexpected order, such as a comment before any resource or an indexModel before content,
	 * meet a null field and end in a NullPointerException, which is not caught here.
	 */
	public NewTradeModelInfoList getXmlObject(String xml)
			throws XmlPullParserException, IllegalAccessException,
			InstantiationException, IllegalArgumentException, IOException {
		XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
		XmlPullParser parser = fac.newPullParser();
		// The string is encoded to UTF-8 bytes and the same encoding is declared, so the parser
		// does not have to guess it.
		parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")),
				"UTF-8");
		// The first event is START_DOCUMENT, which creates modelList before any tag is seen.
		int eventCode = parser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			try {
				switch (eventCode) {
				// 解析文档开始
				case XmlPullParser.START_DOCUMENT:
					modelList = new NewTradeModelInfoList();
					break;
				case XmlPullParser.START_TAG:
					String startTagName = parser.getName();
					if ("content".equals(startTagName)) {
						modelInfos = new ArrayList<NewTradeModelInfo>();
						modelList.setModelInfos(modelInfos);
						childPageModelInfos = new ArrayList<NewTradeModelInfo>();
						modelList.setChildPageModelInfos(childPageModelInfos);
					} else if ("shopName".equals(startTagName)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the next() call at the loop bottom steps past it and the END_TAG
						// case never sees leaf tags.
						modelList.setShopName(parser.nextText());
					} else if ("childPage".equals(startTagName)) {
						isChildPageStart = true;
					} else if ("indexModel".equals(startTagName)) {
						// The module is created with an empty detail list and added to its list
						// before its fields are read; later tags fill this same object in place.
						modelInfo = new NewTradeModelInfo();
						// 每次循环创建新的modelInfo
						newGoodInfors = new ArrayList<NewTradeModelInfoDetail>();
						modelInfo.setDetails(newGoodInfors);
						// Example: indexModel, childPage, indexModel puts the first module in
						// modelInfos and the second in childPageModelInfos.
						if (!isChildPageStart) {
							modelInfos.add(modelInfo);
						} else {
							childPageModelInfos.add(modelInfo);
						}

					} else if ("resource".equals(startTagName)) {
						// Switching back to true here is what ends a showMore section: fields
						// after it go to this new detail.
						isFirst = true;
						infoDetail = new NewTradeModelInfoDetail();
						newGoodInfors.add(infoDetail);
					} else if ("showMore".equals(startTagName)) {
						LogHelper.i("MyTest",
										"-------------showmore---创建了--观察创建了几次-----");
						showMore = new NewTradeModelInfoDetail();
						modelInfo.setShowMore(showMore);
						// From here on, every shared field tag writes to showMore until the next
						// resource start tag; the showMore end tag does not switch it back.
						isFirst = false;
					} else if ("comment".equals(startTagName)) {
						// Example: resource, url a, showMore, url b sets url a on infoDetail and
						// url b on showMore; each field tag below routes the same way.
						if (isFirst) {
							infoDetail.setComment(parser.nextText()); // 设置对应的comment
						} else {
							showMore.setComment(parser.nextText());
						}
					} else if ("mrImage".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setMrImage(parser.nextText());
						} else {
							showMore.setMrImage(parser.nextText());
						}
					} else if ("redirectType".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setRedirectType(parser.nextText());
						} else {
							showMore.setRedirectType(parser.nextText());
						}
					} else if ("resourceName".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setResourceName(parser.nextText());
						} else {
							showMore.setResourceName(parser.nextText());
						}
					} else if ("resourceTitle".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setResourceTitle(parser.nextText());
						} else {
							showMore.setResourceTitle(parser.nextText());
						}
					} else if ("url".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setUrl(parser.nextText());
						} else {
							showMore.setUrl(parser.nextText());
						}
					} else if ("goodsId".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setGoodsId(parser.nextText());
						} else {
							showMore.setGoodsId(parser.nextText());
						}
					} else if ("goodsImg".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setGoodsImg(parser.nextText());
						} else {
							showMore.setGoodsImg(parser.nextText());
						}

					} else if ("resourceId".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setResourceId(parser.nextText());
						} else {
							showMore.setResourceId(parser.nextText());
						}

					}

					else if ("resSort".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setResSort(parser.nextText());
						} else {
							showMore.setResSort(parser.nextText());
						}
					} else if ("resourceType".equals(startTagName)) {
						if (isFirst) {
							infoDetail.setResourceType(parser.nextText());
						} else {
							showMore.setResourceType(parser.nextText());
						}

					} else if ("resIsShowMore".equals(startTagName)) {

						if (isFirst) {
							infoDetail.setResIsShowMore(parser.nextText());
						} else {
							showMore.setResIsShowMore(parser.nextText());
						}
					} else if ("resourceSize".equals(startTagName)) {
						// Module-level tags always write to the current module, whatever isFirst
						// holds.
						modelInfo.setResourceSize(parser.nextText());

					} else if ("modelTypeId".equals(startTagName)) {
						modelInfo.setModelTypeId(parser.nextText());
					} else if ("shopCartCount".equals(startTagName)) {
						// Page-level values go to the result itself.
						modelList.setShopCartCount(parser.nextText());
					} else if ("backGround".equals(startTagName)) {
						modelInfo.setBackGround(parser.nextText());
					} else if ("nextSpace".equals(startTagName)) {
						modelInfo.setNextSpace(parser.nextText());
					} else if ("pageBackGroud".equals(startTagName)) {
						modelList.setPageBackGroud(parser.nextText());
					} else if ("pageName".equals(startTagName)) {
						modelList.setPageName(parser.nextText());
					} else if ("resourceModelId".equals(startTagName)) {
						modelInfo.setResourceModelId(parser.nextText());
					} else if ("moduleId".equals(startTagName)) {
						modelInfo.setModuleId(parser.nextText());
					} else if ("moduleName".equals(startTagName)) {
						modelInfo.setModuleName(parser.nextText());
					} else if ("sort".equals(startTagName)) {
						modelInfo.setSort(parser.nextText());
					} else if ("toShowTypeImg".equals(startTagName)) {
						modelInfo.setToShowTypeImg(parser.nextText());
					} else if ("composeRemark".equals(startTagName)) {
						modelInfo.setComposeRemark(parser.nextText());
					} else if ("position".equals(startTagName)) {
						modelInfo.setPosition(parser.nextText());
					} else if ("modelId".equals(startTagName)) {
						modelInfo.setModelId(parser.nextText());
					}

					break;
				// 解析结束标签
				case XmlPullParser.END_TAG:
					String endTagName = parser.getName();
					if ("content".equals(endTagName)) {
						// Sets the same list object that was attached at the content start tag, so
						// the result does not change.
						modelList.setModelInfos(modelInfos);
					}
					break;
				default:
					break;
				}
				// Advance only after the event is handled; for leaf tags nextText has already
				// moved to the end tag.
				eventCode = parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				// Printed, then rethrown unchanged, so the caller gets no partly built result.
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		return modelList;
	}
}
