/*
 * Wraps a native EMV kernel library that is loaded once when the class initialises, declaring its
 * entry points as native methods and handing out a single shared instance. Card commands travel
 * back through the static ReqIccCommand, which forwards them to whatever ReqIccCommandInterface
 * was last registered; that handler lives in a static field, so every caller shares it.
 * Emvlib_Sel_GPO_App_cardAuth chains application selection, amount setting, GPO, application data
 * reading and card authentication in that order, stopping at the first failure.
 */
package com.braviza.emvkernel;

import com.telsaren.TddPay.log.LogHelper;

public class EmvKernel
{
    /**
     * Created lazily by getInstance; with the constructor private, this is the only instance
     * handed out.
     */
    private static EmvKernel kernelInstance = null;

    static{
        // Logs the search path the runtime uses to find the native library before loading it.
        LogHelper.i("EmvKernel",System.getProperty("java.library.path"));
        // Runs once at class initialisation; if the library can't be found, System.loadLibrary
        // throws UnsatisfiedLinkError and none of the native methods below can be called.
        System.loadLibrary("AndroidEmvKernel");                                                           //加载libAndroidEmvKernel.so库
    }

    private EmvKernel()
    {

    }

    public native byte EmvLib_GetPath();
    public native int EmvLib_SetPath(byte Path);
    public native int EmvLib_Init(String ConfigFileName);
    public native int EmvLib_GetLogItem(short logItemID,byte[] logItem,int[] logItemlen);
    public native int EmvLib_GetBalance(String BalanceText);
    public native int Emvlib_CreatAppList(byte AppKernelType, byte configID,String[] multiAid,int[] multiAidLen,int count);
    public native void EmvLib_TransInit();
    public native int EmvLib_GetVer();
    public native int EmvLib_SetAmt(long ulAuthAmt, long ulCashbackAmt);
    public native int EmvLib_AppSel(int piSelIndexIn, long pulSelFlow, byte ucEntryMode);
    public native int EmvLib_GPO();
    public native int EmvLib_ReadAppData();
    public native int EmvLib_GetTLV(String tag,byte[] data,int[] length);
    public native int EmvLib_SetTLV(String tag, byte[] data,int length);
    public native int EmvLib_CardAuth();
    public native int EmvLib_ProcTrans(byte[] transInputData0,byte[] transOutputData);
    public native int EmvLib_ProcCLTrans(byte[] cardInf);
    public native int EmvLib_ReadLogRecord(int format);
    public native int EmvLib_GetScriptResult(byte[] data,int[] length);
    public native int EmvLib_AddApp(EMV_APPLIST APP);
    public native void InitTransLog(int TranscationLogMax);
    public native void EmvLib_ClearTransLog();
    public native int EmvLib_SetParam(EMV_PARAM param);
    public native int EmvLib_GetParam(EMV_PARAM param);
    public native int EmvLib_ProcCLTransComplete(byte trtp, String trda, byte[] amt, int amtlen, byte[] amtOther, int amtOtherlen, byte[] cvm, int cvmlen, byte mchtConfig, byte offlineFlow);
    public native int EmvLib_AddCapk(EMV_CAPK pstCAPublicKey);
    public native int EmvLib_CheckCapk(byte CAPKIndex,byte[] RID);
    public native int EmvLib_DelCapk(byte CAPKIndex,byte[] RID);
    public native int EmvLib_DelApp(byte[] applistName, int lenth);
    public native int EmvLib_GetApp(int index, EMV_APPLIST emvApplist);
    public native int EmvLib_GetCapk(int capkMaxCnt, EMV_CAPK emvCapk);
    public native int EmvLib_qPBOCPreProcess();
    public native int EmvLib_ProcRestric();
    public native int EmvLib_ProcTransComplete(byte trtp, String trda, byte[] amt, int amtlen, byte[] amtOther, int amtOtherlen, byte[] cvm, int cvmlen, byte mchtConfig, byte offlineFlow);
    public native int EmvLib_HolderVerifyProc(int aidlen, byte[] aid, int[] rtn);
    public native int EmvLib_SetAddCapkRule(byte configID);


    /**
     * Static, so a handler registered through any instance serves the static ReqIccCommand; it
     * stays null until initReqIccCommandInterface is called.
     */
    private static ReqIccCommandInterface _reqIccCommandInterface=null;
    /*
    功能：中介接收内核的APDU指令并转发给IC卡，然后将IC卡的响应返回内核
    参数说明：
		cmdMark[]: 预留。
		usLc：APDU指令的命令数据长度。
		cmdData[]：APDU指令的命令数据。
		usLe：期望IC响应数据的长度。
		iccCmdRsp[]：IC卡的响应数据，由中介返回给内核。
    返回值：
    			未设置中介接口时返回-1，否则返回中介接口的结果。
     */
    public void initReqIccCommandInterface(ReqIccCommandInterface reqIccCommandInterface)
    {
        // Replaces any handler registered earlier; passing null makes ReqIccCommand return -1
        // again.
        _reqIccCommandInterface=reqIccCommandInterface;
    }

    public static int ReqIccCommand(byte[] cmdMark, short usLc, byte[] cmdData, short usLe,byte[] iccCmdRsp)
    {
        // -1 means no handler is registered; otherwise the handler's result is returned unchanged
        // and it fills iccCmdRsp itself.
        int nRet=-1;
        if(_reqIccCommandInterface!=null)
            nRet=_reqIccCommandInterface.ReqIccCommand(cmdMark,  usLc,  cmdData,  usLe, iccCmdRsp);
        return nRet;
    }
    public static EmvKernel getInstance()
    {
        if(kernelInstance == null)
        {
            // Created on the first call and reused for every later call.
            kernelInstance = new EmvKernel();
        }
        return kernelInstance;
    }

    /***
     * 选择应用、读取应用数据，响应卡片认证
     * @param ulAuthAmt 交易金额
     * @param piSelIndexIn  应用选择索引
     * @param ulSelFlow     交易流程标识
     * @param ucEntryMode   读卡方式
     * @return 0表示成功，否则为出错步骤的返回值
     */
    public int Emvlib_Sel_GPO_App_cardAuth(long ulAuthAmt, int piSelIndexIn, long ulSelFlow, byte ucEntryMode){
        int iRet;
        // Each later step runs only if the step before returned 0, and the first nonzero code
        // becomes the result; for example, a failing GPO returns its own code and neither
        // ReadAppData nor CardAuth is called.
        iRet = EmvLib_AppSel(piSelIndexIn, ulSelFlow, ucEntryMode);     //重新选择应用
        if (0 == iRet)
        {
            // The cashback amount is always 0 here, and SetAmt's return value is ignored, so it
            // can't stop the chain.
            EmvLib_SetAmt(ulAuthAmt,0L);//设置授权金额
            iRet = EmvLib_GPO();
            if (0 == iRet) {
                iRet = EmvLib_ReadAppData();
                if (0 == iRet) {
                    // Once the earlier steps succeed, the card authentication result is what the
                    // method returns.
                    iRet = EmvLib_CardAuth();     //响应卡片认证
                    iRet = (iRet)!= 0?iRet:0;
                }
            }
        }
        return iRet;
    }
}
