/*
 * Maps a <column> element that holds only bycount, as a string. All other children are skipped
 * because strict parsing is off.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

//选择服务
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class QueryChooseService {
   public String bycount;
}
