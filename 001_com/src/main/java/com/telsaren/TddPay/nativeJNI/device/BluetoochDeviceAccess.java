package com.telsaren.TddPay.nativeJNI.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.CustomTimer;
import com.telsaren.TddPay.utils.DbgLogger;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.activity.life.jx.TddPay.utils.TimerInterface;
import com.braviza.emvkernel.EMV_APPLIST;
import com.braviza.emvkernel.EMV_CAPK;
import com.braviza.emvkernel.EmvKernel;
import com.braviza.emvkernel.ICC_REMARKS;
import com.braviza.emvkernel.ReqIccCommandInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The constructor publishes this object through the static instance field. All command state below
 * is shared between the caller thread, the reader thread and the timer callbacks.
 */
public class BluetoochDeviceAccess{
    /**
     * Single start byte of every packet. Its length fixes CMD_MARK_OFFSET, so every header offset
     * below shifts if it grows.
     */
    private static   byte[] g_byPacketHeader = {0x02};
    /**
     * Mark of the command last sent, which sendData takes from bytes 1 and 2 of the outgoing
     * packet. handleCmdRespone accepts a reply only if its mark has the same first byte and a
     * second byte one higher. The field is static, so every instance shares it.
     */
    private static   byte[] g_byCmdMark = new byte[2];
    private static   byte[] g_byCmdContentLen = new byte[2];
    /**
     * Only its length is used: the two trailing bytes that the reader thread counts into a reply's
     * total size.
     */
    private static   byte[] g_byChecksum = new byte[2];

    private static final int CMD_MARK_LEN = 2;
    private static final int CMD_CONTENTLEN_LEN = 2;
    /**
     * Packet layout: header byte at 0, two-byte command mark at 1, two-byte content length at 3,
     * content from 5, then two checksum bytes. CMD_HEADER_LEN is therefore 5, and a packet with
     * content length n spans 5 + n + 2 bytes.
     */
    private static final int CMD_MARK_OFFSET = g_byPacketHeader.length;
    private static final int CMD_CONTENTLEN_OFFSET = CMD_MARK_OFFSET + CMD_MARK_LEN;
    private static final int CMD_CONTENT_OFFSET = CMD_MARK_OFFSET + CMD_MARK_LEN + CMD_CONTENTLEN_LEN;
    private static final int CMD_HEADER_LEN = CMD_MARK_OFFSET + CMD_MARK_LEN + CMD_CONTENTLEN_LEN;

    /**
     * Width of the two-byte result code that comes before the data in replies whose payload starts
     * at CMD_CONTENT_OFFSET + 2, such as the serial number, track and ICC replies.
     */
    private static final int CMD_CMDCONTENT_LEN = 2;
    private static final int DEVICE_SN_LEN = 16;  		         //设备SN长度
    private static final int AUTH_RANDOM_LEN = 8;	        	 //主控密钥认证随机数长度
    private static final int PIN_BLOCK_LEN = 8;
    private static final int PAN_LEN = 16;
    private static final int CARDNO_LEN = 20;

    /**
     * deviceMSRSwipe accepts a swipe only when more than this many track-2 bytes were reported. A
     * reported length of 22 or less counts as a short read.
     */
    private static final int MIN_TRACK_LENGTH = 22;       //最短磁道长度

    /**
     * Compared after a pre-increment, so up to three short reads are re-swiped and the fourth ends
     * with ERR_TRACK_NOTENOUGH.
     */
    private static final int MAX_RESWIPE_CARD = 3;        //读卡失败时，最大的刷卡次数

    /**
     * Reply waits in seconds passed to sendData, which converts them to milliseconds for the
     * command timer. Magnetic reads wait 5 s and PIN entry waits 15 s.
     */
    private static final int COMMAND_HANDLE_TIMEOUT = 3;
    private static final int MSR_CMD_HANDLE_TIMEOUT = 5;
    private static final int PIN_CMD_HANDLE_TIMEOUT = 15;
    private static final int SC_CMD_HANDLE_TIMEOUT  = 26;

    // Tags Used by Tags Dictionary
    private static final int DE55_MUST_SET = 0x01;
    /**
     * Option values stored in _onlineTxnTagList. get55Region abandons field 55 when a must-set tag
     * is absent from the kernel, and skips an absent optional tag.
     */
    private static final int DE55_OPT_SET = 0x02;
    private static final int DE55_COND_SET = 0x03;

    /**
     * Adapter registered with the EMV kernel. Whenever the kernel needs to talk to the chip card
     * it calls ReqIccCommand, which forwards to deviceIccCommand and so blocks the kernel's thread
     * for a full device round trip.
     */
    private class ReqIccCommandClass implements ReqIccCommandInterface
    {
        public int ReqIccCommand(byte[] ucCmdMark, short usLc, byte[] aCmdData,
                short sLe, byte[] aOutRespData)
        {
            return deviceIccCommand(ucCmdMark, usLc, aCmdData, sLe, aOutRespData);
        }
    }

    /**
     * Transaction inputs used by the chip path. The type is written to kernel tag 9C, and the
     * number is passed to application selection.
     */
    private byte _transType;
    private long _transNo;

    /**
     * Last constructed object, returned by getInstance. It is null until the constructor has run.
     */
    static BluetoochDeviceAccess instance = null;

    /**
     * Expected reply marks. Each differs from its request mark only in the second byte, which is
     * one higher.
     */
    private byte[] g_RspCmdMSRRead = { (byte)0xC1, 0x08 };
    private byte[] g_RspCmdPinBlock =  {(byte) 0xB6, 0x02};
    private byte[] g_RspCmdDesEncrypt = {(byte) 0xB6, 0x07};
    private byte[] g_RspCmdGetCh = {(byte) 0xb8, 0x06};
    private byte[] g_RspCmdDevSN = { (byte)0xC0, 0x02};
    private byte[] g_RspCmdSysTest = {(byte)0xC0, 0x04 };
    private byte[] g_RspCmdAuthRandom = { (byte)0xb5, 0x01 };
    private byte[] g_RspCmdDownKey = { (byte)0xb3, 0x25};
    private byte[] g_RspCmdIccCmd = {(byte)0xB7, 0x08};
    /**
     * Result of the current command as filled in by the reader thread. sendData resets it to
     * 0xFFEE before each write, so a value left by an earlier command is not read as the new
     * result.
     */
    private short g_nCmdResult = (short)0xFFEE;
    /**
     * A magnetic-read result equal to this is treated as a failed swipe. For example, a single
     * result byte 0xFF sign-extends to -1, which equals (short) 0xFFFF.
     */
    private short g_nSwipeFailed = (short)0xFFFF;         //刷卡失败
    /**
     * Stored by handleCmdRespone when a DES reply is too short to hold the encrypted data it
     * declares.
     */
    private short g_nEncryptFailed = (short)0xFFFE;       //加密失败

    private static final int HIGH = 0;
    private static final int LOW = 1;

    DevicePacketJNI _devicePacket = null;               //JNI-->java definition

    private BluetoochDeviceInterface _bluetoochDeviceInterface = null;
    private BluetoothSocket _bluetoothSocket = null;                 // bluetooth socket
    private DeviceReadWriteThread _deviceReadWriteThread = null;
    /**
     * Command timer whose CmdTimeoutHandle sets _nCmdStatus to STATUS_CMD_TIMEOUT, which ends the
     * wait loop in sendData.
     */
    private CustomTimer _cmdTimer = null;		//命令超时Timer
    private CmdTimeoutHandle _cmdTimeoutHandle = null;
    /**
     * Swipe timer whose SwipeTimeoutHandle sets _msrTimeout. The polling loop in deviceMSRSwipe
     * checks that flag at the top of each pass.
     */
    private CustomTimer _swipeTimer = null;    //刷卡超时Timer
    private SwipeTimeoutHandle _swipeTimeoutHandle = null;
    private boolean _bIsUserCancel = false;		//用户取消
    private boolean _bEnableCmdTimeout = false;         //whether support command timeout
    private boolean _bEnableUserCancel = false;         //whether support user cancel
    private boolean _bIsRunningSwipeCard = false;

    private String _connectedDeviceName = null;    //当前连接的设备名
    private boolean _bBluetoothPoweredOn = false;
    private boolean _bBluetoothUnsupported = false;
    /**
     * Written by the connect thread, the reader thread and the disconnect paths. sendData reads it
     * before every write.
     */
    private int _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_DISCONNECTED;         //连接状态
    /**
     * Handshake between sendData and whatever completes the command. sendData sets
     * STATUS_CMD_INITIALIZE and spins until handleCmdRespone, a timer handler, userCancel or
     * msrTimeOut changes it.
     */
    private int _nCmdStatus = DeviceOpConst.STATUS_CMD_INITIALIZE;                //命令是否完成,命令返回状态
    /**
     * While true, sendData refuses every command with ERR_DEV_TESTMODE. The flag is cleared when
     * the test-mode reply arrives and handleCmdRespone handles it.
     */
    private boolean _bIsTestMode = false;	//是否为测试模式

    /**
     * Filled by handleCmdRespone from a magnetic-read reply. The lengths are the raw reported
     * lengths, while the arrays may be padded to a multiple of 8 bytes.
     */
    private int _nTrack1Len = 0;
    private int _nTrack2Len = 0;
    private int _nTrack3Len = 0;
    private byte[] _dataTrack1 = null;
    private byte[] _dataTrack2 = null;
    private byte[] _dataTrack3 = null;

    private byte[] _pinBlock = new byte[PIN_BLOCK_LEN];            //PinBlock
    private byte[] _desEncrypt = null;                  //DES加密数据

    private String _deviceSN = null;                     //设备SN
    private byte[] _authRandom = new byte[AUTH_RANDOM_LEN];			 //主控密钥认证随机数

    /**
     * Set from an ICC command reply and copied into the kernel's buffer by deviceIccCommand.
     */
    private int _nIccCmdRspLen = 0;                   //ICC卡通信指令响应数据长度
    private byte[] _iccCmdRsp = null;                //ICC卡通信指令响应数据

    /**
     * Chip-card results set by IccHandle and deviceIccPinAfterHandle and read through GetICCardNo,
     * GetICCardSN and GetICCard55Region.
     */
    private String _icCardNo = null;
    private byte[] _icCardSN = null;
    private byte[] _icCard55Region = null;

    private boolean _msrTimeout = false;
    /**
     * Set by deviceMSRSwipe when the chip-card path, not the stripe, produced the track-2 data.
     */
    private boolean _bIccComplete = false;              //IC卡交易是否已完成
    private EmvKernel _emvKernel = null;
    private String _transMoney = null;

    private static ReqIccCommandClass _reqIccCommandCls = null;

    /**
     * Static tag tables built by the constructor: the ordered list of tags to put in field 55, and
     * the set of tag names that ParseRsp55Region recognises.
     */
    private static Map<String, Integer> _onlineTxnTagList;
    private static Map<String, String> _emvTag;

    /**
     * Initialises the EMV kernel with the cache directory before registering the ICC callback,
     * builds both tag tables, and publishes this object as the static instance. Constructing a
     * second object replaces the instance and runs the kernel setup calls again.
     */
    public BluetoochDeviceAccess(final String emvCacheDirectory)
    {
        System.out.println("BluetoochDeviceAccess Constructor");

        _devicePacket = DevicePacketJNI.getInstance();
        _emvKernel = EmvKernel.getInstance();              //EMVKernel定义

        _emvKernel.EmvLib_Init(emvCacheDirectory);

        instance = this;

        _cmdTimer = new CustomTimer();
        _cmdTimeoutHandle = new CmdTimeoutHandle();
        _swipeTimer = new CustomTimer();
        _swipeTimeoutHandle = new SwipeTimeoutHandle();

        LoadOnlineTxnTagList();
        LoadEmvTag();
        _reqIccCommandCls = new ReqIccCommandClass();
        // IC卡指令回调 {@link ReqIccCommandClass#ReqIccCommand(byte[], short, byte[], short, byte[])}
        _emvKernel.initReqIccCommandInterface(_reqIccCommandCls);
    }

    protected void destroy()
    {

    }

    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    public static BluetoochDeviceAccess getInstance()
    {
        return instance;
    }

    /**
     * Bounds-checked wrapper around System.arraycopy. It copies nothing and returns false when
     * either array is null or empty, when the length or a position is negative, or when the range
     * runs past either array. For example, a 10-byte src with srcpos 8 and length 4 fails because
     * 8 > 10 - 4. Most callers ignore the result, so a failed copy leaves the destination
     * unchanged.
     */
    private boolean systemArrayCopy(byte[] src,int srcpos,byte[] dest,int destpos,int length){
        boolean bRet = false;   //是否复制成功.
        if(src != null && dest != null ){
            if(src.length > 0 && dest.length > 0 && length >= 0 && srcpos >= 0 && destpos >= 0
                    && srcpos <= src.length - length && destpos <= dest.length - length){
                System.arraycopy(src, srcpos, dest, destpos, length);
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Skips the callback when no listener has been registered through initDeviceAccessInterface.
     */
    private void cutomNotifyDeviceStatus(BluetoochDeviceInterface bluetoochDeviceInterface, int nDeviceStatus)
    {
        if (bluetoochDeviceInterface != null)
        {
            bluetoochDeviceInterface.notifyDevStatus(nDeviceStatus);
        }
    }

    public void setBluetoothUnsupported(boolean bBluetoothUnsupported)
    {
        _bBluetoothUnsupported = bBluetoothUnsupported;
    }

    public void setBluetoothEnabled(boolean bBluetoothPoweredOn)
    {
        _bBluetoothPoweredOn = bBluetoothPoweredOn;
    }

    /**
     * 蓝牙配对
     * @param device
     */
    public void bluetoochBond(BluetoothDevice device)
    {
        int nBondState = device.getBondState();
        switch (nBondState)
        {
            case BluetoothDevice.BOND_NONE:
                BluetoochDeviceBond.pair(device.getAddress(), "0000");  //系统配对
                break;
            case BluetoothDevice.BOND_BONDING:
                break;
            case BluetoothDevice.BOND_BONDED:
                break;
            default:
                break;
        }
    }

    /**
     * Clears test mode and the cancel and swipe flags, creates an RFCOMM socket for the fixed
     * service UUID, requests pairing if needed, and starts BluetoochConnectThread. The thread
     * starts only if the socket was created and the device reads as BOND_BONDED right after
     * bluetoochBond returns; otherwise the call returns with nothing started.
     */
    public void bluetoochConnect(BluetoothDevice device, String connectedDeviceName)
    {
        BluetoothSocket socket = null;
        UUID customUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        _bIsTestMode = false;
        _bIsUserCancel = false;
        _bIsRunningSwipeCard = false;

        _connectedDeviceName = connectedDeviceName;

        try
        {
            socket = device.createRfcommSocketToServiceRecord(customUUID);
        }
        catch (IOException e)
        {
            socket = null;
            e.printStackTrace();
        }

        bluetoochBond(device);
        if ((socket != null) && (device.getBondState() == BluetoothDevice.BOND_BONDED))
        {
            BluetoochConnectThread mBluetoochConnectThread = new BluetoochConnectThread(device, socket);
            mBluetoochConnectThread.start();
        }
    }

    /**
     * Runs on the connect thread once the socket is open. The status must be CONNECTED before
     * deviceGetDeviceSN, because sendData refuses to write otherwise. The serial-number request
     * then serves as the link check. If it fails, the status is reset and the reader thread is
     * cancelled, which also closes the socket.
     */
    private void connectSuccess()
    {
        _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_CONNECTED;

        _deviceReadWriteThread = new DeviceReadWriteThread(_bluetoothSocket);
        _deviceReadWriteThread.start();

        enableCmdTimeout();    //可支持命令超时退出

        // One-element array used as the out-parameter for the serial number. Only nRet decides
        // success here, since the array length is always 1.
        String sDeviceSN[] = new String[1];
        int nRet = deviceGetDeviceSN(sDeviceSN);          //测试连接

        if ((nRet == 0) && (sDeviceSN.length > 0))
        {
            cutomNotifyDeviceStatus(_bluetoochDeviceInterface, _nConnectionStatus);
            Beep(1);                                                  //连接成功的提示音
            deviceLCDDisplay(DeviceOpConst.DISPALY_3WEIDU);
        }
        else
        {
            _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_DISCONNECTED;
            cutomNotifyDeviceStatus(_bluetoochDeviceInterface, _nConnectionStatus);
            _deviceReadWriteThread.cancel();
        }
    }

    /**
     * Rounds nInputSize up to the next multiple of nAlignStep, which must not be zero. For
     * example, 37 with step 8 gives 8 * (4 + 1) = 40, while 40 stays 40.
     */
    private int ComputeAlignSize(int nInputSize, int nAlignStep)
    {
        int nOffset = 0;
        if (nInputSize % nAlignStep > 0)
        {
            nOffset = 1;
        }
        return nAlignStep * (nInputSize / nAlignStep + nOffset);
    }

    /**
     * handle command response
     * @param cmdRspContent
     */
    private void handleCmdRespone(byte[] cmdRspContent, int cmdRspContentLen){
        // Runs on the reader thread for each complete packet. The copy exists only to print the
        // five header bytes; parsing below reads cmdRspContent directly.
        byte[] byRead = new byte[cmdRspContentLen];
        systemArrayCopy(cmdRspContent, 0, byRead, 0, cmdRspContentLen);
        System.out.print("Respone: ");
        StringUtil.printBytes(Arrays.copyOf(byRead, CMD_HEADER_LEN));

        // The content length is read at offset 3 and passed through ByteUtil.toHL. The result code
        // is the single byte at offset 5, sign-extended, or, when the content holds more than one
        // byte, the two bytes there converted the same way as the length.
        short nCmdContentLen = ByteUtil.BytesToShort(cmdRspContent, CMD_CONTENTLEN_OFFSET);
        byte byCmdResult = cmdRspContent[CMD_CONTENT_OFFSET];
        short nCmdResult = byCmdResult;
        nCmdContentLen = ByteUtil.toHL(nCmdContentLen);
        if (nCmdContentLen > 1){
            nCmdResult = ByteUtil.toHL(ByteUtil.BytesToShort(cmdRspContent, CMD_CONTENT_OFFSET));
        }
        // Stored first, so every branch below starts from the raw result and may override it.
        g_nCmdResult = nCmdResult;

        byte[] byCmdMark = new byte[2];
        systemArrayCopy(cmdRspContent, CMD_MARK_OFFSET, byCmdMark, 0, CMD_MARK_LEN);
        // Accepts only the reply to the last sent command: a sent mark C1 07 matches a reply C1
        // 08. A reply that fails this test is dropped without touching _nCmdStatus, so a waiting
        // sendData keeps waiting until its timer fires.
        if ((g_byCmdMark[0] == byCmdMark[0]) && (g_byCmdMark[1] == (byCmdMark[1] - 1))){
            if (Arrays.equals(g_RspCmdMSRRead, byCmdMark)){
                // A failed swipe clears track 2 and returns before the completion step at the end
                // of this block. The waiting MSRRead therefore ends only through its timer or a
                // cancel.
                if (nCmdResult == g_nSwipeFailed){
                    _dataTrack2 = null;
                    g_nCmdResult = 0;
                    return;
                }

                // Offsets in a magnetic-read reply: result bytes at 5-6, encryption flag at 7, and
                // the track 1, 2 and 3 lengths at 8, 9 and 10. With 0 bytes of track 1 and 24 of
                // track 2, pTrack1 is 11, pTrack2 is 12 and pTrack3 is 36; each copy below starts
                // one byte before its offset.
                int pTrackEncrypt = CMD_CONTENT_OFFSET + CMD_CMDCONTENT_LEN;
                int pTrack1Len = pTrackEncrypt + 1;
                int pTrack2Len = pTrack1Len + 1;
                int pTrack3Len = pTrack2Len + 1;
                int pTrack1 = pTrack3Len + 1;
                int pTrack2 = pTrack1 + 1 + cmdRspContent[pTrack1Len];
                int pTrack3 = pTrack2 + cmdRspContent[pTrack2Len];
                // Result bit 0x0001 means track-1 data. Taking it also clears track 2, which the
                // next check refills only when bit 0x0002 is set or the result is 0.
                if ((nCmdResult & 0x0001) > 0){
                    byte track1Len = cmdRspContent[pTrack1Len];
                    if (track1Len > 0){
                        _nTrack1Len = track1Len;
                        _dataTrack1 = new byte[track1Len];
                        systemArrayCopy(cmdRspContent, pTrack1 - 1, _dataTrack1, 0, track1Len);
                    }
                    _dataTrack2 = null;
                    g_nCmdResult = 0;
                }

                if (((nCmdResult & 0x0002) > 0) || (nCmdResult == 0)){
                    byte track2Len = cmdRspContent[pTrack2Len];
                    byte track3Len = cmdRspContent[pTrack3Len];
                    if (track2Len > 0){
                        _nTrack2Len = track2Len;
                        int nTrackLen = track2Len;
                        // When the encryption flag is 1 and there is no track 3, track 2 is read
                        // padded to 8 bytes, so a reported 37 bytes becomes 40. When track 3 is
                        // present, track 3 carries the padding instead.
                        if (cmdRspContent[pTrackEncrypt] == 0x01){
                            // Have track3, 磁道数据不会增长
                            // Not track3, 磁道数据填充到8字节对齐
                            if (track3Len <= 0){
                                nTrackLen = ComputeAlignSize(track2Len, PIN_BLOCK_LEN);
                            }
                        }
                        _dataTrack2 = new byte[nTrackLen];
                        systemArrayCopy(cmdRspContent, pTrack2 - 1, _dataTrack2, 0, nTrackLen);
                        g_nCmdResult = 0;
                    }
                }

                if ((nCmdResult & 0x0004) > 0){
                    byte track2Len = cmdRspContent[pTrack2Len];
                    byte track3Len = cmdRspContent[pTrack3Len];
                    if (track3Len > 0){
                        _nTrack3Len = track3Len;
                        int nTrackLen = track3Len;
                        if (cmdRspContent[pTrackEncrypt] == 0x01) {
                            // 磁道数据填充到8字节整数倍
                            nTrackLen = ComputeAlignSize(track3Len, PIN_BLOCK_LEN);

                            // Without track 2, track 3 alone is padded, so 104 stays 104. With
                            // track 2, both are padded together and the padding goes to track 3:
                            // 37 + 104 = 141 rounds up to 144, so track 3 is read as 144 - 37 =
                            // 107 bytes.
                            if (track2Len > 0)
                            {
                                nTrackLen = ComputeAlignSize(track2Len + track3Len, PIN_BLOCK_LEN) - track2Len;
                            }
                        }
                        _dataTrack3 = new byte[nTrackLen];
                        systemArrayCopy(cmdRspContent, pTrack3 - 1, _dataTrack3, 0, nTrackLen);
                        g_nCmdResult = 0;
                    }
                }
            }

            // PIN reply: one result byte, then on success the 8-byte PIN block starting at offset
            // 6.
            if (Arrays.equals(g_RspCmdPinBlock, byCmdMark)){
                if (byCmdResult == 0){
                    systemArrayCopy(cmdRspContent, CMD_CONTENT_OFFSET + 1, _pinBlock, 0, PIN_BLOCK_LEN);
                }
                g_nCmdResult = byCmdResult;
            }

            if (Arrays.equals(g_RspCmdDesEncrypt, byCmdMark)){
                g_nCmdResult = byCmdResult;
                if (byCmdResult == 0){
                    // The encrypted data is the content minus its result byte. The bounds check
                    // keeps the copy inside the received bytes, and a reply too short for its
                    // declared length is reported as g_nEncryptFailed.
                    int nBytes = nCmdContentLen - 1;
                    if ((nBytes >= 0) && (CMD_CONTENT_OFFSET + 1 + nBytes <= cmdRspContentLen)){
                        _desEncrypt = new byte[nBytes];
                        systemArrayCopy(cmdRspContent,CMD_CONTENT_OFFSET + 1,_desEncrypt,0,nBytes);
                    }else{
                        g_nCmdResult = g_nEncryptFailed;
                    }
                }
            }

            if (Arrays.equals(g_RspCmdGetCh, byCmdMark)){
                g_nCmdResult = byCmdResult;
            }

            // The serial reply uses a two-byte result. On 0, the 16 bytes from offset 7 become
            // _deviceSN, which deviceGetDeviceSN hands to the caller.
            if (Arrays.equals(g_RspCmdDevSN, byCmdMark)){
                if (nCmdResult == 0){
                    byte[] byDevSN = new byte[DEVICE_SN_LEN];
                    systemArrayCopy(cmdRspContent, CMD_CONTENT_OFFSET + CMD_CMDCONTENT_LEN, byDevSN, 0, DEVICE_SN_LEN);
                    _deviceSN = ByteUtil.bytesToString(byDevSN);

                    Log.i("BLEDevice", _deviceSN);
                }
            }

            // Test mode ends when this reply arrives. sendData set the expected mark to C0 03, so
            // this C0 04 reply passes the mark check above.
            if (Arrays.equals(g_RspCmdSysTest, byCmdMark)){
                _bIsTestMode = false;
            }

            // Copies 8 bytes from offset 5 and forces a success result, whatever the first content
            // byte was.
            if (Arrays.equals(g_RspCmdAuthRandom, byCmdMark)){
                systemArrayCopy(cmdRspContent, CMD_CONTENT_OFFSET, _authRandom, 0, AUTH_RANDOM_LEN);
                g_nCmdResult = 0;
            }

            if (Arrays.equals(g_RspCmdDownKey, byCmdMark)){
                g_nCmdResult = byCmdResult;
            }

            if (Arrays.equals(g_RspCmdIccCmd, byCmdMark)){
                if (nCmdResult == 0){
                    // Chip response data follows the two-byte result. For example, a content
                    // length of 20 gives 18 bytes copied from offset 7.
                    _nIccCmdRspLen = nCmdContentLen - CMD_CMDCONTENT_LEN;
                    if ((_nIccCmdRspLen > 0)
                            && (CMD_CONTENT_OFFSET + CMD_CMDCONTENT_LEN + _nIccCmdRspLen <= cmdRspContentLen))
                    {
                        _iccCmdRsp = new byte[_nIccCmdRspLen];
                        systemArrayCopy(cmdRspContent, CMD_CONTENT_OFFSET + CMD_CMDCONTENT_LEN, _iccCmdRsp, 0, _nIccCmdRspLen);
                    }
                    // 实际未获得IC卡返回值
                    else
                    {
                        nCmdResult = DeviceOpConst.ERR_CMD_FAILED;
                    }
                }
                // nCmdResult != 0 时，是IC卡返回的错误码
                g_nCmdResult = nCmdResult;
            }

            // Set last, after the result fields, so the thread polling in sendData finds a
            // finished result once it leaves its loop.
            _nCmdStatus = DeviceOpConst.STATUS_CMD_COMPLETED;  //command execute success
        }
    }

    /**
     * Sends one packet and, when waitReturn is set, blocks the calling thread until the reply is
     * handled. Only a connected session outside test mode may send; in test mode the method sets
     * the expected test-mode reply mark and refuses. Bytes 1 and 2 of sendContent must be the
     * command mark, and the timeout is in seconds.
     */
    private int sendData(byte[] sendContent, int timeout, boolean waitReturn){
        int nRet = DeviceOpConst.ERR_GENERAL;
        if (_nConnectionStatus != DeviceOpConst.STATUS_DEVICE_CONNECTED)
        {	//判断是否连接成功
            return DeviceOpConst.ERR_DEV_INVALID;
        }
        if (_nConnectionStatus == DeviceOpConst.STATUS_DEVICE_CONNECTION)
        {	//连接中
            return DeviceOpConst.ERR_DEV_CONNECTION;
        }
        if (_bIsTestMode)
        {
            // Expecting C0 03 lets the later C0 04 test-mode reply pass the mark check in
            // handleCmdRespone, which then clears _bIsTestMode.
            g_byCmdMark[0] = (byte)0xC0;
            g_byCmdMark[1] = (byte)0x03;
            return DeviceOpConst.ERR_DEV_TESTMODE;		// 测试模式
        }

        g_byCmdMark[0] = sendContent[1];
        g_byCmdMark[1] = sendContent[2];

        // Status and result are reset before the write, so a reply the reader thread handles
        // before the wait starts is still observed.
        _nCmdStatus = DeviceOpConst.STATUS_CMD_INITIALIZE;
        g_nCmdResult = (short)0xFFEE;
        _deviceReadWriteThread.write(sendContent);     //WriteDatatoDevice
        if (waitReturn){
            // Polls every 100 ms and leaves on any status other than STATUS_CMD_INITIALIZE, so
            // completion, timeout and cancel all end the wait. The timer is armed after the write,
            // so the allowed time counts from the write.
            _cmdTimer.InitTimerInterface(_cmdTimeoutHandle, null);
            _cmdTimer.StartTimer(timeout * 1000, 0);

            while (_nCmdStatus == DeviceOpConst.STATUS_CMD_INITIALIZE){
                try{
                    Thread.sleep(100);
                }catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            _cmdTimer.StopTimer();
        }else{
            // Without waiting, the command is reported as successful as soon as it is written.
            g_nCmdResult = 0;
        }

        if ((nRet == 0xFFEE) || (nRet == g_nSwipeFailed)){
            nRet = DeviceOpConst.ERR_CMD_FAILED;
        }else if (nRet == g_nEncryptFailed){
            nRet = DeviceOpConst.ERR_LOSE_KEY;
        }else{
            nRet = g_nCmdResult;
        }
        return nRet;
    }

    /**
     * Each private command helper builds one packet through DevicePacketJNI and waits up to
     * COMMAND_HANDLE_TIMEOUT seconds for its reply. The exception is MSRRead, which waits
     * MSR_CMD_HANDLE_TIMEOUT.
     */
    private int LCDCls(){
        byte[] cmdBuffer = _devicePacket.GenerateLCDCls();
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    private int KbFlush(){
        byte[] cmdBuffer = _devicePacket.GenerateKbFlush();
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    private int KbCheck(){
        byte[] cmdBuffer = _devicePacket.GenerateKbCheck();
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    private int KbGetCh(){
        byte[] cmdBuffer = _devicePacket.GenerateKbGetCh();
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    private int Beep(int number){
        byte[] cmdBuffer = _devicePacket.GenerateBeep(number);
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    private int MSROpen(){
        byte[] cmdBuffer = _devicePacket.GenerateMSROpen();
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    private int MSRClose(){
        byte[] cmdBuffer = _devicePacket.GenerateMSRClose();
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    private int MSRCheck(){
        byte[] cmdBuffer = _devicePacket.GenerateMSRCheck();
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    private int MSRRead(int deskIndex, int mode){
        byte[] cmdBuffer = _devicePacket.GenerateMSRRead(deskIndex, mode);
        return sendData(cmdBuffer, MSR_CMD_HANDLE_TIMEOUT, true);
    }

    private int MSRReset(){
        byte[] cmdBuffer = _devicePacket.GenerateMSRReset();
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    public int deviceType(){
        return 2;
    }

    /**
     * Registers the listener that receives connection status changes. Without a listener, the
     * status notifications are skipped.
     */
    public void initDeviceAccessInterface(BluetoochDeviceInterface bluetoochDeviceInterface){
        _bluetoochDeviceInterface = bluetoochDeviceInterface;
    }

    /**
     * Shows the idle display while the link is still up, then cancels the reader thread.
     * Cancelling marks the device disconnected and closes the streams and socket.
     */
    public void bluetoochDeviceDisconnect(){
        if (_nConnectionStatus != DeviceOpConst.STATUS_DEVICE_DISCONNECTED){
            deviceLCDDisplay(DeviceOpConst.DISPALY_DOMAIN);
            _deviceReadWriteThread.cancel();
        }
    }

    public String getPAN(String cardNumber){
        return _devicePacket.GetPAN(cardNumber);
    }

    /**
     * Sends a prebuilt packet without waiting for a reply. It returns 0 once the packet is written
     * on a connected link outside test mode, or otherwise the refusal code from sendData.
     */
    public int deviceSendContentCmd(byte[] sendContent){
        g_byCmdMark[0] = sendContent[1];
        g_byCmdMark[1] = sendContent[2];

        return sendData(sendContent, COMMAND_HANDLE_TIMEOUT, false);
    }

    /**
     * Blocks up to COMMAND_HANDLE_TIMEOUT seconds like the other commands. connectSuccess,
     * disconnect and the swipe flow use it for their prompts.
     */
    public int deviceLCDDisplay(int style){
        byte[] cmdBuffer = _devicePacket.GenerateLCDDisplay(style);
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    /**
     * Sets both flags, so a sendData wait in progress ends now and the swipe polling loop stops on
     * its next pass.
     */
    void msrTimeOut(){
        _msrTimeout = true;
        _nCmdStatus = DeviceOpConst.STATUS_CMD_TIMEOUT;
    }

    /**
     * Error codes meaning the device or the user ended the session. On these, the swipe polling
     * loop stops instead of polling again.
     */
    boolean msrSwipeBreak(int errorCode){
        boolean bRet = false;
        switch (errorCode)
        {
            case DeviceOpConst.ERR_DEV_DISCONNECT:		// "设备已断开"
            case DeviceOpConst.ERR_USER_CANCEL:		// "用户取消操作"
            case DeviceOpConst.ERR_DEV_INVALID:		// "设备未连接"
                bRet = true;
                break;
            default:
                break;
        }
        return bRet;
    }

    /**
     * Waits for either a magnetic swipe or an inserted chip card. On success it returns 0 with
     * track 2, and track 3 if present, copied into the caller's arrays. A swipe timer bounds the
     * first polling pass: timeout seconds, or 30 when timeout is not positive. Each pass polls the
     * chip slot, then the stripe reader, then the keypad. Chip success ends the call with
     * _bIccComplete set, while a swipe leads to MSRRead, which may send the user round again.
     */
    public int deviceMSRSwipe(int timeout, int deskIndex,int mode, byte[] track2, byte[] track3){
        int nRet = DeviceOpConst.ERR_GENERAL;	// 一般错误
        int nSwipeTimeout = 30;

        int nReswipeCard = 0;
        boolean bKeyReturn = false;
        boolean bFirstSwipe = true;

        int nGetCh;

        _bIccComplete = false;
        _dataTrack1 = null;
        _dataTrack2 = null;
        _dataTrack3 = null;

        if (timeout > 0){
            nSwipeTimeout = timeout;
        }
        // The handler ignores its argument and only sets _msrTimeout, which the inner loop checks
        // on each pass.
        _swipeTimer.InitTimerInterface(_swipeTimeoutHandle, nRet);
        _swipeTimer.StartTimer(nSwipeTimeout * 1000, 0);

        do
        {
            // If opening the stripe reader fails on a connected device, it is closed and opened
            // once more. A second failure ends the call with ERR_MSROPEN_FAILED.
            if((MSROpen() != 0) && (_nConnectionStatus == DeviceOpConst.STATUS_DEVICE_CONNECTED)){
                MSRClose();
                if(MSROpen() != 0){
                    nRet = DeviceOpConst.ERR_MSROPEN_FAILED;	// "设备磁头打开失败"
                    break;
                }
            }

            IccClose();

            // The first pass shows the swipe prompt and later passes show the re-swipe prompt.
            // Each is followed by one beep and a keypad flush, so keys pressed earlier are not
            // read as a cancel.
            if (bFirstSwipe){
                deviceLCDDisplay(DeviceOpConst.DISPALY_SWIPE);
                bFirstSwipe = false;
            }else{
                deviceLCDDisplay(DeviceOpConst.DISPALY_RESWIPE);
            }
            Beep(1);

            KbFlush();

            _msrTimeout = false;
            while(true){
                // Clears the reported track-2 length on each poll, so a length from an earlier
                // read cannot pass the MIN_TRACK_LENGTH check.
                _nTrack2Len = 0;
                if (_msrTimeout){
                    nRet = DeviceOpConst.ERR_CMD_TIMEOUT;	//"超时"
                    break;
                }

                // A chip card takes precedence. When IccCheck returns 0 the EMV flow runs, and on
                // success its track-2 data is copied out and the pass ends as an IC transaction. A
                // failure also ends the polling loop, with the IccHandle code in nRet.
                nRet = IccCheck();
                if (nRet == 0){
                    deviceLCDDisplay(DeviceOpConst.DISPALY_HANDLE);
                    Beep(1);
                    do
                    {
                        nRet = IccHandle(_transMoney, _transNo);
                        if (nRet == 0){
                            systemArrayCopy(_dataTrack2, 0, track2, 0, _dataTrack2.length);
                            ByteUtil.encodeOutputBytes(track2, (short) _dataTrack2.length);

                            _bIccComplete = true;
                            break;
                        }
                    } while (false);

                    break;
                }

                if (msrSwipeBreak(nRet)){
                    break;
                }
                // A stripe-check result of 0 ends polling and leads to MSRRead below. The
                // disconnect and cancel codes also stop polling.
                nRet = MSRCheck();

                // 刷卡成功
                if (MSRCheck() == 0){
                    break;
                }
                if (msrSwipeBreak(nRet)){
                    break;
                }
                // Only a keypad-check result of 0 leads to reading a key; any other result
                // continues polling.
                if (KbCheck() != 0){
                    continue;
                }
                // The return key toggles between the cancel prompt and the swipe prompt. While the
                // cancel prompt is shown, key code 0x0d ends the call with ERR_KB_CANCEL.
                nGetCh = KbGetCh();

                //输入有效的ESC
                if (nGetCh == DeviceOpConst.KEY_RETRUN){
                    if (bKeyReturn){
                        bKeyReturn = false;
                        deviceLCDDisplay(DeviceOpConst.DISPALY_SWIPE);
                    }else{
                        bKeyReturn = true;
                        deviceLCDDisplay(DeviceOpConst.DISPALY_CANCEL);
                    }
                }

                if ((bKeyReturn == true) && (nGetCh == 0x0d)){
                    nRet = DeviceOpConst.ERR_KB_CANCEL;	//通过键盘取消操作
                    break;
                }
            }
            // Chip path: the outer loop ends here with success and skips MSRRead.
            if (_bIccComplete == true){
                nRet = 0;
                g_nCmdResult = 0;
                break;
            }

            // The swipe timer is stopped once polling ends and is not started again for a re-swipe
            // pass. Later passes therefore end only by a swipe, a chip card, a key cancel, a
            // device error or a call to msrTimeOut.
            _swipeTimer.StopTimer();
            if (nRet != 0)
            {
                deviceLCDDisplay(DeviceOpConst.DISPALY_3WEIDU);
                if (nRet == DeviceOpConst.ERR_DEV_INVALID){
                    nRet = DeviceOpConst.ERR_DEV_DISCONNECT;	// "设备已断开"
                }
                break;
            }

            deviceLCDDisplay(DeviceOpConst.DISPALY_HANDLE);
            // After a failed read nothing is counted and the outer loop starts another pass. After
            // a successful read, each track is copied only if the caller's array is large enough.
            nRet = MSRRead(deskIndex,mode);
            if (nRet == 0){
                if ((_dataTrack2 != null) && (track2.length >= _dataTrack2.length)){
                    systemArrayCopy(_dataTrack2, 0, track2, 0, _dataTrack2.length);
                    ByteUtil.encodeOutputBytes(track2,(short)_dataTrack2.length);
                }

                if ((_dataTrack3 != null) && (track3.length >= _dataTrack3.length)){
                    systemArrayCopy(_dataTrack3, 0, track3, 0, _dataTrack3.length);
                    ByteUtil.encodeOutputBytes(track3,(short)_dataTrack3.length);
                }

                // A track 2 longer than 22 reported bytes completes the swipe with two beeps.
                // Otherwise the counter below allows three re-swipes and fails on the fourth short
                // read.
                if ((_dataTrack2 != null) && (_nTrack2Len > MIN_TRACK_LENGTH)){

                    Beep(2);
                    break;
                }
                if (++nReswipeCard > MAX_RESWIPE_CARD){
                    nRet = DeviceOpConst.ERR_TRACK_NOTENOUGH;	// "刷卡太偏或太快, 请重试"
                    break;
                }
            }
        } while (true);
        // Clears the timeout flag and closes the stripe reader on every exit path from the loop.
        _msrTimeout = false;
        MSRClose();
        return nRet;
    }

    /**
     * Asks the device for PIN entry against PAN, showing displayMoney when it is non-null, and
     * waits up to 15 s. On success the 8-byte block is copied out when pinBlock holds at least 8
     * bytes. Device results 0x04 and 0x05 are translated into the keypad-cancel and timeout codes.
     */
    public int deviceGetPinBlock(String PAN,String displayMoney,byte[] pinBlock){
        boolean bDisplayMoney = (displayMoney != null);
        byte[] cmdBuffer = _devicePacket.GenerateGetPinBlock(PAN, bDisplayMoney ? 1 : 0, displayMoney);

        int nRet = sendData(cmdBuffer, PIN_CMD_HANDLE_TIMEOUT, true);
        if (nRet == 0){
            if (pinBlock.length >= _pinBlock.length){
                systemArrayCopy(_pinBlock,0,pinBlock,0,_pinBlock.length);
                ByteUtil.encodeOutputBytes(pinBlock,(short)_pinBlock.length);
            }
        }else if (nRet == 0x04){
            nRet = DeviceOpConst.ERR_KB_CANCEL;	// "通过键盘取消操作"
        }else if (nRet == 0x05){
            nRet = DeviceOpConst.ERR_CMD_TIMEOUT;	// "超时"
        }
        return nRet;
    }

    /**
     * Encrypts dataIn on the device with key index 0. dataOut receives the result only if it is at
     * least as long as the encrypted data.
     */
    public int deviceDesEncrypt(int keyIndex,byte[] dataIn, byte[] dataOut){
        byte[] cmdBuffer = _devicePacket.GenerateDesEncrypt(0, dataIn);

        int nRet = sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
        if ((nRet == 0) && (dataOut.length >= _desEncrypt.length)){
            systemArrayCopy(_desEncrypt,0,dataOut,0,_desEncrypt.length);
            ByteUtil.encodeOutputBytes(dataOut,(short)_desEncrypt.length);
        }
        return nRet;
    }

    /**
     * Fills deviceSN[0] with the serial parsed by handleCmdRespone when the call succeeds and the
     * array has room. connectSuccess uses this call as its link test.
     */
    public int deviceGetDeviceSN(String[] deviceSN){
        int nRet;
        byte[] cmdBuffer = _devicePacket.GenerateGetDevSN();
        nRet = sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);

        if ((nRet == 0) && (deviceSN.length >= 1)){
            deviceSN[0] = _deviceSN;
        }
        return nRet;
    }

    /**
     * Sends without waiting and, once the packet is written, puts the session in test mode. Every
     * later command is refused until the device's test-mode reply clears it.
     */
    public int deviceSysTestMode(){
        byte[] cmdBuffer = _devicePacket.GenerateSysTestMode();

        int nRet = sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, false);
        if (nRet == 0){
            _bIsTestMode = true;
        }
        return nRet;
    }

    /**
     * Requests an 8-byte random for the given auth type and copies it out when authRandom holds at
     * least 8 bytes.
     */
    public int deviceGetAuthRandom(int authType, byte[] authRandom){
        byte[] cmdBuffer = _devicePacket.GenerateGetAuthRandom(authType, 0);
        int nRet = sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);

        if ((nRet == 0) && (authRandom.length >= _authRandom.length)){

            systemArrayCopy(_authRandom,0,authRandom,0,_authRandom.length);
            ByteUtil.encodeOutputBytes(authRandom,(short)_authRandom.length);
        }
        return nRet;
    }

    public int deviceVerifyAuthRandom(byte[] encryptRandom){
        byte[] cmdBuffer = _devicePacket.GenerateVerifyAuthRandom(encryptRandom);
        return sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    /**
     * With a null MAC, the packet is built with the empty-key flag and only copied into
     * cmdContent, if it fits, for the caller to send; the method then returns 0 without contacting
     * the device. With a MAC, the packet is sent, and a failure restores the idle display.
     */
    public int deviceDownKey(int keyType,byte[] key, byte[] MAC, byte[] cmdContent){
        int nRet = 0;
        boolean bEmptyKey = false;
        if (MAC == null){
            bEmptyKey = true;
        }
        byte[] cmdBuffer = _devicePacket.GenerateDownKey(keyType, 0, 0x00, 0x01, key, MAC, bEmptyKey ? 1 : 0);

        if (MAC == null){
            if (cmdContent.length >= cmdBuffer.length){
                systemArrayCopy(cmdBuffer,0,cmdContent,0,cmdBuffer.length);
                ByteUtil.encodeOutputBytes(cmdContent,(short)cmdBuffer.length);
            }
        }else{
            nRet = sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
            if (nRet != 0){
                deviceLCDDisplay(DeviceOpConst.DISPALY_3WEIDU);
            }
        }
        return nRet;
    }


    /**
     * The chip-slot helpers all address slot 0 and wait COMMAND_HANDLE_TIMEOUT seconds. IccClose
     * discards its result.
     */
    public int IccOpen(){
        int nRet = DeviceOpConst.ERR_GENERAL;   //一般性错误,未知错误.
        byte[] cmdBuffer = _devicePacket.GenerateIccOpen(0);
        nRet = sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
        return nRet;
    }

    public void IccClose(){
        byte[] cmdBuffer = _devicePacket.GenerateIccClose(0);
        sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);
    }

    public int IccCheck(){
        int nRet = DeviceOpConst.ERR_GENERAL;
        byte[] cmdBuffer = _devicePacket.GenerateIccCheck(0);
        nRet = sendData(cmdBuffer, COMMAND_HANDLE_TIMEOUT, true);

        return nRet;
    }

    /**
     * Builds field 55 by walking _onlineTxnTagList in insertion order and appending each tag the
     * kernel holds through Generate55Region, which returns the new total length. An absent
     * must-set tag abandons the whole field, an absent optional tag is skipped, and a non-positive
     * total stops the walk. The result is copied out only if data55Region can hold it.
     */
    public int get55Region(byte[] data55Region){
        int nRet = DeviceOpConst.ERR_GENERAL; // 一般性错误.
        int n55RegionSize = 0;
        byte[] by55Region = new byte[1024];
        byte []by55EmvTag = new byte[128];

        int[] p55EmvTagLen = new int[1];
        
        String emvTag;
        Integer usOption;
        for (String key : _onlineTxnTagList.keySet()){
            emvTag = key;
            usOption = _onlineTxnTagList.get(key);

            // Cleared on each pass, so bytes from a longer earlier tag do not remain in the shared
            // buffer.
            by55EmvTag = ByteUtil.resetArray(by55EmvTag);
            nRet = _emvKernel.EmvLib_GetTLV(emvTag, by55EmvTag, p55EmvTagLen);
            if (nRet == 0){
                int n55EmvTagLen = p55EmvTagLen[0];
                byte[] byEmvTagData = new byte[n55EmvTagLen];
                systemArrayCopy(by55EmvTag, 0, byEmvTagData, 0, n55EmvTagLen);

                // Tags are stored as four hex digits, with one-byte tags padded with 00 as in
                // 0095, so the conversion always yields two bytes for BytesToShort.
                short usEmvTag = ByteUtil.BytesToShort(ByteUtil.hexStringToBytes(emvTag), 0);
                n55RegionSize = _devicePacket.Generate55Region(ByteUtil.toHL(usEmvTag), byEmvTagData, by55Region,n55RegionSize);
                ByteUtil.bytesToHexString(by55Region, n55RegionSize);
                if (n55RegionSize > 0){
                    continue;
                }
                break;
            }else if (usOption == DE55_MUST_SET){
                n55RegionSize = 0;
                break;
            }
        }
        // Returns 0 whenever some data was assembled, even if the last tag read was an absent
        // optional one. With no data, the last kernel or build code is returned.
        if (n55RegionSize > 0){
            systemArrayCopy(by55Region,0,data55Region,0,n55RegionSize);
            ByteUtil.encodeOutputBytes(data55Region,(short)n55RegionSize);
            nRet = 0;
        }
        return nRet;
    }


    /**
     * Runs the EMV steps up to cardholder verification and collects the card's track-2 data, card
     * number and sequence number. The amount comes from _transMoney, set by setTransMoney,
     * converted to minor units: 12.5 becomes 1250. Each failing step ends the sequence with its
     * own code. Card data is read only when cardholder verification returns -0x0020; a return of 0
     * ends the method with 0 and no card data read.
     */
    public int IccHandle(String transMoney, long transNo){
        int nRet = DeviceOpConst.ERR_GENERAL;
        do
        {
            if (IccOpen() != 0)
            {
                break;
            }

            if ((_transMoney == null) || (_transMoney.length() <= 0))
            {
                nRet = DeviceOpConst.ERR_GENERAL; // 一般性错误.
                break;
            }

            int nMoney = (int) (Float.valueOf(_transMoney) * 100);
            int[] pAppNumOut = new int[1];
            String[] emvAppList = new String[6];
            nRet = _emvKernel.Emvlib_CreatAppList((byte) 0, (byte) 0,
                    emvAppList, pAppNumOut, 0);

            if (nRet != 0)
            {
                break;
            }

            nRet = _emvKernel.Emvlib_Sel_GPO_App_cardAuth(nMoney, 0, transNo, (byte) 34);
            if (nRet != 0)
            {
                break;
            }

            byte[] pTransType = new byte[1];
            pTransType[0] = _transType;
            // The transaction type from setTransType is stored in kernel tag 9C before cardholder
            // verification.
            nRet = _emvKernel.EmvLib_SetTLV("9C", pTransType, 1);
            if (nRet != 0)
            {
                break;
            }

            byte[] ucCVM = new byte[1];
            int[] nPinTryCnt = new int[1];
            nRet = _emvKernel.EmvLib_HolderVerifyProc(0, ucCVM, nPinTryCnt);

            if ((nRet != 0)
                    && (nRet != -0x0020))
            {
                break;
            }

            // 仅在返回 -0x0020 时继续取二磁道数据，IC卡号数据，IC卡序列号数据
            if (nRet == -0x0020)
            {
                deviceLCDDisplay(DeviceOpConst.DISPALY_HANDLE);
            }
            else
            {
                break;
            }

            // Tag 57 becomes _dataTrack2, tag 5A is converted with BCD2ASC into _icCardNo, and tag
            // 5F34 becomes _icCardSN. deviceMSRSwipe then copies _dataTrack2 to its caller.
            byte[] byTrack2 = new byte[255];
            int[] pTrack2Len = new int[1];
            nRet = _emvKernel.EmvLib_GetTLV("57", byTrack2, pTrack2Len);
            if (0 == nRet)
            {
                int nTrack2Len = pTrack2Len[0];
                _dataTrack2 = new byte[nTrack2Len];
                systemArrayCopy(byTrack2, 0, _dataTrack2, 0, nTrack2Len);
                ByteUtil.encodeOutputBytes(_dataTrack2, (short) nTrack2Len);
            }
            else
            {
                break;
            }

            byte[] byCardNo = new byte[32];
            int[] pCardNoLen = new int[1];
            nRet = _emvKernel.EmvLib_GetTLV("5A", byCardNo, pCardNoLen);
            if (0 == nRet)
            {
                int nCardNoLen = pCardNoLen[0];
                _icCardNo = ByteUtil.BCD2ASC(byCardNo, nCardNoLen);
            }
            else
            {
                break;
            }

            byte[] byICSN = new byte[2];
            int[] pICSNLen = new int[1];
            nRet = _emvKernel.EmvLib_GetTLV("5F34", byICSN, pICSNLen);
            if (0 == nRet)
            {
                int nICSNLen = pICSNLen[0];
                _icCardSN = new byte[nICSNLen];
                systemArrayCopy(byICSN, 0, _icCardSN, 0, nICSNLen);
                ByteUtil.encodeOutputBytes(_icCardSN, (short) nICSNLen);
            }
            else
            {
                break;
            }
            nRet = 0;
        }while (false);
        return nRet;
    }


    /**
     * Carries one kernel chip command to slot 0 and waits up to 10 s. On success, the response
     * saved by handleCmdRespone is copied into iccCmdRsp when it has room. A non-zero return is
     * the device's or the card's error code.
     */
    public int deviceIccCommand(byte[] cmdMark, short usLc, byte[] cmdData, short usLe, byte[] iccCmdRsp)
    {
        int nRet = DeviceOpConst.ERR_GENERAL;	// 一般错误
        byte[] cmdBuffer = _devicePacket.GenerateIccCommand(0, cmdMark, usLc, cmdData, usLe);

        nRet = sendData(cmdBuffer, 10, true);
        if ((nRet == 0) && (iccCmdRsp.length >= _nIccCmdRspLen))
        {
            systemArrayCopy(_iccCmdRsp, 0, iccCmdRsp, 0, _nIccCmdRspLen);
            ByteUtil.encodeOutputBytes(iccCmdRsp, (short) _nIccCmdRspLen);

        }
        return nRet;
    }

    /**
     * Continues the chip transaction after PIN entry: cardholder verification, then transaction
     * processing, and, when the kernel asks to go online, field 55 built into a new 255-byte
     * buffer. A failure to build field 55 restarts the whole sequence from IccCheck, so the loop
     * ends only when a step fails or the field is built.
     */
    public int deviceIccPinAfterHandle(int pinRet)
    {
        int nRet = DeviceOpConst.ERR_GENERAL;
        do
        {
            nRet = IccCheck();
            if (nRet != 0)
            {
                break;
            }

            byte[] ucCVM = new byte[1];
            int[] nPinTryCnt = new int[1];
            // Negates pinRet before passing it, so a PIN result of 3 reaches the kernel as -3.
            nRet = _emvKernel.EmvLib_HolderVerifyProc(pinRet * -1, ucCVM, nPinTryCnt);
            if (nRet != 0)
            {
                break;
            }

            byte[] pIfGoOnline = new byte[1];
            byte[] pIfOnlinePIN = new byte[1];
            nRet = _emvKernel.EmvLib_ProcTrans(pIfGoOnline, pIfOnlinePIN);
            if (nRet != 0)
            {
                break;
            }

            // The kernel signals going online with byte 0x01 in pIfGoOnline. Any other value ends
            // the loop with the ProcTrans result.
            if (pIfGoOnline[0] == (byte) 0x01)
            {
                // 联机交易，取55域，失败时重新处理
                _icCard55Region = new byte[255];
                // A fresh buffer is used for each attempt. get55Region copies nothing into it when
                // the assembled field is longer than 255 bytes.
                nRet = get55Region(_icCard55Region);
                if (nRet != 0)
                {
                    continue;
                }
            }
            break;
        } while (true);

        return nRet;
    }


    public void deviceIccClose(){
        IccClose();
    }

    public boolean bluetoothUnsupported(){
        return _bBluetoothUnsupported;
    }

    public boolean bluetoothEnabled(){
        return _bBluetoothPoweredOn;
    }

    /**
     * Only sets the flag reported by JudgeDevSupportCmdTimeout; sendData arms its timer
     * regardless.
     */
    public void enableCmdTimeout(){
        _bEnableCmdTimeout = true;
    }

    public void enableUserCancel(){
        _bEnableUserCancel = true;
    }

    /**
     * Takes effect only after enableUserCancel. It then ends any sendData wait in progress with
     * STATUS_CMD_CANCEL.
     */
    public void userCancel(){
        if (_bEnableUserCancel){
            _nCmdStatus = DeviceOpConst.STATUS_CMD_CANCEL;
            _bIsUserCancel = true;
        }
    }

    public int CheckDevConnectionStatus(){
        return _nConnectionStatus;
    }

    public boolean JudgeDevSupportCmdTimeout(){
        return _bEnableCmdTimeout;
    }

    public boolean JudgeDevSupportUserCancel(){
        return _bEnableUserCancel;
    }

    public boolean JudgeDevRunningSwipeCard(){
        return _bIsRunningSwipeCard;
    }

    public String GetConnectedDeviceName(){
        return _connectedDeviceName;
    }

    public boolean JudgeICCardComplete(){
        return _bIccComplete;
    }

    public String GetICCardNo(){
        return _icCardNo;
    }

    public byte[] GetICCardSN(){
        return _icCardSN;
    }

    /**
     * Passes the stored field 55 through ByteUtil.decodeBytes. The field stays null until an
     * online chip transaction has built it.
     */
    public byte[] GetICCard55Region(){
        return ByteUtil.decodeBytes(_icCard55Region);
    }

    /**
     * Parses a CA public key record as a run of TLV items, each with a two-byte tag and a one-byte
     * length, or 0x81 followed by the length byte. For example, DF 02 81 90 gives a 144-byte
     * modulus. Known tags fill emvCapk and other tags are skipped. Success requires the last item
     * to end exactly at the end of dataCapk.
     */
    public int ParseICCardCapk(byte[] dataCapk, EMV_CAPK emvCapk){
        int nRet = DeviceOpConst.ERR_GENERAL;		//一般性错误,未知错误.
        int nCurPos = 0;
        int nBufferSize = dataCapk.length;
        byte[] byTag = new byte[2];		//常规TAG,长度为BER-TLV(1/2字节)
        byte[] byLen = new byte[1];		//数据长度为短长度,BER_TLV(1字节)
        byte[] tagData = new byte[512];

        do{
            // The value buffer is cleared for each item, so setters receive all 512 bytes with
            // zeros after the value. The modulus and exponent lengths are passed separately.
            tagData = ByteUtil.resetArray(tagData);
            systemArrayCopy(dataCapk, nCurPos, byTag, 0, 2);
            nCurPos += 2;

            systemArrayCopy(dataCapk, nCurPos, byLen, 0, 1);
            nCurPos += 1;
            short ucLen = ByteUtil.ByteToUnsigned(byLen[0]);

            if (ucLen == 0x81){
                systemArrayCopy(dataCapk, nCurPos, byLen, 0, 1);
                nCurPos += 1;
                ucLen = ByteUtil.ByteToUnsigned(byLen[0]);
            }
            systemArrayCopy(dataCapk, nCurPos, tagData, 0, ucLen);
            nCurPos += ucLen;

            short usTag = ByteUtil.BytesToShort(byTag, 0);
            switch (ByteUtil.toHL(usTag)){
                case (short) 0x9F06:
                    emvCapk.setRID(tagData);
                    break;
                case (short) 0x9F22:
                    // 只读取第一个字节
                    emvCapk.setKeyID(tagData[0]);
                    break;
                case (short) 0xDF02:
                    emvCapk.setModulLen(ucLen);
                    emvCapk.setModul(tagData);
                    break;
                case (short) 0xDF03:
                    emvCapk.setCheckSum(tagData);
                    break;
                case (short) 0xDF04:
                    emvCapk.setExponentLen(ucLen);
                    emvCapk.setExponent(tagData);
                    break;
                case (short) 0xDF05:
                    emvCapk.setExpDate(tagData);
                    break;
                case (short) 0xDF06:
                    emvCapk.setHashInd(tagData[0]);
                    break;
                case (short) 0xDF07:
                    emvCapk.setArithInd(tagData[0]);
                    break;
            }
            // A run that overshoots the end leaves nRet at ERR_GENERAL. A value copy that does not
            // fit is refused by systemArrayCopy and leaves the value zeroed.
            if (nCurPos == nBufferSize){
                nRet = 0;	// TLV 格式数据,刚好到数据尾-->解析成功
            }
        }while (nCurPos < nBufferSize);
        return nRet;
    }

    /**
     * Parses an application record the same way as ParseICCardCapk, except that the length is one
     * byte read as signed, with no 0x81 form.
     */
    public int ParseICCardAppList(byte[] dataAppList, EMV_APPLIST emvApp){
        int nRet = DeviceOpConst.ERR_GENERAL;	//一般性错误,未知错误.
        int nCurPos = 0;
        int nBufferSize = dataAppList.length;
        byte[] byTag = new byte[2];		//常规TAG：长度为BER-TLV 1/2字节
        byte[] byLen = new byte[1];		//数据长度
        byte[] tagData = new byte[512];


        do{
            tagData = ByteUtil.resetArray(tagData);
            systemArrayCopy(dataAppList, nCurPos, byTag, 0, 2);
            nCurPos += 2;
            systemArrayCopy(dataAppList, nCurPos, byLen, 0, 1);

            nCurPos += 1;
            byte ucLen = byLen[0];
            systemArrayCopy(dataAppList, nCurPos, tagData, 0, ucLen);
            nCurPos += ucLen;

            short usTag = ByteUtil.BytesToShort(byTag, 0);
            switch (ByteUtil.toHL(usTag)){
                // Both an AID and a floor limit turn on the floor-limit check.
                case (short) 0x9F06:				// 9F 06
                    emvApp.setAidLen(ucLen);
                    emvApp.setAID(tagData);
                    emvApp.setFloorLimitCheck((byte) 1);
                    break;
                case (short) 0x9F08:				// 9F 08
                    emvApp.setVersion(tagData);
                    break;
                case (short) 0x9F1B:				// 9F 1B
                    emvApp.setFloorLimit(ByteUtil.BytesToLong(tagData, 0));
                    emvApp.setFloorLimitCheck((byte) 1);
                    break;
                case (short) 0x9F7B:				// 9F 7B
                    emvApp.setEC_TermLimit(ByteUtil.BytesToLong(tagData,0));
                    break;
                case (short) 0xDF01:				// DF 01
                    // Any non-zero selection byte is stored as 1.
                    if(tagData[0] == 0 ){
                        emvApp.setSelFlag((byte)0);
                    }else{
                        emvApp.setSelFlag((byte)1);
                    }
                    break;
                case (short) 0xDF11:
                    emvApp.setTACDefault(tagData);
                    break;
                case (short) 0xDF12:
                    emvApp.setTACOnline(tagData);
                    break;
                case (short) 0xDF13:
                    emvApp.setTACDenial(tagData);
                    break;
                case (short) 0xDF14:
                    emvApp.setdDOL(tagData);
                    break;
                case (short) 0xDF15:
                    emvApp.setThreshold(ByteUtil.BytesToLong(tagData,0));
                    break;
                case (short) 0xDF16:
                    // Converts a BCD byte to its decimal value: 0x75 becomes 7 * 10 + 5 = 75.
                    emvApp.setMaxTargetPer((byte)(((tagData[0] >> 4) * 10) + (tagData[0] & 0x0F)));
                    break;
                case (short) 0xDF17:
                    emvApp.setTargetPer((byte)(((tagData[0] >> 4) * 10) + (tagData[0] & 0x0F)));
                    break;
                case (short) 0xDF18:
                    emvApp.setbOnlinePin(tagData[0]);
                    break;
            }
            // 列表数据刚好到达尾部，说明解析成功
            if (nCurPos == nBufferSize){
                nRet = 0;
            }
        } while (nCurPos < nBufferSize);

        ByteUtil.bytesToHexString(emvApp.getAID());
        return nRet;
    }

    /**
     * Scans the issuer's field 55 reply for the items it passes on. The value of tag 91 goes to
     * dataAuth, and tag 71 or 72 items, rebuilt as complete TLVs, go to dataScript. A tag is
     * recognised by looking up its first two bytes in _emvTag, then its first byte alone. An empty
     * reply counts as success.
     */
    public int ParseRsp55Region(byte[] dataRsp55Region, byte[] dataAuth, byte[] dataScript){
        int nRet = DeviceOpConst.ERR_GENERAL;		//一般性错误,未知错误.
        int nCurPos = 0;
        int nBufferSize = dataRsp55Region.length;
        if (nBufferSize == 0)
        {
            // 此时第 55 域为空，这里返回成功
            nRet = 0;
        }
        else
        {
            byte[] byTag = new byte[2];		//常规TAG：长度为BER-TLV 1/2字节
            byte[] byLen = new byte[1];		//数据长度
            byte[] tagData = new byte[512];

            do
            {
                boolean bSingle = false;    //标签是否为单字节
                boolean bMatch = false;     //Tag是否匹配
                tagData = ByteUtil.resetArray(tagData);
                systemArrayCopy(dataRsp55Region,nCurPos,byTag,0,2);  //copy Tag

                byte ucTag = byTag[0];
                String tag = ByteUtil.bytesToHexString(byTag);
                // Lookups use upper-case hex because the _emvTag keys are upper case. A two-byte
                // match advances past two bytes, a one-byte match past one.
                if (_emvTag.containsKey(tag.toUpperCase())){
                    int len = tag.length()/2;
                    bMatch = true;
                    bSingle = false;
                    nCurPos += len;
                }else{
                    tag = ByteUtil.bytesToHexString(byTag,1);  //只取第一个字节匹配
                    if (_emvTag.containsKey(tag.toUpperCase())){
                        int len = tag.length()/2;
                        bMatch = true;
                        bSingle = true;
                        nCurPos += len;
                    }
                }

                // Lengths are one unsigned byte, with no 0x81 form.
                if (bMatch){
                    systemArrayCopy(dataRsp55Region,nCurPos,byLen,0,1);
                    nCurPos += 1;
                    short ucLen = ByteUtil.ByteToUnsigned(byLen[0]);
                    systemArrayCopy(dataRsp55Region,nCurPos,tagData,0,ucLen);
                    nCurPos += ucLen;
                    if (bSingle){
                        // A later item with the same tag overwrites the earlier one in dataAuth or
                        // dataScript, since both are written from index 0.
                        if (ucTag == (byte)0x91){
                            systemArrayCopy(tagData,0,dataAuth,0,ucLen);
                            ByteUtil.encodeOutputBytes(dataAuth,ucLen);
                        }else if (ucTag == 0x71 || ucTag == 0x72){
                            // 重新组成 Tag-Length-Value 格式的脚本数据
                            if (ucLen > 0x7f){
                                // Shifts the value right in place, which System.arraycopy handles
                                // correctly for overlapping ranges, then writes the length in
                                // front: 0x81 plus the byte when the length is over 127, otherwise
                                // the byte alone. A second shift adds the tag, so a 16-byte tag 71
                                // value becomes 71 10 followed by the value, 18 bytes in all.
                                systemArrayCopy(tagData, 0, tagData, 2, ucLen);
                                tagData[0] = (byte)0x81;
                                tagData[1] = (byte)ucLen;
                                ucLen += 2;
                            }else{
                                systemArrayCopy(tagData, 0, tagData, 1, ucLen);
                                tagData[0] = (byte)ucLen;
                                ucLen += 1;
                            }

                            systemArrayCopy(tagData, 0, tagData, 1, ucLen);
                            tagData[0] = ucTag;
                            ucLen += 1;
                            systemArrayCopy(tagData, 0, dataScript, 0, ucLen);
                            ByteUtil.encodeOutputBytes(dataScript, ucLen);
                        }
                    }

                }
                if (nCurPos == nBufferSize){
                    nRet = 0;	// TLV 格式数据,到达数据尾-->解析成功
                }
            } while (nCurPos < nBufferSize);
        }
        return nRet;
    }

    public int AddICCardCapk(EMV_CAPK emvCapk){
        return _emvKernel.EmvLib_AddCapk(emvCapk);
    }

    public int AddICCardAppList(EMV_APPLIST appList){
        return _emvKernel.EmvLib_AddApp(appList);
    }

    /**
     * IC卡联机交易完成处理
     * @param dataRsp39Region 第39域：返回码
     * @param dataRsp38Region 第38域：授权码
     * @param dataAuth
     * @param dataScript
     * @return {@link com.braviza.emvkernel.EmvKernel#EmvLib_ProcTransComplete(byte, String, byte[], int, byte[], short, byte[], short, byte, byte)} 的返回值
     */
    public int OnlineProcTrans(byte[] dataRsp39Region, byte[] dataRsp38Region, byte[] dataAuth, byte[] dataScript){
        // Completes the online chip transaction using the lengths decoded from dataAuth and
        // dataScript and the response code as text. The TVR and TSI read afterwards are only
        // logged, so the kernel's completion code is the return value.
        int nRet;
        short nAuthLen = ByteUtil.decodeOutputBytes(dataAuth);
        short nScriptLen = ByteUtil.decodeOutputBytes(dataScript);
        String szTmpData = ByteUtil.bytesToString(dataRsp39Region);
        nRet = _emvKernel.EmvLib_ProcTransComplete((byte) 0, szTmpData, dataRsp38Region,
                dataRsp38Region.length, dataAuth, nAuthLen, dataScript, nScriptLen,
                (byte) 1, (byte) 1);

        String tvrString, tsiString, auth;
        byte[] ucBuffer = new byte[128];
        int[] pLength = new int[1];
        _emvKernel.EmvLib_GetTLV("95", ucBuffer, pLength);
        tvrString = ByteUtil.bytesToHexString(ucBuffer, pLength[0]);

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        _emvKernel.EmvLib_GetTLV("9b", ucBuffer, pLength);
        tsiString = ByteUtil.bytesToHexString(ucBuffer, pLength[0]);
        ucBuffer = ByteUtil.resetArray(ucBuffer);

        auth = ByteUtil.bytesToHexString(dataAuth, nAuthLen);
        DbgLogger.i("EMV", "TVR: %s, TSI: %s, Auth: %s, Len: %d", tvrString, tsiString, auth, nAuthLen);
        return nRet;
    }

    /**
     * Copies each available tag, converted with BCD2ASC, into icc_remarks and skips tags the
     * kernel lacks. The return value is only that of the last lookup, tag 9f33, so earlier misses
     * do not show in it.
     */
    public int GetICCardRemarks(ICC_REMARKS icc_remarks){
        int nRet;

        byte[] ucBuffer = new byte[128];
        int[] pLength = new int[1];
        nRet = _emvKernel.EmvLib_GetTLV("4f", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setAID( ByteUtil.BCD2ASC(ucBuffer, pLength[0]) );
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("9f12", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setAPPNAMED(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("9b", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setTSI(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("9f37", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setUN(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("9f10", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setIAD(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("9f26", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setTC(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("5f34", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setPanSN(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("82", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setAIP(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("9f36", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setATC(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        ucBuffer = ByteUtil.resetArray(ucBuffer);
        nRet = _emvKernel.EmvLib_GetTLV("9f33", ucBuffer, pLength);
        if (nRet == 0)
        {
            icc_remarks.setCAPABILITY(ByteUtil.BCD2ASC(ucBuffer, pLength[0]));
        }

        return nRet;
    }

    /**
     * Amount, number and type used by the chip path of deviceMSRSwipe, which passes _transMoney
     * and _transNo to IccHandle. They must be set before the swipe starts.
     */
    public void setTransMoney(String transMoney)
    {
        _transMoney = transMoney;
    }

    public void setTransNo(long transNo)
    {
        _transNo = transNo;
    }

    public void setTransType(byte transType)
    {
        _transType = transType;
    }

    /**
     * Maps DeviceOpConst error codes to user-facing Chinese messages. Any other code, including
     * raw device result codes, gives the unknown-error text.
     */
    public String ErrCodeToDescription(int nErrCode){
        String retString = "";
        switch (nErrCode)
        {
            case DeviceOpConst.ERR_CMD_FAILED:
                retString = "指令执行失败";
                break;
            case DeviceOpConst.ERR_KB_CANCEL:
                retString = "通过键盘取消操作";
                break;
            case DeviceOpConst.ERR_CMD_TIMEOUT:
                retString = "超时";
                break;
            case DeviceOpConst.ERR_USER_CANCEL:
                retString = "用户取消操作";
                break;
            case DeviceOpConst.ERR_LOSE_KEY:
                retString = "密钥丢失";
                break;
            case DeviceOpConst.ERR_CMD_UNFINISHED:
                retString = "还有操作尚未完成";
                break;
            case DeviceOpConst.ERR_DEV_TESTMODE:
                retString = "设备处于测试模式";
                break;
            case DeviceOpConst.ERR_TERMID_EMPTY:
                retString = "设备终端号为空";
                break;
            case DeviceOpConst.ERR_CARDNUM_EMPTY:
                retString = "读取到的卡号为空";
                break;
            case DeviceOpConst.ERR_DOWN_KEY:
                retString = "下载工作密钥失败";
                break;
            case DeviceOpConst.ERR_TRACK_NOTENOUGH:
                retString = "刷卡太偏或太快, 请重试";
                break;

            case DeviceOpConst.ERR_CARDNUM_NOTENOUGH:
                retString = "读取到的银行卡卡号长度太短";
                break;
            case DeviceOpConst.ERR_DEV_DISCONNECT:
                retString = "设备已断开";
                break;
            case DeviceOpConst.ERR_MSROPEN_FAILED:
                retString = "设备磁头打开失败";
                break;
            case DeviceOpConst.ERR_ICCOPEN_FAILED:
                retString = "设备IC卡上电失败";
                break;
            case DeviceOpConst.ERR_DEV_INVALID:
                retString = "设备未连接";
                break;
            case DeviceOpConst.ERR_DEV_CONNECTION:
                retString = "设备连接中";
                break;
            case DeviceOpConst.ERR_GENERAL:
                retString = "一般错误";
                break;

            case DeviceOpConst.ERR_CARDNUM_UNSUPPORTED:
                retString = "当前长度的卡号暂不支持";
                break;

            case DeviceOpConst.ERR_ICC_EMVDENIAL:
                retString = "当前IC交易被拒绝";
                break;
            default:
                retString = "未知错误";
                break;
        }
        return retString;
    }

    /**
     * LinkedHashMap keeps insertion order, which is the order tags appear in field 55. One-byte
     * tags are written with a leading 00 so get55Region can always convert them to two bytes.
     */
    private void LoadOnlineTxnTagList()
    {
        _onlineTxnTagList = new LinkedHashMap<String, Integer>();

        // Tags used by online transaction.
        _onlineTxnTagList.put("9F26", DE55_MUST_SET);
        _onlineTxnTagList.put("9F27", DE55_MUST_SET);
        _onlineTxnTagList.put("9F10", DE55_MUST_SET);
        _onlineTxnTagList.put("9F37", DE55_MUST_SET);
        _onlineTxnTagList.put("9F36", DE55_MUST_SET);
        _onlineTxnTagList.put("0095", DE55_MUST_SET);
        _onlineTxnTagList.put("009A", DE55_MUST_SET);
        _onlineTxnTagList.put("009C", DE55_MUST_SET);
        _onlineTxnTagList.put("9F02", DE55_MUST_SET);
        _onlineTxnTagList.put("5F2A", DE55_MUST_SET);
        _onlineTxnTagList.put("0082", DE55_MUST_SET);
        _onlineTxnTagList.put("9F1A", DE55_MUST_SET);
        _onlineTxnTagList.put("9F03", DE55_MUST_SET);
        _onlineTxnTagList.put("9F33", DE55_MUST_SET);
        _onlineTxnTagList.put("9F34", DE55_OPT_SET);
        _onlineTxnTagList.put("9F35", DE55_OPT_SET);
        _onlineTxnTagList.put("9F1E", DE55_OPT_SET);
        _onlineTxnTagList.put("9F63", DE55_OPT_SET);
    }

    /**
     * Only the keys matter, because ParseRsp55Region checks membership alone; two-digit keys match
     * one-byte tags. Keys must be upper case, and repeated puts of the same key leave a single
     * entry.
     */
    private void LoadEmvTag()
    {
        _emvTag = new HashMap<String, String>();
        _emvTag.put("9F26","");
        _emvTag.put("5F20","");
        _emvTag.put("5F24","");
        _emvTag.put("5F25","");
        _emvTag.put("5F28","");
        _emvTag.put("5F2A","");
        _emvTag.put("5F2D","");
        _emvTag.put("5F30","");
        _emvTag.put("5F34","");
        _emvTag.put("5F36","");
        _emvTag.put("5F50","");
        _emvTag.put("5F53","");
        _emvTag.put("5F54","");
        _emvTag.put("5F55","");
        _emvTag.put("5F56","");
        _emvTag.put("9F01","");
        _emvTag.put("9F02","");
        _emvTag.put("9F03","");
        _emvTag.put("9F04","");
        _emvTag.put("9F05","");
        _emvTag.put("9F06","");
        _emvTag.put("9F07","");
        _emvTag.put("9F08","");
        _emvTag.put("9F09","");
        _emvTag.put("9F0B","");
        _emvTag.put("9F0D","");
        _emvTag.put("9F0E","");
        _emvTag.put("9F0F","");
        _emvTag.put("9F10","");
        _emvTag.put("9F11","");
        _emvTag.put("9F12","");
        _emvTag.put("9F13","");
        _emvTag.put("9F14","");
        _emvTag.put("9F15","");
        _emvTag.put("9F16","");
        _emvTag.put("9F17","");
        _emvTag.put("9F1A","");
        _emvTag.put("9F1B","");
        _emvTag.put("9F1C","");
        _emvTag.put("9F1D","");
        _emvTag.put("9F1E","");
        _emvTag.put("9F1F","");
        _emvTag.put("9F20","");
        _emvTag.put("9F21","");
        _emvTag.put("9F22","");
        _emvTag.put("9F22","");
        _emvTag.put("9F23","");
        _emvTag.put("9F26","");
        _emvTag.put("9F27","");
        _emvTag.put("9F2D","");
        _emvTag.put("9F2E","");
        _emvTag.put("9F2F","");
        _emvTag.put("9F32","");
        _emvTag.put("9F33","");
        _emvTag.put("9F34","");
        _emvTag.put("9F35","");
        _emvTag.put("9F36","");
        _emvTag.put("9F37","");
        _emvTag.put("9F38","");
        _emvTag.put("9F39","");
        _emvTag.put("9F3A","");
        _emvTag.put("9F3B","");
        _emvTag.put("9F3C","");
        _emvTag.put("9F3D","");
        _emvTag.put("9F40","");
        _emvTag.put("9F41","");
        _emvTag.put("9F42","");
        _emvTag.put("9F43","");
        _emvTag.put("9F44","");
        _emvTag.put("9F45","");
        _emvTag.put("9F46","");
        _emvTag.put("9F47","");
        _emvTag.put("9F48","");
        _emvTag.put("9F49","");
        _emvTag.put("9F4A","");
        _emvTag.put("9F4B","");
        _emvTag.put("9F4C","");
        _emvTag.put("9F4D","");
        _emvTag.put("9F4E","");
        _emvTag.put("9F4F","");
        _emvTag.put("9F61","");
        _emvTag.put("9F62","");
        _emvTag.put("BF0C","");
        _emvTag.put("9F5D","");
        _emvTag.put("9F66","");
        _emvTag.put("9F6C","");
        _emvTag.put("9F6D","");
        _emvTag.put("9F74","");
        _emvTag.put("9F77","");
        _emvTag.put("9F78","");
        _emvTag.put("9F79","");
        _emvTag.put("9F7A","");
        _emvTag.put("9F7B","");
        _emvTag.put("42","");
        _emvTag.put("4F","");
        _emvTag.put("50","");
        _emvTag.put("57","");
        _emvTag.put("5A","");
        _emvTag.put("6F","");
        _emvTag.put("71","");
        _emvTag.put("72","");
        _emvTag.put("81","");
        _emvTag.put("82","");
        _emvTag.put("84","");
        _emvTag.put("87","");
        _emvTag.put("89","");
        _emvTag.put("8A","");
        _emvTag.put("8C","");
        _emvTag.put("8D","");
        _emvTag.put("8E","");
        _emvTag.put("8F","");
        _emvTag.put("90","");
        _emvTag.put("91","");
        _emvTag.put("92","");
        _emvTag.put("93","");
        _emvTag.put("94","");
        _emvTag.put("95","");
        _emvTag.put("97","");
        _emvTag.put("98","");
        _emvTag.put("9A","");
        _emvTag.put("9B","");
        _emvTag.put("9C","");
        _emvTag.put("A5","");
    }


    /**
     * connect device thread
     */
    private class BluetoochConnectThread extends Thread{
        private final BluetoothSocket mSocket;
        private final BluetoothDevice mDevice;
        private boolean mConnectionSuccess = false;

        public BluetoochConnectThread(BluetoothDevice device, BluetoothSocket socket){
            mDevice = device;
            mSocket = socket;
        }

        /**
         * Marks the session as connecting, then tries to open the socket up to three times. A
         * failed attempt reports devUnableConnect, marks the session disconnected and closes the
         * socket. On success it hands the socket to the outer object and runs connectSuccess on
         * this thread, which blocks here while the serial-number command is exchanged.
         */
        public void run(){
            int nRetry = 0;

            _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_CONNECTION; 	//连接中
            cutomNotifyDeviceStatus(_bluetoochDeviceInterface, _nConnectionStatus);

            while (_nConnectionStatus != DeviceOpConst.STATUS_DEVICE_CONNECTED){
                try{
                    mSocket.connect();
                    InputStream inputStream = mSocket.getInputStream();
                    if (inputStream != null){
                        mConnectionSuccess = true;
                    }
                }catch (IOException e){
                    Log.i("BLEDevice", "Unable to connect device: " + mDevice.getName());

                    _bluetoochDeviceInterface.devUnableConnect(mDevice.getName());  //无法连接设备
                    _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_DISCONNECTED;                                         //未连接
                    try{
                        mSocket.close();
                    }catch (IOException e2){

                    }
                }

                if (mConnectionSuccess){
                    _bluetoothSocket = mSocket;
                    connectSuccess();
                    break;
                }

                nRetry++;
                if (nRetry >= 3) //retry 3 times
                {
                    break;
                }
            }
        }

        public void cancel()
        {
            try
            {
                mSocket.close();
            }
            catch (IOException e)
            {

            }
        }
    }

    /**
     * send command handle timeout
     */
    private class CmdTimeoutHandle implements TimerInterface
    {
        /**
         * Runs from the command timer. sendData notices the status change on its next 100 ms poll.
         */
        @Override
        public void TimerHandle(Object arg)
        {
            _nCmdStatus = DeviceOpConst.STATUS_CMD_TIMEOUT;
        }
    }

    private class SwipeTimeoutHandle implements TimerInterface
    {
        @Override
        public void TimerHandle(Object arg)
        {
            // Only sets the flag; the swipe loop reads it at the top of its next poll.
            _msrTimeout = true;
        }
    }

    /**
     * Owns the socket streams. run reassembles device replies and dispatches them to
     * handleCmdRespone, write sends packets for sendData on the caller's thread, and cancel closes
     * everything. Any read or write IOException marks the session disconnected and notifies the
     * listener.
     */
    private class DeviceReadWriteThread extends Thread{
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;

        /**
         * Reassembly buffer. nRspTotalBytes stays 0 until the header has arrived, and
         * nRspReadBytes counts the bytes gathered so far.
         */
        private byte[] responeBuffer = new byte[1024];
        private int nRspTotalBytes = 0;
        private int nRspReadBytes = 0;

        public DeviceReadWriteThread(BluetoothSocket socket)
        {
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // get the input and output streams, using temp objects
            // because member streams are final
            try
            {
                // If the streams cannot be obtained they stay null, and the session is marked
                // disconnected.
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            }
            catch (IOException e)
            {
                _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_DISCONNECTED;
                cutomNotifyDeviceStatus(_bluetoochDeviceInterface, _nConnectionStatus);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run(){
            byte[] buffer = new byte[255];
            int bytes = 0;

            while (true){
                try{
                    bytes = mmInStream.read(buffer);  // bytes return value is read bytes count.
                    if (bytes < 0){
                        throw new IOException("end of stream");
                    }
                    // A read that would overflow the 1024-byte buffer is discarded together with
                    // the partial packet, and reassembly restarts with the next read.
                    if (nRspReadBytes + bytes > responeBuffer.length){
                        nRspTotalBytes = 0;
                        nRspReadBytes = 0;
                        responeBuffer = new byte[1024];
                        continue;
                    }
                    systemArrayCopy(buffer, 0, responeBuffer, nRspReadBytes, bytes);
                    nRspReadBytes += bytes;

                    // Once more than the 5 header bytes are in, the total size is computed from
                    // the length field. For example, a content length of 3 gives 5 + 3 + 2 = 10
                    // bytes including the checksum.
                    if ((nRspTotalBytes == 0) && (nRspReadBytes > CMD_HEADER_LEN)){
                        //calculate the total read bytes length
                        short nRspContentLen = 0;
                        nRspContentLen = ByteUtil.BytesToShort(responeBuffer, CMD_CONTENTLEN_OFFSET);
                        nRspContentLen = ByteUtil.toHL(nRspContentLen);
                        nRspTotalBytes = CMD_CONTENT_OFFSET + nRspContentLen + g_byChecksum.length;
                    }

                    // A complete packet is dispatched and the buffer replaced. Any bytes beyond
                    // the packet that arrived in the same read are dropped with it.
                    if ((nRspReadBytes >= nRspTotalBytes) && (nRspReadBytes > CMD_HEADER_LEN)){
                        handleCmdRespone(responeBuffer,nRspReadBytes);

                        nRspTotalBytes = 0;
                        nRspReadBytes = 0;
                        responeBuffer = null;
                        responeBuffer = new byte[1024];
                    }

                }catch (IOException e){
                    _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_DISCONNECTED;  //未连接
                    cutomNotifyDeviceStatus(_bluetoochDeviceInterface, _nConnectionStatus);
                    break;

                }
            }
        }

        public void write(byte[] bytes){
            try{
                mmOutStream.write(bytes);

            }catch (IOException e){
                _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_DISCONNECTED;  //未连接
                cutomNotifyDeviceStatus(_bluetoochDeviceInterface, _nConnectionStatus);
            }
        }

        /**
         * Marks the session disconnected and notifies the listener before closing, so the status
         * is updated even if a close throws.
         */
        public void cancel(){
            _nConnectionStatus = DeviceOpConst.STATUS_DEVICE_DISCONNECTED;  //连接状态
            cutomNotifyDeviceStatus(_bluetoochDeviceInterface, _nConnectionStatus);

            try{
                mmInStream.close();
                mmOutStream.close();
                mmSocket.close();
            }catch (IOException e){

            }
        }
    }

}
