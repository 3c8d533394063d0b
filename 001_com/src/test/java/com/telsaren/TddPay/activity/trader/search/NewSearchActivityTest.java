package com.telsaren.TddPay.activity.trader.search;

import static com.telsaren.TddPay.activity.shop.MallTesting.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older goods search (opened from the older mall tab's search bar and the older store pages). */
@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {
    @Before
    public void setUp() {
        MallTesting.server();
        MallTesting.signIn();
    }

    /** A keyword lists the goods found; a price range set in the screening popup searches again and keeps only those within it. */
    @Test
    public void priceRangeNarrowsTheResults() {
        NewSearchActivity search = searchFor("机");
        ListView grid = search.findViewById(R.id.search_return_grid);
        assertTrue(rows(grid).contains("智能手机 X1"));
        search.findViewById(R.id.screening_ll).performClick();
        GoodsFiltratePopupWindow filter = search.goodsFiltratePopupWindow;
        View popup = filter.getContentView();
        until(() -> filter.isShowing() && MallTesting.settled());
        ((EditText) popup.findViewById(R.id.et_input_min_prize)).setText("100");
        ((EditText) popup.findViewById(R.id.et_input_max_prize)).setText("500");
        MallTesting.nextTap();
        popup.findViewById(R.id.tv_sure).performClick();
        assertFalse(filter.isShowing());
        until(() -> MallTesting.settled() && !rows(grid).contains("智能手机 X1"));
        assertTrue(rows(grid).contains("蓝牙耳机 B2"));
    }

    /** The screening popup checks the typed price range before it searches again: an upper bound is needed, and not below the lower. */
    @Test
    public void priceRangeIsChecked() {
        NewSearchActivity search = searchFor("机");
        search.findViewById(R.id.screening_ll).performClick();
        GoodsFiltratePopupWindow filter = search.goodsFiltratePopupWindow;
        View popup = filter.getContentView();
        until(() -> filter.isShowing() && MallTesting.settled());
        ((EditText) popup.findViewById(R.id.et_input_min_prize)).setText("500");
        popup.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入终止价格", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_input_max_prize)).setText("100");
        popup.findViewById(R.id.tv_sure).performClick();
        assertEquals("输入价格不能少于初始价格，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isShowing());
    }

    /** Types the word and enters it; the goods found show in the grid the search switches to. */
    private NewSearchActivity searchFor(String word) {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        until(MallTesting::settled);
        EditText box = search.findViewById(R.id.et_search);
        box.setText(word);
        MallTesting.nextTap();
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView grid = search.findViewById(R.id.search_return_grid);
        until(() -> grid.getAdapter() != null && rows(grid).contains("蓝牙耳机 B2") && MallTesting.settled());
        return search;
    }

    /** The texts of the rows the list's adapter binds (header and footer views aside). */
    private static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            texts(adapter.getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void texts(android.view.View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
