/*
 * Checks that SignManager's RSA messages work both ways with a Crypto peer playing the server. A
 * request sealed by encryptMessage opens on the server side, and a reply the server seals opens
 * through decryptMessage. A reply paired with another message's signature gives null. setUp
 * installs the Robolectric application as the ApplicationContext before each test.
 */
package com.telsaren.TddPay.network.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telsaren.TddPay.api.ApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Crypto;

@RunWith(RobolectricTestRunner.class)
public class SignManagerTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same application context whatever
        // order the tests run in.
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
    }

    /** The app's RSA messages open with the server's halves of the project's key pair, and back. */
    @Test
    public void rsaMessagesRoundTripWithTheServer() {
        Crypto server = new Crypto();
        String request = "<content><reqParam>goodsId=1002,</reqParam>请求</content>";

        // sealed[0] goes to open as the first piece and sealed[1] as the second; seal below
        // returns its two pieces in the same order.
        String[] sealed = SignManager.encryptMessage(2, request);
        assertEquals(request, server.open(Crypto.RSA, sealed[0], sealed[1], null));

        String[] reply = server.seal(Crypto.RSA, "<content>回复</content>", null);
        assertEquals("<content>回复</content>", SignManager.decryptMessage(2, reply[0], reply[1]));
    }

    /** A reply whose signature does not hold is refused. */
    @Test
    public void tamperedReplyIsRefused() {
        String[] reply = new Crypto().seal(Crypto.RSA, "<content>回复</content>", null);
        // Only the second piece of a different sealed message is borrowed, so the first piece
        // stays genuine and only the pairing is wrong.
        String other = new Crypto().seal(Crypto.RSA, "<content>另一个</content>", null)[1];
        assertNull(SignManager.decryptMessage(2, reply[0], other));
    }
}
