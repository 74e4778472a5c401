package com.garsarix.paysdk.crypto;

/**
 * AES key of the request and response bodies (CodecUtils), shared with the server.
 * A project value, like the sign salt in CodecUtils.md5Sign: set the real 16-byte key here.
 */
public class AesKeyHolder {
	private static final String KEY = "YOUR_AES_KEY_16B";

	public static byte[] getKey() {
		return KEY.getBytes();
	}
}
