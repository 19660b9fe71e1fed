/*
 * Lists a student's progress stages in declaration order, each with a string code and a Chinese
 * label; the four study stages and certification are flagged through the three-argument
 * constructor. getUIStatus relies on that order, so reordering constants changes its results.
 */
package com.galretix.dscp.model;

public enum StudentStatusEnum {
	Consult("0","咨询"),
	Registration("1","报名"),
	Payment("11","缴费"),
	Approval("12","审批"),
	Subject1("2","科目一在学",true),
	PER_SUBJECT1_EXAM("21","科一约考"),
	SUBJECT1_EXAM("22","科一考试"),
	Subject2("3","科目二在学",true),
	PER_SUBJECT2_EXAM("31","科二约考"),
	SUBJECT2_EXAM("32","科二考试"),
	Subject3("4","科目三在学",true),
	PER_SUBJECT3_EXAM("41","科三约考"),
	SUBJECT3_EXAM("42","科三考试"),
	Subject4("5","科目四在学",true),
	PER_SUBJECT4_EXAM("51","科四约考"),
	SUBJECT4_EXAM("52","科四考试"),
	EXAM_CERTIFACTION("6","获得证书",true),
	;
	
	/**
	 * Scans values() comparing codes with equals; returns null for a null or unknown code.
	 */
	public static StudentStatusEnum getStatusByCode(String code){
		for (StudentStatusEnum sse:values()){
			if (sse.getCode().equals(code)){
				return sse;
			}
		}
		return null;
	}
	/**
	 * Stages before Subject2 give 2, before Subject3 give 3, before Subject4 give 4, and Subject4
	 * onward give 5; e.g. "31" is PER_SUBJECT2_EXAM, declared between Subject2 and Subject3, so 3.
	 * An unknown code leaves sse null and sse.ordinal() throws NullPointerException.
	 */
	public static int getUIStatus(String code){
		StudentStatusEnum sse = getStatusByCode(code);
		if (sse.ordinal()<Subject2.ordinal()){
			return Integer.valueOf(Subject1.getCode());
		}else if (sse.ordinal()<Subject3.ordinal()){
			return Integer.valueOf(Subject2.getCode());
		}else if (sse.ordinal()<Subject4.ordinal()){
			return Integer.valueOf(Subject3.getCode());
		}else if (sse.ordinal()>=Subject4.ordinal()){
			return Integer.valueOf(Subject4.getCode());
		}else{
			return 0;
		}		
	}
	
	private String m_code,m_name;
	/**
	 * Stays false unless the three-argument constructor sets it.
	 */
	private boolean sendSortMessage = false;
	private StudentStatusEnum(String code,String name, boolean pushUserMsg) {
		m_code = code;
		m_name = name;
		this.setSendSortMessage(pushUserMsg);
	}
	private StudentStatusEnum(String code,String name) {
		m_code = code;
		m_name = name;
	}
	public final String getCode() {
		return m_code;
	}

	public final String getName() {
		return m_name;
	}
	public final boolean isSendSortMessage() {
		return sendSortMessage;
	}
	/**
	 * Constants are single shared instances, so these setters change the value everyone reads for
	 * the rest of the run.
	 */
	public final void setCode(String code) {
		m_code = code;
	}
	public final void setName(String name) {
		m_name = name;
	}
	public final void setSendSortMessage(boolean sendSortMessage) {
		this.sendSortMessage = sendSortMessage;
	}
	

}
