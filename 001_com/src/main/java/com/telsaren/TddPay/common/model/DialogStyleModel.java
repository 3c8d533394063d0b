/*
 * Wraps two server calls: live-room banner redirect info and the personal-profile permission flag.
 * Each is returned as HttpUtil's Observable of RequestInfo. The two names given to BaseModel are
 * the same keys the methods look up in MobileApi.
 */
package com.telsaren.TddPay.common.model;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqBannerEnterLiveRoom;
import com.telsaren.TddPay.mobile.bean.json.response.RespBannerEnterLiveRoom;
import com.telsaren.TddPay.mobile.bean.json.response.RespGainPersonalProfileFlag;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 直播banner跳转
 */
public class DialogStyleModel extends BaseModel {

    public DialogStyleModel() {
        super("bannerToLiveRoom", "gainPersonalProfileFlag");
    }

    /**
     * 直播Banner跳转信息
     *
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> requestBannerEnterLiveRoomInfo(ReqBannerEnterLiveRoom requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("bannerToLiveRoom"), requestBean, RespBannerEnterLiveRoom.class);
    }

    /**
     * 是否显示个人信息权限获取入口
     * @return
     */
    public Observable<RequestInfo> gainPersonalProfileFlag() {
        // This call takes no request body, so null is passed and only the response type is given.
        return HttpUtil.getInstance().requestRx(MobileApi.get("gainPersonalProfileFlag"), null, RespGainPersonalProfileFlag.class);
    }
}
