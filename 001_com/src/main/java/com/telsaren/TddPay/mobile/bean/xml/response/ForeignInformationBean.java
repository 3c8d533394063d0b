/*
 * Holds cross-border details for a goods item read from a foreignInformation element. The
 * descriptive fields start as empty strings, so a missing element leaves them empty, but tariff
 * starts null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "foreignInformation", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class ForeignInformationBean {
    /** 国家图片表示 */
    public String nationImageURL = "";
    /** 原产地 */
    public String storeCountry = "";
    /**直供信息*/
    public String directSellInfo = "";
    /**运送方式 */
    public String delievryWay = "";
    /**入仓仓库国家 */
    public String delievryCountry = "";
    /**入仓仓库省份 */
    public String delievryProvince = "";
    /**关税---------原关税 */
    public String tariff;
    /** 查询得到关税，更新关税 */
	public void override(ForeignInformationBean dest) {
        // Only tariff is copied from dest. A null dest throws NullPointerException, and a null
        // dest.tariff clears the current value.
        this.tariff = dest.tariff;
	}
}
