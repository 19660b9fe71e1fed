/*
 * Carries an int reason code with every unchecked client error, so callers branch on the code
 * instead of the message or exception type.
 */
package com.garvavan.et.exception;

/**
 * Unchecked error of the ET client; the reason code tells callers what went wrong.
 * <p>
 * Codes in use: 10001 context incomplete, 200 connect failed, 201 unknown host, 202 server address not found, 204 server
 * address malformed, 206 no route to host, 210/212 null config key, 10100 publish failed,
 * 10101 IM not connected, 10102 message sent to oneself, 10103 bad QoS, 10600 connection lost,
 * 10601 kicked off by the server, 10702 web module not configured,
 * 10802 file module not configured, 10803 file download failed, 10902 module not supported.
 */
public class EtRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * 错误码
	 */
	private final int reasonCode;

	public EtRuntimeException(int reasonCode) {
		// Without a message, the text is built from the code alone, so code 10101 reads "et error,
		// reason code 10101".
		this(reasonCode, "et error, reason code " + reasonCode);
	}

	public EtRuntimeException(int reasonCode, String message) {
		super(message);
		this.reasonCode = reasonCode;
	}

	public EtRuntimeException(int reasonCode, String message, Throwable cause) {
		super(message, cause);
		this.reasonCode = reasonCode;
	}

	public int getReasonCode() {
		return reasonCode;
	}

	@Override
	public String toString() {
		// The cause is not part of this text; only the code and message are shown.
		return "EtRuntimeException [reasonCode=" + reasonCode + ", message=" + getMessage() + "]";
	}

}
