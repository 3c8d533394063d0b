package com.dalbelia.lisence;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) under the first 8 bytes of the key: text given as hex ciphertext (as a
 * licence file holds it) is decrypted, other text (a device id) is encrypted to hex. "" when that fails.
 */
public class Common {
	public String getDesPassword(String text, String key) {
		try {
			SecretKeySpec desKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 8, "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			if (text.matches("([0-9A-Fa-f]{16})+")) {
				cipher.init(Cipher.DECRYPT_MODE, desKey);
				return new String(cipher.doFinal(fromHex(text)), StandardCharsets.UTF_8);
			}
			cipher.init(Cipher.ENCRYPT_MODE, desKey);
			StringBuilder hex = new StringBuilder();
			for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
