package com.telsaren.TddPay.activity.shop.search;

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

    public static void dump(android.view.View v, String ind) {
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
