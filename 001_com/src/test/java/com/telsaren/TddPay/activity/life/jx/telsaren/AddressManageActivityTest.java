/*
 * Drives AddressManageActivity under Robolectric against the server AppHosts starts, seeding that
 * server's store with chests and addresses before the screen is built. Each test follows the same
 * order: initialise ApplicationContext, start and reset the server, seed the store, sign in, then
 * build the activity with the isdream and chestsId extras. Rows only appear after the screen's own
 * load, so every check on the list or on started screens polls through LifeScreens.waitFor instead
 * of asserting right after setup.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.shoppingcart.recieveraddress.AddOrEditAddressActivity;
import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import standin.AppHosts;
import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {

    /** The winner of a gift chest picks one of the addresses for the prize; the address is kept for the chest. */
    @Test
    public void prizeAddressIsChosen() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        // Reset comes before any seeding, because the counts checked later expect exactly the rows
        // this test adds.
        server.reset();
        Store.Chest gift = new Store.Chest();
        // This id is passed to the screen as chestsId, and the same object is read afterwards to
        // see which address was kept for it.
        gift.id = server.store.newId("X");
        gift.owner = "13800000002";
        gift.name = "耳机宝箱";
        gift.treasureType = "1001";
        gift.goodsId = "1002";
        gift.money = "19900";
        // The opener is the account that signs in below, the member who picks the prize address.
        gift.opener = "13800000001";
        gift.createTime = Store.now();
        server.store.chests.add(gift);
        Store.Address home = new Store.Address();
        home.id = server.store.newId("A");
        home.man = "张三";
        home.tel = "13800000001";
        home.province = "广东省";
        home.city = "深圳市";
        home.area = "南山区";
        home.address = "科技园1号";
        // The address goes to the same account that signs in, so the list should show exactly this
        // one row.
        server.store.member("13800000001").addresses.add(home);
        LifeScreens.signIn("13800000001", "abc123");

        // As the opened chest's detail opens it: the chest, and not a wish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)
                .putExtra("isdream", "0").putExtra("chestsId", gift.id);
        final AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        final ListView addresses = (ListView) manage.findViewById(R.id.address_list);
        // The child count matters as well as the adapter count: the tap below lands at (10, 10)
        // and needs a laid-out row there to hit.
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1 && addresses.getChildCount() == 1;
            }
        });
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form a tap on the first row.
        addresses.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        addresses.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The next screen is started only after the tap is handled. peekNextStartedActivity leaves
        // the intent queued, so getNextStartedActivity can still take it below.
        LifeScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manage).peekNextStartedActivity() != null;
            }
        });
        assertEquals(ContainerActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        // gift is the very object stored on the server, so the address the screen chose is read
        // from it directly.
        assertEquals(home.id, gift.addressId);
    }

    /** A winner with no address is told so; the add button opens the address form, and an address saved there is listed on return. */
    @Test
    public void noAddressYetThenTheAddedOneIsListed() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        // With the list cleared, the screen takes its empty path, and the toast waited for below
        // is its message for that case.
        server.store.member("13800000001").addresses.clear();
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)
                .putExtra("isdream", "0").putExtra("chestsId", "T1");
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        LifeScreens.waitFor(ChestsDetailActivityTest.toast("暂时没有地址信息"));
        final ListView addresses = (ListView) manage.findViewById(R.id.address_list);
        // After the toast, the adapter exists but holds no rows.
        assertEquals(0, addresses.getAdapter().getCount());

        manage.findViewById(R.id.add_btn).performClick();
        // The add button starts the form for a result. The captured intent carries the request
        // code that receiveResult needs below.
        ShadowActivity.IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(AddOrEditAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        Store.Address home = new Store.Address(); // as the form saves it (its own test: AddOrEditAddressActivityTest)
        home.id = server.store.newId("A");
        home.man = "张三";
        home.tel = "13800000001";
        home.province = "广东省";
        home.city = "深圳市";
        home.area = "南山区";
        home.address = "科技园1号";
        // The store is filled directly, as the form would on saving, so this test only checks the
        // reload on return.
        server.store.member("13800000001").addresses.add(home);
        // RESULT_OK with the form's request code reaches onActivityResult. A count of one
        // afterwards shows the list was fetched again.
        shadowOf(manage).receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        LifeScreens.waitFor(() -> addresses.getAdapter().getCount() == 1);
    }

    /** A member with more addresses than the screen holds drags the list up to reach the later ones. */
    @Test
    public void longAddressListScrolls() throws Exception {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        StandInServer server = AppHosts.start();
        server.reset();
        server.store.member("13800000001").addresses.clear();
        // Twenty addresses are more than the list shows at once; the wait below confirms that with
        // a last visible position under 19.
        for (int i = 0; i < 20; i++) {
            Store.Address a = new Store.Address();
            a.id = server.store.newId("A");
            a.man = "张三";
            a.tel = "13800000001";
            a.province = "广东省";
            a.city = "深圳市";
            a.area = "南山区";
            a.address = "科技园" + i + "号";
            server.store.member("13800000001").addresses.add(a);
        }
        LifeScreens.signIn("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)
                .putExtra("isdream", "0").putExtra("chestsId", "T1");
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        final ListView addresses = (ListView) manage.findViewById(R.id.address_list);
        LifeScreens.waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 20
                && addresses.getChildCount() > 0 && addresses.getLastVisiblePosition() < 19);
        long now = SystemClock.uptimeMillis();
        int bottom = addresses.getHeight() - 10;
        addresses.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        // The finger climbs 20 px every 10 ms. For a 470 px list, bottom is 460 and the moves go
        // 440, 420, … 20, which is 22 steps, dragging the content upward.
        for (int y = bottom - 20; y > 10; y -= 20) {
            addresses.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        addresses.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        // A first visible position above 0 means the rows scrolled and later addresses came into
        // view.
        LifeScreens.waitFor(() -> addresses.getFirstVisiblePosition() > 0);
    }
}
