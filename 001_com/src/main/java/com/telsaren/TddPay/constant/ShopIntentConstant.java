package com.telsaren.TddPay.constant;

/**
 * 商家相关Intent常量
 */

public interface ShopIntentConstant {
    /**
     * Intent的键值类
     */
    interface Key {
        //是否有美景的标志
        String HAS_PANORAMA = "HasPanorama";
        //商家会员号
        String SHOP_MEMBER_NO = "memberNo";
        //pageType
        String PAGE_TYPE = "pageType";
        String POSITION = "position";
    }

    interface RequestCode {

    }
    //Intent相关值 Or 对象 Or 类 等静态类
    interface Value {

        //有美景
        String HAS_PANORAMA_1001 = "1001";
        //无美景
        String HAS_PANORAMA_1002 = "1002";

        //自营
        String SELF_TYPE_1001 = "1001";
        //非自营
        String SELF_TYPE_1002 = "1002";

        //店铺轮播图
        String AD_IMG_TYPE_1001 = "1001";
        //商品轮播图
        String AD_IMG_TYPE_1002 = "1002";

        /**
         * 关注状态
         */
        //未关注
        String ATTENTION_TYPE_1000 = "1000";
        //已关注
        String ATTENTION_TYPE_1001 = "1001";

        //有优惠券
        String HAS_COUPON_VALUE_1001 = "1001";
        //无优惠券
        String HAS_COUPON_VALUE_1002 = "1002";
    }
}
