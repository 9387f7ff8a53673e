/*
 * Turns text into lowercase hex of its AES ciphertext and back, with the key taken from the first
 * 16 bytes of the seed's SHA-256 digest. Both directions build their cipher through the shared
 * helper, so both sides must use the same seed.
 */
package com.zenvidex.code;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：密钥取自种子的摘要，密文为十六进制文本
 */
public class SimpleCrypto {

	public static String encrypt(String seed, String cleartext)
			throws Exception {
		byte[] result = cipher(Cipher.ENCRYPT_MODE, seed).doFinal(
				cleartext.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : result) {
			// Masking keeps negative bytes positive, so each byte gives exactly two digits; for
			// example, -1 becomes ff.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	public static String decrypt(String seed, String encrypted)
			throws Exception {
		// Non-hex text throws here, a wrong length or padding in doFinal.
		byte[] enc = new byte[encrypted.length() / 2];
		for (int i = 0; i < enc.length; i++) {
			enc[i] = (byte) Integer.parseInt(
					encrypted.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(enc),
				"UTF-8");
	}

	// ECB with no IV, so the same seed and text always give the same result.
	private static Cipher cipher(int mode, String seed) throws Exception {
		// Keeping sixteen bytes of the digest selects AES-128.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
				.digest(seed.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
