package com.telsaren.TddPay.adapter.shop.search;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.telsaren.TddPay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchListGridItemDecorationTest {

    /**
     * Under a header row, 5 products in 2 columns: the header and the footer get no lines, every
     * row but the last gets one below, and the columns share the line between them.
     */
    @Test
    public void linesSkipHeaderFooterAndLastRow() {
        SearchListRecGID decoration = new SearchListRecGID(R.drawable.search_list_grid_decoration);
        decoration.setTotalCount(5);

        assertEquals(-1, decoration.productIndex(0));
        assertEquals(0, decoration.productIndex(1));
        assertEquals(4, decoration.productIndex(5));
        assertEquals(-1, decoration.productIndex(6));

        Rect rect = new Rect();
        decoration.setOffsets(rect, 1, 2, 10);
        assertEquals(new Rect(5, 0, 0, 10), rect);
        decoration.setOffsets(rect, 2, 2, 10);
        assertEquals(new Rect(0, 0, 5, 10), rect);
        // Products 4 and 5 (index 4 alone) sit in the last row.
        decoration.setOffsets(rect, 4, 2, 10);
        assertEquals(0, rect.bottom);
        decoration.setOffsets(rect, 3, 2, 10);
        assertEquals(10, rect.bottom);
    }
}
