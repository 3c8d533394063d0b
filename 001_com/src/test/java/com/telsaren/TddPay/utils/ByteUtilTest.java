package com.telsaren.TddPay.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilTest {

    /** A device output buffer carries its data length in its last two bytes. */
    @Test
    public void outputBufferCarriesItsLength() {
        byte[] buffer = new byte[512];
        buffer[0] = 0x12;
        buffer[1] = 0x34;
        buffer[2] = 0x56;
        ByteUtil.encodeOutputBytes(buffer, (short) 3);
        assertEquals(3, ByteUtil.decodeOutputBytes(buffer));
        assertArrayEquals(new byte[]{0x12, 0x34, 0x56}, ByteUtil.decodeBytes(buffer));
    }

    /** Frame fields are read in machine order and turned round: EMV tag "9F26" stays 0x9F26. */
    @Test
    public void shortsAreTurnedRound() {
        short tag = ByteUtil.toHL(ByteUtil.BytesToShort(ByteUtil.hexStringToBytes("9F26"), 0));
        assertEquals((short) 0x9F26, tag);
        assertEquals(1000L, ByteUtil.BytesToLong(new byte[]{0, 0, 0x03, (byte) 0xE8}, 0));
    }

    @Test
    public void cardNumbersAndTextFromBytes() {
        assertEquals("6222021234567", ByteUtil.BCD2ASC(new byte[]{0x62, 0x22, 0x02, 0x12, 0x34, 0x56, 0x7F}, 7));
        assertEquals("0A1B", ByteUtil.bytesToHexString(new byte[]{0x0A, 0x1B}));
        assertEquals("中文", StringUtil.setBytesToString(StringUtil.hexStringToBytes("D6D0CEC400"), "gbk"));
        assertEquals(null, StringUtil.hexStringToBytes("ABC"));
    }
}
