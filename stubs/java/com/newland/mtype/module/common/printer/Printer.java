/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.printer;

import java.util.concurrent.TimeUnit;

public interface Printer {
    void init();

    PrinterStatus getStatus();

    void print(String content, long timeout, TimeUnit unit);
}
