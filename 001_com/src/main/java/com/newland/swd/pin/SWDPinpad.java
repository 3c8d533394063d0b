/*
 * Starts encrypted PIN entry on the terminal for a swiped card. getPin fetches the PIN input
 * module, runs startStandardPinInput on a new thread and returns without waiting. The outcome
 * therefore reaches the PinEvent listener, not the return value.
 */
package com.newland.swd.pin;

import static com.newland.swd.newlandservice.Const.PIN_KEY_INDEX;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * pin密码
 */
public class SWDPinpad {

    public boolean getPin(Device device, SwipResult swipResult) {
        // true means only that the thread was started. false is returned only when fetching the
        // module or starting the thread throws. Errors inside the thread, such as a missing
        // account in swipResult, are printed and not reported back.
        boolean result = false;
        try {
            PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A new byte array starts as all zeros, so it is filled before being
                        // passed as the padding argument.
                        byte[] padding = new byte[10]; // 全“F”
                        Arrays.fill(padding, (byte) 0x46);
                        // Uses the PIN working key at PIN_KEY_INDEX under MKSK management and the
                        // account hash from the swipe. The timeout is 60 seconds.
                        pinInput.startStandardPinInput(new WorkingKey(PIN_KEY_INDEX), PinManageType.MKSK,
                                AccountInputType.USE_ACCT_HASH, swipResult.getAccount().getAcctHashId(), 12, padding,
                                true, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 60L,
                                TimeUnit.SECONDS, new PinEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
