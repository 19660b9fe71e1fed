/*
 * Lists practice and exam modes by code, where T-codes are practice kinds and E-codes are
 * simulated-exam views, with lookups from a code to the constant or to its display name.
 */
package com.galretix.dscp.exam.util;

import com.common.lib.core.util.StringUtil;

public enum PracticeTypeEnum {
	
	ORDERED("T001","顺序练习"),
	RANDOM("T002","随机练习"),
	SPECIFIC("T003","专项练习"),
	CHAPER("T004","章节练习"),
	UNDO("T005","未做练习题"),
	
	SIMULATED_EXAM("E001","模拟考试"),
	SIMULATED_SEE_ANSWER("E002","考试答案"),
	SIMULATED_SEE_ERROR("E003","考试错题"),
	;

	private String code;

	private String name;

	PracticeTypeEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * 通过code获取枚举值
	 * 
	 * @param code
	 * @return
	 */
	public static PracticeTypeEnum getEnumByCode(String code) {
		// Null, empty and unknown codes throw rather than return null.
		if (code == null || "".equals(code)) {
			throw new RuntimeException("找不到code【" + code + "】PracticeTypeEnum!");
		} else {
			for (PracticeTypeEnum status : PracticeTypeEnum.values()) {
				if (status.getCode().equals(code)) {
					return status;
				}
			}
		}

		throw new RuntimeException("找不到code【" + code + "】PracticeTypeEnum!");

	}
	
	/**
	 * 从以"-"分隔的编号中取第三段，获取练习类型名称
	 * 
	 * @param code
	 * @return
	 */
	public static String getPracticeType(String code) {
		if(StringUtil.isBlank(code)){
			return "";
		}else{
			// Non-blank input must contain at least two hyphens, or practices[2] throws; for
			// "D1-S001-T004-0001" the third part is T004, giving 章节练习.
			String[] practices = code.split("-");
			for (PracticeTypeEnum status : PracticeTypeEnum.values()) {
				if (status.getCode().equals(practices[2])) {
					return status.getName();
				}
			}
		}
		// A third part that matches no code yields an empty string, as blank input does.
		return "";
	}

	public final String getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setName(String name) {
		this.name = name;
	}
}
