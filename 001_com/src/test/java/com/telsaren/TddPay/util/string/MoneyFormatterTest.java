package com.telsaren.TddPay.util.string;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MoneyFormatterTest {

    /** Amounts arrive in fen; anything that is no whole number shows as a plain "0". */
    @Test
    public void fenIsShownInYuan() {
        assertEquals("123.45", MoneyFormatter.formatFenPlain("12345").toString());
        assertEquals("￥0.05", MoneyFormatter.formatFenPlainWithCNY("5").toString());
        assertEquals("0", MoneyFormatter.formatFenPlain("12.5").toString());
        assertEquals("0", MoneyFormatter.formatFenPlain(null).toString());
    }

    /** The highlighted form colours the whole amount. */
    @Test
    public void highlightedAmountIsColouredWhole() {
        Spanned text = (Spanned) MoneyFormatter.formatFen("100");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(text.length(), text.getSpanEnd(spans[0]));
    }

    /** Typed yuan become fen, rounded to the nearest fen; text that does not parse is 0. */
    @Test
    public void typedYuanBecomeFen() {
        assertEquals(1999, MoneyFormatter.textToFen("19.99"));
        assertEquals(1001, MoneyFormatter.textToFen("10.005"));
        assertEquals(0, MoneyFormatter.textToFen("abc"));
        assertEquals("123456", MoneyFormatter.yuanWithCNYToFen("￥1,234.56"));
        assertEquals(1, MoneyFormatter.fenToYuanInInteger("199"));
        assertEquals("12.50", MoneyFormatter.trimZero("12.5").toString());
    }
}
