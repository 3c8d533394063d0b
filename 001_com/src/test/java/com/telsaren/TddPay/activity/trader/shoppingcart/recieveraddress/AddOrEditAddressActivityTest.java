package com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress;

import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.view.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import standin.Store;

/** The older address form, which the chest game opens for a won prize's delivery. */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditAddressActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
    }

    /** A new address typed in, its area picked on the wheels, is saved for the member. */
    @Test
    public void newAddressIsSaved() {
        AddOrEditAddressActivity form = Robolectric.buildActivity(AddOrEditAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.reciever_et)).setText("张三");
        ((EditText) form.findViewById(R.id.tele_et)).setText("13800000001");
        ((EditText) form.findViewById(R.id.postalcode_et)).setText("518000");
        ((EditText) form.findViewById(R.id.address_et)).setText("科技园1号");
        form.findViewById(R.id.location_et).performClick();
        until(() -> inWindows(R.id.btn_ok) != null);   // the area wheels' pop-up window
        inWindows(R.id.btn_ok).performClick();
        assertEquals("广东省/深圳市/南山区", ((TextView) form.findViewById(R.id.location_et)).getText().toString());
        // The save goes through HttpRequest.startRequest, which drops a request within a second of the last one (any screen's).
        MallTesting.nextTap();
        form.findViewById(R.id.confirm_save_address_btn).performClick();
        // The server lists the new address before it fills it in; the form closes on the server's answer, when the whole address is kept.
        until(() -> !server.store.member(MallTesting.MEMBER).addresses.isEmpty() && form.isFinishing());
        assertEquals("518000", server.store.member(MallTesting.MEMBER).addresses.get(0).code);
    }

    /** A province the area list gives no city shows no city: none of the province picked before is taken. */
    @Test
    public void aProvinceWithoutCitiesTakesNoCityOfAnother() {
        Store.Area noCities = new Store.Area();
        noCities.id = "990000";
        noCities.name = "无市省";
        server.store.areas.add(noCities);
        AddOrEditAddressActivity form = Robolectric.buildActivity(AddOrEditAddressActivity.class).setup().get();
        form.findViewById(R.id.location_et).performClick();
        until(() -> inWindows(R.id.btn_ok) != null);
        WheelView provinces = (WheelView) inWindows(R.id.wv_year);
        provinces.setCurrentItem(server.store.areas.size() - 1);
        NumberPicker.OnScrollListener rest = ReflectionHelpers.getField(provinces, "mOnScrollListener");
        rest.onScrollStateChange(provinces, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
        inWindows(R.id.btn_ok).performClick();
        assertEquals("无市省//", ((TextView) form.findViewById(R.id.location_et)).getText().toString());
    }

    /** A view of any window shown (pop-up windows included), by id. */
    private static View inWindows(int id) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
