/*
 * Binds a contents element with two children, typeList and questionList, each read into its own
 * bean and left null when missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

// 在线客服 faq问答 questionList数据bean
@Root(name = "contents", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CsrvContentsBean {

    public TypeListBean typeList;

    public QuestionListBean questionList;

}
