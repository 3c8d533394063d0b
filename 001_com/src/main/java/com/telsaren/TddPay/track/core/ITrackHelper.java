/*
 * Contract for recording tracking events: buffer them, save them to the database layer, and flush.
 */
package com.telsaren.TddPay.track.core;

import com.telsaren.TddPay.track.bean.TrackBean;

public interface ITrackHelper {

    /**
     * 埋点
     */
    void track(TrackBean trackBean);

    void save();

    /**
     * 保存到dao层
     */
    void save(TrackBean trackBean);

    void flush();

    void flush(TrackBean trackBean);
}
