package com.telsaren.TddPay.activity.thirdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.test.SchemeActivity;
import com.telsaren.TddPayExtSDK.TddPayExtension;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PaySession;
import standin.StandInServer;

/**
 * Paying another app's order by card: the other app's SDK checks itself with the server, then opens this app by its
 * tddpay:// scheme (SchemeActivity: reader, the merchant's order, its collecting member) -> ThirdPaySignActivity -> the slip.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPayTest {
    private StandInServer server;
    private final String[] notInstalled = new String[1];

    @Before
    public void setUp() {
        server = PaySession.signIn(PaySession.MEMBER, s -> {
            s.store.member(PaySession.MEMBER).terminalId = "001122334455";
            s.store.merchantOrder("M10001", "T0001", 10000L, "商户订单");
            s.store.merchantOrder("M10001", "T0002", 5000L, "第二单");
        });
        // An installed app is signed; the SDK reads its signing certificate (its debug-log switch) when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature("3000")};
        // The SDK's own setting for the server of its caller check: the stand-in, never the address it names.
        TddPayExtensionWrapper.getInstance().initContext(RuntimeEnvironment.getApplication());
        TddPayExtensionWrapper.getInstance().setRequestInfo("127.0.0.1", String.valueOf(server.port()));
    }

    /** What the other app's screen asks the SDK for a merchant's order; the intent it opens this app with, if any. */
    private Intent request(String merchantId, String orderId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        notInstalled[0] = null;
        TddPayExtensionWrapper.getInstance().requestMPosPayment(caller, "merchant", merchantId, orderId, url -> notInstalled[0] = url);
        return shadowOf(caller).getNextStartedActivity();
    }

    /** The intent of the scheme as the SDK writes it. */
    private static Intent schemeIntent(String merchantId, String orderId) {
        String parameters = String.format(TddPayExtension.NSURL_PARAM_SERVER, "merchant",
                RuntimeEnvironment.getApplication().getPackageName(), merchantId, orderId);
        return new Intent().setData(Uri.parse(String.format(TddPayExtension.NSURL_PROTOCO, TddPayExtension.TDD_PROTOCO,
                Base64.encodeToString(parameters.getBytes(), 0))));
    }

    @Test
    public void outsideAppsOrderIsPaidByCard() {
        String before = server.store.member(PaySession.MEMBER).balance;
        Intent intent = request("M10001", "T0001");
        assertTrue("the caller check passed", intent != null || notInstalled[0] != null);
        if (intent == null) intent = schemeIntent("M10001", "T0001");
        assertEquals(SchemeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        Intent slip = payByCard(intent, "商户订单\n001122334455\nT0001");
        assertEquals(new BigDecimal(before).add(new BigDecimal("10000")), new BigDecimal(server.store.member(PaySession.MEMBER).balance));
        assertEquals("1002", server.store.merchantOrders.get(0).state);

        // The slip of the sale shows the amount the merchant's order was paid with.
        ThirdPaySalesSlipActivity shown = Robolectric.buildActivity(ThirdPaySalesSlipActivity.class, slip).setup().get();
        PaySession.waitUntil(() -> PaySession.texts(shown.getWindow().getDecorView()).contains("RMB 100.00"));

        // The merchant's next order is paid on the same reader, reconnected: it still holds the work keys loaded for the first.
        PaySession.pause(); // its screen signs the merchant's member in through ConnectionUtil.RequestNetInterface, as "next" did
        Intent next = request("M10001", "T0002");
        payByCard(next != null ? next : schemeIntent("M10001", "T0002"), "第二单\n001122334455\nT0002");
        assertEquals("1002", server.store.merchantOrders.get(1).state);
    }

    /** The merchant's order opened by its scheme on the connected reader, the card read with its PIN and signed for: the slip it opens. */
    private static Intent payByCard(Intent intent, String order) {
        ActivityController<SchemeActivity> screen = Robolectric.buildActivity(SchemeActivity.class, intent).setup();
        SchemeActivity scheme = screen.get();
        PaySession.connectReader(scheme);
        // The terminal is read, the merchant's order found and its collecting member signed in: "next" takes the card.
        PaySession.waitUntil(() -> scheme.findViewById(R.id.next_btn).hasOnClickListeners());
        assertTrue(PaySession.texts(scheme.getWindow().getDecorView()).contains(order));
        PaySession.pause(); // ConnectionUtil.RequestNetInterface drops a second start within a second of the last
        scheme.findViewById(R.id.next_btn).performClick();
        PaySession.waitUntil(() -> PaySession.dialogWith(R.id.pwd_view) != null);
        for (char c : "123456".toCharArray()) PaySession.tap(PaySession.dialogWith(R.id.pwd_view).getWindow().getDecorView(), String.valueOf(c));

        // The card was read and the order built: the payer signs (an empty pad is refused), then the card pays.
        PaySession.waitUntil(() -> shadowOf(scheme).peekNextStartedActivity() != null);
        ThirdPaySignActivity sign = Robolectric.buildActivity(ThirdPaySignActivity.class, shadowOf(scheme).getNextStartedActivity()).setup().get();
        // The order's screen finished as it opened the signature's: it goes, and its reader receiver with it, as on Android.
        assertTrue(scheme.isFinishing());
        screen.pause().stop().destroy();
        sign.findViewById(R.id.btn_commit).performClick();
        assertTrue(PaySession.dialogTexts(), PaySession.dialogTexts().contains("您还未签名或者签名有问题"));
        PaySession.signSlip(sign);
        PaySession.waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent slip = shadowOf(sign).getNextStartedActivity();
        assertEquals(ThirdPaySalesSlipActivity.class.getName(), slip.getComponent().getClassName());
        return slip;
    }

    /** The stand-in answers the check (a caller it cannot reach would fail both the same way): only its merchant passes. */
    @Test
    public void callerCheckPassesOnlyAKnownMerchant() {
        assertTrue(request("M10001", "T0001") != null || notInstalled[0] != null);
        assertNull(request("M99999", "T0001"));
        assertNull(notInstalled[0]);
    }

    /** The check passed and this app is installed: the SDK opens it with the order and tells its caller so. */
    @Test
    public void passedCheckOpensThisApp() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(TddPayExtensionWrapper.getInstance().requestMPosPayment(caller, "merchant", "M10001", "T0001", url -> notInstalled[0] = url));
        assertEquals(schemeIntent("M10001", "T0001").getData(), shadowOf(caller).getNextStartedActivity().getData());
    }

    /** Opened with no order in its intent, the reader button stays off: there is nothing to pay. */
    @Test
    public void withoutAnOrderTheReaderButtonStaysOff() {
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, new Intent()).setup().get();
        assertFalse(scheme.findViewById(R.id.connect_device_btn).isClickable());
    }

    @Test
    public void orderTheMerchantDoesNotHoldIsRefused() {
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, schemeIntent("M10001", "T0404")).setup().get();
        PaySession.connectReader(scheme);
        // The server's 551018 shows as the app's own text for it; the card is never asked for.
        PaySession.waitUntil(() -> PaySession.dialogTexts().contains("暂无数据"));
        assertFalse(scheme.findViewById(R.id.next_btn).hasOnClickListeners());
    }
}
