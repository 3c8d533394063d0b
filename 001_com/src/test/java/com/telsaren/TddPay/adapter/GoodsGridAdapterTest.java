/*
 * Checks that GoodsGridAdapter packs a flat list of goods into list rows of a fixed column count.
 * It builds five goods in two columns, which makes three rows. It then reads the second row's
 * cells and checks that a tapped cell reports its flat goods position. It also checks that the
 * short last row hides its unused cell and ignores taps on it.
 */
package com.telsaren.TddPay.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.GoodsDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Application is configured, so the app's own Application class is not started for this
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoodsGridAdapterTest {

    /** Five goods in two columns fill three list rows; a tap on a cell opens that goods. */
    @Test
    public void groupsGoodsIntoRowsAndReportsTheGoodsTapped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shared ApplicationContext is set from this activity's application before the adapter
        // is created.
        ApplicationContext.initContext(activity.getApplication());
        List<GoodsDetails> goods = new ArrayList<GoodsDetails>();
        for (int i = 0; i < 5; i++) {
            GoodsDetails details = new GoodsDetails();
            details.setGoodsId("g" + i);
            details.setGoodsName("商品" + i);
            details.setMemberPrice("100");
            goods.add(details);
        }
        GoodsGridAdapter adapter = new GoodsGridAdapter(activity, 2);
        adapter.setData(goods);
        final List<Integer> tapped = new ArrayList<Integer>();
        adapter.setOnItemClickListener(new GoodsGridAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped.add(position);
            }
        });

        // Five goods over two columns, rounded up, gives 3 rows.
        assertEquals(3, adapter.getCount());
        FrameLayout parent = new FrameLayout(activity);
        LinearLayout second = (LinearLayout) adapter.getView(1, null, parent);
        // Row 1 holds flat positions 2 and 3, so its second cell shows goods 3.
        assertEquals("商品3", ((TextView) second.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        second.getChildAt(1).performClick();
        // The listener gets the flat position, 3, which getItem maps back to goods g3.
        assertEquals("g3", adapter.getItem(tapped.get(0)).getGoodsId());

        // The last row holds one goods; its second cell stays empty and does nothing.
        LinearLayout last = (LinearLayout) adapter.getView(2, second, parent);
        // Row 1's view is passed back as convertView, so this also checks that a reused row hides
        // a cell it showed before.
        assertEquals(View.INVISIBLE, last.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, last.getChildAt(0).getVisibility());
        last.getChildAt(1).performClick();
        // The tap on the empty cell added nothing, so only the earlier tap is recorded.
        assertEquals(1, tapped.size());
    }
}
