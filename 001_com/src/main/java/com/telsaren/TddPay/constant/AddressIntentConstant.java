/*
 * Constants for the address screens, grouped into nested interfaces for values, intent extra keys
 * and request codes. Their fields are implicitly public static final. The same numbers recur
 * across groups: 1001 and 1002 serve as operation types, region levels, result codes and request
 * codes. A value therefore only has meaning together with the key or callback it came from.
 */
package com.telsaren.TddPay.constant;

public interface AddressIntentConstant {

    interface Value {

        /**
         * 操作类型
         */
        int OPTYPE_EDIT_ADDRESS = 1002;
        /**
         * Create is 1001 and edit is 1002, the same numbers as REQUEST_CREATE_ADDRESS and
         * REQUEST_EDIT_ADDRESS.
         */
        int OPTYPE_CREATE_ADDRESS = 1001;


        /**
         * 收货人地址所在省、市、区获取城市列表的标记
         */
        int ADDRESS_PROVINCE = 1001;
        /**
         * Region levels run 1001, 1002, 1003 for province, city and district.
         */
        int ADDRESS_CITY = 1002;
        int ADDRESS_DISTRICT = 1003;

        /**
         * 跳入联系人列表界面，返回为游客的标记
         */
        int RESULT_BACK_FOR_GUEST = 1001;

        /**
         * 地址管理界面保存地址编辑内容的ResultCode标记
         */
        int RESULT_BACK_FOR_SAVE_ADDRESS = 1002;

        /**
         * 地址管理界面删除地址的ResultCode标记
         */
        int RESULT_BACK_FOR_DELETE_ADDRESS = 1003;

        /**
         * 预制地址Id
         */
        String DEFAULT_MAKE_ADDRESS_ID = "0000";

        /**
         * 预制邮政编码
         */
        String DEFAULT_MAKE_CODE = "000000";

        /**
         * 预制乡
         */
        String DEFAULT_MAKE_TOWN = "";

        /**
         * 预制村
         */
        String DEFAULT_MAKE_AREA = "";

        /**
         * 默认固话
         */
        String DEFAULT_FIXED_TEL = "0";

        /**
         * 收货人买家标记
         */
        String BUYER_FLAG_BUY = "1001";

        /**
         * 默认地址标记
         */
        String DEFAULT_ADDRESS = "1002";

        /**
         * 非默认地址标记
         */
        String NOT_DEFAULT_ADDRESS = "1001";

        /**
         * String page tags, to be compared with equals rather than ==.
         */
        String COME_FROM_PAGE_CHECK_OUT = "check_out_activity";
        String COME_FROM_PAGE_ADDRESS_MANAGE = "address_manage_activity";
    }

    /**
     * intent中携带的key
     */
    interface Key {

        /**
         * 地址操作类型
         */
        String ADDRESS_OPERATION_TYPE = "address_operation_type";

        /**
         * 地址所来自的界面
         */
        String ADDRESS_FROM_PAGE = "address_frome_page";

        /**
         * 收货地址是否已经有默认地址
         */
        String ADDRESS_IS_EXIST_DEFAULT = "address_is_exist_default";

    }

    /**
     * requestCode
     */
    interface RequestCode {

        /**
         * 通讯录联系人
         */
        int REQUEST_CONTACTS_CONTRACT = 1000;

        /**
         * 新建地址
         */
        int REQUEST_CREATE_ADDRESS = 1001;

        /**
         * 编辑地址
         */
        int REQUEST_EDIT_ADDRESS = 1002;

    }
}
