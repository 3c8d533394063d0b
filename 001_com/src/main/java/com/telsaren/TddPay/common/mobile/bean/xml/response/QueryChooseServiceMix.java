/*
 * Maps a <mix> element to two string flags, isShow and judgeRecord. Both are optional, so an
 * absent child leaves its field null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//选择服务
@Root(name = "mix", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class QueryChooseServiceMix {
   public String isShow;
   public String judgeRecord;
}
