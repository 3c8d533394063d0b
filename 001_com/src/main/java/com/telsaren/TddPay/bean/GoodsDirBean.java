/*
 * Holds a list of first-level menu entries plus an md5 string in a DataPacket subtype. The list
 * starts null, and the md5 is neither computed nor checked here.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class GoodsDirBean extends DataPacket
{

	private static final long serialVersionUID = 6673817510457949440L;

	private List<FirstMenuBean> firstMenuList;

	private String md5;

	public List<FirstMenuBean> getFirstMenuList()
	{
		return firstMenuList;
	}

	public void setFirstMenuList(List<FirstMenuBean> firstMenuList)
	{
		this.firstMenuList = firstMenuList;
	}

	public String getMd5()
	{
		return md5;
	}

	public void setMd5(String md5)
	{
		this.md5 = md5;
	}

}
