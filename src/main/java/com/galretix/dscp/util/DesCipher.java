/*
 * Decrypts hex-encoded DES ciphertext with one fixed key and returns the plaintext as a string.
 * decrypt turns the hex text into bytes through hexToBytes, which relies on the two lookup tables
 * built in the static block, then runs a DES cipher in decrypt mode. The key string's bytes feed a
 * DESKeySpec, which reads the first eight bytes, so the key must be at least that long or an
 * InvalidKeyException is thrown.
 */
package com.galretix.dscp.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 
 * DES解密工具类
 * 
 */

public abstract class DesCipher {
	private static String key = "YOUR_DES_KEY";

	/**
	 * Uppercase hex digits in order, so a digit's index equals its value.
	 */
	private static final char[] hexChars;
	private static final byte[] byteValues;

	/**
	 * 十六进制字符转换为数值，无法识别时返回0
	 */
	private static int hexValue(char c) {
		// Linear search over the table: only '0'-'9' and 'A'-'F' match, so a lowercase 'f' yields
		// 0 rather than 15.
		int i = 0;
		for (char c2 : hexChars) {
			if (c == c2) {
				return i;
			}
			i++;
		}
		return 0;
	}

	/**
	 * 解密
	 * 
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String decrypt(String value) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecureRandom random = new SecureRandom();
		DESKeySpec keySpec = new DESKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey secretKey = keyFactory.generateSecret(keySpec);
		// Only the algorithm is named, so cipher mode and padding are the provider's defaults;
		// ciphertext produced elsewhere must use the same ones.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
		// The decrypted bytes are turned into text with the platform default charset.
		return new String(cipher.doFinal(hexToBytes(value)));
	}

	/**
	 * 十六进制字符串转换成字节数组
	 */
	private static byte[] hexToBytes(String s) {
		byte[] bytes;
		if (s == null || s.length() == 0) {
			bytes = null;
		} else {
			// Each byte needs two digits, so odd-length input is rejected with an unchecked
			// exception.
			if (s.length() % 2 != 0) {
				throw new RuntimeException();
			}
			bytes = new byte[s.length() / 2];
			char chars[] = s.toCharArray();
			int j = 0;
			int i = 0;
			while (i < s.length()) {
				char highChar = chars[i];
				int k = i + 1;
				char lowChar = chars[k];
				int l = j + 1;
				// High digit shifted left four bits, ORed with the low digit: "3F" gives 3<<4 | 15
				// = 63.
				bytes[j] = (byte) (byteValues[hexValue(highChar)] << 4 | byteValues[hexValue(lowChar)]);
				j = l;
				i = k + 1;
			}
		}
		return bytes;
	}

	static {
		char[] hexCharTable = new char[16];
		hexCharTable[0] = '0';
		hexCharTable[1] = '1';
		hexCharTable[2] = '2';
		hexCharTable[3] = '3';
		hexCharTable[4] = '4';
		hexCharTable[5] = '5';
		hexCharTable[6] = '6';
		hexCharTable[7] = '7';
		hexCharTable[8] = '8';
		hexCharTable[9] = '9';
		hexCharTable[10] = 'A';
		hexCharTable[11] = 'B';
		hexCharTable[12] = 'C';
		hexCharTable[13] = 'D';
		hexCharTable[14] = 'E';
		hexCharTable[15] = 'F';
		hexChars = hexCharTable;
		// Each index holds its own number, so byteValues passes hexValue's result through
		// unchanged.
		byte[] byteTable = new byte[16];
		byteTable[1] = 1;
		byteTable[2] = 2;
		byteTable[3] = 3;
		byteTable[4] = 4;
		byteTable[5] = 5;
		byteTable[6] = 6;
		byteTable[7] = 7;
		byteTable[8] = 8;
		byteTable[9] = 9;
		byteTable[10] = 10;
		byteTable[11] = 11;
		byteTable[12] = 12;
		byteTable[13] = 13;
		byteTable[14] = 14;
		byteTable[15] = 15;

		byteValues = byteTable;
	}
}
