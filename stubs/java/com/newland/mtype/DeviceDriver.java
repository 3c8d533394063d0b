/* Stand-in for the Newland card reader SDK (com.newland.mtype): only what the app calls. */
package com.newland.mtype;

import android.content.Context;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

/** Opens a link to a reader; the listener hears when that link closes. */
public interface DeviceDriver {
    Device connect(Context context, BlueToothV100ConnParams params, DeviceEventListener<ConnectionCloseEvent> closedListener)
            throws Exception;
}
