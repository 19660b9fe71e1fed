/*
 * Maps the subject-two, subject-three and combined subject codes to their labels; getSubjectEnum
 * scans values() for an exact code match and returns null for a null or unknown code.
 */
package com.galretix.dscp.model;

public enum SubjectEnum {
	SUBJECT_TWO("D00002-0001","科目二"),
	SUBJECT_THREE("D00002-0002","科目三"),
	Subject2_3("D00002-0003","科目二,科目三");
	
	private String m_code,m_name;
	
	private SubjectEnum(String code,String name) {
        m_code = code;
        m_name = name;
	}
	
	public final String getEnumCode() {
		return m_code;
	}


	public final String getEnumName() {
		return m_name;
	}
	
	public static SubjectEnum getSubjectEnum(String code){
		for (SubjectEnum subject:values()){
			if (subject.getEnumCode().equals(code)){
				return subject;
			}
		}
		return null;
	}
	
}
