/*
 * Computes MD5 digests as lowercase hexadecimal text, either of raw bytes or of a string's UTF-8
 * bytes, with the String overload delegating to the byte one.
 */
package com.garvelia.kssdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为小写十六进制字符串
 */
public class MD5 {
	public static String toMD5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte gives
				// exactly two digits, e.g. -1 gives ff and 10 gives 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String toMD5(String text) {
		return toMD5(text.getBytes(StandardCharsets.UTF_8));
	}
}
