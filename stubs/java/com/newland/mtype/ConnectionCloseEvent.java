/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype;

/** Sent when the link to a reader closes. */
public class ConnectionCloseEvent {
}
