/*
 * Intent extra keys and request codes for the product detail, sharing, address and shop pages.
 * Extras are matched by exact, case-sensitive strings, and some keys share strings with other
 * holders: "memberNo" also appears in the search and shop constants, and "couponId" in the search
 * ones, so those constants read the same extra. The request codes 40001 to 40004 tag the buy, SKU
 * and cart results.
 */
package com.telsaren.TddPay.constant;

/**
 * 产品Intent相关常量
 */

public interface ProductIntentConstant {
    /**
     * Intent的键值类
     */
    interface Key {
        /**
         *商品名称
         */
        String PRODUCT_TITLE = "title";
        /**
         *商品朋友圈图片的URL
         */
        String IMAGE_URL = "imageUrl";
        /**
         *是否虚拟货物
         */
        String IS_VIRTUAL_GOODS = "isVirtualGoods";
        //当前script 的Url
        String URL = "url";
        //当前script的city
        String MCITY = "mCity";
        //当前script的distridcit
        String MDISTRICT = "mDistrict";
        //当前script的province
        String MPROVINCE = "mProvince";
        //当前script的town
        String MTOWN = "mTown";
        //当前位置
        String CURR_POSI = "currPosi";
        //分享的优惠劵ID
        String COUPON_ID = "couponId";
        //收货地址id
        String MAKE_ADDRESS_ID = "makeAddressID";
        //是否选择当前的地址栏
        String IS_SELECT_EXISTING_AREA = "isSelectExistingArea";
        //定向推送图片
        String ENTER_TAG = "enterTag";
        //定向推送 描述
        String SALE_CONTENT = "saleContent";
        //店铺名称
        String SHOP_NAME = "ShopName";
        //店铺星级
        String STAR_NUMBER = "StarNumber";
        //是否明星进入
        String WHERE_COME = "whereCome";
        //商家会员号
        String MEMBER_NO = "memberNo";
        //商品详情
        String GOODS_DETAILS = "goodsDetails";
        //分享优惠券的信息
        String PRIVILEGE_INFO = "privilegeInfo";
        /**
         * Spec keys come in pairs whose strings differ only in the trailing 1 or 2, so that digit
         * picks which slot is read.
         */
        String FOMAT_NAME1 = "fomatName1";
        String FOMAT_NAME2 = "fomatName2";
        String HAS_VALUE1 = "hasValue1";
        String HAS_VALUE2 = "hasValue2";
        String HAS_VALUE_ID1 = "hasValueId1";
        String HAS_VALUE_ID2 = "hasValueId2";

        /**
         * These keys use snake case, with a capital N in "activity_Name", unlike the camel-case
         * keys above, so use the constants rather than retyping them.
         */
        String ACTIVITY_NAME = "activity_Name";
        String ACTIVITY_ID = "activity_id";
        String ACTIVITY_TYPE = "activity_type";

    }

    //Intent相关值 Or 对象 Or 类 等静态类
    interface Value {
    }

    //请求码
    interface RequestCode {
        /**
         * 请求进入购买商品的requestCode
         */
        int GO_BUY = 40001;
        /**
         * 请求进入商品型号颜色选择（进入购买）的requestCode
         */
        int SHOW_BUY_SKU = 40002;
        /**
         * 请求进入购物车 添加购物车
         */
        int ADD_CART = 40003;
        /**
         * 请求进入商品型号颜色选择（点击型号）的requestCode
         */
        int SHOW_CART_SKU = 40004;
    }
}
