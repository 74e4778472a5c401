/*
 * Encrypts and decrypts with DES under a key the caller supplies, with Base64 wrappers for
 * strings. The string paths use getBytes() and new String() with the platform default charset for
 * both key and message, so both ends must share that charset. Null or empty input returns null.
 * Any exception inside the cipher steps is printed and also returned as null, so callers must
 * check for null.
 */
package com.garsarix.paysdk.crypto;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {
	/**
	 * @Description 使用DES加密过的BASE64编码
	 */
	public static String encryptDesBase64(String key, String message) {
		// An empty message returns null rather than an empty ciphertext, so "" cannot round-trip.
		if (message == null || message.length() == 0)
			return null;
		final byte[] bytes = encryptDes(key.getBytes(), message);
		if (bytes == null)
			return null;
		final String b64_encryed = Base64.encodeToString(bytes, Base64.DEFAULT);
		return b64_encryed;
	}

	/**
	 * @Description 使用DES算法加密
	 */
	public static byte[] encryptDes(byte[] key, String message) {
		if (message == null || message.length() == 0)
			return null;
		return encryptDesBytes(key, message.getBytes());
	}

	/**
	 * @Description 使用DES算法加密字节数据
	 */
	public static byte[] encryptDesBytes(byte[] key2, byte[] raw) {
		if (raw == null)
			return null;
		SecureRandom random = new SecureRandom();
		DESKeySpec desKey;
		try {
			// DESKeySpec reads only the first 8 key bytes. A shorter key throws
			// InvalidKeyException, which the catch below turns into null.
			desKey = new DESKeySpec(key2);
			// 创建密钥工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// 将DESKeySpec对象转换成SecretKey对象
			SecretKey secretKey = keyFactory.generateSecret(desKey);
			// The bare name "DES" takes the provider's default mode and padding, so encryption and
			// decryption must run on providers with the same defaults.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
			return cipher.doFinal(raw);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @Description 使用DES解密
	 */
	public static String decryptDesBase64(String key, String base64Message) {
		if (base64Message == null || base64Message.length() == 0)
			return null;

		// This decode sits outside any try, so malformed Base64 throws IllegalArgumentException to
		// the caller instead of returning null.
		byte[] b64decoded_message = Base64.decode(base64Message, Base64.DEFAULT);

		byte[] decryted = decryptDesBytes(key.getBytes(), b64decoded_message);

		// Decodes with the default charset, mirroring message.getBytes() in encryptDes.
		return decryted == null ? null : new String(decryted);
	}

	public static byte[] decryptDesBytes(byte[] key, byte[] raw) {
		if (raw == null)
			return null;
		try {
			SecureRandom random = new SecureRandom();
			// 从原始密匙数据创建DESKeySpec对象
			DESKeySpec desKey = new DESKeySpec(key);
			// 创建密匙工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// 将DESKeySpec对象转换成SecretKey对象
			SecretKey secretKey = keyFactory.generateSecret(desKey);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
			// 正式执行解密操作
			return cipher.doFinal(raw);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
