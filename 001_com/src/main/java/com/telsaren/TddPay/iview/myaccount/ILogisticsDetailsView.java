/*
 * View for logistics details. It receives a list of tracking records and, separately, an image
 * address to display.
 */
package com.telsaren.TddPay.iview.myaccount;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.LogisticeInfo;

import java.util.List;

public interface ILogisticsDetailsView extends IBaseUIView{
	void setData(List<LogisticeInfo> logisticeInfos);
	void setImage(String imageUrl);
}
