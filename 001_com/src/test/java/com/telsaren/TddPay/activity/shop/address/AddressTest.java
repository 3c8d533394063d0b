/*
 * Drives the address screens end to end against the server. Each test starts from the seed with
 * MEMBER signed in and opens AddressManageActivity, CreateOrEditAddressActivity or the account
 * screen. It then types and taps, following each started intent with follow and each finished form
 * with back. Results are read both from what the screens show and from MEMBER's addresses in the
 * server's store. until polls throughout because replies and dialogs arrive asynchronously.
 */
package com.telsaren.TddPay.activity.shop.address;

import static com.telsaren.TddPay.activity.shop.MallTesting.back;
import static com.telsaren.TddPay.activity.shop.MallTesting.clickInDialog;
import static com.telsaren.TddPay.activity.shop.MallTesting.dialogs;
import static com.telsaren.TddPay.activity.shop.MallTesting.follow;
import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static com.telsaren.TddPay.activity.shop.MallTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.activity.total.myaccount.MyAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = MallTesting.server();
        MallTesting.signIn();
    }

    /**
     * The view must be an EditText, or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A new address typed into the form, its area picked level by level, is saved and listed on the address screen. */
    @Test
    public void newAddressIsSavedAndListed() {
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        manage.findViewById(R.id.tv_address_manage_create_address).performClick();
        CreateOrEditAddressActivity form = follow(manage, CreateOrEditAddressActivity.class);

        type(form, R.id.et_create_or_edit_address_reciever_name, "张三");
        type(form, R.id.et_create_or_edit_address_reciever_tele, "13800000001");
        type(form, R.id.et_create_or_edit_address_detail_address, "科技园1号");
        form.findViewById(R.id.tv_create_or_edit_address_location).performClick();
        // Each level is clicked once a showing dialog offers it, in order from province to town.
        for (String level : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            until(() -> clickInDialog(level));
        }
        // The picked levels show on the location field joined by single spaces.
        assertEquals("广东省 深圳市 南山区 粤海街道", ((TextView) form.findViewById(R.id.tv_create_or_edit_address_location)).getText().toString());
        form.findViewById(R.id.bt_create_or_edit_address_save).performClick();
        // back hands the finished form's result to the manage screen, which then lists the saved
        // address.
        back(form, manage);
        until(() -> screen(manage).contains("科技园1号"));
        assertTrue(screen(manage).contains("张三"));
    }

    /** A member with no address, from the account screen's 收货地址, sees the address screen's prompt to add one (not an error). */
    @Test
    public void noAddressShowsTheAddPrompt() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.tv_my_account_address).performClick();
        AddressManageActivity manage = follow(account, AddressManageActivity.class);
        // The prompt is read from the app's resources, so the check follows the app's own wording.
        until(() -> screen(manage).contains(manage.getString(R.string.shop_shipment_remind_add_receive_goods_address)));
    }

    /** Saving names the first field left wrong, in the form's order: receiver, phone (at most 11 digits), area, street. */
    @Test
    public void formNamesTheFirstMissingField() {
        CreateOrEditAddressActivity form = Robolectric.buildActivity(CreateOrEditAddressActivity.class).setup().get();
        // Each step fills one more field, named by its id's resource name, and saves; the dialog
        // must then show that step's message. Step 0 fills nothing and gets the receiver error.
        // Step 2 types 12 digits and gets the over-11 error. Step 3 corrects the phone to 11
        // digits, so the next error is the missing area.
        String[][] steps = {
                {"", "收货人不能为空"},
                {"et_create_or_edit_address_reciever_name", "手机号码不能为空"},
                {"et_create_or_edit_address_reciever_tele", "手机号码不能超过11位"},
                {"et_create_or_edit_address_reciever_tele", "所在地区不能为空"},
                {"tv_create_or_edit_address_location", "详细地址不能为空"}};
        String[] values = {"", "张三", "138000000012", "13800000001", "广东省 深圳市 南山区"};
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                ((TextView) form.findViewById(form.getResources().getIdentifier(steps[i][0], "id", form.getPackageName()))).setText(values[i]);
            }
            form.findViewById(R.id.bt_create_or_edit_address_save).performClick();
            assertTrue(steps[i][1], dialogs().contains(steps[i][1]));
            // Closing the error dialog keeps its message out of the next step's dialogs().
            clickInDialog("确定");
        }
    }

    /** On the address screen another address is made the default, and an address is deleted after its confirmation. */
    @Test
    public void defaultIsChangedAndAnAddressDeleted() {
        // A1 comes from address() and is the default; A2 is not. A2's street reuses its Base64
        // name, so its row shows 李四 for both.
        MallTesting.address(server);
        Store.Address second = new Store.Address();
        second.id = "A2";
        second.man = java.util.Base64.getEncoder().encodeToString("李四".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        second.tel = "13800000009";
        second.address = second.man;
        server.store.member(MallTesting.MEMBER).addresses.add(second);
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        // Waiting until no dialog shows means the list's clicks are not blocked by a loading
        // dialog.
        until(() -> screen(manage).contains("李四") && MallTesting.settled());

        row(manage, "李四").findViewById(R.id.cb_address_manage_set_default).performClick();
        // second is the very object in the store, so the change shows on it directly; index 0 is
        // A1.
        until(() -> second.isDefault && !server.store.member(MallTesting.MEMBER).addresses.get(0).isDefault);
        until(MallTesting::settled);
        // Deletes A1, the row showing 张三, once the loading after the default change has settled.
        row(manage, "张三").findViewById(R.id.tv_address_manage_delete).performClick();
        until(() -> clickInDialog("确定"));
        until(() -> server.store.member(MallTesting.MEMBER).addresses.size() == 1);
        // Only A2 is left.
        assertEquals("A2", server.store.member(MallTesting.MEMBER).addresses.get(0).id);
    }

    /**
     * Only rows the RecyclerView has laid out are searched; if no row holds the text, the test
     * fails.
     */
    private static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.rv_address_manage_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MallTesting.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
