package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.bean.Area;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Description:三级地区信息响应实体
 *
 */
@Root(name = "content", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespAreaInfo extends ResponseEntity implements Serializable {
    /**
     * 地区信息
     */
    @ElementList(entry = "column", inline = true, required = false)
    public List<Area> areaList = new ArrayList<Area>();
}
