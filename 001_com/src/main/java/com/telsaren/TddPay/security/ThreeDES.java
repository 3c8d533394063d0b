package com.telsaren.TddPay.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 
 * @ClassName: ThreeDES 
 * @Description: 加密解密类 
 *
 */
public class ThreeDES {
	
	private static final String encoding = "utf-8";
	
	/**
	 * 密钥字符串，24字节
	 */
	private static String _secretKey = null;
	
	public static void initSecretKey(String secretKey)
	{
		_secretKey = secretKey;
	}
	
	/**
	 * 
	 * @Title: encrypt 
	 * @Description: 加密
	 * @param @param src
	 * @param @return
	 * @param @throws Exception 
	 * @return byte[]
	 * @throws
	 */
	public static byte[] encrypt(byte[] src) throws Exception 
	{
		byte[] dest = null;
		if (src != null && src.length > 0)
		{
			DESedeKeySpec desKeySpec = new DESedeKeySpec(_secretKey.getBytes(encoding));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey securekey = keyFactory.generateSecret(desKeySpec);

			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, securekey);
			dest = cipher.doFinal(src);
		}
		return dest;
	}

	/**
	 * 
	 * @Title: decrypt 
	 * @Description: 解密
	 * @param @param src
	 * @param @return
	 * @param @throws Exception 
	 * @return byte[]
	 * @throws
	 */
	public static byte[] decrypt(byte[] src) throws Exception
	{
		byte[] dest = null;
		if (src != null && src.length > 0)
		{
			DESedeKeySpec desKeySpec = new DESedeKeySpec(_secretKey.getBytes(encoding));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey securekey = keyFactory.generateSecret(desKeySpec);

			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, securekey);
			dest = cipher.doFinal(src);
		}
		return dest;
	}
	
	/**
	 * 
	 * @Title: encryptString 
	 * @Description: 加密方法 
	 * @param @param src
	 * @param @return
	 * @return String
	 * @throws
	 */
	public static String encryptString(String src)
	{
		String retString = "";
		if (src != null && src.length() > 0)
		{
	        try 
	        {
	        	byte[] dest = encrypt(src.getBytes());
	        	retString = Base64.encode(dest);
			} catch (Exception e) 
			{
				throw new IllegalStateException(e);
			}
		}
		return retString;
	}
	
	/**
	 * 
	 * @Title: decryptString 
	 * @Description: 解密方法 
	 * @param @param base64String
	 * @param @return
	 * @return String
	 * @throws
	 */
	public static String decryptString(String base64String)
	{
		String retString = "";
		if (base64String != null && base64String.length() > 0)
		{
	        try 
	        {
	        	byte[] base64Dest = Base64.decode(base64String);
	        	byte[] dest = decrypt(base64Dest);
	        	retString = new String(dest,encoding);
			} catch (Exception e) 
			{
				throw new IllegalStateException(e);
			}
		}
		return retString;
	}
}
