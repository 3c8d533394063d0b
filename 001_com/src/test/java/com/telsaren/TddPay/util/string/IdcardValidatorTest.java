/*
 * Plain JUnit checks of IdcardValidator on 18- and 15-digit identity numbers. Each valid number is
 * paired with variants that break one rule.
 */
package com.telsaren.TddPay.util.string;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdcardValidatorTest {

    private final IdcardValidator validator = new IdcardValidator();

    /** 18 digits: province, real birth date and the MOD 11-2 check character ("X" for 10). */
    @Test
    public void eighteenDigitNumbers() {
        assertTrue(validator.isValidate18Idcard("11010519491231002X"));
        // A lower-case "x" is accepted as the check character too.
        assertTrue(validator.isValidate18Idcard("11010519491231002x"));
        // The same number with the check character changed to 1 fails the MOD 11-2 check.
        assertFalse(validator.isValidate18Idcard("110105194912310021"));
        // Province prefix 99 is rejected.
        assertFalse(validator.isValidate18Idcard("990105194912310025"));
        // The birth date here is 1949-02-30, which does not exist.
        assertFalse(validator.isValidate18Idcard("110105194902300023"));
        // Sixteen characters is the wrong length.
        assertFalse(validator.isValidate18Idcard("1101051949123100"));
    }

    /** 15 digits: province and a real 19yy birth date. */
    @Test
    public void fifteenDigitNumbers() {
        assertTrue(validator.isValidate15Idcard("110105491231002"));
        // Month 13 is rejected.
        assertFalse(validator.isValidate15Idcard("110105491331002"));
        // The 15-digit form takes digits only, with no check character.
        assertFalse(validator.isValidate15Idcard("11010549123100X"));
    }
}
