/*
 * Runs a keyword search, opens the result list's filter dialog and goes from its place row into
 * the province and city picker. It then checks that the picked city shows in the still-open dialog
 * and is stored in the filter manager. The manager's city names are cleared before the test so
 * earlier state cannot leak in.
 */
package com.telsaren.TddPay.activity.shop.search;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressFilterTest {

    @Before
    public void setUp() {
        // Called only for its setup effect; the returned server is not needed here.
        MallTesting.server();
        // Empty names make the place row start with no city chosen.
        SearchListFilterManager.getInstance().setHotCityName("");
        SearchListFilterManager.getInstance().setCurentCityName("");
    }

    /** The filter's place row opens the province and city picker; the city picked there becomes the search's place. */
    @Test
    public void cityPickedForTheFilterIsSearchedIn() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("T");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchListActivity list = follow(search, SearchListActivity.class);
        // Waiting for a result and for settled requests makes the filter open over a loaded list.
        until(() -> screen(list).contains("纯棉T恤") && MallTesting.settled());

        list.findViewById(R.id.ll_search_list_sort_filter).performClick();
        until(() -> MallTesting.inDialog(R.id.rv_search_list_filter) != null);
        android.support.v7.widget.RecyclerView rows = MallTesting.inDialog(R.id.rv_search_list_filter);
        rows.scrollToPosition(3);   // the place row, below price, type and brand
        // The row's view holder exists only once the scroll has been laid out, so it is polled
        // for.
        until(() -> rows.findViewHolderForAdapterPosition(3) != null);
        MallTesting.touch(rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_search_list_filter_all));
        SearchListAddressActivity places = follow(list, SearchListAddressActivity.class);
        until(() -> MallTesting.click(places.getWindow().getDecorView(), "广东省"));
        until(() -> MallTesting.click(places.getWindow().getDecorView(), "广州市"));
        // Returning to the list leaves the filter dialog open, where the picked city must appear.
        MallTesting.back(places, list);
        until(() -> MallTesting.dialogs().contains("广州市"));
        // The stored place ends with the province and city joined by a semicolon.
        assertEquals("@1002#广东省;广州市", SearchListFilterManager.getInstance().getHotCityStr());
    }
}
