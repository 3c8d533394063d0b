/*
 * Holds shared constants: a table that translates terminal key values into Android KeyEvent codes,
 * and the key-slot indices for the master, PIN, track and MAC keys.
 */
package com.newland.swd.newlandservice;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static constants. SWDPinpad imports PIN_KEY_INDEX as the working-key slot it
 * passes to startStandardPinInput.
 */
public class Const {

    // 设备键值 -> Android 键码
    public static final Map<Integer, Integer> K21_KEYBOARD_KEYMAPPINGS = new HashMap<Integer, Integer>() {
        {
            // For example, get(53) gives KEYCODE_5, and a value that is absent from the table
            // gives null.
            put(48, KeyEvent.KEYCODE_0);
            put(49, KeyEvent.KEYCODE_1);
            put(50, KeyEvent.KEYCODE_2);
            put(51, KeyEvent.KEYCODE_3);
            put(52, KeyEvent.KEYCODE_4);
            put(53, KeyEvent.KEYCODE_5);
            put(54, KeyEvent.KEYCODE_6);
            put(55, KeyEvent.KEYCODE_7);
            put(56, KeyEvent.KEYCODE_8);
            put(57, KeyEvent.KEYCODE_9);
            put(28, KeyEvent.KEYCODE_POUND);

            put(46, KeyEvent.KEYCODE_STAR);
            put(10, KeyEvent.KEYCODE_DEL); // 删除
            put(13, KeyEvent.KEYCODE_ENTER);
            put(27, KeyEvent.KEYCODE_ESCAPE);
        }
    };

    // mk index
    public static final int MK_INDEX = 1;

    // pin key index
    public static final int PIN_KEY_INDEX = 2;

    // track key index
    public static final int TRACK_KEY_INDEX = 3;

    // mac key index
    public static final int MAC_KEY_INDEX = 4;
}
