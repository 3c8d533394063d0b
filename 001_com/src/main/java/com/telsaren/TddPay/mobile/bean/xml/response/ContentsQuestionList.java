/*
 * Wraps a questionList element and gathers its inline column children as CsrvQuestionListBean
 * entries; ContentsColumn holds one of these, and the list is null when no column appears.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "questionList", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ContentsQuestionList {

    @ElementList(entry = "column", inline = true, required = false)
    public List<CsrvQuestionListBean> columnList;
}
