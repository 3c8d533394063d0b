package com.telsaren.TddPay.util.string;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident identity card number: its province code and date of birth, and for the 18
 * digit number its check character (ISO 7064 MOD 11-2, "X" for 10).
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES =
            ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    public boolean isValidate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!isProvince(idcard.substring(0, 2)) || !isBirthday(idcard.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    public boolean isValidate15Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{15}")) {
            return false;
        }
        return isProvince(idcard.substring(0, 2)) && isBirthday("19" + idcard.substring(6, 12), "yyyyMMdd");
    }

    private static boolean isProvince(String code) {
        return PROVINCES.contains("," + code + ",");
    }

    /** A real date, not after today. */
    private static boolean isBirthday(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
