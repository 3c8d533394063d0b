/*
 * Groups a list of Complain records with a complaint type and a return flag, on top of what
 * ShopTrade carries.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ComplainList
 * @注释: 投诉列表实体类
 */
public class ComplainList extends ShopTrade {

	/**
	 * Fixed serialization id; changing it breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 7940986195308826879L;

	// 投诉类型
	private String comType;

	// 真实姓名返回标识
	private String returnFlag;

	// 投诉列表集合
	private List<Complain> complains = new ArrayList<Complain>();

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getComType() {
		return comType;
	}

	public void setComType(String comType) {
		this.comType = comType;
	}

	/**
	 * Starts as an empty ArrayList, so this is non-null unless setComplains(null) was called; the
	 * list is returned by reference.
	 */
	public List<Complain> getComplains() {
		return complains;
	}

	/**
	 * Replaces the list reference itself rather than copying the entries into the existing list.
	 */
	public void setComplains(List<Complain> complains) {
		this.complains = complains;
	}

}
