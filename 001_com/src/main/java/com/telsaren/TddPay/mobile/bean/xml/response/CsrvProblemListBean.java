/*
 * Binds one column with a question's id, type, text and url; its fields match CsrvQuestionListBean
 * exactly.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CsrvProblemListBean {
    public String qaId;
    public String qaType;
    public String question;
    public String url;
}
