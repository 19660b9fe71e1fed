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

	private static final char[] hexChars;
	private static final byte[] byteValues;

	/**
	 * 十六进制字符转换为数值，无法识别时返回0
	 */
	private static int hexValue(char c) {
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
		DESKeySpec key2 = new DESKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey k = keyFactory.generateSecret(key2);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, k, random);
		return new String(cipher.doFinal(hexToBytes(value)));
	}

	/**
	 * 十六进制字符串转换成字节数组
	 */
	private static byte[] hexToBytes(String s) {
		byte[] abyte0;
		if (s == null || s.length() == 0) {
			abyte0 = null;
		} else {
			if (s.length() % 2 != 0) {
				throw new RuntimeException();
			}
			abyte0 = new byte[s.length() / 2];
			char ac[] = s.toCharArray();
			int j = 0;
			int i = 0;
			while (i < s.length()) {
				char c = ac[i];
				int k = i + 1;
				char c2 = ac[k];
				int l = j + 1;
				abyte0[j] = (byte) (byteValues[hexValue(c)] << 4 | byteValues[hexValue(c2)]);
				j = l;
				i = k + 1;
			}
		}
		return abyte0;
	}

	static {
		char[] ca = new char[16];
		ca[0] = '0';
		ca[1] = '1';
		ca[2] = '2';
		ca[3] = '3';
		ca[4] = '4';
		ca[5] = '5';
		ca[6] = '6';
		ca[7] = '7';
		ca[8] = '8';
		ca[9] = '9';
		ca[10] = 'A';
		ca[11] = 'B';
		ca[12] = 'C';
		ca[13] = 'D';
		ca[14] = 'E';
		ca[15] = 'F';
		hexChars = ca;
		byte[] ba = new byte[16];
		ba[1] = 1;
		ba[2] = 2;
		ba[3] = 3;
		ba[4] = 4;
		ba[5] = 5;
		ba[6] = 6;
		ba[7] = 7;
		ba[8] = 8;
		ba[9] = 9;
		ba[10] = 10;
		ba[11] = 11;
		ba[12] = 12;
		ba[13] = 13;
		ba[14] = 14;
		ba[15] = 15;

		byteValues = ba;
	}
}
