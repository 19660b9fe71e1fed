/*
 * Client module kinds, each carrying a lowercase code.
 */
package com.garvavan.et.client;

public enum ModuleType {

	WEB("web"),

	FILE("file"),

	AV("av");

	private String code;

	private ModuleType(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

	/**
	 * Case-insensitive lookup by code, e.g. "Web" gives WEB; null or unknown codes return null.
	 */
	public final ModuleType isExist(String code) {
		if (code != null)
			for (ModuleType type : ModuleType.values())
				if (type.getCode().equalsIgnoreCase(code))
					return type;

		return null;
	}

}
