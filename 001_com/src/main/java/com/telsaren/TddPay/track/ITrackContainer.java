/*
 * Adds to the tracking helper operations a page's own PV record and a flag that lets a page skip
 * queuing its entry page view.
 */
package com.telsaren.TddPay.track;

import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.track.core.ITrackHelper;

public interface ITrackContainer extends ITrackHelper {
    /**
     * 获取PV数据对象
     * @return
     */
    TrackBean getPv();

    /**
     * 若Activity不需要统计PV，可跳过进入Activity的PV入队
     * 调用setPvPolicyCancelled(true)
     * @param b
     */
    void setPvPolicyCancelled(boolean b);

    /**
     *
     * @return pvPolicyCancelled
     */
    boolean isPvPolicyCancelled();
}
