package com.telsaren.TddPay.nativeJNI.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.newland.swd.newlandservice.NewlandService;
import com.newland.swd.swdinterface.PinEncriptListener;
import com.telsaren.TddPay.utils.ByteUtil;
import com.braviza.emvkernel.EMV_APPLIST;
import com.braviza.emvkernel.EMV_CAPK;
import com.braviza.emvkernel.ICC_REMARKS;

public class DeviceSingleton extends IF_DeviceSingleton {
    /**
     * Receives the result of a PIN screen and hands it to the waiting loop in requestPinInput.
     * Each method writes _inputPin before setting the volatile _pinInputComplete, so a thread that
     * sees the flag true also sees the new PIN; swapping the two assignments would let the waiting
     * thread return the previous value.
     */
    public class DeviceInputCompleteInterface implements InputCompleteInterface {
        @Override
        public void inputComplete(String password) {
            _inputPin = password;
            _pinInputComplete = true;
        }

        @Override
        public void clickCancel() {
            // A cancel travels through the same string as a PIN: requestPinInput returns the
            // literal "cancel", so whoever receives the PIN has to tell it apart from entered
            // digits.
            _inputPin = "cancel";
            _pinInputComplete = true;
        }
    }

    /**
     * Registered with NewlandService in the constructor, so the library calls requestPinInput when
     * it needs a PIN for the amount strMoney and receives the returned string.
     */
    private class DevicePinEncriptListener implements PinEncriptListener {

        @Override
        public String requestPinInput(String strMoney) {
            // Three paths: with no Context (the two-argument initializer was used) the request
            // goes straight to the app's DeviceAccessInterface and its answer is passed back; with
            // a Context but no stored PinInputCallback this code opens InputPinEncriptActivity
            // itself; with a callback stored by the three-argument sendEncryptPayment the callback
            // is asked to collect the PIN.
            if (_context != null) {
                if (_pinInputCallback == null) {
                    // The completion handler is set on the activity class before the activity
                    // starts, so it can report into this singleton's fields; the amount goes along
                    // as the "amount" extra.
                    InputPinEncriptActivity.setCompleteInterface(_deviceInputCompleteInterface);
                    Intent intentActivity = new Intent();
                    intentActivity.setClass(_context, InputPinEncriptActivity.class);
                    intentActivity.putExtra("amount", strMoney);
                    _context.startActivity(intentActivity);
                    // Polls once a second, so a PIN is picked up up to one second after entry. The
                    // calling thread stays blocked until another thread calls inputComplete or
                    // clickCancel; an interrupt is only printed and the wait goes on.
                    while (!_pinInputComplete) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Resetting the flag makes the next request wait again instead of returning at
                    // once with the old PIN.
                    _pinInputComplete = false;
                    return _inputPin;
                } else {
                    // getPinInput offers such a UI: its dialog reports into
                    // _deviceInputCompleteInterface, which ends the wait below.
                    _pinInputCallback.requestPinInput(strMoney);
                    while (!_pinInputComplete) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Clearing the callback means it serves one PIN request only; the next request
                    // takes the activity path unless sendEncryptPayment stores a new callback.
                    _inputPinEncriptDialog = null;
                    _pinInputCallback = null;
                    _pinInputComplete = false;
                    return _inputPin;
                }
            } else {
                return _deviceAccessInterface.requestPinInput(strMoney);
            }
        }

    }

    /**
     * Chooses the backend for every dispatching method; the constructor sets NEWLAND_FACTORY and
     * recordDeviceFactory changes it.
     */
    private int _deviceFactory; // 设备厂商标识(0x20 为新大陆设备)

    /**
     * Created in initializeDeviceAccessInterface only when a non-empty cache directory is given.
     * Several methods call it whatever _deviceFactory is (LCD display, test mode, raw commands,
     * Bluetooth state, timeouts, cancel enabling, swipe status, error text), so it must exist
     * before those are used in either mode.
     */
    private BluetoochDeviceAccess _bluetoochDeviceAccess = null;
    /**
     * 设备接口，设备发生的一些业务逻辑信息以及请求回调通过接口返回给App上层<br>
     */
    private DeviceAccessInterface _deviceAccessInterface = null;
    private DeviceSingletonInterface _deviceSingletonInterface = null;
    private DevicePinEncriptListener _devicePinEncriptInterface = null;

    /**
     * Null when the two-argument initializer was used; PIN requests are then delegated to the app
     * instead of opening a screen.
     */
    private Context _context = null;
    private DeviceInputCompleteInterface _deviceInputCompleteInterface = null;
    /**
     * Set only by the three-argument sendEncryptPayment and cleared after one PIN request.
     */
    private PinInputCallback _pinInputCallback = null;
    private InputPinEncriptDialog _inputPinEncriptDialog = null;
    /**
     * volatile because it is set by whichever thread handles PIN entry and polled by the thread
     * blocked in requestPinInput.
     */
    private volatile boolean _pinInputComplete = false;
    /**
     * Holds the last PIN or the literal "cancel"; it is not cleared after being returned.
     */
    private String _inputPin = "";

    private DevicePacketJNI _devicePacket = DevicePacketJNI.getInstance();
    /**
     * Result code stored by most device operations, 0 meaning success; in NEWLAND mode the
     * operations copy the library's LastErrorCode into it. It holds ERR_GENERAL until the first
     * operation.
     */
    private int _lastErrCode = DeviceOpConst.ERR_GENERAL;
    /**
     * Length of the trimmed track 2 from the last payment or balance query that read an IC card;
     * getIccTrack2Len returns it in VIEWAT mode. A magnetic swipe leaves the earlier value in
     * place.
     */
    private int _nIccTrack2Len;
    /**
     * Passed as the third argument of deviceMSRSwipe by sendEncryptPayment and sendEncryptSelect;
     * sendEncryptReadCardNum passes 0 there instead.
     */
    private int _nEncryptTrack = 1;
    /**
     * Key buffers sized in the constructor (24, 24 and 16 bytes) and filled by saveAUTHK: AUTHK is
     * the tdes key in authKey, SKMACK the CBC-MAC key in downWorkKey, and CMDK the tdes key for
     * track and PIN data.
     */
    private byte[] _dataAUTHK = null;
    private byte[] _dataSKMACK = null;
    private byte[] _dataCMDK = null;

    /**
     * Set true by autoConnectDevice together with _autoConnectDev, and false by either
     * startScanDevice.
     */
    private boolean _autoConnect = false;

    private String _autoConnectDev = "";

    /**
     * Obtained once in the constructor and used for all NEWLAND_FACTORY work.
     */
    NewlandService _newland = null;

    /***
     * 获取DeviceSingleton对象的单例实例 (单例实例)
     *
     * @return DeviceSingleton 返回单例实例.
     */
    public static DeviceSingleton getInstance() {
        // The holder class is loaded and the instance built on the first call, and the JVM's class
        // initialisation makes that construction run once even with concurrent callers.
        return DeviceSingletonHolder.instance;
    }

    private static class DeviceSingletonHolder {
        static DeviceSingleton instance = new DeviceSingleton();
    }

    private DeviceSingleton() {
        System.out.println("DeviceSingleton Constructor");
        // The listener objects exist before setPinEncriptListener runs, so NewlandService is
        // handed a ready listener; the key buffers get fixed sizes that saveAUTHK copies into but
        // never resizes.
        _deviceSingletonInterface = new DeviceSingletonInterface();
        _devicePinEncriptInterface = new DevicePinEncriptListener();
        _deviceInputCompleteInterface = new DeviceInputCompleteInterface();
        _dataAUTHK = new byte[24];
        _dataSKMACK = new byte[24];
        _dataCMDK = new byte[16];
        _newland = NewlandService.getInstance();
        _newland.setPinEncriptListener(_devicePinEncriptInterface);
        // NEWLAND_FACTORY stays in force until recordDeviceFactory is called, so the VIEWAT paths
        // are used only after the app switches.
        _deviceFactory = NEWLAND_FACTORY;
    }

    private boolean systemArrayCopy(byte[] src, int srcPos, byte[] destination, int destinationPos, int lenth) {
        boolean bRet = false;

        // Copies and returns true only when both arrays are non-null and non-empty, srcPos is not
        // negative and lenth fits in each whole array; otherwise nothing is copied and false comes
        // back, which most callers ignore. The bounds are checked against whole arrays, not what
        // remains past srcPos or destinationPos, so callers keep offset plus length in range or
        // System.arraycopy throws. Example: a decoded length of 0 gives a zero-length destination,
        // the check fails and the copy is skipped.
        if (src != null && destination != null && src.length > 0 && destination.length > 0 && src.length >= lenth && destination.length >= lenth && srcPos >= 0 && srcPos >= 0) {
            System.arraycopy(src, srcPos, destination, destinationPos, lenth);
            bRet = true;
        }

        return bRet;
    }

    /***
     * 松立蓝牙设备认证密钥
     *
     * @param authID 认证项ID
     * @return int 返回错误代码 (0: 成功)
     */
    private int authKey(int authID) {
        // Challenge-response with the reader: fetch a random value for authID, take its length
        // from ByteUtil.decodeOutputBytes, encrypt that many bytes with _dataAUTHK through the JNI
        // tdes call and send the result back to be verified. The returned code is that of the
        // random request or of the verify step, 0 meaning accepted. Callers run it right before a
        // protected command such as the PIN block or each key download.
        int nResult;
        byte authRandom[] = new byte[16];
        nResult = _bluetoochDeviceAccess.deviceGetAuthRandom(authID, authRandom);
        if (nResult == 0) {

            short randomLen = ByteUtil.decodeOutputBytes(authRandom);

            if (randomLen > 0) {

                byte[] byRandom = new byte[randomLen];
                systemArrayCopy(authRandom, 0, byRandom, 0, randomLen);
                byte[] byDest = _devicePacket.tdes(_dataAUTHK, _dataAUTHK.length, byRandom, randomLen);
                nResult = _bluetoochDeviceAccess.deviceVerifyAuthRandom(byDest);
            }
        }

        return nResult;
    }

    /*
     * (非 Javadoc)
     *
     * @see com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#getDeviceType()
     */
    @Override
    public int getDeviceType() {
        // Unknown factory values fall back to VIEWAT_BLE_DEVICE; in NEWLAND_FACTORY mode the
        // library reports the type.
        int bleType = VIEWAT_BLE_DEVICE;
        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                bleType = VIEWAT_BLE_DEVICE;
            }
            break;
            case NEWLAND_FACTORY: {
                bleType = _newland.getDeviceType();
            }
            break;
            default:
                break;
        }

        return bleType;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#recordDeviceFactory
     * (int)
     */
    @Override
    public void recordDeviceFactory(int deviceFactory) {
        _deviceFactory = deviceFactory;

        // Re-runs initialisation with the stored context and app interface and a null cache
        // directory, so an existing _bluetoochDeviceAccess is kept and only the newly chosen
        // backend receives _deviceSingletonInterface. Switching to VIEWAT_FACTORY therefore needs
        // an earlier initialisation with a non-empty cache directory, or the registration call
        // throws on the missing object.
        initializeDeviceAccessInterface(_context, _deviceAccessInterface, null);
    }

    /*
     * (非 Javadoc)
     *
     * @see com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#
     * initializeDeviceAccessInterface(
     * com.telsaren.TddPay.nativeJNI.device.DeviceAccessInterface,
     * java.lang.String)
     */
    @Override
    public void initializeDeviceAccessInterface(DeviceAccessInterface deviceAccessInterface, String emvCacheDirectory) {
        // A null Context sends PIN requests to DeviceAccessInterface.requestPinInput and leaves
        // getPinInput without a Context for its dialog.
        initializeDeviceAccessInterface(null, deviceAccessInterface, emvCacheDirectory);
    }

    /*
     * (非 Javadoc)
     *
     * @see com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#
     * initializeDeviceAccessInterface(android.content.Context,
     * com.telsaren.TddPay.nativeJNI.device.DeviceAccessInterface,
     * java.lang.String)
     */
    @Override
    public void initializeDeviceAccessInterface(Context context, DeviceAccessInterface deviceAccessInterface, String emvCacheDirectory) {
        // Stored before the backend registration so that DevicePinEncriptListener and
        // DeviceSingletonInterface find them when callbacks arrive.
        _context = context;
        _deviceAccessInterface = deviceAccessInterface;
        if (null != emvCacheDirectory && emvCacheDirectory.length() > 0) {
            // Reuses the shared BluetoochDeviceAccess when getInstance already has one and builds
            // a new one with the cache directory otherwise; a null or empty directory leaves the
            // field as it was.
            _bluetoochDeviceAccess = BluetoochDeviceAccess.getInstance();
            if (_bluetoochDeviceAccess == null) {
                _bluetoochDeviceAccess = new BluetoochDeviceAccess(emvCacheDirectory);
            }
        }

        // Registers the bridge with the selected backend only; the other backend keeps whatever
        // interface it was given earlier.
        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                _bluetoochDeviceAccess.initDeviceAccessInterface(_deviceSingletonInterface);
            }
            break;
            case NEWLAND_FACTORY: {
                _newland.initializeDeviceAccessInterface(_deviceSingletonInterface);
            }
            break;
            default:
                break;
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#getIccComplete
     * ()
     */
    @Override
    public boolean getIccComplete() {
        boolean bRet = false;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                bRet = _bluetoochDeviceAccess.JudgeICCardComplete();
            }
            break;
            case NEWLAND_FACTORY: {
                bRet = _newland.getIccComplete();
            }
            break;
            default:
                break;
        }

        return bRet;
    }

    /*
     * (非 Javadoc)
     *
     * @see com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#
     * autoConnectDevice(android.content.Context, java.lang.String)
     */
    @Override
    public void autoConnectDevice(Context context, String buildDeviceTermID) {
        // A null or empty terminal ID does nothing; otherwise the ID is remembered and handed to
        // AutoConnectDeviceActivity as the "autoConnectDev" extra.
        if (null != buildDeviceTermID && buildDeviceTermID.length() > 0) {
            _autoConnect = true;
            _autoConnectDev = buildDeviceTermID;

            Intent intentActivity = new Intent();
            intentActivity.putExtra("autoConnectDev", _autoConnectDev);
            intentActivity.setClass(context, AutoConnectDeviceActivity.class);
            context.startActivity(intentActivity);
        }
    }

    /**
     * 开始打开设备搜索界面，搜索设备列表
     */
    @Override
    public void startScanDevice(Context context) {
        // Starts BluetoochDeviceActivity without waiting for a result.
        _autoConnect = false;
        Intent intentActivity = new Intent();
        intentActivity.setClass(context, BluetoochDeviceActivity.class);
        context.startActivity(intentActivity);
    }


    /**
     * Launches the caller's own intent; the outcome arrives in that activity's onActivityResult
     * with request code DEVICE_CONNECT.
     */
    @Override
    public void startScanDevice(Activity context, Intent intentActivity) {

        _autoConnect = false;
        context.startActivityForResult(intentActivity, DEVICE_CONNECT);

    }

    /**
     * Does nothing for either backend.
     */
    @Override
    public void stopScanDevice() {
    }

    /**
     * 蓝牙设备连接
     */
    @Override
    public void deviceConnect(Context context, BluetoothDevice device, String connectedDeviceName) {
        // VIEWAT connects with the given device name; NEWLAND uses the Context and ignores
        // connectedDeviceName.
        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                _bluetoochDeviceAccess.bluetoochConnect(device, connectedDeviceName);
            }
            break;
            case NEWLAND_FACTORY: {
                _newland.deviceConnect(context, device);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 断开蓝牙设备连接
     */
    @Override
    public void deviceDisconnect() {
        // Disconnects on a new thread so the caller returns at once; the factory is read when the
        // thread runs, and completion is not reported back to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (_deviceFactory) {
                    case VIEWAT_FACTORY: {
                        _bluetoochDeviceAccess.bluetoochDeviceDisconnect();
                    }
                    break;
                    case NEWLAND_FACTORY: {
                        _newland.deviceDisconnect();
                    }
                    break;
                    default:
                        break;
                }
            }
        }).start();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#deviceCheckConnectionStatus
     * ()
     */
    @Override
    public int deviceCheckConnectionStatus() {
        // Returns 0 for an unknown factory.
        int nResult = 0;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                nResult = _bluetoochDeviceAccess.CheckDevConnectionStatus();
            }
            break;
            case NEWLAND_FACTORY: {
                nResult = _newland.deviceCheckConnectionStatus();
            }
            break;
            default:
                break;
        }

        return nResult;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#deviceDisplayConnectionStatus
     * (int)
     */
    @Override
    public void deviceDisplayConnectionStatus(int nDeviceStatus) {
        // Only STATUS_DEVICE_CONNECTED shows DISPALY_3WEIDU; disconnected, connecting and any
        // other value show DISPALY_DOMAIN. It always uses _bluetoochDeviceAccess, even in
        // NEWLAND_FACTORY mode.
        switch (nDeviceStatus) {
            case DeviceOpConst.STATUS_DEVICE_DISCONNECTED: {
                _bluetoochDeviceAccess.deviceLCDDisplay(DeviceOpConst.DISPALY_DOMAIN);
            }
            break;
            case DeviceOpConst.STATUS_DEVICE_CONNECTION: {
                _bluetoochDeviceAccess.deviceLCDDisplay(DeviceOpConst.DISPALY_DOMAIN);
            }
            break;
            case DeviceOpConst.STATUS_DEVICE_CONNECTED: {
                _bluetoochDeviceAccess.deviceLCDDisplay(DeviceOpConst.DISPALY_3WEIDU);
            }
            break;
            default: {
                _bluetoochDeviceAccess.deviceLCDDisplay(DeviceOpConst.DISPALY_DOMAIN);
            }
            break;
        }
    }

    /**
     * 获取设备的终端机编号
     */
    @Override
    public boolean deviceGetTermID(String[] deviceTermID) {
        // deviceTermID is an out parameter: the backend writes the ID into the passed array and
        // the boolean reports success.
        boolean bRet = false;
        int nResult = 0;
        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                nResult = _bluetoochDeviceAccess.deviceGetDeviceSN(deviceTermID);
                if (nResult == 0) {
                    bRet = true;
                }
            }
            break;
            case NEWLAND_FACTORY: {
                bRet = _newland.deviceGetTermID(deviceTermID);
                nResult = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }

        // For an unknown factory the stored code becomes 0 while the method returns false.
        _lastErrCode = nResult;
        return bRet;
    }

    /**
     * 设备的重置操作
     */
    @Override
    public boolean deviceReset() {
        // Reports success without contacting either backend.
        return true;
    }

    /*
     * -------------------------------进入测试模式指令--------------------------
     * -----
     */
    @Override
    public void BulidEnterTestModeCmd(byte[] outCmdData) {

    }

    /**
     * 发送进入测试模式指令
     */
    @Override
    public boolean sendEncryptEnterTestMode(byte[] cmdData) {
        boolean bRet = false;
        // cmdData is not used; the Bluetooth object enters test mode whatever the factory.
        int nResult = _bluetoochDeviceAccess.deviceSysTestMode();
        if (nResult == 0) {
            bRet = true;
        }
        _lastErrCode = nResult;
        return bRet;

    }

    /*
     * -------------------------------消费指令--------------------------
     */

    @Override
    public void BulidPaymentCmd(String displayRMB, byte[] outCmdData) {
        // Writes the amount text as platform-default bytes at offset 0 with no length prefix;
        // sendEncryptPayment turns cmdData back into a string with ByteUtil.bytesToString. If
        // outCmdData is shorter than the text, nothing is written.
        byte[] byDisplayRMB = displayRMB.getBytes();

        systemArrayCopy(byDisplayRMB, 0, outCmdData, 0, byDisplayRMB.length);

    }

    /**
     * 显示密码输入对话框
     *
     * @param amount 交易金额
     */
    @Override
    public void getPinInput(String amount) {
        // Shows a PIN dialog that reports into _deviceInputCompleteInterface, which ends the wait
        // in the callback path of requestPinInput. It needs the Context stored by the
        // three-argument initializer.
        _inputPinEncriptDialog = new InputPinEncriptDialog(_context, amount, _deviceInputCompleteInterface);
        _inputPinEncriptDialog.show();
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#sendEncryptPayment(
     * byte[], com.telsaren.TddPay.nativeJNI.device.PinInputCallback, byte[])
     */
    @Override
    public boolean sendEncryptPayment(byte[] cmdData, PinInputCallback object, byte[] trackData) {
        // The callback is stored so the next NewlandService PIN request goes to it;
        // requestPinInput clears it after that one request.
        if (object == null) {
            throw new RuntimeException("must instantiate PinInputCallback");
        } else {
            this._pinInputCallback = object;
        }
        return sendEncryptPayment(cmdData, trackData);
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton#sendEncryptPayment(
     * byte[], byte[])
     */
    @Override
    public boolean sendEncryptPayment(byte[] cmdData, byte[] trackData) {
        boolean bRet = false;
        // Raw device output buffers, 255 bytes per track and 16 for the PIN block;
        // ByteUtil.decodeOutputBytes later gives the length actually used.
        byte[] track2 = new byte[255];
        byte[] track3 = new byte[255];
        byte[] pinBlock = new byte[16];
        int nResult = DeviceOpConst.ERR_GENERAL;

        // cmdData holds the amount text written by BulidPaymentCmd.
        String displayMoney = ByteUtil.bytesToString(cmdData);

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                _bluetoochDeviceAccess.setTransMoney(displayMoney);
                // The transaction number is the current time in whole seconds.
                _bluetoochDeviceAccess.setTransNo(System.currentTimeMillis() / 1000);
                _bluetoochDeviceAccess.setTransType((byte) 0);
                // A non-zero swipe result skips the do block and becomes the stored error code.
                nResult = _bluetoochDeviceAccess.deviceMSRSwipe(30, 0, _nEncryptTrack, track2, track3);
                // The do/while(false) block lets each failing step break out to the shared LCD
                // reset below, with nResult holding that step's code.
                do {
                    if (nResult != 0)
                        break;
                    short track2Len = ByteUtil.decodeOutputBytes(track2);
                    short track3Len = ByteUtil.decodeOutputBytes(track3);
                    byte[] byTrack2 = new byte[track2Len];
                    byte[] byTrack3 = new byte[track3Len];
                    systemArrayCopy(track2, 0, byTrack2, 0, track2Len);
                    systemArrayCopy(track3, 0, byTrack3, 0, track3Len);

                    // Track 2 followed by track 3, encrypted with CMDK, is what the app decrypts
                    // to obtain the card number of a magnetic swipe.
                    byte[] dataComb = new byte[byTrack2.length + byTrack3.length];
                    int offset = 0;
                    systemArrayCopy(byTrack2, 0, dataComb, offset, byTrack2.length);
                    offset += byTrack2.length;

                    systemArrayCopy(byTrack3, 0, dataComb, offset, byTrack3.length);
                    byte[] trackEncrypt = _devicePacket.tdes(_dataCMDK, _dataCMDK.length, dataComb, dataComb.length);

                    String cardNO = null;
                    // For an IC card the number comes from the chip read and the track 2 length is
                    // kept for getIccTrack2Len; otherwise the app's decryptSwipeCardNO must return
                    // 0 and fill element 0 of cardNumArray.
                    if (_bluetoochDeviceAccess.JudgeICCardComplete()) {
                        cardNO = _bluetoochDeviceAccess.GetICCardNo();
                        _nIccTrack2Len = byTrack2.length;
                    } else {
                        String[] cardNumArray = new String[1];
                        nResult = _deviceAccessInterface.decryptSwipeCardNO(trackEncrypt, cardNumArray);
                        if (nResult != 0)
                            break;
                        cardNO = cardNumArray[0];
                    }

                    // An empty number gives ERR_CARDNUM_EMPTY; a number under 16 characters gives
                    // ERR_CARDNUM_UNSUPPORTED, so 15 digits stops here while 16 or 19 digits go
                    // on.
                    if (cardNO.length() <= 0) {
                        nResult = DeviceOpConst.ERR_CARDNUM_EMPTY;
                        break;
                    }
                    if (cardNO.length() < 16) {
                        nResult = DeviceOpConst.ERR_CARDNUM_UNSUPPORTED;
                        break;
                    }

                    // The reader must accept a fresh authKey(3) answer before the PIN block is
                    // requested.
                    nResult = authKey(3);
                    if (nResult != 0)
                        break;

                    String pan = _bluetoochDeviceAccess.getPAN(cardNO);
                    // PIN block from the PAN and displayed amount; for an IC card a zero result
                    // then goes through deviceIccPinAfterHandle, whose -8 is reported as
                    // ERR_USER_CANCEL.
                    nResult = _bluetoochDeviceAccess.deviceGetPinBlock(pan, displayMoney, pinBlock);
                    if (nResult == 0) {
                        if (_bluetoochDeviceAccess.JudgeICCardComplete()) {
                            nResult = _bluetoochDeviceAccess.deviceIccPinAfterHandle(nResult);
                            if (nResult == 0)
                                nResult = 0;
                            if (nResult == -8)
                                nResult = DeviceOpConst.ERR_USER_CANCEL;
                        }
                    }
                    if (nResult != 0)
                        break;
                    short pinBlockLen = ByteUtil.decodeOutputBytes(pinBlock);
                    byte[] byPinBlock = new byte[pinBlockLen];
                    systemArrayCopy(pinBlock, 0, byPinBlock, 0, pinBlockLen);

                    // The final payload is PIN block, track 2 and track 3 back to back. Example:
                    // an 8-byte PIN block, 20 bytes of track 2 and no track 3 give a 28-byte
                    // buffer before encryption.
                    dataComb = new byte[byPinBlock.length + byTrack2.length + byTrack3.length];
                    offset = 0;
                    systemArrayCopy(byPinBlock, 0, dataComb, offset, byPinBlock.length);
                    offset += byPinBlock.length;

                    systemArrayCopy(byTrack2, 0, dataComb, offset, byTrack2.length);
                    offset += byTrack2.length;

                    systemArrayCopy(byTrack3, 0, dataComb, offset, byTrack3.length);

                    byte[] dataEncrypt = _devicePacket.tdes(_dataCMDK, _dataCMDK.length, dataComb, dataComb.length);

                    // The ciphertext goes to the start of trackData and ByteUtil.encodeOutputBytes
                    // then records its length in trackData for the caller; if trackData cannot
                    // hold the whole ciphertext the copy is skipped.
                    systemArrayCopy(dataEncrypt, 0, trackData, 0, dataEncrypt.length);
                    ByteUtil.encodeOutputBytes(trackData, (short) dataEncrypt.length);
                    bRet = true;
                } while (false);

                // Runs after success and after every break, so the reader screen returns to
                // DISPALY_3WEIDU either way.
                _bluetoochDeviceAccess.deviceLCDDisplay(DeviceOpConst.DISPALY_3WEIDU);
            }
            break;
            case NEWLAND_FACTORY: {
                // The library runs the whole flow; its code is copied into _lastErrCode below.
                bRet = _newland.sendEncryptPayment(cmdData, trackData);
                nResult = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }
        _lastErrCode = nResult;
        return bRet;
    }

    @Override
    public void BulidSelectCmd(byte[] outCmdData) {
    }

    /**
     * 加密发送刷卡查询密文数据
     */
    @Override
    public boolean sendEncryptSelect(byte[] cmdData, byte[] trackData) {
        // Balance query: the same flow as sendEncryptPayment, but with amount "0.0", transaction
        // type 0x31 and an empty amount for the PIN block; cmdData is used only by the NEWLAND
        // path.
        boolean bRet = false;
        byte[] track2 = new byte[255];
        byte[] track3 = new byte[255];
        byte[] pinBlock = new byte[16];
        int nResult = DeviceOpConst.ERR_GENERAL;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                _bluetoochDeviceAccess.setTransMoney("0.0");
                _bluetoochDeviceAccess.setTransNo(System.currentTimeMillis() / 1000);
                _bluetoochDeviceAccess.setTransType((byte) 0x31);
                nResult = _bluetoochDeviceAccess.deviceMSRSwipe(30, 0, _nEncryptTrack, track2, track3);
                do {
                    if (nResult != 0)
                        break;

                    short track2Len = ByteUtil.decodeOutputBytes(track2);
                    short track3Len = ByteUtil.decodeOutputBytes(track3);
                    byte[] byTrack2 = new byte[track2Len];
                    byte[] byTrack3 = new byte[track3Len];
                    systemArrayCopy(track2, 0, byTrack2, 0, track2Len);
                    systemArrayCopy(track3, 0, byTrack3, 0, track3Len);

                    byte[] dataComb = new byte[byTrack2.length + byTrack3.length];
                    int offset = 0;
                    systemArrayCopy(byTrack2, 0, dataComb, offset, byTrack2.length);
                    offset += byTrack2.length;

                    systemArrayCopy(byTrack3, 0, dataComb, offset, byTrack3.length);
                    byte[] trackEncrypt = _devicePacket.tdes(_dataCMDK, _dataCMDK.length, dataComb, dataComb.length);

                    String cardNO = null;
                    if (_bluetoochDeviceAccess.JudgeICCardComplete()) {
                        cardNO = _bluetoochDeviceAccess.GetICCardNo();
                        _nIccTrack2Len = byTrack2.length;
                    } else {
                        String[] cardNumArray = new String[1];
                        nResult = _deviceAccessInterface.decryptSwipeCardNO(trackEncrypt, cardNumArray);
                        if (nResult != 0)
                            break;
                        cardNO = cardNumArray[0];
                    }

                    if (cardNO.length() <= 0) {
                        nResult = DeviceOpConst.ERR_CARDNUM_EMPTY;
                        break;
                    }
                    if (cardNO.length() < 16) {
                        nResult = DeviceOpConst.ERR_CARDNUM_UNSUPPORTED;
                        break;
                    }
                    nResult = authKey(3);
                    if (nResult != 0)
                        break;
                    String pan = _bluetoochDeviceAccess.getPAN(cardNO);
                    // An empty amount is passed here, where the payment flow passes the displayed
                    // money.
                    nResult = _bluetoochDeviceAccess.deviceGetPinBlock(pan, "", pinBlock);
                    if (nResult == 0) {
                        if (_bluetoochDeviceAccess.JudgeICCardComplete()) {
                            nResult = _bluetoochDeviceAccess.deviceIccPinAfterHandle(nResult);
                            if (nResult == 0)
                                nResult = 0;

                            if (nResult == -8)
                                nResult = DeviceOpConst.ERR_USER_CANCEL;
                        }
                    }
                    if (nResult != 0)
                        break;
                    short pinBlockLen = ByteUtil.decodeOutputBytes(pinBlock);
                    byte[] byPinBlock = new byte[pinBlockLen];
                    systemArrayCopy(pinBlock, 0, byPinBlock, 0, pinBlockLen);

                    dataComb = new byte[byPinBlock.length + byTrack2.length + byTrack3.length];
                    offset = 0;
                    systemArrayCopy(byPinBlock, 0, dataComb, offset, byPinBlock.length);
                    offset += byPinBlock.length;

                    systemArrayCopy(byTrack2, 0, dataComb, offset, byTrack2.length);
                    offset += byTrack2.length;

                    systemArrayCopy(byTrack3, 0, dataComb, offset, byTrack3.length);

                    byte[] dataEncrypt = _devicePacket.tdes(_dataCMDK, _dataCMDK.length, dataComb, dataComb.length);

                    systemArrayCopy(dataEncrypt, 0, trackData, 0, dataEncrypt.length);
                    ByteUtil.encodeOutputBytes(trackData, (short) dataEncrypt.length);
                    bRet = true;
                } while (false);

                // Restores DISPALY_3WEIDU after success or any break, as in the payment flow.
                _bluetoochDeviceAccess.deviceLCDDisplay(DeviceOpConst.DISPALY_3WEIDU);
            }
            break;
            case NEWLAND_FACTORY: {
                bRet = _newland.sendEncryptSelect(cmdData, trackData);
                nResult = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }

        _lastErrCode = nResult;

        return bRet;
    }

    /*
     * -------------------------------读卡卡号指令--------------------------
     * -----
     */
    @Override
    public void BulidReadCardNumCmd(byte[] outCmdData) {
    }

    /**
     * 发送读卡卡号指令，返回卡号数据
     */
    @Override
    public boolean sendEncryptReadCardNum(byte[] cmdData, byte[] cardData) {
        boolean bRet = false;
        byte[] track2 = new byte[255];
        byte[] track3 = new byte[255];
        int nResult = DeviceOpConst.ERR_GENERAL;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                // Reads a card without PIN: the third swipe argument is 0, and no amount,
                // transaction number or type is set here.
                nResult = _bluetoochDeviceAccess.deviceMSRSwipe(30, 0, 0, track2, track3);
                do {
                    if (nResult != 0)
                        break;
                    short track2Len = ByteUtil.decodeOutputBytes(track2);
                    short track3Len = ByteUtil.decodeOutputBytes(track3);
                    byte[] byTrack2 = new byte[track2Len];
                    byte[] byTrack3 = new byte[track3Len];
                    systemArrayCopy(track2, 0, byTrack2, 0, track2Len);
                    systemArrayCopy(track3, 0, byTrack3, 0, track3Len);

                    // The card number comes from the JNI parser run over the whole raw track 2
                    // buffer.
                    String cardNO = _devicePacket.GetCardNumber(track2);
                    byte[] byCardNO = cardNO.getBytes();
                    // Number bytes go to cardData at offset 0 with no length; if cardData is too
                    // short the copy is skipped but the method still returns true.
                    systemArrayCopy(byCardNO, 0, cardData, 0, byCardNO.length);

                    bRet = true;
                } while (false);
                _bluetoochDeviceAccess.deviceLCDDisplay(DeviceOpConst.DISPALY_3WEIDU);
            }
            break;
            case NEWLAND_FACTORY: {
                bRet = _newland.sendEncryptReadCardNum(cmdData, cardData);
                nResult = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }

        _lastErrCode = nResult;
        return bRet;
    }

    /**
     * 保存设备工作密钥信息
     */
    @Override
    public void saveAUTHK(byte[] AUTHK, byte[] SKMACK, byte[] CMDK) {
        // Keys are copied into the local buffers whatever the factory. A key longer than its
        // buffer (24, 24, 16 bytes) is skipped and the old bytes stay; a shorter one overwrites
        // only the leading bytes. A null argument throws because its length is read first.
        systemArrayCopy(AUTHK, 0, _dataAUTHK, 0, AUTHK.length);
        systemArrayCopy(SKMACK, 0, _dataSKMACK, 0, SKMACK.length);
        systemArrayCopy(CMDK, 0, _dataCMDK, 0, CMDK.length);

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                systemArrayCopy(AUTHK, 0, _dataAUTHK, 0, AUTHK.length);
                systemArrayCopy(SKMACK, 0, _dataSKMACK, 0, SKMACK.length);
                systemArrayCopy(CMDK, 0, _dataCMDK, 0, CMDK.length);
            }
            break;
            case NEWLAND_FACTORY: {
                // NEWLAND_FACTORY also hands the keys to the library.
                _newland.saveAUTHK(AUTHK, SKMACK, CMDK);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 加密下载工作密钥
     */
    @Override
    public boolean downWorkKey(byte[] pinkData, byte[] mackData, byte[] deskData) {
        boolean bRet = false;

        byte[] cmdContent = new byte[128];
        byte[] byContent;

        int nResult = DeviceOpConst.ERR_GENERAL;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                // Loads three keys in a fixed order and stops at the first failure: authKey(3)
                // then deviceDownKey with 13 and pinkData, authKey(5) then 14 with mackData,
                // authKey(7) then 15 with deskData.
                nResult = authKey(3);
                if (nResult == 0) {
                    // Each key takes two calls: the first, without a MAC, fills cmdContent with
                    // the bytes to authenticate and its result is not checked; the second resends
                    // the key with the first 4 bytes of a CBC MAC over those bytes under SKMACK,
                    // and its result decides the step.
                    _bluetoochDeviceAccess.deviceDownKey(13, pinkData, null, cmdContent);

                    short contentLen = ByteUtil.decodeOutputBytes(cmdContent);
                    byContent = new byte[contentLen];
                    systemArrayCopy(cmdContent, 0, byContent, 0, contentLen);

                    byte[] MAC = _devicePacket.ComputeCBCMac(byContent, byContent.length, _dataSKMACK, _dataSKMACK.length);

                    byte[] byMAC = new byte[4];
                    systemArrayCopy(MAC, 0, byMAC, 0, byMAC.length);
                    nResult = _bluetoochDeviceAccess.deviceDownKey(13, pinkData, byMAC, null);
                    if (nResult == 0) {

                        nResult = authKey(5);
                        if (nResult == 0) {
                            _bluetoochDeviceAccess.deviceDownKey(14, mackData, null, cmdContent);
                            contentLen = ByteUtil.decodeOutputBytes(cmdContent);
                            byContent = new byte[contentLen];
                            systemArrayCopy(cmdContent, 0, byContent, 0, contentLen);

                            MAC = _devicePacket.ComputeCBCMac(byContent, byContent.length, _dataSKMACK, _dataSKMACK.length);
                            byMAC = new byte[4];
                            systemArrayCopy(MAC, 0, byMAC, 0, byMAC.length);
                            nResult = _bluetoochDeviceAccess.deviceDownKey(14, mackData, byMAC, null);

                            if (nResult == 0) {

                                nResult = authKey(7);
                                if (nResult == 0) {

                                    _bluetoochDeviceAccess.deviceDownKey(15, deskData, null, cmdContent);
                                    contentLen = ByteUtil.decodeOutputBytes(cmdContent);
                                    byContent = new byte[contentLen];
                                    systemArrayCopy(cmdContent, 0, byContent, 0, contentLen);

                                    MAC = _devicePacket.ComputeCBCMac(byContent, byContent.length, _dataSKMACK, _dataSKMACK.length);
                                    byMAC = new byte[4];
                                    systemArrayCopy(MAC, 0, byMAC, 0, byMAC.length);
                                    nResult = _bluetoochDeviceAccess.deviceDownKey(15, deskData, byMAC, null);

                                    // Any failure keeps ERR_DEV_INVALID as it is and turns every
                                    // other code into ERR_DOWN_KEY.
                                    if (nResult == 0)
                                        bRet = true;
                                    else
                                        nResult = (nResult == DeviceOpConst.ERR_DEV_INVALID ? nResult : DeviceOpConst.ERR_DOWN_KEY);
                                } else
                                    nResult = (nResult == DeviceOpConst.ERR_DEV_INVALID ? nResult : DeviceOpConst.ERR_DOWN_KEY);
                            } else
                                nResult = (nResult == DeviceOpConst.ERR_DEV_INVALID ? nResult : DeviceOpConst.ERR_DOWN_KEY);
                        } else
                            nResult = (nResult == DeviceOpConst.ERR_DEV_INVALID ? nResult : DeviceOpConst.ERR_DOWN_KEY);
                    } else
                        nResult = (nResult == DeviceOpConst.ERR_DEV_INVALID ? nResult : DeviceOpConst.ERR_DOWN_KEY);
                } else
                    nResult = (nResult == DeviceOpConst.ERR_DEV_INVALID ? nResult : DeviceOpConst.ERR_DOWN_KEY);
            }
            break;
            case NEWLAND_FACTORY: {
                bRet = _newland.downWorkKey(pinkData, mackData, deskData);
                nResult = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }

        _lastErrCode = nResult;

        return bRet;
    }

    /**
     * 发送指令内容到设备
     */
    @Override
    public boolean sendContentCmdToDevice(byte[] cmdContentData) {
        boolean bRet = false;
        // Sent through _bluetoochDeviceAccess whatever the factory.
        int nResult = _bluetoochDeviceAccess.deviceSendContentCmd(cmdContentData);
        if (nResult == 0) {
            bRet = true;
        }
        _lastErrCode = nResult;
        return bRet;
    }

    /**
     * 蓝牙是否不受支持
     */
    @Override
    public boolean bluetoothUnsupported() {
        // Answered by _bluetoochDeviceAccess in both modes, so that object must have been created
        // first.
        return _bluetoochDeviceAccess.bluetoothUnsupported();
    }

    /**
     * 蓝牙是否已开启
     */
    @Override
    public boolean bluetoothEnabled() {
        // Same requirement as bluetoothUnsupported: the Bluetooth object answers in either mode.
        return _bluetoochDeviceAccess.bluetoothEnabled();
    }

    /**
     * 开启设备指令超时
     */
    @Override
    public void enableDeviceCmdTimeout() {
        // Goes to _bluetoochDeviceAccess whatever the factory.
        _bluetoochDeviceAccess.enableCmdTimeout();
    }

    /**
     * 开启设备指令的用户取消
     */
    @Override
    public void enableDeviceUserCancel() {
        _bluetoochDeviceAccess.enableUserCancel();
    }

    /**
     * 用户取消当前设备指令
     */
    @Override
    public void userCancelDeviceCmd() {
        // Cancels the running command on the active backend; an unknown factory does nothing.
        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                _bluetoochDeviceAccess.userCancel();
            }
            break;
            case NEWLAND_FACTORY: {
                _newland.userCancelDeviceCmd();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 判断设备是否正在刷卡
     */
    @Override
    public boolean deviceJudgeDevRunningSwipeCard() {
        // Asks only _bluetoochDeviceAccess, whatever the factory.
        return _bluetoochDeviceAccess.JudgeDevRunningSwipeCard();
    }

    /**
     * 上一次设备操作的错误码
     */
    @Override
    public int LastErrorCode() {
        // VIEWAT returns the stored _lastErrCode; NEWLAND asks the library at call time, so the
        // answer can reflect library calls made since; an unknown factory gives ERR_GENERAL.
        int nRet = DeviceOpConst.ERR_GENERAL;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                nRet = _lastErrCode;
            }
            break;
            case NEWLAND_FACTORY: {
                nRet = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }

        return nRet;
    }

    /**
     * 上一次设备操作的错误描述
     */
    @Override
    public String LastErrorDescription() {
        // Both factories translate the stored _lastErrCode through _bluetoochDeviceAccess; an
        // unknown factory gives an empty string.
        String strRet = "";

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                strRet = _bluetoochDeviceAccess.ErrCodeToDescription(_lastErrCode);
            }
            break;
            case NEWLAND_FACTORY: {
                strRet = _bluetoochDeviceAccess.ErrCodeToDescription(_lastErrCode);
            }
            break;
            default:
                break;
        }

        return strRet;
    }

    /**
     * 获取已连接的设备机具蓝牙名称
     * 通过记录连接的蓝牙设备名称
     */
    @Override
    public String getConnectedDeviceName() {
        // An unknown factory gives an empty string.
        String strRet = "";

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                strRet = _bluetoochDeviceAccess.GetConnectedDeviceName();
            }
            break;
            case NEWLAND_FACTORY: {
                strRet = _newland.getConnectedDeviceName();
            }
            break;
            default:
                break;
        }

        return strRet;
    }

    /**
     * 设备ICC卡认证公钥添加
     */
    @Override
    public boolean deviceEmvAddCapk(byte[] dataCapK) {
        boolean bRet = false;
        int nRet = DeviceOpConst.ERR_GENERAL;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                // dataCapK is parsed into an EMV_CAPK first; AddICCardCapk runs only after a zero
                // parse result, and success needs both calls to return 0.
                EMV_CAPK emvCapk = new EMV_CAPK();
                nRet = _bluetoochDeviceAccess.ParseICCardCapk(dataCapK, emvCapk);
                if (nRet == 0) {
                    nRet = _bluetoochDeviceAccess.AddICCardCapk(emvCapk);
                    if (nRet == 0)
                        bRet = true;
                }
            }
            break;
            case NEWLAND_FACTORY: {
                bRet = _newland.deviceEmvAddCapk(dataCapK);
                nRet = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }

        // The stored code is the one set inside the switch, or -4000 for an unknown device type.
        // LastErrorCode still asks _newland directly for the 0x20 device.
        _lastErrCode = nRet;
        return bRet;
    }

    /**
     * 设备ICC卡应用列表添加
     */
    @Override
    public boolean deviceEmvAddApp(byte[] dataApp) {
        boolean bRet = false;
        int nRet = DeviceOpConst.ERR_GENERAL;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                // Same two-step parse-then-add as deviceEmvAddCapk, here for an EMV_APPLIST.
                EMV_APPLIST emvApp = new EMV_APPLIST();
                nRet = _bluetoochDeviceAccess.ParseICCardAppList(dataApp, emvApp);
                if (nRet == 0) {
                    nRet = _bluetoochDeviceAccess.AddICCardAppList(emvApp);
                    if (nRet == 0)
                        bRet = true;
                }
            }
            break;
            case NEWLAND_FACTORY: {
                bRet = _newland.deviceEmvAddApp(dataApp);
                nRet = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }

        _lastErrCode = nRet;
        return bRet;
    }

    /**
     * ICC在线交易55域数据处理
     */
    @Override
    public boolean deviceEmvOnlineProcTrans(byte[] dataRsp55Region, byte[] dataRsp39Region, byte[] dataRsp38Region) {
        boolean bRet = false;
        byte[] dataAuth = new byte[128];
        byte[] dataScript = new byte[255];

        // 前两个字节为55域长度
        int nBufferSize;
        // The length comes from ByteUtil.decodeOutputBytes and is converted by ByteUtil.toHL, and
        // that many bytes are copied from offset 2 of dataRsp55Region; if the buffer is shorter
        // than that length, the copy is skipped and rsp55Region stays newly allocated.
        short us55RegionLen = ByteUtil.decodeOutputBytes(dataRsp55Region);
        nBufferSize = ByteUtil.toHL(us55RegionLen);
        byte[] rsp55Region = new byte[nBufferSize];
        systemArrayCopy(dataRsp55Region, 2, rsp55Region, 0, nBufferSize);

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                // The response is split into auth data (128-byte buffer) and script data (255-byte
                // buffer) before online processing; success needs both calls to return 0.
                if (_bluetoochDeviceAccess.ParseRsp55Region(rsp55Region, dataAuth, dataScript) == 0) {
                    if (_bluetoochDeviceAccess.OnlineProcTrans(dataRsp39Region, dataRsp38Region, dataAuth, dataScript) == 0)
                        bRet = true;
                }
                // The IC card session is closed after either outcome; this path does not update
                // _lastErrCode.
                _bluetoochDeviceAccess.deviceIccClose();
            }
            break;
            case NEWLAND_FACTORY: {
                bRet = _newland.deviceEmvOnlineProcTrans(rsp55Region, dataRsp39Region, dataRsp38Region);
                // Only this path stores a result code for this method.
                _lastErrCode = _newland.LastErrorCode();
            }
            break;
            default:
                break;
        }

        return bRet;
    }

    /**
     * 上一次的ICC刷卡操作数据获取
     */
    @Override
    public byte[] getIccSN() {
        // Null for an unknown factory; otherwise the backend's data from its last IC read.
        byte[] dataRet = null;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                dataRet = _bluetoochDeviceAccess.GetICCardSN();
            }
            break;
            case NEWLAND_FACTORY: {
                dataRet = _newland.getIccSN();
            }
            break;
            default:
                break;
        }

        return dataRet;
    }

    /**
     * 上一次的ICC刷卡55域数据获取
     */
    @Override
    public byte[] getIcc55Region() {
        byte[] dataRet = null;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                dataRet = _bluetoochDeviceAccess.GetICCard55Region();
            }
            break;
            case NEWLAND_FACTORY: {
                dataRet = _newland.getIcc55Region();
            }
            break;
            default:
                break;
        }

        return dataRet;
    }

    /**
     * 上一次的ICC刷卡二磁道数据长度
     */
    @Override
    public int getIccTrack2Len() {
        int nIccTrack2Len = 0;

        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                // Value cached by the last payment or balance query that read an IC card.
                nIccTrack2Len = _nIccTrack2Len;
            }
            break;
            case NEWLAND_FACTORY: {
                nIccTrack2Len = _newland.getIccTrack2Len();
            }
            break;
            default:
                break;
        }

        return nIccTrack2Len;
    }

    /**
     * 上一次的ICC刷卡操作信息数据获取
     */
    @Override
    public void getIccRemarks(ICC_REMARKS iccRemarks) {
        // Fills the caller's ICC_REMARKS object in place; an unknown factory leaves it untouched.
        switch (_deviceFactory) {
            case VIEWAT_FACTORY: {
                _bluetoochDeviceAccess.GetICCardRemarks(iccRemarks);
            }
            break;
            case NEWLAND_FACTORY: {
                _newland.getIccRemarks(iccRemarks);
            }
            break;
            default:
                break;
        }

    }

    /**
     * 输出设备消息内容，用来定位结果执行位置
     */
    @Override
    public void traceMsg(Context context, String titilString, String msgString) {
        // A trace dialog; like any Android dialog it needs an Activity context and the UI thread,
        // and OK only dismisses it.
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle(titilString);
        alert.setMessage(msgString);
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * 输出设备执行操作时间内容
     */
    @Override
    public ProgressDialog waitMsg(Context context, String titilString, String msgString) {
        // Shows a spinner and returns it; the caller keeps it for closeWaitMsg, since nothing else
        // here dismisses it.
        ProgressDialog loadingDlg = new ProgressDialog(context);
        loadingDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDlg.setTitle(titilString);
        loadingDlg.setMessage(msgString);
        loadingDlg.show();
        return loadingDlg;
    }

    /**
     * 关闭显示设备执行操作时间内容
     */
    @Override
    public void closeWaitMsg(ProgressDialog loadingDlg) {
        // A null dialog throws NullPointerException.
        loadingDlg.dismiss();
    }

    /**
     * Bridge handed to the active backend in initializeDeviceAccessInterface; each callback
     * forwards to the app's DeviceAccessInterface, so that interface must be set before the
     * backend starts reporting.
     */
    private class DeviceSingletonInterface implements BluetoochDeviceInterface {

        /*
         * (非 Javadoc)
         *
         * @see com.telsaren.TddPay.nativeJNI.device.BluetoochDeviceInterface#
         * notifyDevStatus(int)
         */
        @Override
        public void notifyDevStatus(int deviceStatus) {
            // Status codes pass through unchanged.
            _deviceAccessInterface.notifyDeviceStatus(deviceStatus);
        }

        /**
         * 设备连接错误
         */
        @Override
        public void devUnableConnect(String strMessage) {
            // 调用上层的设备连接错误接口
            _deviceAccessInterface.deviceUnableConnect(strMessage);

        }

        /**
         * 记录输出设备消息内容，用来定位结果执行位置
         */
        @Override
        public void traceDevLog(String strMessage) {
            // Log text passes through unchanged to the app.
            _deviceAccessInterface.traceDeviceLog(strMessage);
        }
    }

}
