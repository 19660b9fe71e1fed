/*
 * Maps each command to its topic string. CHAT_EX is only a prefix, completed with the receiving
 * user's id as in IM.chatToEx.
 */
package com.garvavan.et.common.enums;

/**
 * IM commands; the code is the MQTT topic the command is published to (or received on).
 */
public enum CommandType {

	/** 请求离线消息,空消息体 */
	OFFLINEMSG("offline_msg@0"),
	/** 请求服务器时间,应答为秒级时间戳 */
	SERVER_DATETIME("systime@all"),
	/** 点对点消息,后接对方用户ID */
	CHAT_EX("chat_ex@"),
	/** 服务器踢下线,消息体为原因 */
	KICK("sys@kick");

	private String code;

	private CommandType(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

}
