/*
 * Exercises JudgmentLegal's money, bank-card, decimal and full-width helpers under Robolectric.
 * Each case pairs a good input with one that falls back.
 */
package com.telsaren.TddPay.util.string.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JudgmentLegalTest {

    @Test
    public void moneyIsFormattedByWeight() {
        // 1234 divided by the weight 100 is 12.34, written in the pattern "0.00".
        assertEquals("12.34", JudgmentLegal.formatMoney("0.00", "1234", 100));
        // Non-numeric input gives the pattern's zero form.
        assertEquals("0.00", JudgmentLegal.formatMoney("0.00", "12a", 100));
    }

    /** Bank card numbers: Luhn check, check digit, length, the tail shown and the masked form. */
    @Test
    public void bankCardChecks() {
        // Spaces are ignored, and 4111111111111111 passes the Luhn sum.
        assertTrue(JudgmentLegal.isCreditCardLegal("4111 1111 1111 1111"));
        // Changing the last digit to 2 breaks the Luhn sum.
        assertFalse(JudgmentLegal.isCreditCardLegal("4111111111111112"));
        // For 7992739871 the Luhn check digit is 3, making 79927398713 a valid number.
        assertEquals('3', JudgmentLegal.getBankCardCheckCode("7992739871"));
        // Any non-digit gives 'N' instead of a digit.
        assertEquals('N', JudgmentLegal.getBankCardCheckCode("79927a"));
        assertTrue(JudgmentLegal.isBankCardNumberLegal("6222021234567890"));
        // Dropping the last digit of the accepted number makes it fail.
        assertFalse(JudgmentLegal.isBankCardNumberLegal("622202123456789"));
        assertEquals("7890", JudgmentLegal.getLastFourNumber("6222021234567890"));
        // The first and last four digits stay, and the middle becomes three groups of stars.
        assertEquals("6222 **** **** **** 7890", JudgmentLegal.toBankNumberStar("6222021234567890"));
    }

    /** Amounts show two decimals; a sum that is zero but for rounding, or no number, shows 0.00. */
    @Test
    public void amountsShowTwoDecimals() {
        assertEquals("5.50", JudgmentLegal.to2Decimal(5.5));
        // 0.3 - 0.1 - 0.2 in doubles is about -2.8e-17, not 0, yet it must print 0.00 and not
        // -0.00.
        assertEquals("0.00", JudgmentLegal.to2Decimal(0.3 - 0.1 - 0.2));
        // NaN also prints 0.00.
        assertEquals("0.00", JudgmentLegal.to2Decimal(Double.NaN));
    }

    @Test
    public void fullWidthTextBecomesHalfWidth() {
        // Full-width letters, digits and the ideographic space U+3000 map to their ASCII forms.
        assertEquals("AB 12", JudgmentLegal.ToDBC("ＡＢ　１２"));
    }
}
