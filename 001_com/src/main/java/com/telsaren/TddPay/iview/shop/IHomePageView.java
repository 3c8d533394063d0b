/*
 * Home page contract through which a presenter delivers template sets, a search hot word, pages of
 * recommendations and a background colour string. setTemplateSet hands over a whole set, while
 * addRecommendations adds to the items already shown, so repeated calls build the list up page by
 * page.
 */
package com.telsaren.TddPay.iview.shop;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;

import java.util.List;

public interface IHomePageView extends IBaseUIView{

    /**
     * 添加模板Adapter数据(自营 或 非自营)
     * @param data
     */
    void setTemplateSet(List<Template> data);

    /**
     * 搜索界面中的热词
     * @param data
     */
    void setHotword(String data);

    /**
     * 推荐商品列表中追加数据
     * @param data
     */
    void addRecommendations(List<Recommendation> data);

    /**
     * 背景颜色设置
     */
    void setPageBackground(String color);
}
