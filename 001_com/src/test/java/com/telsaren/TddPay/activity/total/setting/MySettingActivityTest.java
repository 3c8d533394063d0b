/*
 * Tests the settings screens against the member signed in before each test. One test walks from
 * the home screen's toolbar into settings, checks its rows, and signs out to the guest home
 * screen. Another fills the cache folder and clears it through the size row. Two more drive the
 * about screen's update check: once with no newer version, and once with version 1.1 on the
 * server, which then opens the update screen.
 */
package com.telsaren.TddPay.activity.total.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.common.update.UpdateUI;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import standin.AppHosts;
import standin.PaySession;

/** The settings screens: sign out, clear the cache, the about screen's update check. */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    @Before
    public void setUp() {
        // Every test here runs as a signed-in member; signing out in the first test needs an
        // account to leave.
        PaySession.signIn(PaySession.MEMBER);
    }

    /** 我的 → 设置 shows each of its rows once (the developer entry not at all); a tap on 退出登录 leaves a guest on the home screen. */
    @Test
    public void signOutLeavesAGuestOnTheHomeScreen() {
        // tab_type 3 opens the home screen on the tab whose toolbar carries the settings menu
        // item.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab_type", 3)).setup().get();
        Toolbar bar = home.findViewById(R.id.t_my_information);
        // The toolbar menu is filled in after setup, so the item is awaited before it is
        // triggered.
        PaySession.waitUntil(() -> bar.getMenu().findItem(R.id.setting) != null);
        bar.getMenu().performIdentifierAction(R.id.setting, 0);
        MySettingActivity screen = MallTesting.follow(home, MySettingActivity.class);
        String rows = MallTesting.screen(screen);
        for (String row : new String[] {"使用帮助", "给我们评分", "关于我们", "清除缓存", "账户与安全", "退出登录"}) {
            // split with limit -1 keeps trailing empty parts, so a row shown exactly once gives 2
            // parts. For example, "x退出登录" splits into "x" and "".
            assertEquals(rows, 2, rows.split(row, -1).length);
        }
        assertFalse(rows, rows.contains("开发测试"));

        MallTesting.touch(screen.findViewById(R.id.btn_my_setting_sign_out));
        // Signing out asks for confirmation; the dialog's 确定 button must exist and be clicked for
        // the sign-out to go ahead.
        assertTrue(MallTesting.click(MallTesting.dialog(), "确定"));
        // Becoming a guest happens asynchronously after the confirmation.
        PaySession.waitUntil(() -> UserManager.getInstance().isGuest());

        assertTrue(screen.isFinishing());
        assertEquals("TddPay://com.telsaren.TddPay.activity.home.HomeActivity",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void clearingTheCacheEmptiesItsFolder() throws Exception {
        File cached = new File(FilePathManager.getFileDirectory(8001), "picture.png");
        // 300 × 1024 = 307200 bytes, which is about 0.29 of 1048576 and shows as "0.3M" to one
        // decimal.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        MySettingActivity screen = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        TextView size = screen.findViewById(R.id.tv_my_setting_cache_size);
        assertEquals("0.3M", size.getText().toString());
        screen.findViewById(R.id.rl_my_setting_cache).performClick();
        // Clearing runs asynchronously; the size label reads "0.0M" once the folder is empty.
        PaySession.waitUntil(() -> "0.0M".contentEquals(size.getText()));

        assertFalse(cached.exists());
    }

    @Test
    public void aboutShowsTheUpdateCheck() {
        AboutMeActivity screen = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        TextView result = screen.findViewById(R.id.tv_check_result);
        // The check result is empty until the version query answers.
        PaySession.waitUntil(() -> result.getText().length() > 0);

        // With no newer version set on the server, the result is the app's latest-version string.
        assertEquals(screen.getString(R.string.latest_version), result.getText().toString());
    }

    /** 关于我们 with a newer version on the server says so; 检查更新 then opens the update screen with the server's text. */
    @Test
    public void aboutOffersANewerVersion() {
        // The server's store reports version 1.1, which the about screen treats as newer than the
        // installed app.
        AppHosts.start().store.lastVersion = "1.1";
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        MallTesting.touch(settings.findViewById(R.id.tv_my_setting_about_me));
        AboutMeActivity about = MallTesting.follow(settings, AboutMeActivity.class);
        TextView result = about.findViewById(R.id.tv_check_result);
        PaySession.waitUntil(() -> "有新版本可用".contentEquals(result.getText()));

        MallTesting.touch(about.findViewById(R.id.layout_check_for_update));
        // The update screen is started only after the check-for-update request returns.
        PaySession.waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        UpdateUI update = MallTesting.follow(about, UpdateUI.class);
        // The update screen shows the server's message, which names version 1.1.
        assertEquals("新版本 1.1 已发布，请更新", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
    }
}
