/*
 * Provides static helpers for RSA signing and verification with SHA1withRSA, RSA encryption and
 * decryption in fixed-size chunks, and keyed MD5 digests. Public keys arrive as X.509-encoded
 * bytes and private keys as PKCS#8-encoded bytes, and both are turned into key objects by the two
 * private factory helpers. Text crossing the RSA methods is Base64 through Base64Local, except the
 * plaintext given to encryptRSA and returned by decryptRSA, which is UTF-8. Encryption and
 * decryption both pass through finalCryption, which splits the data into blocks. Each RSA method
 * catches its exceptions and returns null or false instead of throwing.
 */
package com.telsaren.shopping.security;

import android.util.Log;

import com.telsaren.TddPay.util.MD5;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
	/**
	 * Log tag used for the failure messages of the RSA methods.
	 */
	private static final String TAG="RSAActivtiy";
	
	/**
	 * RSA签名
	 * @return 签名字符串
	 */
	public static String signRSA(String signstring,byte[] privatekey){
		try {
			if (signstring==null||privatekey==null) {
				System.out.println("signRSA：参数非法");
				return null;
			}
			PrivateKey priKey = getPK8PrivateKey(privatekey,"RSA");
			Signature sign = Signature.getInstance("SHA1WithRSA");
			sign.initSign(priKey);
			// The input string is Base64-decoded before signing, so callers must pass Base64 text
			// rather than plain text; invalid Base64 ends in the catch and a null result.
			sign.update(Base64Local.decode(signstring));
			byte[] signedString=sign.sign();
			String signedstringRSA = new String(Base64Local.encodeToString(signedString, false));
			return signedstringRSA;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "签名出现异常："+e.toString());
			return null;
		}	
	}

	
	
	/**
	 * 验证签名
	 */
	public static boolean verifyRSA(String signstring,String signedstring,byte[] publickey) {
		if (signstring==null||signedstring==null||publickey==null) {
			System.out.println("verifyRSA：参数非法");
			return false;
		}
		try {
			PublicKey pubKey = getX509PublicKey(publickey,"RSA");
			Signature signatureChecker = Signature.getInstance("SHA1withRSA");
			signatureChecker.initVerify(pubKey);
			signatureChecker.update(Base64Local.decode(signstring));
			// Both the data and the signature are Base64-decoded, matching the form that signRSA
			// takes and returns; a malformed key or signature yields false, not an exception.
			return signatureChecker.verify(Base64Local.decode(signedstring));
		} catch (Exception e) {
			Log.i(TAG, "验签失败："+e.toString());
			return false;
		}
	}

	public static String encryptRSA(String postStr,byte[] publickey){
		String verifystringRSA;
		try {
			Key publicKey = getX509PublicKey(publickey,"RSA");
			// There is no null check here; a null postStr or key throws inside the try, so the
			// method returns null.
			byte[] verifystringRSAbyte = postStr.getBytes("UTF-8");
					
			// Plaintext is cut into 64-byte pieces, each encrypted on its own; a 150-byte input
			// gives pieces of 64, 64 and 22 bytes, and therefore three ciphertext blocks.
			verifystringRSAbyte=encrypt("RSA/ECB/PKCS1Padding",publicKey,verifystringRSAbyte,64);
			verifystringRSA=new String(Base64Local.encodeToString(verifystringRSAbyte, false));
			
		} catch (Exception e) {
			Log.i(TAG, "加密失败："+e.toString());
			verifystringRSA=null;
		}
		
		return verifystringRSA;
		
	}
	
	public static String decryptRSA(String verifystringRSA,byte[] privatekey){
		if (verifystringRSA==null||privatekey==null) {
			System.out.println("参数非法");
			return null;
		}
		String verifystring;
		try {
			Key pk8Key = getPK8PrivateKey(privatekey,"RSA");
			byte[] verifystringbyte = Base64Local.decode(verifystringRSA);

			// Ciphertext is read in 128-byte blocks, the RSA output size of a 1024-bit key, so
			// this assumes such a key; each block decrypts to one original plaintext piece.
			verifystringbyte=decrypt("RSA/ECB/PKCS1Padding",pk8Key,verifystringbyte,128);
			verifystring=new String(verifystringbyte,"UTF-8");

		} catch (Exception e) {
			Log.i(TAG, "解密失败："+e.toString());
			return null;
		}
		
		return verifystring;
		
	}
	
	public static String signMD5(String data,String privateKey){
		// The key string is appended to the data before hashing; a null data or key is
		// concatenated as the text "null" by Java string rules.
		data += privateKey;
		String sign = MD5.MD5EncodeUTF8(data);
		return sign;
	}
	public static boolean verifyMD5(String data,String sign,String privateKey){
		data += privateKey;
		String rightSign=MD5.MD5EncodeUTF8(data);
		if (rightSign != null && sign != null
				&& MessageDigest.isEqual(rightSign.getBytes(Charset.forName("UTF-8")), sign.getBytes(Charset.forName("UTF-8")))) {
			return true;
		}else{
			return false;
		}
	}

	private static PublicKey getX509PublicKey(byte[] keyBytes,String algorithm) throws Exception{
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		PublicKey publicKey = keyFactory.generatePublic(keySpec);
		return publicKey;
	}
	private static PrivateKey getPK8PrivateKey(byte[] keyBytes,String algorithm) throws Exception{
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
		return privateKey;
	}

	private static byte[] encrypt(String algorithm, Key key, byte[] data, int blockSize)throws Exception
	{
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE,key);
		return finalCryption(cipher,data,blockSize);
	}
	private static byte[] decrypt(String algorithm, Key key, byte[] data, int blockSize) throws Exception
	{
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE,key);
		return finalCryption(cipher,data,blockSize);
	}
	
	/**
	 * Runs doFinal once per block so the same cipher can be reused for every chunk. For 150 bytes
	 * and blockSize 64, blockNum is 2 and lastBlockSize is 22. Empty data runs no doFinal and
	 * returns an empty array.
	 */
	private static byte[] finalCryption(Cipher cipher,byte[] data, int blockSize) throws Exception{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int dataLen=data.length;
		int blockNum = dataLen/blockSize;
		int lastBlockSize=dataLen%blockSize;
		int offset=0;
		
		for (int i = 0; i < blockNum; i++) {
			baos.write(cipher.doFinal(data, offset, blockSize));
			offset+=blockSize;
		}
		// Only a nonzero remainder gets a final call; when the length divides evenly, the loop has
		// already covered every byte.
		if(lastBlockSize>0){
			baos.write(cipher.doFinal(data, offset, lastBlockSize));
		}
		
		byte[] rawArray = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
		}
		return rawArray;
	}

	

}
