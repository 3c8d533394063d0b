/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.printer;

public enum PrinterStatus {
    NORMAL, BUSY, OUTOF_PAPER, HEAT_LIMITED, FLASH_READWRITE_ERROR
}
