package com.telsaren.TddPay.activity.confidant.addconfidant;

import static com.telsaren.TddPay.activity.shop.MallTesting.screen;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.bean.ContactsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact detail screen (ContactDetailActivity), as the screens that find a member open it. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {

    /** A member found by number (SearchNumberActivity's row, from "searchfriend") is shown with the name and account found. */
    @Test
    public void searchedMemberIsShown() {
        MallTesting.server();
        MallTesting.signIn();
        ContactsBean found = new ContactsBean();   // as SearchNumberActivity fills it from the search reply
        found.setAccount("13800000002");
        found.setName("小李");
        found.setPhoto("");
        found.setIntro("");
        found.setVerification(1002);
        Intent intent = new Intent().putExtra("from", "searchfriend")
                .putExtra(BaseActivity.DATA_PACKET_SIZE, 1).putExtra(BaseActivity.DATA_PACKET_NAME + 0, found);
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        String shown = screen(detail);
        assertTrue(shown, shown.contains("会员昵称：小李") && shown.contains("会员账号：13800000002"));
    }
}
