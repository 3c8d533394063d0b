/*
 * Maps a shop element into optional string fields: logo, follow flags, sales, name, brand id,
 * self-operated type and seller member number. Values stay raw text, so callers compare codes such
 * as "1" as strings. A missing child element leaves its field null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "shop", strict = false)
public class ProductShop {

    /**
     * 店铺logo图片
     */
    public String logo;

    /**
     * 是否可被关注
     */
    public String isShow;

    /**
     * 是否已被关注  1表示关注
     */
    public String isAttention;

    /**
     * 关注描述
     */
    public String attent;

    /**
     * 店铺销量,已售
     */
    public String shopSales;

    /**
     * 店铺名称
     */
    public String shopName;

    /**
     * 店铺ID
     */
    public String goodsBrandId;

    /**
     * 1 自营店铺 0 代运营店铺
     */
    public String selfType;

    public String sellerMemberNo;

}
