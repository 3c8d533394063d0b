/*
 * Search result list contract. Like the product view, it hands out a holder manager and a typed
 * holder lookup bounded by BaseSearchHolder. It adds setters for the search text and hint, a
 * no-more view, and two filter calls, one without data and one fed a list of SearchGoodsTypeModel.
 */
package com.telsaren.TddPay.iview.shop.search;

import com.telsaren.TddPay.adapter.shop.search.holder.BaseSearchHolder;
import com.telsaren.TddPay.adapter.shop.search.holder.SearchHolderManager;
import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.SearchGoodsTypeModel;

import java.util.List;

/**
 * IPullableView has no type argument here, so this contract does not fix the item type.
 */
public interface ISearchListView extends IBaseUIView, IPullableView {

    void showNoMoreView();

    void setSearchText(String text);

    void setSearchHintText(String text);

    <T extends BaseSearchHolder> T getHolder(Class<T> tClass);

    SearchHolderManager getHolderManager();

    void showNoPrivityFilter();

    void showPriorityFilter(List<SearchGoodsTypeModel> filterList);

    void updateListUI();

}
