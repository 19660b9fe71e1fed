/*
 * Server kinds IM, web and file; each keeps a code and name, only the code being readable.
 */
package com.garvavan.et.common.enums;

public enum ServerType {
	IM("IM" ,"IM服务器"),
	WS("WS" ,"Web服务器"),
	FS("FS" ,"File服务器");
	
	private String code;
	private String m_name;
	
	private ServerType(String code, String name) {
		this.code = code;
		this.m_name = name;
	}

	public final String getCode() {
		return code;
	}
}
