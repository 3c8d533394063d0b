package com.telsaren.TddPay.bean.shop.product;

/**
 * GalleryView中未加载完成时默认展示占位图片内容
 */
public class PlaceholderGalleryBean {
    /**
     * 图片Url地址
     */
    public String imageUrl;
}
