package com.telsaren.TddPay.utils;


/**
 * Byte helpers of the card reader code. An output buffer that a device call fills carries the
 * length of its data in its last two bytes (high byte first): encodeOutputBytes writes it,
 * decodeOutputBytes reads it back.
 */
public class ByteUtil {

    public static String bytesToHexString(byte[] bytes) {
        return bytes == null ? "" : bytesToHexString(bytes, bytes.length);
    }

    /** Upper case hex of the first len bytes. */
    public static String bytesToHexString(byte[] bytes, int len) {
        if (bytes == null) {
            return "";
        }
        len = Math.min(len, bytes.length);
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            sb.append(StringUtil.hexDigit(bytes[i] >> 4)).append(StringUtil.hexDigit(bytes[i]));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        return StringUtil.hexStringToBytes(hex);
    }

    /** ASCII text of the bytes up to the first 0 byte. */
    public static String bytesToString(byte[] bytes) {
        return StringUtil.setBytesToString(bytes, "US-ASCII");
    }

    /** Digits of len BCD bytes: 0x62 0x25 gives "6225"; a trailing F pad is dropped. */
    public static String BCD2ASC(byte[] bcd, int len) {
        String digits = bytesToHexString(bcd, len);
        int end = digits.length();
        while (end > 0 && digits.charAt(end - 1) == 'F') {
            end--;
        }
        return digits.substring(0, end);
    }

    public static short ByteToUnsigned(byte b) {
        return (short) (b & 0xFF);
    }

    /** Two bytes at offset in machine order (low byte first); toHL turns it round. */
    public static short BytesToShort(byte[] bytes, int offset) {
        return (short) ((bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8);
    }

    /** Swaps the two bytes of a short. */
    public static short toHL(short value) {
        return (short) (((value & 0xFF) << 8) | ((value >> 8) & 0xFF));
    }

    /** Four bytes at offset, high byte first (EMV binary amounts and limits). */
    public static long BytesToLong(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    /** The same array, all zero. */
    public static byte[] resetArray(byte[] bytes) {
        if (bytes != null) {
            java.util.Arrays.fill(bytes, (byte) 0);
        }
        return bytes;
    }

    /** Writes len, the length of the data at the start of buffer, into its last two bytes. */
    public static void encodeOutputBytes(byte[] buffer, short len) {
        if (buffer == null || buffer.length < 2) {
            return;
        }
        buffer[buffer.length - 2] = (byte) (len >> 8);
        buffer[buffer.length - 1] = (byte) len;
    }

    /** The length that encodeOutputBytes wrote into buffer. */
    public static short decodeOutputBytes(byte[] buffer) {
        if (buffer == null || buffer.length < 2) {
            return 0;
        }
        return (short) (((buffer[buffer.length - 2] & 0xFF) << 8) | (buffer[buffer.length - 1] & 0xFF));
    }

    /** The data at the start of an encoded output buffer; null for null. */
    public static byte[] decodeBytes(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        int len = Math.min(decodeOutputBytes(buffer), buffer.length);
        byte[] out = new byte[Math.max(len, 0)];
        System.arraycopy(buffer, 0, out, 0, out.length);
        return out;
    }
}
