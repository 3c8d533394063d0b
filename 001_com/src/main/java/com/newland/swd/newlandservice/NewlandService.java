package com.newland.swd.newlandservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.braviza.emvkernel.ICC_REMARKS;
import com.newland.mtype.Device;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.swd.connect.LinkState;
import com.newland.swd.connect.SWDBluetooth;
import com.newland.swd.swdinterface.DeviceServiceInterface;
import com.newland.swd.swdinterface.PinEncriptListener;
import com.newland.swd.swipcard.SwiperCard;
import com.newland.swd.util.DeviceOpConst;
import com.telsaren.TddPay.nativeJNI.device.BluetoochDeviceInterface;
import com.telsaren.TddPay.nativeJNI.device.DevicePacketJNI;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.utils.ByteUtil;

import java.nio.charset.StandardCharsets;

/**
 * 新大陆("PN")蓝牙刷卡器服务, used by DeviceSingleton when the device factory is 0x20. Scanning,
 * connecting and the buzzer go through SWDBluetooth, the card through SwiperCard, and the PIN
 * through the app's PinEncriptListener (the phone's PIN screen).
 * <p>
 * The encrypted card data has the layout of the "PB" reader's: the PIN block (ISO 9564 format 0,
 * 3DES under the PIN key given to downWorkKey), then track 2 and track 3 as ASCII, all 3DES
 * (ECB, zero-padded) under the command key given to saveAUTHK; its length is coded into the
 * output buffer by ByteUtil.encodeOutputBytes. Until both keys are loaded a card read fails with
 * ERR_CMD_FAILED, which makes the app download the work keys and try again.
 */
public class NewlandService implements DeviceServiceInterface {
    public static final String TAG = NewlandService.class.getName();

    private static final int MIN_CARDNUM_LENGTH = 16;

    private static NewlandService instance;

    private final SWDBluetooth bluetooth = SWDBluetooth.getInstance();
    private PinEncriptListener pinEncriptListener;
    private int lastErrorCode = DeviceOpConst.NO_ERR;
    private volatile boolean userCanceled = false;
    private byte[] commandKey; // CMDK
    private byte[] pinKey; // PINK
    private String keysReader; // the serial number of the reader the keys were loaded into

    private NewlandService() {
    }

    public static synchronized NewlandService getInstance() {
        if (instance == null) {
            instance = new NewlandService();
        }
        return instance;
    }

    @Override
    public void initializeDeviceAccessInterface(BluetoochDeviceInterface btinterface) {
        bluetooth.setDeviceAccessInterface(btinterface);
    }

    @Override
    public void startScanDevice(Context context) {
        bluetooth.startScanDevice(context);
    }

    @Override
    public boolean startSearch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.startDiscovery();
    }

    /** The connected reader's name, as the bonded device list has it when the device object lacks it. */
    @Override
    public String getConnectedDeviceName() {
        if (connectedDevice() == null) {
            return "";
        }
        BluetoothDevice connected = bluetooth.getBluetoothDevice();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (connected.getName() == null && adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getAddress().equals(connected.getAddress())) {
                    return device.getName();
                }
            }
        }
        return connected.getName();
    }

    /** Connects to the bonded reader of that name. */
    @Override
    public void autoConnectDevice(Context context, String deviceName) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        lastErrorCode = DeviceOpConst.ERR_DEV_INVALID;
        if (adapter != null && deviceName != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (deviceName.equals(device.getName())) {
                    deviceConnect(context, device);
                    return;
                }
            }
        }
    }

    /** A reader keeps the work keys loaded into it across reconnects; another reader holds none until they are downloaded to it. */
    @Override
    public void deviceConnect(Context context, BluetoothDevice btDevice) {
        bluetooth.deviceConnect(context, btDevice);
        Device device = connectedDevice();
        lastErrorCode = device != null ? DeviceOpConst.NO_ERR : DeviceOpConst.ERR_DEV_INVALID;
        if (device != null && !device.getSerialNumber().equals(keysReader)) {
            commandKey = null;
            pinKey = null;
        }
    }

    @Override
    public void deviceDisconnect() {
        bluetooth.deviceDisconnect();
    }

    @Override
    public void setPinEncriptListener(PinEncriptListener ctrl) {
        pinEncriptListener = ctrl;
    }

    /** Balance query: the card and its PIN, encrypted. */
    @Override
    public boolean sendEncryptSelect(byte[] iDataBuf, byte[] oDataBuf) {
        return readEncryptedCard("", oDataBuf);
    }

    /** The card number in clear, as ASCII at the start of oDataBuf. */
    @Override
    public boolean sendEncryptReadCardNum(byte[] iDataBuf, byte[] oDataBuf) {
        SwipResult swipResult = swipe();
        if (swipResult == null) {
            return false;
        }
        byte[] cardNo = swipResult.getAccount().getAcctNo().getBytes(StandardCharsets.US_ASCII);
        if (oDataBuf.length < cardNo.length) {
            lastErrorCode = DeviceOpConst.ERR_SPACE_NOTENOUGH;
            return false;
        }
        System.arraycopy(cardNo, 0, oDataBuf, 0, cardNo.length);
        return true;
    }

    /** Keeps the command key (the third); the reader has no use for the other two. */
    @Override
    public void saveAUTHK(byte[] iDataBuf, byte[] oDataBufForSave, byte[] oDataBufExt) {
        commandKey = oDataBufExt == null ? null : oDataBufExt.clone();
    }

    /** Payment: iDataBuf holds the amount to show (ASCII, zero-filled); the card and PIN, encrypted. */
    @Override
    public boolean sendEncryptPayment(byte[] iDataBuf, byte[] oDataBuf) {
        String amount = iDataBuf == null ? "" : new String(iDataBuf, StandardCharsets.US_ASCII);
        return readEncryptedCard(amount.indexOf('\0') < 0 ? amount : amount.substring(0, amount.indexOf('\0')), oDataBuf);
    }

    /** This reader reads magnetic stripes only, so it keeps no chip card parameters. */
    @Override
    public boolean deviceEmvAddApp(byte[] iDataBuf) {
        return acceptEmvData(iDataBuf);
    }

    @Override
    public boolean deviceEmvAddCapk(byte[] iDataBuf) {
        return acceptEmvData(iDataBuf);
    }

    private boolean acceptEmvData(byte[] data) {
        lastErrorCode = data != null && data.length > 0 ? DeviceOpConst.NO_ERR : DeviceOpConst.ERR_PARAMETER_INVALID;
        return lastErrorCode == DeviceOpConst.NO_ERR;
    }

    /** No chip transaction runs on this reader, so there is none to complete. */
    @Override
    public boolean deviceEmvOnlineProcTrans(byte[] iDataBuf, byte[] oDataBufForSend, byte[] oDataBufForSave) {
        lastErrorCode = DeviceOpConst.ERR_GENERAL;
        return false;
    }

    /** Loads the work keys: the PIN key (the first) is what this reader encrypts with. */
    @Override
    public boolean downWorkKey(byte[] kekDataBuffer, byte[] iDataBuffer, byte[] keyNumber) {
        if (connectedDevice() == null) {
            lastErrorCode = DeviceOpConst.ERR_DEV_INVALID;
            return false;
        }
        int len = kekDataBuffer == null ? 0 : kekDataBuffer.length;
        if (len != 8 && len != 16 && len != 24) {
            lastErrorCode = DeviceOpConst.ERR_DOWN_KEY;
            return false;
        }
        pinKey = kekDataBuffer.clone();
        keysReader = connectedDevice().getSerialNumber();
        lastErrorCode = DeviceOpConst.NO_ERR;
        return true;
    }

    /** The terminal id is the reader's serial number. */
    @Override
    public boolean deviceGetTermID(String[] str) {
        Device device = connectedDevice();
        if (device == null) {
            lastErrorCode = DeviceOpConst.ERR_DEV_INVALID;
            return false;
        }
        str[0] = device.getSerialNumber();
        lastErrorCode = str[0] == null || str[0].length() == 0 ? DeviceOpConst.ERR_TERMID_EMPTY : DeviceOpConst.NO_ERR;
        return lastErrorCode == DeviceOpConst.NO_ERR;
    }

    @Override
    public String LastErrorDescription() {
        return DeviceOpConst.ErrCodeToDescription(lastErrorCode);
    }

    @Override
    public int LastErrorCode() {
        return lastErrorCode;
    }

    @Override
    public boolean getIccComplete() {
        return false;
    }

    @Override
    public byte[] getIccSN() {
        return null;
    }

    @Override
    public int getIccTrack2Len() {
        return 0;
    }

    @Override
    public void getIccRemarks(ICC_REMARKS reRemarks) {
    }

    /** The PIN is typed on the phone, so this is the reader without a keypad. */
    @Override
    public int getDeviceType() {
        return IF_DeviceSingleton.NEWLAND_BLE_NOKB_DEVICE;
    }

    @Override
    public int deviceCheckConnectionStatus() {
        return bluetooth.getLinkState().get();
    }

    @Override
    public byte[] getIcc55Region() {
        return null;
    }

    /** The card read in progress ends with ERR_USER_CANCEL before its PIN is asked for. */
    @Override
    public void userCancelDeviceCmd() {
        userCanceled = true;
    }

    private Device connectedDevice() {
        return bluetooth.getLinkState() == LinkState.STATUS_DEVICE_CONNECTED ? bluetooth.getDevice() : null;
    }

    /** One swipe on the connected reader; null (and the error code set) when none is read. */
    private SwipResult swipe() {
        userCanceled = false;
        Device device = connectedDevice();
        if (device == null) {
            lastErrorCode = DeviceOpConst.ERR_DEV_INVALID;
            return null;
        }
        SwiperCard swiperCard = new SwiperCard(device);
        if (!swiperCard.operate()) {
            lastErrorCode = DeviceOpConst.ERR_CMD_TIMEOUT;
            return null;
        }
        bluetooth.buzz();
        SwipResult swipResult = swiperCard.getSwipResult();
        String cardNo = swipResult.getAccount().getAcctNo();
        if (cardNo == null || cardNo.length() == 0) {
            lastErrorCode = DeviceOpConst.ERR_CARDNUM_EMPTY;
            return null;
        }
        if (cardNo.length() < MIN_CARDNUM_LENGTH) {
            lastErrorCode = DeviceOpConst.ERR_CARDNUM_UNSUPPORTED;
            return null;
        }
        lastErrorCode = DeviceOpConst.NO_ERR;
        return swipResult;
    }

    private boolean readEncryptedCard(String amount, byte[] oDataBuf) {
        if (connectedDevice() != null && (commandKey == null || pinKey == null)) {
            lastErrorCode = DeviceOpConst.ERR_CMD_FAILED;
            return false;
        }
        SwipResult swipResult = swipe();
        if (swipResult == null) {
            return false;
        }
        String pin = userCanceled ? null : pinEncriptListener.requestPinInput(amount);
        if (pin == null || "cancel".equals(pin)) {
            lastErrorCode = DeviceOpConst.ERR_USER_CANCEL;
            return false;
        }
        DevicePacketJNI packet = DevicePacketJNI.getInstance();
        byte[] pinBlock = packet.tdes(pinKey, pinKey.length, clearPinBlock(pin, swipResult.getAccount().getAcctNo()), 8);
        byte[] track2 = swipResult.getSecondTrackData() == null ? new byte[0] : swipResult.getSecondTrackData();
        byte[] track3 = swipResult.getThirdTrackData() == null ? new byte[0] : swipResult.getThirdTrackData();
        byte[] dataComb = new byte[pinBlock.length + track2.length + track3.length];
        System.arraycopy(pinBlock, 0, dataComb, 0, pinBlock.length);
        System.arraycopy(track2, 0, dataComb, pinBlock.length, track2.length);
        System.arraycopy(track3, 0, dataComb, pinBlock.length + track2.length, track3.length);
        byte[] dataEncrypt = packet.tdes(commandKey, commandKey.length, dataComb, dataComb.length);
        if (oDataBuf.length < dataEncrypt.length + 2) {
            lastErrorCode = DeviceOpConst.ERR_SPACE_NOTENOUGH;
            return false;
        }
        System.arraycopy(dataEncrypt, 0, oDataBuf, 0, dataEncrypt.length);
        ByteUtil.encodeOutputBytes(oDataBuf, (short) dataEncrypt.length);
        return true;
    }

    /** ISO 9564 format 0: 0, the PIN length, the PIN and F fill, XOR the account field. */
    private static byte[] clearPinBlock(String pin, String cardNo) {
        String pinField = String.format("0%X%s", pin.length(), pin) + "FFFFFFFFFFFFFF";
        String panField = DevicePacketJNI.getInstance().GetPAN(cardNo);
        byte[] block = new byte[8];
        for (int i = 0; i < 8; i++) {
            int p = Integer.parseInt(pinField.substring(2 * i, 2 * i + 2), 16);
            int a = Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16);
            block[i] = (byte) (p ^ a);
        }
        return block;
    }
}
