/*
 * Shared tracking constants. RECORD_SIZE is 10 in debug builds and 20 otherwise, and
 * FIELD_PAGE_CODE names the static field TrackManager reads by reflection.
 */
package com.telsaren.TddPay.track;

import com.telsaren.TddPay.constant.Constant;

public interface TrackConstant {
    /** 上报分类代码 */
    String TYPE_PV = "1000";

    int RECORD_SIZE = Constant.DEBUG_MODEL ? 10 : 20;

    String HOST_UPLOAD_TRACK = "com.telsaren.TddPay.service.UploadTrackService";
    String PARAM_TYPE = "param_type";

    /** PV页面标识 */
    String FIELD_PAGE_CODE = "PAGE_CODE";
}
