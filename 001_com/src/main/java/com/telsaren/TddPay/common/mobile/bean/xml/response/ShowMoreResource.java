/*
 * Holds one resource of a display template as Simple XML reads it from a showMore element. Every
 * public field maps to a child element. Missing elements leave the field null, and unknown
 * elements are skipped. The four overrides hand the redirect type, URL, name and image to
 * IRedirectEntity callers, so code that routes a tap can treat this class and TemplateResource
 * alike.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.router.IRedirectEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 每一中展示模板中资源实体
 */
@Default(required = false, value = DefaultType.FIELD)
@Root(name = "showMore", strict = false)
public class ShowMoreResource implements IRedirectEntity {
    // 卖权资源id
    public String resourceId;
    // 资源名称
    public String resourceName;
    // 资源标题
    public String resourceTitle;
    // 资源图片
    public String mrImage;
    // 资源类型(0.原生页面 1.商品详情 2.H5链接 4.原生展品详情)
    public String resourceType;
    // 此模板资源展示排序 从1开始
    public String resSort;
    // 跳转类型(1:h5,2:webView)
    public String redirectType;
    // 跳转地址
    public String url;
    // 如果:
    // 展品=商品id;
    // 原生= pageId;
    public String goodsId;
    //展品副标题
    public String comment;
    //资源是否需要显示查看更多按钮（0：否  1：是）
    public String resIsShowMore;
    //商品历史最高价
    public String historyGoodPrice;
    //展品大图url(资源类型为原生展品详情时必填)
    public String goodsImg;

    @Override
    public String getRedirectType() {
        return redirectType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getResourceName() {
        return resourceName;
    }

    @Override
    public String getMrImage() {
        return mrImage;
    }
}
