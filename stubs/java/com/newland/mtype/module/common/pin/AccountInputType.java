/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype.module.common.pin;

public enum AccountInputType {
    USE_ACCT_HASH
}
