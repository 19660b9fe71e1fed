/*
 * Shared strings: line separator, protocol version and the self-send refusal message.
 */
package com.garvavan.et.common.constants;

public class CommonConstants {

	public static String LINE_SEPARATOR = System.getProperty("line.separator");
	public static String protocolVersion = "1";
	public static String selfSendMessage = "you can not be sent to yourself.";

}
