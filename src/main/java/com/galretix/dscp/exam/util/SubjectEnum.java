/*
 * Lists the four exam subjects by code, S001 to S004; the same codes form the second part of
 * chapter codes.
 */
package com.galretix.dscp.exam.util;

public enum SubjectEnum {
	
	SUBJECT_1("S001","科目一"),
	SUBJECT_2("S002","科目二"),
	SUBJECT_3("S003","科目三"),
	SUBJECT_4("S004","科目四"),
	;

	private String code;

	private String name;

	SubjectEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * 通过code获取枚举值
	 * 
	 * @param code
	 * @return
	 */
	public static SubjectEnum getEnumByCode(String code) {
		// Any code outside S001 to S004, including null or empty, throws a RuntimeException.
		if (code == null || "".equals(code)) {
			throw new RuntimeException("找不到code【" + code + "】SubjectEnum!");
		} else {
			for (SubjectEnum status : SubjectEnum.values()) {
				if (status.getCode().equals(code)) {
					return status;
				}
			}
		}

		throw new RuntimeException("找不到code【" + code + "】SubjectEnum!");

	}

	public final String getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Changes the shared constant for the whole process.
	 */
	public final void setCode(String code) {
		this.code = code;
	}

	public final void setName(String name) {
		this.name = name;
	}
}
