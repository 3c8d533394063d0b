package com.telsaren.TddPay.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.user.UserActionRx;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.AppHosts;
import standin.StandInServer;
import standin.Store;

/** Shared steps of the mall tests: the server stand-in at its seed, the signed-in member, waiting on replies. */
public final class MallTesting {
    public static final String MEMBER = "13800000001";

    private MallTesting() {
    }

    /** The server stand-in at its seed, with the guest as the current account (as the app's start leaves it). */
    public static StandInServer server() {
        StandInServer server = AppHosts.start();
        server.reset();
        UserManager.getInstance().setUserToGuest();
        // The app's local records (RecordPreferences, a singleton) are this test's phone's, not those an earlier test left.
        ReflectionHelpers.setStaticField(RecordPreferences.class, "instance", null);
        return server;
    }

    /** Signs the seed's first member in through the app's own sign-in. */
    public static void signIn() {
        final boolean[] done = new boolean[2];
        UserManager.getInstance().signInRx("86", MEMBER, StringConverter.passwordEncrypt("abc123"), new UserActionRx.SignInCallback() {
            public void onError(int code, JniEntity jniEntity) {
                done[0] = true;
            }

            public void onSuccess() {
                done[0] = done[1] = true;
            }

            public void updateState(String nextState) {
            }
        });
        until(() -> done[0]);
        assertTrue("sign-in failed", done[1]);
    }

    /** Puts a line into the member's cart on the server stand-in (as an earlier add to cart would have). */
    public static void cartLine(StandInServer server, String goodsId, String firValId, int count) {
        Store.CartLine line = new Store.CartLine();
        line.id = "C" + goodsId;
        line.goodsId = goodsId;
        line.firValId = firValId;
        line.count = count;
        server.store.member(MEMBER).cart.add(line);
    }

    /** Gives the member a default delivery address on the server stand-in (name and street Base64, as the app saves them). */
    public static void address(StandInServer server) {
        Store.Address a = new Store.Address();
        a.id = "A1";
        a.man = Base64.getEncoder().encodeToString("张三".getBytes(StandardCharsets.UTF_8));
        a.tel = MEMBER;
        a.province = "广东省";
        a.city = "深圳市";
        a.area = "南山区";
        a.town = "粤海街道";
        a.address = Base64.getEncoder().encodeToString("科技园1号".getBytes(StandardCharsets.UTF_8));
        a.isDefault = true;
        server.store.member(MEMBER).addresses.add(a);
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), 30 s at most. */
    public static void until(Callable<Boolean> condition) {
        try {
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Lets a second pass on the wall clock: a LazyOnClickListener takes one tap a second (System.currentTimeMillis). */
    public static void nextTap() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the activity started next: the manifest resolves its intent to that class, which then opens with it. */
    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        ResolveInfo info = from.getPackageManager().resolveActivity(next, 0);
        assertNotNull("no manifest entry for " + next, info);
        assertEquals(to.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(to, new Intent(next)).setup().get();
    }

    /**
     * Opens the home and taps the picture at this place of one of its module lists (by the list's id: the row of ways in, the
     * chests), a way in that only the server's data gives; returns the home.
     */
    public static Activity homeTap(int list, int place) {
        Activity home = Robolectric.buildActivity(com.telsaren.TddPay.activity.home.HomeActivity.class).setup().get();
        until(() -> home.findViewById(list) != null && ((ViewGroup) home.findViewById(list)).getChildCount() > place);
        ((ViewGroup) ((ViewGroup) home.findViewById(list)).getChildAt(place)).getChildAt(0).performClick();
        return home;
    }

    /** Hands the finished screen's result back to the screen that started it for one. */
    public static void back(Activity child, Activity parent) {
        until(child::isFinishing);
        shadowOf(parent).receiveResult(new Intent(child.getIntent()).setComponent(null),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Every text the view shows, itself and its children, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Clicks the view that shows this text (or its nearest clickable parent); false while none shows it. */
    public static boolean click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }

    /** Taps the view as a finger would: down and up at its centre on the window, so a view of no size or off the screen gets nothing. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the text in whichever showing dialog shows it; false while none does. */
    public static boolean clickInDialog(String text) {
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && click(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /** A view of the showing dialogs, by id; null while none shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inDialog(int id) {
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /** Whether no dialog (a loading one included) shows: the screen has taken its last reply. */
    public static boolean settled() {
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** The texts of the dialogs showing now. */
    public static String dialogs() {
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /** The rows a list shows, without its header and footer. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The activity's whole window as texts, laid out first. */
    public static String screen(Activity activity) {
        ShadowLooper.idleMainLooper();
        return texts(activity.getWindow().getDecorView());
    }
}
