/*
 * File transfer kinds with codes: pull asks the peer for a file, push sends one, exception reports
 * errors.
 */
package com.garvavan.et.common.enums;

public enum FileTransferTypeEnum {

	PULL("pull", "请求对方传递文件"),
	PUSH("push", "主动发送文件到指定客户端"),
	EXCEPTION("exception", "异常信息");

	private String code;
	private String name;

	private FileTransferTypeEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

}
