/*
 * Extends Trade with a list of logistics detail entries; the list is null until set, and the
 * getter hands back the stored instance itself.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * ClassName: LogisticsDetailsList Description：物流详情列表
 */
public class LogisticsDetailsList extends Trade{

	private static final long serialVersionUID = -2919041797560672016L;

	private List<LogisticsDetails> logisticsDetails ;

	public List<LogisticsDetails> getLogisticsDetails() {
		return logisticsDetails;
	}

	public void setLogisticsDetails(List<LogisticsDetails> logisticsDetails) {
		this.logisticsDetails = logisticsDetails;
	}
	
	
}
