package com.telsaren.TddPay;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.shopping.security.Base64Local;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RSA 密钥
 */
public class Control extends DataPacketCompat {

	private static final long	serialVersionUID			= 1979376397418851733L;
	private int					_id;
	private String				key							= "YOUR_KEY";
	private String				encType						= "1002";
	private String				rsaKey;
	private String				privateKey;
	/**
	 * These byte arrays are decoded once, at construction. setPrivateKey, setPublicKey and
	 * setServerKey do not recompute them, so set the byte forms through their own setters.
	 */
	private byte[]				privateKeyByte				= Base64Local.decode(privateKey);
	private String				PublicKey;
	private byte[]				publicKeyByte				= Base64Local.decode(PublicKey);
	private String				serverKey;
	private byte[]				publicServerKeyByte			= Base64Local.decode(serverKey);
	private String				md5;
	private String				version;					// 版本号

	/** null until first read: then default.auth's guest key buffer (see guestKey). */
	private String				visitorKey;
	/**
	 * The visitor keys start with fixed values; their setters replace them on the one shared
	 * instance.
	 */
	private String				visitorServerKey			= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDA6c7fyFW1nYbGU9Bmq3J8Lc5trKH99rDWV/Kl+FnPAtwW9bRp24iO33qJTtGlFbURu/PRzTvvSX0K6tJ7CHpFj+0VAlIKOzKpqF9rrTUr0jZfHcSBoxBlkJAl1qp38KErbRugqobjtP4Z4NIjfQLXlB8oX8TQlWfb0Ge1FJP00wIDAQAB";
	/** null until first read: then default.auth's guest client private key (see guestKey). */
	private String				visitorPrivateKey;
	private String				visitorPublicKey			= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDc0SUy9xR7s3+1tQjxNHi2JYHCpq6UrMlmeu4bwlvKWwInjy1H0IFdC0EhkB+DHxeG8IeXUrrKZjl7HdGBn9Pbw2gPQy3/8nPea8NIAfAAzqAIntR95SLsX2T+JkwJuRxZBjn4Xb9Ceznr+HS6Ao8fJ80CeY1/FGHJu4OF66l8YwIDAQAB";

	/**
	 * Key n of the guest key set in the asset default.auth
	 * (BEGIN_KEY_n...END_KEY_n: 1 key buffer, 2 server public key, 3 client private key),
	 * or "" when the asset cannot be read.
	 */
	private static String guestKey(int n) {
		InputStream in = null;
		try {
			in = ApplicationContext.getContext().getAssets().open("default.auth");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int len; (len = in.read(buf)) > 0;) {
				out.write(buf, 0, len);
			}
			Matcher m = Pattern.compile("BEGIN_KEY_" + n + "(.*?)END_KEY_" + n, Pattern.DOTALL).matcher(out.toString("UTF-8"));
			return m.find() ? m.group(1).trim() : "";
		} catch (Exception e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}


	/**
	 * Private, so getInstance returns the only instance.
	 */
	private Control() {
	}




	/**
	 * 获取游客密钥
	 */

	public String getVisitorKey() {
		if (visitorKey == null) {
			visitorKey = guestKey(1);
		}
		return visitorKey;
	}


	/**
	 * 设置游客密钥
	 * 
	 * @param visitorKey
	 */
	public void setVisitorKey(String visitorKey) {
		this.visitorKey = visitorKey;
	}


	/**
	 * 获取游客服务器公钥
	 * 
	 * @return
	 */
	public String getVisitorServerKey() {
		return visitorServerKey;
	}


	/**
	 * 设置游客服务器公钥
	 * 
	 * @param visitorServerKey
	 */
	public void setVisitorServerKey(String visitorServerKey) {
		this.visitorServerKey = visitorServerKey;
	}


	/**
	 * 获取游客私钥
	 * 
	 * @return
	 */
	public String getVisitorPrivateKey() {
		if (visitorPrivateKey == null) {
			visitorPrivateKey = guestKey(3);
		}
		return visitorPrivateKey;
	}


	/**
	 * 设置游客私钥
	 * 
	 * @param visitorPrivateKey
	 */
	public void setVisitorPrivateKey(String visitorPrivateKey) {
		this.visitorPrivateKey = visitorPrivateKey;
	}


	/**
	 * 获取游客公钥
	 * 
	 * @return
	 */
	public String getVisitorPublicKey() {
		return visitorPublicKey;
	}


	/**
	 * 设置游客公钥
	 * 
	 * @param visitorPublicKey
	 */
	public void setVisitorPublicKey(String visitorPublicKey) {
		this.visitorPublicKey = visitorPublicKey;
	}


	public int get_id() {
		return _id;
	}


	public void set_id(int _id) {
		this._id = _id;
	}


	public String getEncType() {
		return encType;
	}


	public void setEncType(String encType) {
		this.encType = encType;
	}


	public String getKey() {
		return key;
	}


	public void setKey(String key) {
		this.key = key;
	}


	/**
	 * The holder class is loaded on the first call, so the instance is created lazily. Class
	 * initialisation runs once even if several threads make that first call.
	 */
	public static Control getInstance() {
		return ControlHolder.instance;
	}




	public byte[] getPrivateKeyByte() {
		return privateKeyByte;
	}


	public void setPrivateKeyByte(byte[] privateKeyByte) {
		this.privateKeyByte = privateKeyByte;
	}


	public byte[] getPublicKeyByte() {
		return publicKeyByte;
	}


	public void setPublicKeyByte(byte[] publicKeyByte) {
		this.publicKeyByte = publicKeyByte;
	}


	public byte[] getPublicServerKeyByte() {
		return publicServerKeyByte;
	}


	public void setPublicServerKeyByte(byte[] publicServerKeyByte) {
		this.publicServerKeyByte = publicServerKeyByte;
	}


	/**
	 * @return the privateKey
	 */
	public String getPrivateKey() {
		return privateKey;
	}


	/**
	 * @param privateKey
	 *            the privateKey to set
	 */
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}


	/**
	 * @return the serverKey
	 */
	public String getServerKey() {
		return serverKey;
	}


	/**
	 * @param serverKey
	 *            the serverKey to set
	 */
	public void setServerKey(String serverKey) {
		this.serverKey = serverKey;
	}


	/**
	 * @return the publicKey
	 */
	public String getPublicKey() {
		return PublicKey;
	}


	/**
	 * @param publicKey
	 *            the publicKey to set
	 */
	public void setPublicKey(String publicKey) {
		PublicKey = publicKey;
	}


	/**
	 * @return the rsaKey
	 */
	public String getRsaKey() {
		return rsaKey;
	}


	/**
	 * @param rsaKey
	 *            the rsaKey to set
	 */
	public void setRsaKey(String rsaKey) {
		this.rsaKey = rsaKey;
	}


	/**
	 * @return the md5
	 */
	public String getMd5() {
		return md5;
	}


	/**
	 * @param md5
	 *            the md5 to set
	 */
	public void setMd5(String md5) {
		this.md5 = md5;
	}


	/**
	 * Replaces the parent lookup: returns this object's own field, null until setVersion is
	 * called, and never falls back to the reflected constant.
	 */
	@Override
	public String getVersion() {
		return version;
	}


	public void setVersion(String version) {
		this.version = version;
	}

	// 延迟初始化的单例持有类
	private static class ControlHolder {
		static Control	instance	= new Control();
	}

}
