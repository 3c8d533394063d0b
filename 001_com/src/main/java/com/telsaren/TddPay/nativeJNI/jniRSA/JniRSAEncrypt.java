package com.telsaren.TddPay.nativeJNI.jniRSA;

import android.util.Log;

/**
 * Rsa 加解密
 */
public class JniRSAEncrypt {

	/**
	 * The native library loads when this class initializes, so getInstance or any static use
	 * triggers it. If the library is missing, that first use fails.
	 */
	static
	{
	   Log.i("JniRSAEncrypt", System.getProperty("java.library.path"));
       System.loadLibrary("JniRSAEncrypt");
    }

	/**
	 * These select the key slot passed as nRSAType. Every overload without that argument uses
	 * D_RSA.
	 */
	public final static int  D_RSA = 0;
	public final static int  S_RSA = 1;
	public final static int  C_RSA = 2;

    private static class JniRSAEncryptHolder{
        static JniRSAEncrypt instance = new JniRSAEncrypt();
    }

    /**
     * 获取单例方法
     * @return JniRSAEncrypt
     */
    public static JniRSAEncrypt getInstance(){
        return JniRSAEncryptHolder.instance;
    }

    private JniRSAEncrypt(){
    	System.out.println("JniRSAEncrypt Constructor");
   }

    /**
     * RSA encrypt & sign with string based message
     * @param   bizStrBuf   message buffer of string data
     * @param   base64Sign  signature in Base64 string format
     * @return  nullptr if fail, otherwise Base64 string encrypted data
     */
	public String rsaEncryptSign(byte[] bizStrBuf, String[] base64Sign){
		// base64Sign is an array so the native side can hand the signature back.
		return rsaEncryptSign(bizStrBuf, base64Sign, D_RSA);
	}

    /**
     * RSA decrypt & verify sign with string based message
     * @param   base64Src   string in Base64 encoding which to be decrypted
     * @param   base64Sign  signature in Base64 string format
     * @param   bRet        flag indicate verify signature success or failed
     * @return  nullptr if fail, otherwise decrypted data
     */
	public byte[] rsaDecryptVerify(String base64Src, String base64Sign, int[] bRet){
		// Read bRet as well as the return value. The signature result comes back only through
		// bRet.
		return rsaDecryptVerify(base64Src, base64Sign, bRet, D_RSA);
	}

    /**
     * Init Public Key from BASE64 string
     * @param   szKey       BASE64 format of public key
     * @return  if success
     */
	public boolean initPubKeyFromString(String szKey){
		// The key goes into the D_RSA slot, the same one the short encrypt and decrypt overloads
		// use.
		return initPubKeyFromString(szKey, D_RSA);
	}

    /**
     * Init Private Key from BASE64 string
     * @param   szKey       BASE64 format of private key
     * @param   szPwd       password to protect private key
     * @return  if success
     */
	public boolean initPriKeyFromString(String szKey, String szPwd){
		return initPriKeyFromString(szKey, szPwd, D_RSA);
	}

	public boolean initPubKeyFromFile(String szKey){
		return initPubKeyFromFile(szKey, D_RSA);
	}

	public boolean initPriKeyFromFile(String szKey, String szPwd){
		return  initPriKeyFromFile(szKey, szPwd, D_RSA);
	}

	public boolean initPubKeyFromBuffer(byte[] szKey){
		return  initPubKeyFromBuffer(szKey, D_RSA);
	}

	public boolean initPriKeyFromBuffer(byte[] szKey, String szPwd){
		return  initPriKeyFromBuffer(szKey, szPwd, D_RSA);
	}

    /**
     * RSA encrypt & sign with string based message
     * @param   bizStrBuf   message buffer of string data
     * @param   base64Sign  signature in Base64 string format
     * @param   nRSAType    RSA keys identify flag
     * @return  nullptr if fail, otherwise Base64 string encrypted data
     */
	public native String rsaEncryptSign(byte[] bizStrBuf, String[] base64Sign, int nRSAType);

    /**
     * RSA decrypt & verify sign with string based message
     * @param   base64Src   string in Base64 encoding which to be decrypted
     * @param   base64Sign  signature in Base64 string format
     * @param   bRet        flag indicate verify signature success or failed
     * @param   nRSAType    RSA keys identify flag
     * @return  nullptr if fail, otherwise decrypted data
     */
	public native byte[] rsaDecryptVerify(String base64Src, String base64Sign, int[] bRet, int nRSAType);

    /**
     * Init Public Key from BASE64 string
     * @param   szKey       BASE64 format of public key
     * @param   nRSAType    RSA keys identify flag
     * @return  if success
     */
	public native boolean initPubKeyFromString(String szKey, int nRSAType);

    /**
     * Init Private Key from BASE64 string
     * @param   szKey       BASE64 format of private key
     * @param   szPwd       password to protect private key
     * @param   nRSAType    RSA keys identify flag
     * @return  if success
     */
	public native boolean initPriKeyFromString(String szKey, String szPwd, int nRSAType);

	public native boolean initPubKeyFromFile(String szKey, int nRSAType);

	public native boolean initPriKeyFromFile(String szKey, String szPwd, int nRSAType);

	public native boolean initPubKeyFromBuffer(byte[] szKey, int nRSAType);

	public native boolean initPriKeyFromBuffer(byte[] szKey, String szPwd, int nRSAType);

    /**
     * Its effect is native-side state shared by this single instance.
     */
    public native void setIsCustomKey(boolean bIsCustomKey);

	/**
	 * These take their keys as arguments and have no nRSAType, so they do not select a slot.
	 */
	public native String rsaStringEncryptSign(String bizStr, byte[] priKey, String pwd, String base64PubKey, String[] base64Sign);

	public native String rsaFileEncryptSign(String bizStr, byte[] priKey, String pwd, String outFile, String[] base64Sign);

	public native String rsaBufferEncryptSign(byte[] bizBuf, byte[] priKey, byte[] pubKey, String pwd, String[] base64Sign);

	public native byte[] rsaStringDecryptVerify(String base64SrcFile, String priKey, String pwd, String base64PubKey, String base64Sign, int[] bRet);

	public native byte[] rsaFileDecryptVerify(String base64SrcFile, String priKey, String pwd, String pubKey, String base64SignFile, int[] bRet);

    public native byte[] rsaBufferDecryptVerify(byte[] base64Src, String priKey, String pwd, byte[] base64Sign, String pubKey, int[] bRet);

	/**
	 * The native library is already loaded by the static block. These calls only set up or tear
	 * down its internal state.
	 */
	public native void initLibrary();

    public native void destroyLibrary();

}
