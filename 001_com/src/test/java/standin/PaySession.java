package standin;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.rxjni.entity.JniEntity;
import com.telsaren.TddPay.user.UserActionRx;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.StringConverter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;


/** Shared setup of the pay screens' tests (in the stand-in's package to place orders): a seed member signed in on the server stand-in, and waiting for async work. */
public final class PaySession {
    /** The seed members: 13800000001 (pay password 123456, real name, 5000.00 yuan) and 13800000002 (no pay password). */
    public static final String MEMBER = "13800000001", MEMBER_2 = "13800000002";

    private PaySession() {
    }

    /** Starts the server stand-in from its seed and signs the member in as the sign-in screen does. */
    public static StandInServer signIn(String phone) {
        return signIn(phone, server -> { });
    }

    /** The same, with the member's account set up on the server first (what it holds when it signs in). */
    public static StandInServer signIn(String phone, java.util.function.Consumer<StandInServer> account) {
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
        // The app's local records (RecordPreferences, a singleton) are this test's phone's, not those an earlier test left
        // (such as "this member has set a pay password", which the cashiers trust): it binds to this test's Application.
        ReflectionHelpers.setStaticField(RecordPreferences.class, "instance", null);
        // NewDialogUtil keeps the last dialog it showed and dismisses it before showing the next one: an earlier test's
        // dialog belongs to a window that is gone with that test.
        ReflectionHelpers.setStaticField(com.telsaren.TddPay.util.NewDialogUtil.class, "dialog", null);
        StandInServer server = AppHosts.start();
        // Whoever an earlier test left signed in signs out first, as the app does before another member signs in: with it
        // go the native session and the "work keys downloaded" flag; the keys are fetched again, as the reset server forgets them.
        UserManager.getInstance().signOutRx();
        server.reset();
        account.accept(server);
        final boolean[] done = new boolean[2];
        UserManager.getInstance().signInRx("86", phone, StringConverter.passwordEncrypt("abc123"), new UserActionRx.SignInCallback() {
            @Override public void onError(int code, JniEntity jniEntity) {
                done[0] = true;
            }
            @Override public void onSuccess() {
                done[0] = done[1] = true;
            }
            @Override public void updateState(String nextState) {
            }
        });
        waitUntil(() -> done[0]);
        assertTrue("sign-in of " + phone, done[1]);
        pause();
        return server;
    }

    /** A new order of one product for the member, waiting for payment (as checkout leaves it); returns its id. */
    public static String placeOrder(StandInServer server, String phone, String goodsId) {
        Store.Member m = server.store.member(phone);
        Store.Address address = new Store.Address();
        address.id = server.store.newId("A");
        address.man = m.nickName;
        address.tel = m.phone;
        address.address = "科技园1号";
        m.addresses.add(address);
        return OrderApi.goodsOrder(server.store, m, server.store.product(goodsId), null, null, address).id;
    }

    /** An order of the member paid and shipped at once (as the shop does after payment): its system notice waits unread. */
    public static void shippedOrder(StandInServer server, String phone, String goodsId) {
        long delay = OrderApi.shipDelayMillis;
        OrderApi.shipDelayMillis = 0;
        try {
            OrderApi.markPaid(server.store, java.util.Collections.singletonList(server.store.order(placeOrder(server, phone, goodsId))), "1011");
            OrderApi.ordersOf(server.store, server.store.member(phone));
        } finally {
            OrderApi.shipDelayMillis = delay;
        }
    }

    /** An order of the member paid now: the seller ships it once OrderApi.shipDelayMillis has passed; its id. */
    public static String paidOrder(StandInServer server, String phone, String goodsId) {
        String id = placeOrder(server, phone, goodsId);
        synchronized (server.store) {
            OrderApi.markPaid(server.store, java.util.Collections.singletonList(server.store.order(id)), "1011");
        }
        return id;
    }

    /** A text a friend sends to the member from the friend's own phone: uploaded as the chat screen uploads it, then sent. */
    public static void chat(StandInServer server, String from, String to, String text) {
        synchronized (server.store) {
            String key = "/txt/" + server.store.newId("T") + ".txt";
            server.store.uploads.put("/chatfile" + key, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            NativeApi.message(server.store, from, to, 3, key);
        }
    }

    /** A chest-game call (enterTreasure, openTreasure, ...) another member makes on that member's own phone. */
    public static void chestGame(StandInServer server, String phone, String method, String chestId) {
        synchronized (server.store) {
            Store.Member m = server.store.member(phone);
            if (m.session == null) m.session = "phone-of-" + phone;
            java.util.Map<String, String> form = new java.util.HashMap<>();
            form.put("sessionAccount", m.memberNo);
            form.put("session", m.session);
            form.put("treasureId", chestId);
            form.put("number", "0");
            NativeApi.serve(server, method, form);
        }
    }

    /** A web API call (its parameters as name, value, ...) a member makes on that member's own phone; its reply. */
    public static Reply call(StandInServer server, String phone, String method, String... params) {
        synchronized (server.store) {
            java.util.Map<String, String> form = new java.util.HashMap<>();
            form.put("memberNo", server.store.member(phone).memberNo);
            Request request = new Request(method, 1003, form, server.store);
            for (int i = 0; i + 1 < params.length; i += 2) request.params.put(params[i], params[i + 1]);
            return server.handlers.get(method).handle(request);
        }
    }

    /** A card payment the member took by swiping whose slip was never signed (a reader collection without the signing screen). */
    public static void unsignedSlip(StandInServer server, String phone, String ordId, String amount) {
        CardPayments.SLIPS.add(new String[]{server.store.member(phone).memberNo, ordId, amount, Store.now(), "1022"});
    }

    /** A card the member has already bound (as the add-card screens leave it); its bank comes from the number. */
    public static void bindCard(StandInServer server, String phone, String cardNo) {
        Store.Card card = new Store.Card();
        Store.Bank bank = server.store.bankOfCard(cardNo);
        card.id = server.store.newId("B");
        card.cardNo = cardNo;
        card.bankCode = bank.code;
        card.bankName = bank.name;
        card.cardType = "1001";
        card.phone = phone;
        card.holder = server.store.member(phone).realName;
        server.store.member(phone).cards.add(card);
    }

    /** The member's card, already set as the one QR (scan) collections are paid out to, held in the member's own name. */
    public static void scanCard(StandInServer server, String phone, String cardNo) {
        bindCard(server, phone, cardNo);
        Store.Member m = server.store.member(phone);
        CardPayments.SCAN_CARDS.put(m.memberNo, new String[]{m.cards.get(m.cards.size() - 1).id, m.idCard});
    }

    /** How many files the stand-in's upload endpoint (/syncfile) holds: the photos and slips the screens uploaded. */
    public static int uploads(StandInServer server) {
        return server.store.uploads.size();
    }

    /**
     * Runs the main looper until the condition holds (requests run on background threads), at most 30 s: the whole
     * suite runs in one JVM on two cores, where a chain of requests and first-time class loading take their time.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits a second, as a person does between two taps: the screens drop a second request within a second of the
     * last one (Utility.isFastDoubleClick, LazyOnClickListener).
     */
    public static void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Types digits on one of the app's PIN keyboards (as its keys report them to the listener the app set). */
    public static void type(KeyboardView keyboard, String digits) {
        try {
            java.lang.reflect.Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            listener.setAccessible(true);
            for (char c : digits.toCharArray()) ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(c, new int[]{c});
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts shown in a view tree, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * The showing dialog of this test that holds a view with the id, or null: not simply the latest one, since
     * a late answer to a request of an earlier test's screen may show its own dialog meanwhile.
     */
    public static Dialog dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** The view with the id in this test's shown dialog (see dialogWith), once a dialog shows it. */
    public static <T extends View> T dialogView(int id) {
        waitUntil(() -> dialogWith(id) != null);
        return dialogWith(id).findViewById(id);
    }

    /** The texts of the dialog on screen, "" when none is showing. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Taps the shown view whose text is the given one (a button without an id, a dialog's option). */
    public static void tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Enters a PIN on the reader's PIN screen (InputPinEncriptActivity, which the reader opens for a swiped card). */
    public static void enterPin(android.app.Activity pinScreen, String pin) {
        for (char c : pin.toCharArray()) tap(pinScreen.getWindow().getDecorView(), String.valueOf(c));
    }

    /** Switches the member's "PN" reader on and connects it from the given screen (what AutoConnectDeviceActivity does). */
    public static void connectReader(android.app.Activity from) {
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        com.telsaren.TddPay.nativeJNI.device.DeviceSingleton.getInstance().recordDeviceFactory(com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton.NEWLAND_FACTORY);
        com.telsaren.TddPay.nativeJNI.device.DeviceSingleton.getInstance().deviceConnect(from,
                android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), "PN001122334455");
        waitUntil(() -> com.telsaren.TddPay.nativeJNI.device.DeviceSingleton.getInstance().deviceCheckConnectionStatus() == 2);
    }

    /**
     * Drops the reader connection an earlier test may have left (connectReader leaves it connected) and waits
     * until it is gone: DeviceSingleton.deviceDisconnect works on a thread of its own, and a screen that
     * disconnects before it connects would otherwise race that old link.
     */
    public static void disconnectReader() {
        com.telsaren.TddPay.nativeJNI.device.DeviceSingleton reader = com.telsaren.TddPay.nativeJNI.device.DeviceSingleton.getInstance();
        if (reader.deviceCheckConnectionStatus() == 2) {
            reader.deviceDisconnect();
            waitUntil(() -> reader.deviceCheckConnectionStatus() != 2);
        }
    }

    /** Draws a stroke on the slip's signature pad and commits it (SignActivity). */
    public static void signSlip(android.app.Activity sign) {
        View pad = sign.findViewById(com.telsaren.TddPay.R.id.signview);
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 80, 60, 0));
        sign.findViewById(com.telsaren.TddPay.R.id.btn_commit).performClick();
    }
}
