/*
 * Maps any throwable from the connection code to an EtRuntimeException, choosing the reason code
 * by the throwable's type.
 */
package com.garvavan.et.exception;

import java.net.UnknownHostException;

/**
 * 异常收口: turns any throwable of the transport into an EtRuntimeException with a reason code.
 */
public final class EtExceptionWrapUtil {

	private EtExceptionWrapUtil() {
	}

	/**
	 * An EtRuntimeException is returned as it is; an unknown host gives 201, anything else 200,
	 * with the original throwable kept as the cause.
	 */
	public static EtRuntimeException getWrapException(Throwable throwable) {
		if (throwable instanceof EtRuntimeException) {
			return (EtRuntimeException) throwable;
		}
		// A null throwable fails both instanceof checks, so it ends up as code 200 with "unknown
		// error" and a null cause.
		String message = throwable == null ? "unknown error" : throwable.getLocalizedMessage();
		if (throwable instanceof UnknownHostException) {
			return new EtRuntimeException(201, "unknown host " + message, throwable);
		}
		return new EtRuntimeException(200, "connect im server failed: " + message, throwable);
	}

}
