/*
 * Checks, under Robolectric, that Control's guest MD5 key equals the bundled keys/guest.buffer
 * resource and that its guest private key has the expected shape.
 */
package com.telsaren.TddPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.shopping.security.RSAUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The guest keys of the older request path (util.HttpRequest) are default.auth's, the ones the server knows. */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    @Before
    public void setUp() {
        // Runs before each test, so the application context is set before Control is used.
        ApplicationContext.initContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads a whole class-path resource as UTF-8; trim drops a trailing newline so the text can
     * equal the key. A missing resource gives a null stream, and the read then throws.
     */
    private static String resource(String name) throws Exception {
        try (InputStream in = ControlTest.class.getClassLoader().getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int len; (len = in.read(buf)) > 0; ) out.write(buf, 0, len);
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        }
    }

    @Test
    public void visitorKeyIsTheGuestBufferOfDefaultAuth() throws Exception {
        String key = Control.getInstance().getVisitorKey();
        assertEquals(resource("keys/guest.buffer"), key);
        // a guest's MD5 signature is the one the server checks: md5(text + guest buffer)
        String data = "<root><version>1</version></root>";
        assertEquals(RSAUtil.signMD5(data, resource("keys/guest.buffer")), RSAUtil.signMD5(data, key));
    }

    @Test
    public void visitorPrivateKeyIsDefaultAuthsClientKey() {
        // These checks test form only: the key is not empty, has the expected prefix and has no
        // END_KEY marker left in it.
        String key = Control.getInstance().getVisitorPrivateKey();
        assertFalse(key.isEmpty());
        assertTrue(key.startsWith("MII"));
        assertFalse(key.contains("END_KEY"));
    }
}
