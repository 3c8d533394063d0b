/* Stand-in for the Newland card reader SDK (com.newland.mtypex): only what the app calls. */
package com.newland.mtypex.bluetooth;

/** Where and how to open a reader's Bluetooth link. */
public class BlueToothV100ConnParams {
    private final String address;
    private boolean usingInsecure;

    public BlueToothV100ConnParams(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setUsingInsecure(boolean usingInsecure) {
        this.usingInsecure = usingInsecure;
    }
}
