package com.telsaren.TddPay.activity.shop.search;

import static com.telsaren.TddPay.activity.shop.MallTesting.click;
import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class SearchTest {

    @Before
    public void setUp() {
        MallTesting.server();
    }

    /** A keyword typed on the search screen opens the result list, which shows the matching products only. */
    @Test
    public void keywordSearchListsTheMatchingProducts() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("耳机");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        SearchListActivity list = follow(search, SearchListActivity.class);
        assertEquals("耳机", list.getIntent().getStringExtra("keyword"));
        until(() -> screen(list).contains("蓝牙耳机 B2"));
        assertFalse(screen(list).contains("坚果礼盒"));
    }

    /** The server's hot words show on the search screen; tapping one searches for it. */
    @Test
    public void hotWordSearchesForIt() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        until(() -> click(search.findViewById(R.id.fl_app_search_hot_word_list), "耳机"));
        SearchListActivity list = follow(search, SearchListActivity.class);
        assertEquals("耳机", list.getIntent().getStringExtra("keyword"));
        until(() -> screen(list).contains("蓝牙耳机 B2"));
    }

    /** The price tab sorts the results by price, low to high, and a second tap high to low. */
    @Test
    public void priceTabSortsTheResults() {
        AppSearchActivity search = Robolectric.buildActivity(AppSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_app_search_keyword);
        keyword.setText("三维度");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchListActivity list = follow(search, SearchListActivity.class);
        until(() -> screen(list).contains("智能手机 X1") && MallTesting.settled());

        list.findViewById(R.id.ll_search_list_sort_price).performClick();
        until(() -> inOrder(screen(list), "充电宝 P10", "蓝牙耳机 B2", "智能手机 X1"));
        list.findViewById(R.id.ll_search_list_sort_price).performClick();
        until(() -> inOrder(screen(list), "智能手机 X1", "蓝牙耳机 B2", "充电宝 P10"));
    }

    private static boolean inOrder(String text, String... names) {
        int at = -1;
        for (String name : names) {
            int next = text.indexOf(name, at + 1);
            if (next < 0) {
                return false;
            }
            at = next;
        }
        return true;
    }
}
