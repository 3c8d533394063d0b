/*
 * Parsed reply for choosing an installment count. Simple XML reads the repeated column elements
 * into plan options and the mix element into its summary object.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description: 免息活动——选择期数——解析实体
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespRedChoosePlanNew extends ResponseEntity implements Serializable {

    /**
     * This list has no initial value, so it stays null when no column elements arrive. Check it
     * for null before iterating.
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<ChoosePlanNew> column;
    public MixRedChoosePlanNew mix;

}
