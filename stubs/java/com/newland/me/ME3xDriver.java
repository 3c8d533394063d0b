/*
 * Stand-in for the Newland ME3x card reader's driver (loaded by name in SWDBluetooth), a plain
 * reader that lets the app run without one: it "connects" to any valid Bluetooth address while
 * the phone's Bluetooth is on, and holds a magnetic stripe card that every swipe reads (a test
 * card, which presentCard replaces). Its serial number (the terminal id) is its Bluetooth address
 * without colons, so the app finds it by the name "PN" + that id. Its keypad has no one at it
 * (a PIN entry there times out), its printer writes to the log, its buzzer only logs.
 */
package com.newland.me;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.buzzer.Buzzer;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class ME3xDriver implements DeviceDriver {
    private static final String TAG = "ME3xDriver";

    private static String secondTrack = "6222020200001234562=30122010000000000";
    private static String thirdTrack = null;

    /** Puts a card in the reader: later swipes read these tracks (ASCII; thirdTrack may be null). */
    public static synchronized void presentCard(String second, String third) {
        secondTrack = second;
        thirdTrack = third;
    }

    @Override
    public Device connect(Context context, BlueToothV100ConnParams params,
                          DeviceEventListener<ConnectionCloseEvent> closedListener) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new IOException("蓝牙未开启");
        }
        if (!BluetoothAdapter.checkBluetoothAddress(params.getAddress())) {
            throw new IOException("无效的蓝牙地址: " + params.getAddress());
        }
        return new ME3xDevice(params.getAddress());
    }

    private static class ME3xDevice implements Device, Buzzer, PinInput, Printer, Swiper {
        private final String serialNumber;
        private boolean open = true;

        ME3xDevice(String address) {
            serialNumber = address.replace(":", "").toUpperCase();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getStandardModule(ModuleType type) {
            if (!open) {
                throw new IllegalStateException("设备已断开");
            }
            return type == ModuleType.COMMON_ICCARD ? null : (T) this;
        }

        @Override
        public String getSerialNumber() {
            return serialNumber;
        }

        @Override
        public void destroy() {
            open = false;
        }

        @Override
        public void call(int times, int frequency, int beepMillis, int pauseMillis) {
            Log.d(TAG, "beep x" + times);
        }

        @Override
        public void startStandardPinInput(WorkingKey key, PinManageType manageType, AccountInputType accountType,
                                          String account, int maxLength, byte[] padding, boolean withEnter,
                                          String message, long timeout, TimeUnit unit,
                                          DeviceEventListener<PinInputEvent> listener) {
            listener.onEvent(new PinInputEvent(false, null, 0, null, new ProcessTimeoutException("密码输入超时")), null);
        }

        @Override
        public void init() {
        }

        @Override
        public PrinterStatus getStatus() {
            return open ? PrinterStatus.NORMAL : PrinterStatus.BUSY;
        }

        @Override
        public void print(String content, long timeout, TimeUnit unit) {
            Log.i(TAG, "print: " + content);
        }

        @Override
        public SwipResult readPlainResult(SwiperReadModel[] models) {
            String second, third;
            synchronized (ME3xDriver.class) {
                second = secondTrack;
                third = thirdTrack;
            }
            if (second == null) {
                throw new ProcessTimeoutException("刷卡超时");
            }
            boolean readSecond = Arrays.asList(models).contains(SwiperReadModel.READ_SECOND_TRACK);
            boolean readThird = Arrays.asList(models).contains(SwiperReadModel.READ_THIRD_TRACK);
            String acctNo = second.split("[=D]")[0];
            return new SwipResult(readSecond ? second.getBytes(StandardCharsets.US_ASCII) : null,
                    readThird && third != null ? third.getBytes(StandardCharsets.US_ASCII) : null,
                    new SwipResult.Account(acctNo));
        }
    }
}
