package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.PaySession;

/** The settings screens: sign out, clear the cache, the about screen's update check. */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    @Before
    public void setUp() {
        PaySession.signIn(PaySession.MEMBER);
    }

    @Test
    public void signOutLeavesAGuestOnTheHomeScreen() {
        MySettingActivity screen = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        screen.findViewById(R.id.btn_my_setting_sign_out).performClick();
        assertTrue(MallTesting.click(MallTesting.dialog(), "确定"));
        PaySession.waitUntil(() -> UserManager.getInstance().isGuest());

        assertTrue(screen.isFinishing());
        assertEquals("TddPay://com.telsaren.TddPay.activity.home.HomeActivity",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void clearingTheCacheEmptiesItsFolder() throws Exception {
        File cached = new File(FilePathManager.getFileDirectory(8001), "picture.png");
        assertTrue(cached.createNewFile());
        MySettingActivity screen = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        screen.findViewById(R.id.rl_my_setting_cache).performClick();
        TextView size = screen.findViewById(R.id.tv_my_setting_cache_size);
        PaySession.waitUntil(() -> "0.0M".contentEquals(size.getText()));

        assertFalse(cached.exists());
    }

    @Test
    public void aboutShowsTheUpdateCheck() {
        AboutMeActivity screen = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        TextView result = screen.findViewById(R.id.tv_check_result);
        PaySession.waitUntil(() -> result.getText().length() > 0);

        assertEquals(screen.getString(R.string.latest_version), result.getText().toString());
    }
}
