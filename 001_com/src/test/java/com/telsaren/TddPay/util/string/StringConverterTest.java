/*
 * Checks StringConverter's Base64, GBK-hex and number-parsing helpers under Robolectric.
 * JudgmentLegal.decodeBase64 must give the same result as the StringConverter decoder.
 */
package com.telsaren.TddPay.util.string;

import static org.junit.Assert.assertEquals;

import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringConverterTest {

    /** Server text travels as Base64 of UTF-8; the legacy name gives the same result. */
    @Test
    public void base64RoundTripsChineseText() throws Exception {
        String encoded = StringConverter.encryptBase64("三维度商城");
        assertEquals("5LiJ57u05bqm5ZWG5Z+O", encoded);
        assertEquals("三维度商城", StringConverter.decodeBase64(encoded));
        assertEquals("三维度商城", JudgmentLegal.decodeBase64(encoded));
        // A null input decodes to an empty string rather than throwing.
        assertEquals("", StringConverter.decodeBase64(null));
    }

    /** Native member data arrives as hex of GBK bytes. */
    @Test
    public void nativeHexTextIsGbk() {
        // Each two hex digits form one byte, and GBK uses two bytes per Chinese character, so
        // eight digits give two characters.
        assertEquals("张三", StringConverter.bytesToString("D5C5C8FD"));
    }

    @Test
    public void numbersThatDoNotParseCountAsZero() {
        // Surrounding spaces are trimmed before parsing.
        assertEquals(12, StringConverter.toInteger(" 12 "));
        // A trailing non-digit makes the whole value 0, not 12.
        assertEquals(0, StringConverter.toInteger("12元"));
        assertEquals(0, StringConverter.toLong(null));
    }
}
