/*
 * Search screen contract where callers push hot words and recent searches as lists.
 */
package com.telsaren.TddPay.iview.shop.search;

import com.telsaren.TddPay.bean.RecentSearch;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.HotSearchWords;

import java.util.List;

public interface IAppSearchView extends IBaseUIView {

    /**
     * 展示热词列表
     * @param hotSearchWords
     */
    void showHotWordList(List<HotSearchWords> hotSearchWords);

    /**
     * 展示历史搜索列表
     * @param recentSearch
     */
    void showRecentSearchList(List<RecentSearch> recentSearch);

    /**
     * Takes one search word, unlike the two list methods above.
     */
    void showSearchKeyWordTip(String searchWord);

}
