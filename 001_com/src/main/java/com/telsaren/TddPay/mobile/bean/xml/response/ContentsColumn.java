/*
 * Binds one contents element: a type's id, name, priority and fatherId, with questionList read
 * from a child element into a ContentsQuestionList.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "contents", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ContentsColumn {

    public ContentsQuestionList questionList;
    public String typeId;
    public String typeName;
    public String priority;
    public String fatherId;
}
