/*
 * Collects the column children of a questionList element as CsrvQuestionListBean entries.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 客服--常见问题
 *
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "questionList", strict = false)
public class QuestionListBean {

    /**
     * Starts as an empty ArrayList, so code that reads the field on a freshly built bean iterates
     * nothing instead of hitting null.
     */
    @ElementList(inline = true, entry = "column", required = false)
    public List<CsrvQuestionListBean> questionList = new ArrayList<>();

}
