/*
 * Wraps a list of ShopCityModel entries in a DataPacket. The list starts empty and non-null, but
 * setCityList can replace it with any reference, including null.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopCityList extends DataPacket{

	
	
	private static final long serialVersionUID = 7610948392040408159L;

	private List<ShopCityModel> cityList = new ArrayList<ShopCityModel>();

	public List<ShopCityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<ShopCityModel> cityList) {
		this.cityList = cityList;
	}
	
	
	
	
}
