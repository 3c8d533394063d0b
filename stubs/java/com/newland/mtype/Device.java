/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype;

/** A connected reader: its modules by type, its serial number, and the end of the link. */
public interface Device {
    <T> T getStandardModule(ModuleType type);

    String getSerialNumber();

    void destroy();
}
