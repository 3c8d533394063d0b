/*
 * Pairs a data type code with its page-visit payload for tracking.
 */
package com.telsaren.TddPay.track.bean;

import java.io.Serializable;

public class TrackBean implements Serializable {

    public String dataType;// 数据类型，1000 表示页面访问(PV)
    public PvBean pvData;// 页面访问数据
}
