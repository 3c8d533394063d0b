/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;

/** Which card readers saw a card (empty when the wait was cancelled). */
public class OpenCardReaderEvent {
    private final ModuleType[] openedCardReaders;

    public OpenCardReaderEvent(ModuleType[] openedCardReaders) {
        this.openedCardReaders = openedCardReaders;
    }

    public ModuleType[] getOpenedCardReaders() {
        return openedCardReaders;
    }
}
