/*
 * Contract for a screen that pages a list through a pull-to-refresh layout. It takes pull
 * callbacks, replaces or appends list data, keeps the page number and size, and controls the pull
 * indicator.
 */
package com.telsaren.TddPay.common.view.widgets.pullable;

import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.iview.IAddListView;
import com.telsaren.TddPay.iview.ISetListView;

import java.util.List;

public interface IPullableView<T> extends PullableLayout.OnPullListener, ISetListView<T>, IAddListView<T> {

    /**
     * The shown implementations choose setList when isFirstPage is true and addList otherwise.
     */
    void bindList(List<T> dataSet);

    int getPageSize();
    void setPageSize(int pageSize);
    int getPageNo();
    void setPageNo(int pageNo);
    void resetPage();
    boolean isFirstPage();

    void setDownEnabled(boolean isEnabled);

    // 设置页面为空页面
    void setPullablePageEmpty(String desc);

    void stopPulling(long delayed);

}
