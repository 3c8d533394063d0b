package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 *
 * @Description 常见问题
 *
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class QuestionColumn {

	/**
	 * 问题id
	 */
	public String qaId;
	/**
	 * 问题类型
	 */
	public String qaType;
	/**
	 * 问题内容
	 */
	public String question;
	/**
	 * web网址内容
	 */
	public String url;
	
}
