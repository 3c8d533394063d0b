package com.telsaren.TddPay.activity.life.jx.telsaren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.user.UserActionRx;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConfirmPayUtil;
import com.telsaren.TddPay.util.NewDialogUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** What the life screens' tests share: the app's sign-in, waiting for replies, the next screen, the pay keyboard. */
final class LifeScreens {

    private LifeScreens() {
    }

    static String sha512(String text) {
        RefSha512Value ref = new RefSha512Value();
        NetworkJNI.getInstance().getSha512Value(text, ref);
        return ref.GetDest();
    }

    /** Signs a seeded member in through the app's own sign-in (UserManager). */
    static void signIn(String memberNo, String password) throws Exception {
        // The dialog utilities keep their last dialog statically; one left by an earlier test
        // belongs to a window that is gone.
        ReflectionHelpers.setStaticField(NewDialogUtil.class, "dialog", null);
        ConfirmPayUtil.dialog = null;
        // The app's preferences (RecordPreferences, a singleton) are this phone's, not those of an
        // earlier test's application (which may have a member's pay password marked as set).
        ReflectionHelpers.setStaticField(RecordPreferences.class, "instance", null);
        // Likewise the local Chat.db (MessageDBManager keeps its first helper): this phone's.
        ReflectionHelpers.setStaticField(MessageDBManager.class, "openHelper", null);
        // A phone with its storage mounted, where the app's start (framework.Init) and the life
        // screens name the same network directory, which holds the native session.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NetworkJNI.getInstance().initDBFileDirectory(FilePathManager.getFileDirectory(4001).getAbsolutePath());
        final boolean[] done = new boolean[2];
        UserManager.getInstance().signInRx("86", memberNo, sha512(password), new UserActionRx.SignInCallback() {
            @Override
            public void onError(int code, JniEntity jniEntity) {
                done[0] = true;
            }

            @Override
            public void onSuccess() {
                done[0] = done[1] = true;
            }

            @Override
            public void updateState(String nextState) {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        assertTrue("signed in", done[1]);
    }

    /** Runs the main looper until the condition holds (replies come back on other threads), at most 30 s as the other tests wait. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("waited too long", condition.call());
    }

    /** The screen the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen last started from the given one is of the given class (a late answer of an earlier screen may start another). */
    static void waitForScreen(final Activity from, final Class<? extends Activity> screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(from).peekNextStartedActivity();
                return next != null && screen.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    /** Buys the pack of five freeze props on the props screen and pays it with the pay password. */
    static void buyFrozenPack(BuyPropsActivity props) throws Exception {
        buyPack(props, R.id.gridView_buybingdongdan);
    }

    /** Buys the pack of five of the grid's props (keys: gridView_buyhongbao) and pays it with the pay password. */
    static void buyPack(BuyPropsActivity props, int gridId) throws Exception {
        final GridView packs = (GridView) props.findViewById(gridId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return packs.getAdapter() != null && packs.getAdapter().getCount() == 2;
            }
        });
        packs.getAdapter().getView(1, null, packs).findViewById(R.id.key_buy1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_key).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfirmPayUtil.dialog != null && ConfirmPayUtil.dialog.isShowing();
            }
        });
        typePayPassword(ConfirmPayUtil.dialog, "123456");
        waitForScreen(props, PayResultActivity.class);
        shadowOf(props).getNextStartedActivity();
    }

    /**
     * Stores a friend's invitation into a chest (as the push service stores it), opens the chest messages' list and taps
     * the invitation's button; returns the list once it has started the next screen.
     */
    static MessageActivity followInvitation(String chestId, String from, String to) throws Exception {
        MessageModel invite = new MessageModel();
        invite.setmsgId("M1");
        invite.setmsgType("inviteMessage");
        invite.settype("CHESTS");
        invite.setsendAccount(from);
        invite.setrecvAccount(to);
        invite.setname("张三");
        invite.settextstr(chestId);
        invite.setmsgCreateTime("2024-01-02 10:00:00");
        invite.setisread("NO");
        MessageDBManager.SaveMsg(RuntimeEnvironment.getApplication(), invite);

        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView rows = (ListView) messages.findViewById(R.id.message_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bt_go_chest).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(messages).peekNextStartedActivity() != null;
            }
        });
        return messages;
    }

    /** Types digits on the pay password keyboard of the confirm-pay dialog. */
    static void typePayPassword(Dialog dialog, String digits) {
        ViewGroup keyboardLayout = (ViewGroup) dialog.findViewById(R.id.keyboard_layout);
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(
                keyboardLayout.getChildAt(0), "getOnKeyboardActionListener");
        for (char c : digits.toCharArray()) {
            keys.onKey(c, null);
        }
    }

    /** All the text a dialog shows, its buttons' words included. */
    static String textOf(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
