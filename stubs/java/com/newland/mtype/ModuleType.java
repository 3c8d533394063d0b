/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype;

public enum ModuleType {
    COMMON_BUZZER, COMMON_PININPUT, COMMON_PRINTER, COMMON_SWIPER, COMMON_ICCARD
}
