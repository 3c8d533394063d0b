/*
 * Builds a lookup from activity-type code strings to the tag drawables shown on products. Each
 * call creates a new map and loads the five drawables again.
 */
package com.telsaren.TddPay.util;

import android.graphics.drawable.Drawable;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

public class ResourceManager {

    /** 活动类型标签图片 */
    public static Map<String, Drawable> initActivityResMap () {
        // Holds exactly five codes; any other code, for example "1004", gets null from get, so
        // callers must handle a missing tag.
        Map<String, Drawable> activityResMap = new HashMap<>(5);
        /**特价*/
        activityResMap.put("1001", ApplicationContext.getDrawable(R.drawable.text_tag_product_sale));
        /**赠送*/
        activityResMap.put("1002", ApplicationContext.getDrawable(R.drawable.text_tag_product_bonus));
        /**限时折扣*/
        activityResMap.put("1005", ApplicationContext.getDrawable(R.drawable.text_tag_product_discount));
        /**限时抢购*/
        activityResMap.put("1003", ApplicationContext.getDrawable(R.drawable.text_tag_product_flash));
        /**优惠券*/
        activityResMap.put("1008", ApplicationContext.getDrawable(R.drawable.text_tag_product_coupon));
        return activityResMap;
    }

}
