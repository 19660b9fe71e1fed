package com.garvavan.et.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.garvavan.et.exception.EtRuntimeException;

/**
 * Credentials of the ET client: the MQTT password and the signature of load-balancer and web
 * requests, both lower-case hex HMAC-SHA256.
 */
public final class EncryptUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private EncryptUtil() {
	}

	/**
	 * MQTT password of a user: HMAC-SHA256 of the user name keyed with the app key; null when
	 * either is missing, so the broker sees no password.
	 */
	public static String generatedPasswords(String appKey, String userName) {
		if (appKey == null || userName == null) {
			return null;
		}
		return hmacSha256Hex(appKey, userName);
	}

	/**
	 * Signature of a request text with the app's secret key; null without a secret key.
	 */
	public static String sign(String secretKey, String text) {
		if (secretKey == null || text == null) {
			return null;
		}
		return hmacSha256Hex(secretKey, text);
	}

	private static String hmacSha256Hex(String key, String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
			byte[] digest = mac.doFinal(text.getBytes(UTF8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			// Only reached when the platform lacks HmacSHA256 or the key is empty.
			throw new EtRuntimeException(200, "cannot compute HmacSHA256: " + e.getMessage(), e);
		}
	}

}
