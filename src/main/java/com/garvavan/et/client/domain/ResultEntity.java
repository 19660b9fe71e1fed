package com.garvavan.et.client.domain;

/**
 * Outcome of a web call that returns no record: code 0 is success.
 */
public class ResultEntity {
	/**
	 * 结果码,0为成功
	 */
	private int code;
	/**
	 * 结果说明
	 */
	private String message;

	public int getCode() {
		return code;
	}

	public ResultEntity setCode(int code) {
		this.code = code;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public ResultEntity setMessage(String message) {
		this.message = message;
		return this;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	@Override
	public String toString() {
		return "ResultEntity [code=" + code + ", message=" + message + "]";
	}

}
