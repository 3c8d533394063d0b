package com.telsaren.TddPay.mobile.bean.xml.response;

import android.text.TextUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Description:描述SKU对象, 里面包含了规格1 id、规格值, 规格2 id、规格值, 规格1、规格2 是否默认, 市场价(marketPrice)、
 * memberPrice(特惠价)、memberPriceReal（会员价）、specialPrice（电信价），
 * tariff进口关税、gfpImg预售商品图片、stroeCount预售商品库存、gfpId预售商品ID
 * </p>
 */
@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class SKU {

    public String gfpId; // 商品SKU ID
    public String valueId1; // 规格值1 id（依据工作组、状态顺序组合），和规格值1一一对应
    public String hasValue1;
    public String formatId1; // 规格1Id
    public String formatName1; // 规格名称1 对应的规格值1
    public String isDefault1; // 规格1值 是否默认，0:非默认；1001：默认；
    public String valueId2; // 规格值2 id（依据工作组、状态顺序组合），和规格值2 一一对应
    public String hasValue2;
    public String formatId2; // 规格2Id
    public String formatName2; // 规格名称2 对应的规格值2
    public String isDefault2; // 规格2值 是否默认，0:非默认；1001：默认；
    public String marketPrice; // sku 市场价
    public String memberPrice; // sku 会员价格(特惠价)
    public String memberPriceReal; // sku 会员价格(用户真正支付的金额)
    public String specialPrice; // sku 电信特供特惠价
    public String tariff; // sku 关税价
    public String gfpImg; // sku 对应的商品图片路径，多张图片以“,” 分开
    public String stroeCount; // sku 商品库存
    public String purchaseLimit;//限购数量
    public String isWholesale;//1001 批发

    /**
     * Cache for getPhotoURL. Null means the value has not been computed yet.
     */
    private String photoURL;

    /**
     * -1 marks "not parsed yet". getStockQuantity and getLimit fill these on their first call.
     */
    private int stockQuantity = -1;
    private int limit = -1;

    /**
     * 生成SKU实体
     *
     * @param gfpId    商品SKU ID
     * @param valueId1 规格值1 id（依据工作组、状态顺序组合），和规格值1一一对应
     * @param valueId2 规格值2 id（依据工作组、状态顺序组合），和规格值2 一一对应
     */
    public SKU(String gfpId, String valueId1, String valueId2) {
        this.gfpId = gfpId;
        this.valueId1 = valueId1;
        this.valueId2 = valueId2;
    }

    public SKU(String gfpId) {
        this.gfpId = gfpId;
    }

    /**
     * Other constructors are declared, so this one must be written out to allow no-argument
     * creation.
     */
    public SKU() {
        super();
    }

    /**
     * Returns the first comma-separated image and caches it. For example, "a.jpg,b.jpg" gives
     * "a.jpg", while null, "" or ",b.jpg" give "".
     */
    public String getPhotoURL() {
        if (photoURL == null) {
            photoURL = "";
            if (!TextUtils.isEmpty(gfpImg) && !TextUtils.isEmpty(gfpImg.split(",")[0])) {
                photoURL = gfpImg.split(",")[0];
            }
        }
        return photoURL;
    }

    /**
     * A null or non-numeric stroeCount yields 0, and that result is cached. Later changes to
     * stroeCount are not seen.
     */
    public int getStockQuantity() {
        if (-1 == stockQuantity) {
            stockQuantity = 0;
            try {
                stockQuantity = Integer.parseInt(stroeCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return stockQuantity;
    }

    /**
     * Same rule as stock: a null or non-numeric purchaseLimit yields 0, cached after the first
     * call.
     */
    public int getLimit() {
        if (-1 == limit) {
            limit = 0;
            try {
                limit = Integer.parseInt(purchaseLimit);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return limit;
    }

    /**
     * Only "1001" counts as default. Null or any other value returns false.
     */
    public boolean isValue1Default() {
        return "1001".equals(isDefault1);
    }

    public boolean isValue2Default() {
        return "1001".equals(isDefault2);
    }

    /**
     * An unparseable stock count parses to 0, so it counts as out of stock.
     */
    public boolean isOutOfStock() {
        return getStockQuantity() <= 0;
    }
}
