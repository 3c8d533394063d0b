package com.telsaren.TddPay.iview.shop.event;

import android.view.View;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.track.ITrackResponse;

import java.util.List;

/**
 * Typed IPullableView of Template, and also an ITrackResponse. Pass the same View instance to each
 * Remove call that went to the matching Add call. setNaviRemoveAllView clears every one of them.
 */
public interface IEventsView extends IBaseUIView, IPullableView<Template>, ITrackResponse{

    /**
     * 设置页面背景
     * @param bgColor
     */
    void setPageBackground(String bgColor);

    /**
     * 移除全部导航视图
     */
    void setNaviRemoveAllView();

    /**
     * 设置导航可显示
     */
    void showNaviView();

    /**
     * 设置底部浮动可见
     */
    void setFloatBottomNaviVisible();

    /**
     * 设置顶部浮动可见
     */
    void setFloatTopNaviVisible();

    /**
     * 添加普通顶部导航栏
     *
     * @param view
     */
    void setTopNaviAddView(View view);

    /**
     * 添加普通底部导航栏
     *
     * @param view
     */
    void setBottomNaviAddView(View view);

    /**
     * 设置上移动或下滑动时，滑动距离
     *
     * @param tx 向上滑动 或 向下滑动的绝对距离
     */
    void setPageScroll(int tx);


    /**
     * 刷新界面添加顶部滑动按钮
     *
     * @param view
     */
    void setScrollNaviAddView(View view);

    /**
     * 移除普通顶部导航按钮
     *
     * @param view
     */
    void setTopNaviRemoveView(View view);

    /**
     * 移除普通底部导航按钮
     *
     * @param view
     */
    void setBottomNaviRemoveView(View view);

    /**
     * 设置导航不可见
     */
    void setNaviUnVisible();

    /**
     * 设置子页面列表
     *
     * @param templates
     */

    void setChildList( List<Template> templates);
    /**
     * 更新选中项
     *
     * @param layoutCode
     */
    void updateSelection(int layoutCode);

    /**
     * 设置子页面标题
     * @param pageTitle
     */
    void setPageTitle(String pageTitle);
}
