/*
 * Takes the older search's screening popup into the area picker and checks what comes back. Each
 * test gets a search for "机" with its popup open from screening(), opens SetAreaActivity from the
 * popup's location row, waits for the provinces, taps one and waits for its cities. The click
 * helper finds a shown row by its text. Robolectric does not start the next activity or return its
 * result by itself. So the tests build the area screen from the intent the search started, and
 * they hand its result back by hand.
 */
package com.telsaren.TddPay.activity.trader.search;

import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.db.AddressDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The older search's screening popup: its location row picks a province, then a city, on SetAreaActivity. */
@RunWith(RobolectricTestRunner.class)
public class SetAreaActivityTest {
    @Before
    public void setUp() {
        // Each test talks to the server MallTesting starts, as a signed-in member. Both must be in
        // place before any screen is built.
        MallTesting.server();
        MallTesting.signIn();
    }

    /** The city picked under its province comes back as the popup's location. */
    @Test
    public void pickedCityBecomesTheLocation() {
        NewSearchActivity search = screening();
        View popup = search.goodsFiltratePopupWindow.getContentView();
        popup.findViewById(R.id.rll_location).performClick();
        // peek, unlike get, leaves the intent queued, so follow can still build the area screen
        // from it. The copy kept here is the request that receiveResult answers later.
        Intent toAreas = shadowOf(search).peekNextStartedActivity();
        SetAreaActivity areas = follow(search, SetAreaActivity.class);
        ListView list = areas.findViewById(R.id.lv_list);
        until(() -> MallTesting.settled() && screen(areas).contains("广东省"));
        click(list, "广东省");
        until(() -> MallTesting.settled() && screen(areas).contains("深圳市"));
        click(list, "深圳市");
        until(areas::isFinishing);
        // receiveResult passes the finished area screen's result code and data to the search. The
        // popup's selected location is then checked against the picked city.
        shadowOf(search).receiveResult(toAreas, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("深圳市", ((TextView) popup.findViewById(R.id.tv_selected_location)).getText().toString());
    }

    /** Left while its cities show, the area screen comes back at the provinces, and a province tapped then opens its cities. */
    @Test
    public void provincesShowAgainAfterLeavingAtTheCities() {
        NewSearchActivity search = screening();
        search.goodsFiltratePopupWindow.getContentView().findViewById(R.id.rll_location).performClick();
        // A controller is kept here, not follow, so the test can take the area screen through
        // leaving and coming back. getNextStartedActivity takes the intent the location row
        // started.
        ActivityController<SetAreaActivity> controller = Robolectric.buildActivity(SetAreaActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        SetAreaActivity areas = controller.get();
        ListView list = areas.findViewById(R.id.lv_list);
        until(() -> MallTesting.settled() && screen(areas).contains("广东省"));
        click(list, "广东省");
        until(() -> MallTesting.settled() && screen(areas).contains("深圳市"));
        // Leaving and coming back runs pause, stop, restart, start and resume in that order. It
        // runs while the cities are still listed, so the wait below needs the provinces to show
        // again.
        controller.pause().stop().restart().start().resume();
        until(() -> MallTesting.settled() && screen(areas).contains("广东省"));
        click(list, "广东省");
        until(() -> MallTesting.settled() && screen(areas).contains("深圳市"));
        // The second province tap must open cities again and leave the screen open. A city pick,
        // as in the first test, finishes it.
        assertFalse(areas.isFinishing());
    }

    /** Taps the list's row that shows the name. */
    private static void click(ListView list, String name) {
        // Only attached child views are searched, so the row must be on screen. The adapter
        // position is the first visible position plus the child index: for example, child 2 with
        // first visible 5 is position 7.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Requiring '|' right after the name stops a row whose text only begins with the name
            // from matching.
            if (MallTesting.texts(list.getChildAt(i)).contains(name + "|")) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    /** The search's results for "机" with their screening popup open; the areas are the ones a goods detail stored on the device when it was opened before. */
    private static NewSearchActivity screening() {
        GoodsdetailtotalActivity detail = Robolectric.buildActivity(GoodsdetailtotalActivity.class,
                new Intent().putExtra("goodsId", "1002")).setup().get();
        // The search opens only after the detail's load has put cities under key "44" into
        // AddressDao. That way the area screen has stored areas to list.
        until(() -> MallTesting.settled() && !new AddressDao(detail).getCity("44").isEmpty());
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        until(MallTesting::settled);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("机");
        MallTesting.nextTap();
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The sort head's label is read from resources, so the wait and the tap use the same text
        // the screen shows.
        String screening = search.getString(R.string.screening);
        until(() -> MallTesting.settled() && screen(search).contains("蓝牙耳机 B2") && screen(search).contains(screening));
        MallTesting.click(search.getWindow().getDecorView(), screening);   // the results' own sort head
        GoodsFiltratePopupWindow filter = search.goodsFiltratePopupWindow;
        until(() -> filter.isShowing() && MallTesting.settled());
        return search;
    }
}
