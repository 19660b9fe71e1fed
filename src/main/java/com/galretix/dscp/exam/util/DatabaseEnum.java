/*
 * Lists the question-bank databases, each with a short code such as D1 that appears in database
 * file names and chapter codes, plus a display name.
 */
package com.galretix.dscp.exam.util;

public enum DatabaseEnum {
	
	D1("D1","小型车"),
	D2("D2","货车"),
	D3("D3","客车"),
	D4("D4","摩托车"),
	D5("D5","客运"),
	D6("D6","货运"),
	D7("D7","危险品"),
	D8("D8","教练"),
	;

	private String code;

	private String name;

	private DatabaseEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * 通过code获取枚举值
	 * 
	 * @param code
	 * @return
	 */
	public static DatabaseEnum getEnumByCode(String code) {
		// Null, empty and unmatched codes all end in a RuntimeException, so callers never receive
		// null.
		if (code == null || "".equals(code)) {
			throw new RuntimeException("找不到code【" + code + "】DatabaseEnum!");
		} else {
			for (DatabaseEnum status : DatabaseEnum.values()) {
				if (status.getCode().equals(code)) {
					return status;
				}
			}
		}

		throw new RuntimeException("找不到code【" + code + "】DatabaseEnum!");

	}

	public final String getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Setters change the shared enum constant, so a new code affects every later getEnumByCode
	 * lookup in the process.
	 */
	public final void setCode(String code) {
		this.code = code;
	}

	public final void setName(String name) {
		this.name = name;
	}
}
