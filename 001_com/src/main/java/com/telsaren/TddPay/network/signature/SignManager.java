/*
 * Turns an outgoing message into a ciphertext and signature pair and reverses this for replies,
 * choosing the scheme by signature type. Both directions fetch the KeyLoader singleton first. They
 * then use its key buffers or, for any type not handled explicitly, delegate to the JNI RSA
 * wrapper. Both sides of one exchange must use the same type, because decryptMessage rebuilds
 * exactly what encryptMessage signed.
 */
package com.telsaren.TddPay.network.signature;

import com.telsaren.shopping.security.Base64Local;
import com.telsaren.shopping.security.RSAUtil;

/**
 * 报文加密与签名，按签名类型(signType)处理：
 * 0 明文，不签名；1 明文，MD5 签名；2、4 RSA 加密并签名（JniRSAWrapper）；
 * 3 RSA 加密，签名带上通道秘钥缓冲区；7 明文，以游客秘钥缓冲区做 MD5 签名（获取通道秘钥时使用）
 */
public class SignManager {

    /**
     * 加密并签名
     *
     * @return {密文, 签名}
     */
    public static String[] encryptMessage(int signType, String message) {
        // The first use loads the guest keys into the JNI library.
        KeyLoader keyLoader = KeyLoader.getInstance();
        switch (signType) {
            case 0:
                return new String[]{message, ""};
            case 1:
                return new String[]{message, RSAUtil.signMD5(message, "")};
            case 3: {
                String data = RSAUtil.encryptRSA(message, keyLoader.getServerPublicKeyBuffer());
                // The signature covers the Base64 of the custom buffer followed by the ciphertext,
                // and decryptMessage rebuilds this same string to verify a reply.
                String sign = RSAUtil.signRSA(Base64Local.encodeToString((keyLoader.getRSACustomBuffer() + data).getBytes(), false),
                        keyLoader.getClientPrivateKeyBuffer());
                return new String[]{data, sign};
            }
            case 7:
                return new String[]{message, RSAUtil.signMD5(message, keyLoader.getGuestBuffer())};
            default:
                // Every value not listed above, including 2 and 4, goes to the native wrapper.
                return JniRSAWrapper.getInstance().encryptMessage(message);
        }
    }

    /**
     * 验签并解密
     *
     * @return 明文，验签或解密失败时为null
     */
    public static String decryptMessage(int signType, String data, String sign) {
        KeyLoader keyLoader = KeyLoader.getInstance();
        switch (signType) {
            case 0:
                return data;
            case 1:
                return RSAUtil.verifyMD5(data, sign, "") ? data : null;
            case 3: {
                boolean verified = RSAUtil.verifyRSA(Base64Local.encodeToString((keyLoader.getRSACustomBuffer() + data).getBytes(), false),
                        sign, keyLoader.getServerPublicKeyBuffer());
                // Decryption runs only after the signature verifies; a mismatch returns null
                // without touching the ciphertext.
                return verified ? RSAUtil.decryptRSA(data, keyLoader.getClientPrivateKeyBuffer()) : null;
            }
            case 7:
                return RSAUtil.verifyMD5(data, sign, keyLoader.getGuestBuffer()) ? data : null;
            default:
                return JniRSAWrapper.getInstance().decryptMessage(data, sign);
        }
    }
}
