/*
 * Checks that encryption is deterministic and reverses, and that text which isn't valid ciphertext
 * throws.
 */
package com.zenvidex.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SimpleCryptoTest {

	@Test
	public void sameInputSameTextAndBack() throws Exception {
		String encrypted = SimpleCrypto.encrypt("mb", "设备-1234");
		assertEquals(encrypted, SimpleCrypto.encrypt("mb", "设备-1234"));
		assertEquals("设备-1234", SimpleCrypto.decrypt("mb", encrypted));
	}

	@Test
	public void otherTextFailsToDecrypt() {
		// The first string isn't hex, and the second parses to only two bytes, not a whole AES
		// block.
		for (String text : new String[] { "试用3天", "abcd" }) {
			try {
				SimpleCrypto.decrypt("mb", text);
				fail(text);
			} catch (Exception expected) {
			}
		}
	}
}
