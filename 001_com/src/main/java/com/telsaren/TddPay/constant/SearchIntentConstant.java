/*
 * Request codes, Intent extra keys and coded values for the search, brand, city, filter and sort
 * screens. Most string values reuse "1000" to "1009", so each one has meaning only under its own
 * key. The int indices are tab positions from 0 to 4. FILTER_INDEX_RESET and
 * SORT_INDEX_SORT_FILTER are both 4 but belong to different index sets.
 */
package com.telsaren.TddPay.constant;

/**
 * 搜索相关常量
 */

public interface SearchIntentConstant {
    /**
     * 请求码
     */
    interface RequestCode {
        /**
         * These request codes, 1001 to 1003, only need to be unique among the results that one
         * screen handles.
         */
        int REQUEST_SEARCH_LIST = 1001;      //搜索列表界面请求码 品牌选择
        int REQUEST_SEARCH_LIST_BRAND = 1002;//搜索列表界面请求码 品牌品牌选择
        int REQUEST_SEARCH_LIST_HOT_CITY = 1003;//搜索列表界面请求码 热门城市
    }

    /**
     * Intent的键值类
     */
    interface Key {
        //搜索品牌数据类型
        String BRAND_ID = "brandId";
        //搜索品牌数据类型
        String SEARCH_TYPE = "searchType";
        //是否是一级城市code
        String IS_PROVINCE = "isPro";
        //选中的城市Code
        String CITY_NAME = "cityName";
        //搜索关键字
        String APP_SEARCH_KEY_WORD = "keyword";
        //vip or 优惠券 id
        String APP_SEARCH_COUPON_ID = "couponId";
        //vip or 优惠券 类型
        String APP_SEARCH_COUPON_TYPE = "couponType";
        //自营标识
        String APP_SEARCH_LOGO = "logo";

        //商家会员号
        String APP_SEARCH_MEMBER_NO = "memberNo";

        //一级寻价--最低价
        String BEGIN_PRICE = "beginPrice";
        //一级寻价--最高价
        String STOP_PRICE = "stopPrice";
        //一级分类商品id
        String PRODUCT_TYPE_ID = "goodsTypeId";

        /**
         * customTypeId is a separate extra from goodsTypeId, which PRODUCT_TYPE_ID reads.
         */
        String PRODUCT_CUSTOM_TYPE_ID = "customTypeId";

        /**
         * Key strings do not mirror the constant names: this one is "proName" and IS_PROVINCE is
         * "isPro", so always read extras through the constants.
         */
        String PROVINCE_NAME = "proName";

    }

    /**
     * Intent的Value类
     */
    interface Value {
        /**
         * 搜索框状态--- 1001 加载热点数据 1002 加载自动提示
         */
        String SEARCH_TYPE_1001 = "1001";
        String SEARCH_TYPE_1002 = "1002";

        /**
         * 品牌选择类型请求码：1001 二级品牌品牌选择取部分数据，1002取全部数据
         */
        String SEARCH_TYPE_1003 = "1003";


        /**
         * 自营类型 1001 自营店铺 1002 非自营店铺
         */
        String LOGO_1001 = "1001";
        /**
         * LOGO_1001 and LOGO_1002 mark self-operated and not self-operated. LOGO_1003 onward
         * continue the same numbering for unrelated image and payment markers.
         */
        String LOGO_1002 = "1002";

        /**
         * 未添加品牌截屏图路径
         */
        String LOGO_1003 = "1003";
        /**
         * 未选中品牌截屏图路径
         */
        String LOGO_1004 = "1004";
        /**
         * 搜索tab按钮未选中
         */
        String LOGO_1005 = "1005";
        /**
         * 搜索tab按钮选中
         */
        String LOGO_1006 = "1006";
        /**
         * 筛选项截屏图路径
         */
        String LOGO_1007 = "1007";
        /**
         * 筛选项界面按钮清除按钮底部图片路径
         */
        String LOGO_1008 = "1008";
        /**
         * 筛选项界面按钮选择按钮底部图片路径
         */
        String LOGO_1009 = "1009";
        /**
         * Sku弹出框底部路径
         */
        String LOGO_1010 = "1010";
        /**
         * 现金币
         */
        String LOGO_1011 = "1011";
        /**
         * 超市币
         */
        String LOGO_1012 = "1012";
        /**
         * 快捷支付
         */
        String LOGO_1013 = "1013";

        //自营店铺
        String PRODUCT_TYPE_SELF = "1001";
        //非自营店铺
        String PRODUCT_TYPE_NOT_SELF = "1002";


        /**
         * 自营标识值
         */
        String VALUE_SELF = "1002";
        /**
         * These two are inverted compared with LOGO_1001/LOGO_1002 and PRODUCT_TYPE_SELF/NOT_SELF:
         * here self is "1002" and not-self is "1001", so the sets cannot be swapped for each
         * other.
         */
        String VALUE_NOT_SELF = "1001";


        /**
         * 品牌选择选中
         */
        String BRAND_SELECTED = "1001";
        /**
         * 品牌选择未选中
         */
        String BRAND_UN_SELECTED = "1002";

        //保存标志位筛选项选择状态
        String FILTER_SELECTED = "1001";
        /**
         * Filter states reuse the brand-selection values: "1001" for selected and "1002" for not
         * selected.
         */
        String FILTER_UN_SELECTED = "1002";
        //标识不是 显示活动的地方
        String PROMO_NOT_HAVE_ACTIVITY = "1000";


        //保存标志位筛选项选择状态
        String TYPE_SALE = "1001";
        String TYPE_BONUS = "1002";

        //自动提示列表
        String SORT_TYPE_DEFAULT = "1000";
        /**
         * Search sort codes: "1000" is default, price ascending and descending are "1001" and
         * "1002", sales volume is "1003" and "1004", and "1005" is the combined ordering.
         */
        String SORT_TYPE_PRICE_ASC = "1001";
        String SORT_TYPE_PRICE_DESC = "1002";
        String SORT_TYPE_SALES_VOLUME_ASC = "1003";
        String SORT_TYPE_SALES_VOLUME_DESC = "1004";
        String SORT_TYPE_SYNTHESIZE = "1005";

        //销量
        int SORT_INDEX_SALES_VOLUME = 1;
        //价格
        int SORT_INDEX_SORT_PRICE = 2;
        //上新事件
        int SORT_INDEX_SORT_NEW = 3;
        //筛选排序
        int SORT_INDEX_SORT_FILTER = 4;
        //排序
        int SORT_INDEX_SYNTHESIZE = 0;
        //重置
        int FILTER_INDEX_RESET = 4;
        //品牌
        int FILTER_INDEX_ONE = 0;
        //区域
        int FILTER_INDEX_TWO = 1;
        //月均销量
        int FILTER_INDEX_TTHREE = 2;
        //店铺标志
        int FILTER_INDEX_FOUR = 3;

        /**
         * Promotion codes are not a range (1001, 1002, 1003, 1005, 1008), so they are matched by
         * exact value, not by bounds.
         */
        String PROMO_ENOUGH_SUBSTRACT = "1001";
        String PROMO_ENOUGH_PRESENT = "1002";
        String PROMO_SECKILL = "1003";
        String PROMO_DISCOUNT = "1005";
        String PROMO_DISCOUNT_COUPON = "1008";

        /**
         * 商家类型:1001店铺,1002专区
         */
        String SELLER_TYPE_SHOP = "1001";
        /**
         * Seller types reuse "1001" and "1002", like the self-type pairs.
         */
        String SELLER_TYPE_PREFECTURE = "1002";

        /**
         * 促销活动排序
         */
        //价格升序
        String SORT_TYPE_PROMO_PRICE_ASC = "0";
        //价格降序
        String SORT_TYPE_PROMO_PRICE_DESC = "1";
        //销量
        String SORT_TYPE_PROMO_SALES_VOLUME = "3";
        //默认
        String SORT_TYPE_PROMO_DEFAULT = "2";

        /**
         * 分类排序：价格升序、价格降序、销量升序、销量降序、上新、默认
         */
        String CUSTOM_TYPE_SORT_TYPE_PRICE_ASC = "1001";
        /**
         * Category sort codes are grouped by thousands: 1xxx for price, 2xxx for sales volume,
         * 3xxx for new and default. Within 1xxx and 2xxx a last digit of 1 means ascending and 2
         * means descending, so sales descending is "2002".
         */
        String CUSTOM_TYPE_SORT_TYPE_PRICE_DESC = "1002";
        String CUSTOM_TYPE_SORT_TYPE_SALES_VOLUME_ASC = "2001";
        String CUSTOM_TYPE_SORT_TYPE_SALES_VOLUME_DESC = "2002";
        String CUSTOM_TYPE_SORT_TYPE_NEW = "3001";
        String CUSTOM_TYPE_SORT_TYPE_DEFAULT = "3002";

        /**
         * 热销推荐界面类型：1001热销，1002推荐,1003加载更多
         */
        String HOT_TYPE_RECOMMEND = "1001";
        String HOT_TYPE_SPECIAL = "1002";
        /**
         * The default hot type "1000" sits below the two list types.
         */
        String HOT_TYPE_DEFAULT = "1000";

        /**
         * 店铺类型-人气
         */
        String SEARCH_SHOP_TYPE_POPULARITY = "1001";
        /**
         * 店铺类型-新开
         */
        String SEARCH_SHOP_TYPE_NEW_OPENING = "1002";

        /**
         * 地址类型 省
         */
        int ADDRESS_TYPE_PROVINCE = 1;
        /**
         * 地址类型 市
         */
        int ADDRESS_TYPE_CITY = 2;
    }
}
