package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.GoodsGridAdapter;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.AppHosts;
import standin.PaySession;

@RunWith(RobolectricTestRunner.class)
public class RecChestsActivityTest {

    /** The gift goods' filter takes a price range in yuan: the end price is asked for, it may not be below the start, then the list keeps what lies between. */
    @Test
    public void priceRangeIsCheckedThenFilters() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        AppHosts.start().reset();
        LifeScreens.signIn("13800000001", "abc123");
        // As the send-chest menu's gift button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecChestsActivity.class).putExtra("isdream", "0");
        RecChestsActivity rec = Robolectric.buildActivity(RecChestsActivity.class, intent).setup().get();
        final GoodsGridAdapter goods = ReflectionHelpers.getField(rec, "mGridAdapter");
        LifeScreens.waitFor(() -> goods.getCount() == 4); // seven goods, two to a row

        rec.findViewById(R.id.screening_ll).performClick();
        View filter = ReflectionHelpers.<GoodsFiltratePopupWindow>getField(rec, "goodsFiltratePopupWindow").getContentView();
        EditText low = (EditText) filter.findViewById(R.id.et_input_min_prize);
        EditText high = (EditText) filter.findViewById(R.id.et_input_max_prize);
        low.setText("80");
        filter.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入终止价格", ShadowToast.getTextOfLatestToast());
        high.setText("10");
        filter.findViewById(R.id.tv_sure).performClick();
        assertEquals("输入价格不能少于初始价格，请重新输入", ShadowToast.getTextOfLatestToast());
        high.setText("90");
        PaySession.pause(); // the older request path drops a request within a second of the last
        filter.findViewById(R.id.tv_sure).performClick();
        LifeScreens.waitFor(() -> goods.getCount() == 1);
        assertEquals("1003", goods.getItem(0).getGoodsId());
    }
}
