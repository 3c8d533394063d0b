/*
 * Binds one question column with id, type, text and url; ContentsQuestionList and
 * CustomerHelpBean.TypeBean hold lists of these.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

// 在线客服 问题列表 questionList数据bean
@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CsrvQuestionListBean {

    public String qaId;
    public String qaType;
    public String question;
    public String url;
}
