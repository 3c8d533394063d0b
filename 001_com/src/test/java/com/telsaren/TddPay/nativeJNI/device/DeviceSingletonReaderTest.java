/*
 * Drives DeviceSingleton through a simulated Newland reader. connectReader enables the Bluetooth
 * shadow, installs a callback interface and connects before every test, because the singleton is
 * shared. Each test then loads keys and runs a card read. The test decrypts the reader's output
 * itself to check the PIN block and the track data. It changes pinAnswer or the callback interface
 * to take the cancel and error paths.
 */
package com.telsaren.TddPay.nativeJNI.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.newland.me.ME3xDriver;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.BaseFragmentActivity;
import com.telsaren.TddPay.utils.ByteUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.PaySession;

/** The card reader path of the pay screens: DeviceSingleton on a Newland ("PN") reader, from connecting to a read card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceSingletonReaderTest {
    /**
     * Its account number is what the PIN block is bound to below.
     */
    private static final String TRACK2 = "6222020200001234562=30122010000000000";
    /**
     * PINK is the PIN work key given to downWorkKey, and CMDK is the key given to saveAUTHK. Both
     * are 16-byte double-length keys for the decrypt helper.
     */
    private static final byte[] PINK = hex("11223344556677888877665544332211");
    private static final byte[] CMDK = hex("0123456789ABCDEFFEDCBA9876543210");

    private final DeviceSingleton device = DeviceSingleton.getInstance();
    private String pinAnswer = "123456";
    /**
     * Holds the last value passed to notifyDeviceStatus, or 3 after deviceUnableConnect; it stays
     * -1 until a callback arrives.
     */
    private int status = -1;

    @Before
    public void connectReader() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device.initializeDeviceAccessInterface(new DeviceAccessInterface() {
            @Override
            public void notifyDeviceStatus(int devStatus) {
                status = devStatus;
            }

            @Override
            public void deviceUnableConnect(String message) {
                status = 3;
            }

            @Override
            public void traceDeviceLog(String logInfo) {
            }

            @Override
            public String requestPinInput(String amount) {
                // Tests set this to "cancel" to take the cancelled-entry path.
                return pinAnswer;
            }

            @Override
            public int decryptSwipeCardNO(byte[] cardInfo, String[] cardNO) {
                return 0;
            }
        }, RuntimeEnvironment.getApplication().getFilesDir() + "/EmvCache");
        device.recordDeviceFactory(IF_DeviceSingleton.NEWLAND_FACTORY);
        ME3xDriver.presentCard(TRACK2, null);
        // The PN prefix marks a Newland reader, and the terminal ID read back is the serial
        // without it.
        device.deviceConnect(null, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), "PN001122334455");
    }

    @Test
    public void paymentReadsTheCardWithItsPinUnderTheWorkKeys() throws Exception {
        assertEquals(2, status);
        String[] termId = new String[1];
        assertTrue(device.deviceGetTermID(termId));
        assertEquals("001122334455", termId[0]);

        // The reply is later decrypted with CMDK, so the key given here decides how trackData
        // reads back.
        device.saveAUTHK(new byte[24], new byte[24], CMDK);
        assertTrue(device.downWorkKey(PINK, new byte[16], new byte[16]));
        byte[] trackData = new byte[512];
        assertTrue(device.sendEncryptPayment("12.34".getBytes(StandardCharsets.US_ASCII), trackData));

        // The reply holds the encrypted PIN block in its first 8 bytes, then TRACK2 in ASCII;
        // decodeOutputBytes gives how many bytes to keep.
        byte[] plain = decrypt(CMDK, Arrays.copyOf(trackData, ByteUtil.decodeOutputBytes(trackData)));
        byte[] pinBlock = decrypt(PINK, Arrays.copyOf(plain, 8));
        // ISO 9564 format 0: 0000 followed by the rightmost 12 digits of the card number without
        // its check digit, 020000123456. XORing leaves 06 (the PIN length), then 123456, then F
        // padding.
        byte[] account = hex("0000020000123456");
        for (int i = 0; i < 8; i++) {
            pinBlock[i] ^= account[i];
        }
        assertArrayEquals(hex("06123456FFFFFFFF"), pinBlock);
        assertEquals(TRACK2, new String(plain, 8, TRACK2.length(), StandardCharsets.US_ASCII));
    }

    @Test
    public void withoutWorkKeysTheReadFailsSoTheKeysAreFetched() {
        // A reader the work keys were never loaded into (a reader keeps them across reconnects).
        device.deviceConnect(null, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"), "PN001122334466");
        // Fails with -3997 because no work keys were ever loaded into this reader.
        assertFalse(device.sendEncryptPayment("1.00".getBytes(StandardCharsets.US_ASCII), new byte[512]));
        assertEquals(-3997, device.LastErrorCode());
    }

    @Test
    public void cancelledPinAndUnpluggedReaderEndTheRead() throws Exception {
        device.saveAUTHK(new byte[24], new byte[24], CMDK);
        assertTrue(device.downWorkKey(PINK, new byte[16], new byte[16]));
        pinAnswer = "cancel";
        // -3994 is also the code the base-screen tests expect for a cancelled PIN.
        assertFalse(device.sendEncryptSelect(null, new byte[512]));
        assertEquals(-3994, device.LastErrorCode());

        device.deviceDisconnect();
        // The reader drops the link on a thread of its own: wait for the drop itself, not for five seconds at most.
        PaySession.waitUntil(() -> device.deviceCheckConnectionStatus() == 0);
        pinAnswer = "123456";
        // The PIN is valid again, so -3999 comes from the dropped link alone.
        assertFalse(device.sendEncryptSelect(null, new byte[512]));
        assertEquals(-3999, device.LastErrorCode());
    }

    /** Without a context no PIN screen can open: a base screen's interface gives no PIN, so the read is cancelled. */
    @Test
    public void baseActivityWithoutAPinScreenCancelsTheRead() {
        // Takes a null cache path and a base screen's interface, which gives no PIN.
        device.initializeDeviceAccessInterface(new BaseActivity().new DevAccessInterface(), null);
        device.saveAUTHK(new byte[24], new byte[24], CMDK);
        assertTrue(device.downWorkKey(PINK, new byte[16], new byte[16]));
        assertFalse(device.sendEncryptPayment("12.34".getBytes(StandardCharsets.US_ASCII), new byte[512]));
        assertEquals(-3994, device.LastErrorCode());
    }

    @Test
    public void baseFragmentActivityWithoutAPinScreenCancelsTheRead() {
        device.initializeDeviceAccessInterface(new BaseFragmentActivity().new DevAccessInterface(), null);
        device.saveAUTHK(new byte[24], new byte[24], CMDK);
        assertTrue(device.downWorkKey(PINK, new byte[16], new byte[16]));
        assertFalse(device.sendEncryptPayment("12.34".getBytes(StandardCharsets.US_ASCII), new byte[512]));
        assertEquals(-3994, device.LastErrorCode());
    }

    private static byte[] decrypt(byte[] key, byte[] data) throws Exception {
        // Two-key triple DES: the first 8 bytes are copied to the third slot, giving K1 K2 K1.
        byte[] key24 = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, key24, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key24, "DESede"));
        return cipher.doFinal(data);
    }

    /**
     * Two hex digits per byte; an odd trailing digit is ignored.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
