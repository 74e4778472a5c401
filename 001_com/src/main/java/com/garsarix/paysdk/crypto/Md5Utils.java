/*
 * Hashes a string with MD5 and returns the digest as 32 uppercase hex characters, taking the
 * text's bytes in the platform default charset. If MD5 is unavailable, the stack trace is printed
 * and an empty string is returned.
 */
package com.garsarix.paysdk.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	/**
	 * MD5加密
	 * @param txt 需要加密的内容
	 * @return 加密后的内容
	 */
	public static String md5Hex(String txt) {
		String s = new String();
		try {
			// MD5标准信息摘要生成器
			MessageDigest md = MessageDigest.getInstance("MD5");

			// 调用update()方法可以逐段更新所要生成的信息摘要
			md.update(txt.getBytes());
			// 生成信息摘要
			byte tmp[] = md.digest();
			// 由于直接打印byte[]类型数据只会出现byte[]地址，需要调用的Integer.toHexString(int)方法将数据转换成十六进制的字符串再输出。
			StringBuffer sb = new StringBuffer("");
			// 转换成十六进制的字符串再输出
			for (int i = 0; i < tmp.length; i++) {
				// 取int值
				int b = tmp[i];
				// Java bytes are signed, so adding 256 maps -1 to 255 ("ff"). Values below 16 get
				// a leading zero, so each byte yields exactly two digits, for example 10 → "0a".
				if (b < 0)
					b += 256;
				if (b < 16)
					sb.append("0");
				// 转换成十六进制字符串
				sb.append(Integer.toHexString(b));
			}
			s = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			
			e.printStackTrace();
		}
		return s.toUpperCase();
	}
}
