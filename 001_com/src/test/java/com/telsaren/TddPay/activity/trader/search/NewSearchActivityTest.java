package com.telsaren.TddPay.activity.trader.search;

import static com.telsaren.TddPay.activity.shop.MallTesting.until;

import android.view.KeyEvent;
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

/** The older goods search (opened from the older mall tab's search bar and the older store pages). */
@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {
    @Before
    public void setUp() {
        MallTesting.server();
        MallTesting.signIn();
    }

    /** A keyword typed and entered lists the goods the server finds, in the grid the search switches to. */
    @Test
    public void keywordListsTheMatchingGoods() {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        until(MallTesting::settled);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("耳机");
        MallTesting.nextTap();   // the older requests drop one sent within a second of the hot words'
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView grid = search.findViewById(R.id.search_return_grid);
        until(() -> grid.getAdapter() != null && rows(grid).contains("蓝牙耳机 B2") && MallTesting.settled());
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
