/*
 * Wraps AES encryption and decryption with the key from AesKeyHolder, adds Base64 and URL encoding
 * on top, and builds salted MD5 signatures. Encryption runs urlEncode → encryptAesToBase64 →
 * encryptAes, and decryption runs decryptAesBase64ToString → decryptAesBase64. Checked cipher
 * exceptions are rethrown unchanged through sneakyThrow, so callers see no declared exception.
 * Test mode only adds logging of byte lengths.
 */
package com.garsarix.paysdk.crypto;

import android.util.Base64;
import android.util.Log;

import com.garsarix.paysdk.util.FeatureFlags;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CodecUtils {
	public static String urlEncode(String str) throws UnsupportedEncodingException {
		// URLEncoder percent-escapes the Base64 characters '+', '/' and '=' so the ciphertext
		// survives a query string. The line breaks that Base64.DEFAULT inserts become %0A.
		return URLEncoder.encode(encryptAesToBase64(str),"UTF-8");
	}
	public static String encryptAesToBase64(String str) {
		return Base64.encodeToString(encryptAes(str), Base64.DEFAULT);
	}
	public static byte[] encryptAes(String str) {
		try {
			final byte[] key = AesKeyHolder.getKey();
			final SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
			// PKCS5 padding rounds the input up to the next 16-byte multiple and always adds at
			// least one byte. For example, 20 UTF-8 bytes give 32 bytes of ciphertext, and exactly
			// 16 bytes also give 32.
			final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
			// utf8
			final byte[] byteContent = str.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			if (FeatureFlags.isTestMode()) {
				Log.i("CodecUtils", "byteContent=" + byteContent.length);
			}
			final byte[] result = cipher.doFinal(byteContent);
			if (FeatureFlags.isTestMode()) {
				Log.i("CodecUtils", "encoded result=" + result.length);
			}
			return result;
		} catch (Throwable $ex) {
			// The unchecked cast to T lets the original Throwable escape unwrapped, for example a
			// BadPaddingException, or a NullPointerException when str is null. The outer throw
			// only satisfies the compiler.
			throw sneakyThrow($ex);
		}
	}

	public static String decryptAesBase64ToString(String str) throws UnsupportedEncodingException {
		final byte[] buff = decryptAesBase64(str);
		// Decodes with UTF-8, matching the charset encryptAes uses on the plaintext.
		return new String(buff, "UTF-8");
	}

	public static byte[] decryptAesBase64(String str) {
		try {
			final byte[] key = AesKeyHolder.getKey();
			final SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
			//1.作用是使得Cipher处于解密状态。
			final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// After Base64 decoding, the ciphertext length must be a multiple of 16, or doFinal
			// throws and the exception surfaces unchecked.
			final byte[] base64D = Base64.decode(str, Base64.DEFAULT);
			if (FeatureFlags.isTestMode()) {
				Log.i("CodecUtils", "base64D.len=" + base64D.length);
			}
			return cipher.doFinal(base64D);
		} catch (Throwable $ex) {
			throw sneakyThrow($ex);
		}
	}

	public static String md5Sign(String src) {
		// The salt is appended after src, so the signature covers src+salt. Md5Utils returns
		// uppercase hex, which is lowercased here to 32 lowercase characters.
		final String md5 = new StringBuilder().append(src).append("YOUR_SIGN_SALT").toString();
		return Md5Utils.md5Hex(md5).toLowerCase();
	}

	private static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	private static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable $ex) throws T {
		throw (T) $ex;
	}

}
