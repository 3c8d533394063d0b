/*
 * Plain JUnit checks of StringValidator's form-field rules, with one valid and one or more invalid
 * samples per rule, plus JudgmentLegal.isNull on blank text.
 */
package com.telsaren.TddPay.util.string;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import org.junit.Test;

public class StringValidatorTest {

    /** The sign-in, sign-up and payment forms accept only these shapes. */
    @Test
    public void formsAcceptOnlyTheirShapes() {
        assertTrue(StringValidator.isPhone("13800138000"));
        // A phone number must start with 1.
        assertFalse(StringValidator.isPhone("23800138000"));
        // Ten digits is one too few.
        assertFalse(StringValidator.isPhone("1380013800"));

        assertTrue(StringValidator.isSignPassword("abc123"));
        // Five characters is too short.
        assertFalse(StringValidator.isSignPassword("abc12"));
        // An inner space is rejected.
        assertFalse(StringValidator.isSignPassword("abc 123"));
        // Sixteen characters is too long.
        assertFalse(StringValidator.isSignPassword("abcdefghij123456"));

        assertTrue(StringValidator.isPayPassword("123456"));
        // The pay password takes digits only.
        assertFalse(StringValidator.isPayPassword("12345a"));
        // Five digits is not a valid recaptcha.
        assertFalse(StringValidator.isRecaptcha("12345"));

        // Leading zeros are allowed.
        assertTrue(StringValidator.isNaturalNumber("0012"));
        assertFalse(StringValidator.isNaturalNumber("-1"));
        assertFalse(StringValidator.isNaturalNumber(null));

        // Whitespace-only text counts as null.
        assertTrue(JudgmentLegal.isNull(" "));
        assertFalse(JudgmentLegal.isNull("a"));
    }
}
