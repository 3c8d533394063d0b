package com.telsaren.TddPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.activity.common.init.GuideActivity;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.common.activity.init.SplashActivity;
import com.telsaren.TddPay.common.activity.sign.SignInActivity;
import com.telsaren.TddPay.common.view.dynamictab.DynamicTab;
import com.telsaren.TddPay.control.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's own start: the manifest's Application and launcher, on first run the guide, whose last
 * page leads to the home screen with its four tabs; a guest who taps the account tab is sent to sign
 * in. Prints the home screen; with -Dstart.png=FILE it also writes a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        standin.AppHosts.start();
    }

    /** Runs the main looper (and lets background work finish) until the screen starts another, 30 s at most as the other tests wait. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void startReachesTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // First run: the splash sends the user to the guide.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent guideIntent = nextStarted(splash);
        assertNotNull("the splash opens no screen", guideIntent);
        assertEquals("TddPay://" + GuideActivity.class.getName(), guideIntent.getDataString());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = find(guide.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(pages);
        assertEquals(3, pages.getAdapter().getItemCount());

        // The last page leads home (once the guide's download-count request has returned).
        settle(2000);
        int last = pages.getAdapter().getItemCount() - 1;
        pages.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        pages.getLayoutManager().findViewByPosition(last).performClick();
        Intent homeIntent = nextStarted(guide);
        assertNotNull("the guide's last page opens no screen", homeIntent);
        assertEquals("TddPay://" + HomeActivity.class.getName(), homeIntent.getDataString());

        // The home screen with its four tabs.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().visible().get();
        for (int i = 0; i < 600 && (home.findViewById(R.id.iv_template_1021_grid_content) == null
                || home.findViewById(R.id.iv_template_grid_content) == null); i++) settle(100); // the mall home's page has come
        DynamicTab tabs = (DynamicTab) home.findViewById(R.id.tl_home_navi);
        assertEquals(4, tabs.getTabCount());
        String screen = print(home);
        // the shop home page the server serves: its row of ways in and its goods (their prices come further down)
        assertTrue(screen, screen.contains("iv_template_1021_grid_content") && screen.contains("iv_template_grid_content"));

        // A guest who taps "my account" is sent to sign in.
        touch(tabs, tabs.getTabAt(3).getCustomView());
        Intent signIn = nextStarted(home);
        assertNotNull("the account tab opens no screen for a guest", signIn);
        assertEquals("TddPay://" + SignInActivity.class.getName(), signIn.getDataString());
        SignInActivity signInScreen = Robolectric.buildActivity(SignInActivity.class, signIn).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(signInScreen.isFinishing());
    }

    /** The screen coming on while the guide shows (no state of it saved yet) leaves the guide showing. */
    @Test
    public void theScreenComingOnDuringTheGuideKeepsItShowing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent guideIntent = nextStarted(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        assertNotNull("the splash opens no screen", guideIntent);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().visible().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isFinishing());
    }

    /** Runs the main looper for about the given time while background requests complete. */
    private static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** A finger put down on the middle of target, dispatched through the view that holds it. */
    private static void touch(View holder, View target) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        holder.dispatchTouchEvent(down);
        down.recycle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen (its class, title, visible texts and controls) and, with -Dstart.png, writes a picture of it. */
    private static String print(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder("Screen: ").append(activity.getClass().getName())
                .append("\n  title: ").append(activity.getTitle());
        texts(decor, sb);
        System.out.println(sb);
        String png = System.getProperty("start.png");
        if (png != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png);
        }
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                sb.append("\n  ").append(view.isClickable() ? "control" : "text").append(": ").append(text);
            }
        } else if (view.isClickable()) {
            sb.append("\n  control: ").append(view.getId() > 0x00FFFFFF
                    ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }
}
