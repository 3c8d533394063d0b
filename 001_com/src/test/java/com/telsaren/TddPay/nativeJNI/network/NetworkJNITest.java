package com.telsaren.TddPay.nativeJNI.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkJNITest {

    /** Passwords leave the app as their SHA-512, which the server compares with what it stores. */
    @Test
    public void sha512OfAPasswordIsItsLowercaseHexDigest() {
        RefSha512Value ref = new RefSha512Value();
        assertTrue(NetworkJNI.getInstance().getSha512Value("abc", ref));
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
                + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", ref.GetDest());
    }
}
