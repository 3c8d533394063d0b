/*
 * Holds a shop search screen's filter state in one lazily created, process-wide instance and turns
 * that state into a single query string. The merge methods take server-supplied option lists and
 * mark them with what was chosen before. saveSelectFilter and saveBrandSelect fold a screen's
 * "1001"/"1002" choose flags into the stored attribute and brand lists. getWordContent then joins
 * the keyword with segments built from the price map, product type, city, attribute values and
 * brands. Each segment is either "@1002#" followed by data or "@1001" when nothing is set, so
 * every segment starts with "@".
 */
package com.telsaren.TddPay.activity.shop.search;

import android.text.TextUtils;
import android.util.Log;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.HotCity;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsTypeModel;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsValueMode;
import com.telsaren.TddPay.mobile.bean.xml.response.ValueList;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchListFilterManager {

    /**
     * Read only by getHotCityStr, and only when curentCityName is empty.
     */
    private String hotCityName;
    /**
     * Takes precedence over hotCityName in getHotCityStr and is appended there unchanged.
     */
    private String curentCityName;
    /**
     * getPriceStr reads the keys "beginPrice" and "stopPrice"; getPriceMap creates an empty map if
     * this is null.
     */
    private Map<String, Integer> priceMap;
    private String productType;
	//记录当前选中的筛选项
	private List<SearchGoodsTypeModel> selectFilterList = new ArrayList<SearchGoodsTypeModel>(0);

	/**
	 * Filled by saveBrandSelect; getBrandStr joins the gbId of each entry in list order.
	 */
	private List<QueryGoodsBrandColumn> selectBrandList = new ArrayList<QueryGoodsBrandColumn>(0);

	/**
	 * When true, resetSelectBrandList keeps the stored brands instead of clearing them.
	 */
	private boolean isClickOk;
	//单例
	private SearchListFilterManager(){ }

	/**
	 * The JVM initialises this holder class once, on the first getInstance call, so the instance
	 * is built lazily without explicit locking.
	 */
	private static final class SearchListFilterManagerHolder{
        private static final SearchListFilterManager instance = new SearchListFilterManager();
    }

	public static SearchListFilterManager getInstance(){
        return SearchListFilterManagerHolder.instance;
    }

	/**
	 * @param hotcity   【String】   传入选中的热门城市/当前城市
	 * @param hotCityList 【List<HotCity>】  热门城市列表
	 * @return List<HotCity>
	 */
	public List<HotCity> getHotCityList(String hotcity, List<HotCity> hotCityList){
		 // Returns new HotCity copies, but the items of hotCityList are also updated in place.
		 // Example: hotcity "A" with list [A, B] gives A checked and B unchecked in both lists.
		 List<HotCity> list_Bak = new ArrayList<HotCity>(0);
		 if(!CheckUtil.isEmpty(hotCityList)){

			 for (int i=0; i<hotCityList.size();i++){
				 HotCity info = hotCityList.get(i);
				 String hotCity = info.hotCity;

				 // With an empty hotcity the existing checked flags are left alone and copied as
				 // they are.
				 if(!TextUtils.isEmpty(hotcity)){
					 info.hotCity = hotCity;
					 if(hotcity.equals(hotCity)){
						 info.checked = true;
					 }else{
						 info.checked = false;
					 }

					 hotCityList.set(i, info);
				 }

				 HotCity bakHotCity = new HotCity();
				 bakHotCity.hotCity = info.hotCity;
				 bakHotCity.checked = info.checked;
				 list_Bak.add(bakHotCity);
			 }
		 }
		return list_Bak;
	}

	/**
	 * @param selection 【List<SearchGoodsTypeModel>】  当前选中的筛选项
	 * @param allFilterList 【List<SearchGoodsTypeModel>】  所有筛选项
	 * @return List<SearchGoodsTypeModel>
	 */
	public List<SearchGoodsTypeModel> getAllFilterList(List<SearchGoodsTypeModel> selection, List<SearchGoodsTypeModel> allFilterList){
		// Returns the same allFilterList object, changed in place. For each attribute matched by
		// goodsAttribute, a value becomes "1001" when a selected value with the same goodsValue
		// has isChoose "1001". Other values keep their old flag rather than being reset. Example:
		// all color [red 1002, blue 1002] and selection color [blue 1001] give red 1002, blue
		// 1001.
		if(!CheckUtil.isEmpty(allFilterList)){
			for (int i=0;i<allFilterList.size();i++){
				//某一个筛选项
				SearchGoodsTypeModel filter = allFilterList.get(i);
				if(!CheckUtil.isEmpty(selection)){
					//判断筛选项中的isChoose
					for (int j=0;j<selection.size();j++){
						//选中的筛选项
						SearchGoodsTypeModel filterSelect = selection.get(j);

						String filter_attr = filter.goodsAttribute;
						String select_attr = filterSelect.goodsAttribute;
						//产生一个临时集合，存放筛选框中的集合属性值修改
						List<SearchGoodsValueMode> list = new ArrayList<SearchGoodsValueMode>(0);
						if(TextUtils.equals(filter_attr, select_attr)){
							//already choose
							List<SearchGoodsValueMode> filterList = filter.valueList.searchGoodsValueModeList;
							List<SearchGoodsValueMode> filterSelectList = filterSelect.valueList.searchGoodsValueModeList;
							for (int k=0;k<filterList.size();k++){
								SearchGoodsValueMode mode1 = filterList.get(k);
								if(!CheckUtil.isEmpty(filterSelectList)){
									for (int l=0;l<filterSelectList.size();l++){
										SearchGoodsValueMode mode2 = filterSelectList.get(l);
										//isChoose
										String ischoose = mode2.isChoose;
										//goodsValue
										String goodsValue1 = mode1.goodsValue;
										String goodsValue2 = mode2.goodsValue;
										if(TextUtils.equals("1001", ischoose)){
											//select
											if(TextUtils.equals(goodsValue1, goodsValue2)){
												mode1.isChoose = ischoose;
											}
										}
									}
								}

								SearchGoodsValueMode bak = new SearchGoodsValueMode();
								bak.goodsValue = mode1.goodsValue;
								bak.isChoose = mode1.isChoose;
								list.add(bak);
							}

							//清空
							filter.valueList.searchGoodsValueModeList.clear();
							filter.valueList.searchGoodsValueModeList = list;
							allFilterList.set(i, filter);
						}


					}
				}
			}
		}
		return allFilterList;
	}

	/**
	 * Values flagged "1001" are merged into the stored entry for goodsAttribute. Values flagged
	 * "1002" are then removed from it by goodsValue. Values with any other flag are ignored. A
	 * call with only "1002" values therefore just removes.
	 */
	public void saveSelectFilter(String goodsAttribute, List<SearchGoodsValueMode> mode){
		if(!CheckUtil.isEmpty(mode)){
			//当前被选中条目
			List<SearchGoodsValueMode> curSelectList = new ArrayList<SearchGoodsValueMode>();
			//当前未被选中条目
			List<SearchGoodsValueMode> curUnSelectList = new ArrayList<SearchGoodsValueMode>();
			//当前要清空重新添加
			List<SearchGoodsValueMode> curUnAddList = new ArrayList<SearchGoodsValueMode>();
			for (SearchGoodsValueMode valueBean : mode) {
				if("1001".equals(valueBean.isChoose)){
					curSelectList.add(valueBean);
				}else if("1002".equals(valueBean.isChoose)){
					curUnSelectList.add(valueBean);
				}
			}
            SearchGoodsTypeModel info2;
            //已有筛选项
			if(!CheckUtil.isEmpty(getInstance().getSelectFilterList())){
                boolean isExistsAttribute = false;
                int selectFilterListCount = getInstance().getSelectFilterList().size();
                //判断当前筛选项是否在列表中已存在
				for (int i=0; i<selectFilterListCount; i++){
					SearchGoodsTypeModel info = getInstance().getSelectFilterList().get(i);
					if(TextUtils.equals(goodsAttribute, info.goodsAttribute)){
						//存在筛选项
						isExistsAttribute = true;
					}
				}

				if(isExistsAttribute){
					//重新添加
					curUnAddList.clear();

					for (int i=0; i<selectFilterListCount; i++){
						SearchGoodsTypeModel info = getInstance().getSelectFilterList().get(i);
						if(TextUtils.equals(goodsAttribute, info.goodsAttribute)){
							if(curSelectList.size()>0){
								for (SearchGoodsValueMode bean:curSelectList) {
									// contains relies on SearchGoodsValueMode equality, not on
									// comparing goodsValue.
									if(!info.valueList.searchGoodsValueModeList.contains(bean)){
										SearchGoodsValueMode vo2 = new SearchGoodsValueMode();
										vo2.goodsValue = bean.goodsValue;
										vo2.isChoose = bean.isChoose;
										curUnAddList.add(vo2);
									}
								}

								// The entry's values are replaced by only the new copies, not
								// appended to. If no selected value is new, the entry stays
								// unchanged.
								if(curUnAddList.size() > 0){
									info2 = info;
									info2.goodsAttribute = goodsAttribute;
									ValueList valueList = new ValueList();
									valueList.searchGoodsValueModeList = curUnAddList;
									info2.valueList = valueList;
									getInstance().getSelectFilterList().set(i, info2);
								}
							}
						}

					}

				}else{
					//添加
					curUnAddList.clear();
					// Adds a new entry for this attribute only if at least one value is selected,
					// so an all-"1002" call adds nothing.
					if(curSelectList.size() > 0){
						for (SearchGoodsValueMode bean:curSelectList) {
							SearchGoodsValueMode vo2 = new SearchGoodsValueMode();
							vo2.goodsValue = bean.goodsValue;
							vo2.isChoose = bean.isChoose;
							curUnAddList.add(vo2);
						}

						if(curUnAddList.size()>0){
							info2 = new SearchGoodsTypeModel();
							info2.goodsAttribute = goodsAttribute;
							ValueList valueList = new ValueList();
							valueList.searchGoodsValueModeList = curUnAddList;
							info2.valueList = valueList;
							getInstance().getSelectFilterList().add(info2);
						}
					}
				}
			}else{
				//添加
				curUnAddList.clear();

				if(curSelectList.size() > 0){
					for (SearchGoodsValueMode bean:curSelectList) {
						SearchGoodsValueMode vo = new SearchGoodsValueMode();
						vo.goodsValue = bean.goodsValue;
						vo.isChoose = bean.isChoose;
						curUnAddList.add(vo);
					}

					if(curUnAddList.size()>0){
						info2 = new SearchGoodsTypeModel();
						info2.goodsAttribute = goodsAttribute;
						ValueList valueList = new ValueList();
						valueList.searchGoodsValueModeList = curUnAddList;
						info2.valueList = valueList;
						getInstance().getSelectFilterList().add(info2);
					}

				}
			}

			// Runs after the merge. Each stored value of this attribute whose goodsValue equals an
			// unselected value's goodsValue is removed through the iterator, which avoids
			// ConcurrentModificationException. Stored goodsValue must be non-null for equals.
			if(!CheckUtil.isEmpty(getInstance().getSelectFilterList())){
				for (int i=0; i<getInstance().getSelectFilterList().size(); i++){
					SearchGoodsTypeModel info = getInstance().getSelectFilterList().get(i);
					if(TextUtils.equals(goodsAttribute, info.goodsAttribute)){
						Iterator<SearchGoodsValueMode> it = info.valueList.searchGoodsValueModeList.iterator();
						while (it.hasNext()) {
							String valueName1 = it.next().goodsValue;
							for (SearchGoodsValueMode bean:curUnSelectList){
								String valueName2 = bean.goodsValue;
								if(valueName1.equals(valueName2)){
									it.remove();
								}

							}
						}
						getInstance().getSelectFilterList().set(i, info);
					}
				}
			}

		}
	}

	/**
	 * Returns the same list object, changed in place. Each brand whose gbName matches a selection
	 * entry is replaced by a new column carrying that entry's gbId, gbName and isChoose. If
	 * several selection entries match, the last one wins.
	 */
	public List<QueryGoodsBrandColumn> getBrandList(List<QueryGoodsBrandColumn> selection, List<QueryGoodsBrandColumn> list){
		if(!CheckUtil.isEmpty(list)){
			for (int i=0; i<list.size(); i++){
				QueryGoodsBrandColumn brand = list.get(i);
				if(!CheckUtil.isEmpty(selection)){
					for (int j=0; j<selection.size(); j++){
						QueryGoodsBrandColumn column2 = selection.get(j);
						String gbName1 = brand.gbName;
						String gbName2 = column2.gbName;
						QueryGoodsBrandColumn column = new QueryGoodsBrandColumn();
						if(TextUtils.equals(gbName1,gbName2)){
							column.gbId = column2.gbId;
							column.gbName = column2.gbName;
							column.isChoose = column2.isChoose;
							list.set(i, column);
						}
					}
				}
			}
		}
		return list;
	}


	/**
	 * Meant to drop brands picked but not confirmed; once isClickOk is set, the stored brands are
	 * kept.
	 */
	public void resetSelectBrandList(){
		if(!isClickOk){
			selectBrandList.clear();
		}
	}

	public void saveBrandSelect(String brandName, List<QueryGoodsBrandColumn> brandList){
		//limit
		boolean underLimit = (CheckUtil.isEmpty(getInstance().getSelectBrandList())) || getInstance().getSelectBrandList().size() <= 5;
			if(!CheckUtil.isEmpty(brandList)){
				//当前被选中的品牌
				List<QueryGoodsBrandColumn> curSelectBrandList = new ArrayList<QueryGoodsBrandColumn>();
				//当前未被选中的品牌
				List<QueryGoodsBrandColumn> curUnSelectBrandList = new ArrayList<QueryGoodsBrandColumn>();
				//当前添加的品牌,清空，用于重新添加
				List<QueryGoodsBrandColumn> curUnAddBrandList = new ArrayList<QueryGoodsBrandColumn>();

				// Entries with "1001" go to the add list and entries with "1002" go to the removal
				// list; other flags are ignored.
				for (QueryGoodsBrandColumn brand : brandList) {
					if(TextUtils.equals(brand.isChoose, "1001")){
						//isChoose
						curSelectBrandList.add(brand);
					}else if(TextUtils.equals(brand.isChoose, "1002")){
						curUnSelectBrandList.add(brand);
					}
				}

				if(!CheckUtil.isEmpty(getInstance().getSelectBrandList())){
					//已存在品牌集合
					boolean isExistsBrand = false;
					int size = getInstance().getSelectBrandList().size();
					// Matches by name only, so a stored brand with the same gbName blocks the add
					// even if its gbId differs.
					for (int i=0; i<size; i++){
						QueryGoodsBrandColumn column = getInstance().getSelectBrandList().get(i);
						if(TextUtils.equals(column.gbName, brandName)){
							isExistsBrand = true;
						}
					}

					// When brands are already stored, only entries named brandName are added, and
					// only if that name is not stored yet and at most five brands are stored. When
					// the list is empty, every selected brand is added.
					if(!isExistsBrand && underLimit){
						//清空
						curUnAddBrandList.clear();
						if(curSelectBrandList.size() > 0){
							for (QueryGoodsBrandColumn column : curSelectBrandList) {
								// gbName must be non-null here, since equals is called on it.
								if(column.gbName.equals(brandName)){
									QueryGoodsBrandColumn column2 = new QueryGoodsBrandColumn();
									column2.gbId = column.gbId;
									column2.gbName = column.gbName;
									column2.isChoose = column.isChoose;
									curUnAddBrandList.add(column2);
								}
							}
						}
						if(curUnAddBrandList.size() > 0){
							for (QueryGoodsBrandColumn bean : curUnAddBrandList) {
								getInstance().getSelectBrandList().add(bean);
							}
						}
					}

				}else{
					//清空
					curUnAddBrandList.clear();
					if(curSelectBrandList.size() > 0){
						for (QueryGoodsBrandColumn column : curSelectBrandList) {
							// The stored list is empty in this branch, so contains is always false
							// and every selected brand is copied.
							if(!getInstance().getSelectBrandList().contains(column)){
								QueryGoodsBrandColumn column2 = new QueryGoodsBrandColumn();
								column2.gbId = column.gbId;
								column2.gbName = column.gbName;
								column2.isChoose = column.isChoose;
								curUnAddBrandList.add(column2);
							}
						}
					}
					if(curUnAddBrandList.size() > 0){
						for (QueryGoodsBrandColumn bean : curUnAddBrandList) {
							getInstance().getSelectBrandList().add(bean);
						}
					}

				}
				//移除未被选中的品牌
				Iterator<QueryGoodsBrandColumn> it = getInstance().getSelectBrandList().iterator();
				while (it.hasNext()) {
					String gbName1 = it.next().gbName;
					if(!CheckUtil.isEmpty(curUnSelectBrandList)){
						for (QueryGoodsBrandColumn bean:curUnSelectBrandList){
							String gbName2 = bean.gbName;
							if(TextUtils.equals(gbName1, gbName2)){
								it.remove();
							}
						}
					}

				}
			}


	}

	/**
	 * Segments are joined in a fixed order: keyword, then price, goods type, city, attribute
	 * values and brands. An empty keyword becomes "1001". Example: keyword "shoe" with nothing set
	 * gives "shoe@1001@1001@1001@1001@1001". The result is logged at info level before being
	 * returned.
	 */
	public String getWordContent(String searchKeyWord) {
		String priceStr = getPriceStr();
		String goodsTypeStr = getGoodsTypeStr();
		String hotCityStr = getHotCityStr();
		String attrValueStr = getAttrValueStr();
		String brandStr = getBrandStr();
		String wordContent = String.format("%s%s%s%s%s%s", (TextUtils.isEmpty(searchKeyWord)) ? "1001" : searchKeyWord, priceStr,goodsTypeStr, hotCityStr, attrValueStr, brandStr);
		Log.i("SearchListFilterManager", wordContent);

		return wordContent;
	}

	/**
	 * @Description:关键词、优惠券二选一
	 */
	public String getWordContent(String searchKeyWord, String couponId,String couponType) {
		String wordContent;
		if(!TextUtils.isEmpty(searchKeyWord)){
			wordContent = String.format("%s@1001@1001@1001@1001", searchKeyWord);
		}else{
			wordContent = String.format("%s@%s#%s", "1002", couponId, couponType);
		}
		return wordContent;
	}

	public String getPriceStr() {
		StringBuffer wordContentBuffer = new StringBuffer();

		Map<String, Integer> map = getInstance().getPriceMap();
		if(map != null && map.size()>0){
			Integer lowPrice = map.get("beginPrice");
			Integer hightPrice = map.get("stopPrice");
			if(lowPrice !=null && hightPrice!=null ){
				// 0-xxx
				if(lowPrice == 0 && hightPrice > 0){
					wordContentBuffer.append("@1002#");
					wordContentBuffer.append(String.format("%d%s%d", lowPrice * 100, "-", hightPrice * 100));
				}else if(lowPrice > 0 && hightPrice > 0){
					wordContentBuffer.append("@1002#");
					wordContentBuffer.append(String.format("%d%s%d", lowPrice * 100, "-", hightPrice * 100));
				}else if(lowPrice > 0 && hightPrice == 0){
					wordContentBuffer.append("@1002#");
					hightPrice = 9999999;
					wordContentBuffer.append(String.format("%d%s%d", lowPrice * 100, "-", hightPrice * 100));
				}
			}
		}
		// substring(0, length) is simply the whole buffer content.
		return (wordContentBuffer.length() > 0) ? wordContentBuffer.substring(0, wordContentBuffer.length()) : wordContentBuffer.append("@1001").toString();
	}

	public String getGoodsTypeStr() {
		String goodsType;
		StringBuffer wordContentBuffer = new StringBuffer();
		goodsType = getInstance().getProductType();
		if(!TextUtils.isEmpty(goodsType)){
			wordContentBuffer.append("@1002#").append(goodsType);
		}
		// Example: product type "T" gives "@1002#T"; null or empty gives "@1001".
		return (wordContentBuffer.length() > 0) ? wordContentBuffer.substring(0, wordContentBuffer.length()) : wordContentBuffer.append("@1001").toString();
	}

	public String getBrandStr() {
        boolean containsBrand = false;
		StringBuffer wordContentBuffer = new StringBuffer();
		
		if(!CheckUtil.isEmpty(getInstance().getSelectBrandList())){
			List<QueryGoodsBrandColumn> list =getInstance().getSelectBrandList();
			int count = list.size();
			for (int i=0; i<count; i++) {
				if(!containsBrand){
					containsBrand = true;
					wordContentBuffer.append("@1002#");
				}

                QueryGoodsBrandColumn bean = list.get(i);
                // The separator goes only between ids. Example: gbIds 11 and 12 give
                // "@1002#11;12".
                if (i == (count - 1)) {
                    wordContentBuffer.append(bean.gbId);
				} else {
                    wordContentBuffer.append(bean.gbId).append(";");
				}
			}
		}
		return (wordContentBuffer.length() > 0) ? wordContentBuffer.toString() : wordContentBuffer.append("@1001").toString();
	}

	public String getHotCityStr() {
		StringBuffer wordContentBuffer = new StringBuffer();

		String curentCityName = getInstance().getCurentCityName();
		String hotCityName = getInstance().getHotCityName();
		// A current city is appended as is. A hot city gets a "1001;" prefix and ends with the
		// shop_browse_city string, which is added only if the name does not already contain it.
		if(!TextUtils.isEmpty(curentCityName)){
			wordContentBuffer.append("@1002#").append(curentCityName);
		} else if(!TextUtils.isEmpty(hotCityName)){
			if (hotCityName.contains(ApplicationContext.getString(R.string.shop_browse_city))){
				wordContentBuffer.append("@1002#").append("1001;").append(hotCityName);
			} else {
				wordContentBuffer.append("@1002#").append("1001;").append(hotCityName).append(ApplicationContext.getString(R.string.shop_browse_city));
			}
		}
		return (wordContentBuffer.length() > 0) ? wordContentBuffer.substring(0, wordContentBuffer.length()) : wordContentBuffer.append("@1001").toString();
	}

	public String getAttrValueStr() {
		StringBuffer wordContentBuffer = new StringBuffer();
		
		List<SearchGoodsTypeModel> list = getInstance().getSelectFilterList();
		if(!CheckUtil.isEmpty(list)){
            boolean containsValue = false;
            int filterListCount = list.size();
            for (int i=0; i<filterListCount;i++){
				SearchGoodsTypeModel vo = list.get(i);
				List<SearchGoodsValueMode> valueList = vo.valueList.searchGoodsValueModeList;
				if(!CheckUtil.isEmpty(valueList)){
					if(!containsValue){
						containsValue = true;
						wordContentBuffer.append("@1002#");
					}

                    int valueListCount = valueList.size();
                    for (int j = 0; j < valueListCount; j++) {
                        SearchGoodsValueMode value = valueList.get(j);
                        if (j == (valueListCount - 1)) {
                            wordContentBuffer.append(value.goodsValue);
						} else {
                            wordContentBuffer.append(value.goodsValue).append(",");
						}

					}
                    wordContentBuffer.append(";");
				}
			}
		}
		// 去掉末尾的";"
		return (wordContentBuffer.length() > 0) ? wordContentBuffer.substring(0, wordContentBuffer.length() - 1) : wordContentBuffer.append("@1001").toString();
	}

	/**
	 * Never returns null: after setPriceMap(null), the next read installs a new empty map.
	 */
	public Map<String, Integer> getPriceMap() {
		if(priceMap == null){
			priceMap = new HashMap<String, Integer>();
		}
		return priceMap;
	}


	/**
	 * The caller's map is kept by reference, so later changes to it show up in getPriceStr.
	 */
	public void setPriceMap(Map<String, Integer> pricemap) {
		this.priceMap = pricemap;
	}


	public String getHotCityName() {
		return hotCityName;
	}


	public void setHotCityName(String hotCityName) {
		this.hotCityName = hotCityName;
	}


	public String getCurentCityName() {
		return curentCityName;
	}


	public void setCurentCityName(String curentCityName) {
		this.curentCityName = curentCityName;
	}


	public String getProductType() {
		return productType;
	}


	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * Never returns null, so saveSelectFilter and getAttrValueStr can use the result directly.
	 */
	public List<SearchGoodsTypeModel> getSelectFilterList() {
		if(selectFilterList == null){
			selectFilterList = new ArrayList<SearchGoodsTypeModel>();
		}

		return selectFilterList;
	}

	/**
	 * The caller's list is kept by reference, and saveSelectFilter later modifies that same list.
	 */
	public void setSelectFilterList(List<SearchGoodsTypeModel> selectFilterList) {
		this.selectFilterList = selectFilterList;
	}

	/**
	 * Never returns null, for the same reason as getSelectFilterList.
	 */
	public List<QueryGoodsBrandColumn> getSelectBrandList() {
		if(selectBrandList == null){
			selectBrandList = new ArrayList<QueryGoodsBrandColumn>();
		}
		return selectBrandList;
	}

	/**
	 * Stored by reference; saveBrandSelect and resetSelectBrandList then modify the caller's list.
	 */
	public void setSelectBrandList(List<QueryGoodsBrandColumn> selectBrandList) {
		this.selectBrandList = selectBrandList;
	}

	public boolean isClickOk() {
		return isClickOk;
	}

	/**
	 * Controls whether resetSelectBrandList clears the stored brands.
	 */
	public void setClickOk(boolean isClickOk) {
		this.isClickOk = isClickOk;
	}
}
