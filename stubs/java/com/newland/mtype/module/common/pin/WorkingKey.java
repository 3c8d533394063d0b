/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.pin;

/** A key slot of the reader. */
public class WorkingKey {
    private final int index;

    public WorkingKey(int index) {
        this.index = index;
    }
}
