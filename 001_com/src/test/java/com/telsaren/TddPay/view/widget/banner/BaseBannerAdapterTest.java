/*
 * Tests BaseBannerAdapter's paging through a minimal subclass with three items a page. With
 * looping on, the adapter reports Integer.MAX_VALUE positions and maps each back to a page index.
 * The subclass records the index that bind receives, so the tests can check that mapping.
 */
package com.telsaren.TddPay.view.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseBannerAdapterTest {

    /** Three items a page, like the three-picture banner templates. */
    static class PagedAdapter extends BaseBannerAdapter<String, RecyclerView.ViewHolder> {
        /**
         * Holds the page indexes passed to bind, in call order.
         */
        final List<Integer> bound = new ArrayList<>();

        PagedAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getPageSize() {
            return 3;
        }

        @Override
        protected void bind(RecyclerView.ViewHolder holder, int index) {
            bound.add(index);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Wraps a bare View in an empty anonymous ViewHolder; parent is ignored, which is why
            // the test passes null.
            return new RecyclerView.ViewHolder(new View(context)) {
            };
        }
    }

    /** A short last page counts; looping repeats the pages and starts on page 0 mid-run. */
    @Test
    public void pagesRepeatWhileLooping() {
        PagedAdapter adapter = new PagedAdapter(RuntimeEnvironment.getApplication());
        adapter.set(Arrays.asList("a", "b", "c", "d", "e", "f", "g"));
        // Seven items at three a page give 3 + 3 + 1, so the short last page makes 3 pages.
        assertEquals(3, adapter.getPageCount());
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        // The start position maps to page 0 and has a predecessor, so scrolling back one step
        // reaches the last page, index 2.
        int start = adapter.getStartPosition();
        assertTrue(start > 0);
        assertEquals(0, adapter.getPageIndex(start));
        assertEquals(2, adapter.getPageIndex(start - 1));
        // start + 4 is four pages on, and with 3 pages that is (0 + 4) mod 3 = 1.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(null, 0), start + 4);
        assertEquals(Arrays.asList(1), adapter.bound);
    }

    /** Without the loop, or with one page only, the banner holds just its pages. */
    @Test
    public void noLoopHoldsThePagesOnly() {
        PagedAdapter adapter = new PagedAdapter(RuntimeEnvironment.getApplication());
        adapter.set(Arrays.asList("a", "b"));
        // Two items fit on one page, leaving nothing to loop: one position, starting at 0.
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.getStartPosition());
        adapter.set(Arrays.asList("a", "b", "c", "d"));
        // Four items make 2 pages, and with looping off the count is just those pages.
        adapter.setInfiniteLoop(false);
        assertEquals(2, adapter.getItemCount());
        assertEquals(0, adapter.getStartPosition());
    }
}
