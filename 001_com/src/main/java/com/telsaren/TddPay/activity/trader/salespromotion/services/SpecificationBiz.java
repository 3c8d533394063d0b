/*
 * Stateless helper, reached through a lazily created singleton, that derives selectable attribute
 * values from a goods item's variant list and finds the variant matching a chosen value. The four
 * list methods collect one attribute (valueId1, valueId2, hasValue1 or hasValue2) from every
 * variant, dropping null or empty values and duplicates while keeping first-seen order. The lookup
 * methods scan either a plain List<GoodsInformation> or the list held by a GoodsDetailsList, and
 * return the first variant whose hasValue1, hasValue2 or both equal the selected text, or null.
 * calcTotalPrice multiplies a formatted unit price by a count. No method keeps state between
 * calls.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.services;

import android.text.TextUtils;

import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsInformation;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Title: SpecificationBiz</p>
 * <p>Description: 商品规格计算逻辑类</p>
 */
public class SpecificationBiz {
	
	/**
	 * Private so that the only instance is the one held by SpecificationServiceInner.
	 */
	private SpecificationBiz(){
	}
	
	/** 
	* @description: 懒汉加载
	* @return    
	* @retrun SpecificationBiz
	*/
	public static SpecificationBiz getInstance(){
		// The JVM initialises the holder class on first access, so the instance is built on the
		// first call, and class initialisation makes that creation thread-safe without explicit
		// locking.
		return SpecificationServiceInner.instance;
	}
	
	private static final class SpecificationServiceInner {
		private static final SpecificationBiz instance = new SpecificationBiz();
	}
	
	
	/** 
	* @description: 获取商品所有的多颜色
	* @param goodsInformationList 多商品信息的List
	* @return    颜色ID的集合
	* @retrun ArrayList<String>
	*/
	public ArrayList<String> getValueId1List(List<GoodsInformation> goodsInformationList){
		// A new list is returned on every call, empty rather than null when the input is null,
		// empty or has no usable values.
		ArrayList<String> valueId1List = new ArrayList<String>();
		if(goodsInformationList != null && goodsInformationList.size() > 0){
			for(GoodsInformation goodsInformation : goodsInformationList){
				if(goodsInformation != null){
					String valueId1 = goodsInformation.getValueId1();
					// contains() keeps the result free of duplicates in first-seen order, at the
					// cost of a linear scan per item; e.g. valueId1 values "R", null, "B", "R", ""
					// give ["R", "B"].
					if(!TextUtils.isEmpty(valueId1) && !valueId1List.contains(valueId1)){
						valueId1List.add(valueId1);
					}
				}
			}
		}
		return valueId1List;
	}
	
	
	/** 
	* @description: 获取商品所有的多尺码
	* @param goodsInformationList 多商品信息的List
	* @return 尺码ID值的集合
	* @retrun ArrayList<String>
	*/
	public ArrayList<String> getValueId2List(List<GoodsInformation> goodsInformationList){
		// Same algorithm as getValueId1List, applied to valueId2.
		ArrayList<String> valueId2List = new ArrayList<String>();
		if(goodsInformationList != null && goodsInformationList.size() > 0){
			for(GoodsInformation goodsInformation : goodsInformationList){
				if(goodsInformation != null){
					String valueId2 = goodsInformation.getValueId2();
					if(!TextUtils.isEmpty(valueId2) && !valueId2List.contains(valueId2)){
						valueId2List.add(valueId2);
					}
				}
			}
		}
		return valueId2List;
	}
	
	
	/** 
	* @description: 获取商品所有的颜色(汉字)
	* @param goodsInformationList 多商品信息的List
	* @return 颜色的汉字集合
	* @retrun ArrayList<String>
	*/
	public ArrayList<String> getHasValue1List(List<GoodsInformation> goodsInformationList){
		// Collects the hasValue1 texts, the values the lookup methods compare against,
		// deduplicated in first-seen order and empty if nothing qualifies.
		ArrayList<String> hasValue1List = new ArrayList<String>();
		if(goodsInformationList != null && goodsInformationList.size() > 0){
			for(GoodsInformation goodsInformation : goodsInformationList){
				if(goodsInformation != null){
					String hasValue1 = goodsInformation.getHasValue1();
					if(!TextUtils.isEmpty(hasValue1) && !hasValue1List.contains(hasValue1)){
						hasValue1List.add(hasValue1);
					}
				}
			}
		}
		return hasValue1List;
	}
	
	
	/** 
	* @description:  获取商品所有的尺码(汉字)
	* @param goodsInformationList 多商品信息的List
	* @return 尺码的汉字集合
	* @retrun ArrayList<String>
	*/
	public ArrayList<String> getHasValue2List(List<GoodsInformation> goodsInformationList){
		// Same as getHasValue1List, applied to hasValue2.
		ArrayList<String> hasValue2List = new ArrayList<String>();
		if(goodsInformationList != null && goodsInformationList.size() > 0){
			for(GoodsInformation goodsInformation : goodsInformationList){
				if(goodsInformation != null){
					String hasValue2 = goodsInformation.getHasValue2();
					if(!TextUtils.isEmpty(hasValue2) && !hasValue2List.contains(hasValue2)){
						hasValue2List.add(hasValue2);
					}
				}
			}
		}
		return hasValue2List;
	}
	
	
	/** 
	* @description: 计算价格
	* @param memberPrice 商品会员价格
	* @param buyCount 购买商品的数量
	* @return    会员购买该商品,需要支付的总的价格
	* @retrun String
	*/
	public String calcTotalPrice(String memberPrice,int buyCount){
		double totalPrice = 0d;
		// Returns "" when buyCount is below 1 or formatMoney yields an empty string, so callers
		// get no price text rather than a zero total.
		if(!TextUtils.isEmpty(JudgmentLegal.formatMoney("0.00", memberPrice, 100)) && buyCount >= 1){
			// formatMoney is called a second time with the same arguments and its text is parsed
			// as a double; e.g. a formatted "12.50" with buyCount 3 gives 37.5, which to2Decimal
			// turns into the returned text. The multiplication is done in double arithmetic.
			totalPrice = buyCount * Double.parseDouble(JudgmentLegal.formatMoney("0.00", memberPrice, 100));
			return JudgmentLegal.to2Decimal(totalPrice);
		}else{
			return "";
		}
		
	}
	
	
	/** 
	* @description: 根据颜色值,获取对应的商品信息
	* @param selectedHasValue1
	* @param goodsInformationList
	* @param goodsColumnInfo
	* @return    
	* @retrun GoodsInformation
	*/
	public GoodsInformation getGoodsInformationByHasValue1(String selectedHasValue1,List<GoodsInformation> goodsInformationList,GoodsColumnInfo goodsColumnInfo){
		// Returns the first variant in list order whose hasValue1 equals the selection. It returns
		// null when the list or goodsColumnInfo is null, the list is empty or nothing matches;
		// goodsColumnInfo is only checked for null and never read.
		GoodsInformation goodsInfomation = null;
		if(goodsInformationList != null && goodsColumnInfo !=null){
			if(goodsInformationList != null && goodsInformationList.size() > 0){
				for(GoodsInformation tempGoodsInformation : goodsInformationList){
					if(tempGoodsInformation != null){
						String hasValue1 = tempGoodsInformation.getHasValue1();
						// An empty or null selection never matches, and variants without a
						// hasValue1 are skipped.
						if(!TextUtils.isEmpty(hasValue1) && !TextUtils.isEmpty(selectedHasValue1)){
							if(selectedHasValue1.equals(hasValue1)){
								goodsInfomation = tempGoodsInformation;
								// break keeps the earliest match when several variants share the
								// same hasValue1.
								break;
							}
						}
					}
				}
			}
		}
		return goodsInfomation;
	}
	
	
	/** 
	* @description: 根据尺码的值,获取对应的商品信息
	* @param selectedHasValue2
	* @param goodsInformationList
	* @param goodsColumnInfo
	* @return    
	* @retrun GoodsInformation
	*/
	public GoodsInformation getGoodsInformationByHasValue2(String selectedHasValue2,List<GoodsInformation> goodsInformationList,GoodsColumnInfo goodsColumnInfo){
		// Mirror of getGoodsInformationByHasValue1 for hasValue2, with the same null results and
		// first-match rule.
		GoodsInformation goodsInfomation = null;
		if(goodsInformationList != null && goodsColumnInfo !=null){
			if(goodsInformationList != null && goodsInformationList.size() > 0){
				for(GoodsInformation tempGoodsInformation : goodsInformationList){
					if(tempGoodsInformation != null){
						String hasValue2 = tempGoodsInformation.getHasValue2();
						if(!TextUtils.isEmpty(hasValue2) && !TextUtils.isEmpty(selectedHasValue2)){
							if(selectedHasValue2.equals(hasValue2)){
								goodsInfomation = tempGoodsInformation;
								break;
							}
						}
					}
				}
			}
		}
		return goodsInfomation;
	}
	
	
	/** 
	* @description: 根据(颜色和尺码)的值,获取对应的商品信息
	* @param selectedHasValue1
	* @param selectedHasValue2
	* @param goodsInformationList
	* @param goodsColumnInfo
	* @return    
	* @retrun GoodsInformation
	*/
	public GoodsInformation getGoodsInformationByHasValue12(String selectedHasValue1,String selectedHasValue2,List<GoodsInformation> goodsInformationList,GoodsColumnInfo goodsColumnInfo){
		// Both attributes must match on the same variant. A variant with only one attribute set
		// never matches, and neither does a call with either selection empty; both cases return
		// null.
		GoodsInformation goodsInfomation = null;
		if(goodsInformationList != null && goodsColumnInfo !=null){
			if(goodsInformationList != null && goodsInformationList.size() > 0){
				for(GoodsInformation tempGoodsInformation : goodsInformationList){
					if(tempGoodsInformation != null){
						String hasValue1 = tempGoodsInformation.getHasValue1();
						String hasValue2 = tempGoodsInformation.getHasValue2();
						if(!TextUtils.isEmpty(hasValue1) && !TextUtils.isEmpty(selectedHasValue1) && 
								!TextUtils.isEmpty(hasValue2) && !TextUtils.isEmpty(selectedHasValue2)){
							// With variants (Red,S) and (Red,M), selecting Red and M skips the
							// first on hasValue2 and returns the second.
							if(selectedHasValue1.equals(hasValue1) && selectedHasValue2.equals(hasValue2)){
								goodsInfomation = tempGoodsInformation;
								break;
							}
						}
					}
				}
			}
		}
		return goodsInfomation;
	}
	
	
	
	/** 
	* @description: 根据颜色和尺码的值,获取对应的商品信息
	* @param selectedHasValue1 颜色值
	* @param selectedHasValue2 尺码值
	* @param goodsDetailsListResult 所有的商品信息
	* @param goodsColumnInfo 商品主体信息
	* @return    
	* @retrun GoodsInformation
	*/
	public GoodsInformation getValueIdByValueName(String selectedHasValue1,String selectedHasValue2,GoodsDetailsList goodsDetailsListResult,GoodsColumnInfo goodsColumnInfo){
		// Same two-attribute match as getGoodsInformationByHasValue12, but the variants come from
		// goodsDetailsListResult.getGoodsInformations(). It returns the whole matched
		// GoodsInformation, or null when the holder or goodsColumnInfo is null, the list is null
		// or empty, or nothing matches.
		GoodsInformation goodsInfomation = null;
		if(goodsDetailsListResult != null && goodsColumnInfo !=null){
			List<GoodsInformation> goodsInformationList = goodsDetailsListResult.getGoodsInformations();
			if(goodsInformationList != null && goodsInformationList.size() > 0){
				for(GoodsInformation tempGoodsInformation : goodsInformationList){
					if(tempGoodsInformation != null){
						String hasValue1 = tempGoodsInformation.getHasValue1();
						String hasValue2 = tempGoodsInformation.getHasValue2();
						if(!TextUtils.isEmpty(hasValue1) && !TextUtils.isEmpty(hasValue2) && 
								!TextUtils.isEmpty(selectedHasValue1) && !TextUtils.isEmpty(selectedHasValue2)){ // 有多属性
							if(selectedHasValue1.equals(hasValue1) && selectedHasValue2.equals(hasValue2)){
								goodsInfomation = tempGoodsInformation;
								break;
							}
						}
					}
				}
			}
		}
		return goodsInfomation;
	}
	
	
	
	/** 
	* @description: 根据商品的汉字颜色值,获取对应的详情信息
	* @param selectedHasValue1
	* @param goodsDetailsListResult
	* @param goodsColumnInfo
	* @return    
	* @retrun GoodsInformation
	*/
	public GoodsInformation getValueId1ByValueName(String selectedHasValue1,GoodsDetailsList goodsDetailsListResult,GoodsColumnInfo goodsColumnInfo){
		// Single-attribute lookup on hasValue1 over the list inside goodsDetailsListResult; the
		// first match wins, otherwise null.
		GoodsInformation goodsInfomation = null;
		if(goodsDetailsListResult != null && goodsColumnInfo !=null){
			List<GoodsInformation> goodsInformationList = goodsDetailsListResult.getGoodsInformations();
			if(goodsInformationList != null && goodsInformationList.size() > 0){
				for(GoodsInformation tempGoodsInformation : goodsInformationList){
					if(tempGoodsInformation != null){
						String hasValue1 = tempGoodsInformation.getHasValue1();
						if(!TextUtils.isEmpty(hasValue1) && !TextUtils.isEmpty(selectedHasValue1)){ // 有多属性
							if(selectedHasValue1.equals(hasValue1)){
								goodsInfomation = tempGoodsInformation;
								break;
							}
						}
					}
				}
			}
		}
		return goodsInfomation;
	}
	
	
	/** 
	* @description: 根据商品的汉字尺码值,获取对应的商品规格信息
	* @param selectedHasValue2 尺码值
	* @param goodsDetailsListResult 所有的商品信息
	* @param goodsColumnInfo 商品主体信息
	* @return    
	* @retrun GoodsInformation
	*/
	public GoodsInformation getValueId2ByValueName(String selectedHasValue2,GoodsDetailsList goodsDetailsListResult,GoodsColumnInfo goodsColumnInfo){
		// Counterpart of getValueId1ByValueName matching hasValue2; a null goodsColumnInfo yields
		// null even when a match exists.
		GoodsInformation goodsInfomation = null;
		if(goodsDetailsListResult != null && goodsColumnInfo !=null){
			List<GoodsInformation> goodsInformationList = goodsDetailsListResult.getGoodsInformations();
			if(goodsInformationList != null && goodsInformationList.size() > 0){
				for(GoodsInformation tempGoodsInformation : goodsInformationList){
					if(tempGoodsInformation != null){
						String hasValue2 = tempGoodsInformation.getHasValue2();
						if(!TextUtils.isEmpty(hasValue2) && !TextUtils.isEmpty(selectedHasValue2)){ // 有多属性
							if(selectedHasValue2.equals(hasValue2)){
								goodsInfomation = tempGoodsInformation;
								break;
							}
						}
					}
				}
			}
		}
		return goodsInfomation;
	}
}
