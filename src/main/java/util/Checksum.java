/*
 * Turns a string into URL-safe Base64 text of its UTF-8 bytes XORed with the key bytes.
 */
package util;

import java.io.UnsupportedEncodingException;

/**
 * 金额等敏感字段的带密钥编码：UTF-8 字节与密钥字节循环异或后做 Base64（URL 安全、无换行）。
 * 服务端用同一密钥异或 Base64 解码后的字节即可还原。
 */
public class Checksum {
	public static String encrypt(String value, String key) {
		try {
			byte[] data = value.getBytes("UTF-8");
			byte[] k = key.getBytes("UTF-8");
			for (int i = 0; i < data.length; i++) {
				// The key repeats: with a 3-byte key, data byte 4 uses key byte 4 % 3 = 1.
				data[i] ^= k[i % k.length];
			}
			return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
