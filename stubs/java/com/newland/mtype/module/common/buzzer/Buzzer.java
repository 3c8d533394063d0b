/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.buzzer;

public interface Buzzer {
    /** Beeps times times at the given frequency, each beep and pause lasting the given milliseconds. */
    void call(int times, int frequency, int beepMillis, int pauseMillis);
}
