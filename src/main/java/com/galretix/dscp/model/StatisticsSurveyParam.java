/*
 * Carries one feedback submission: the member's id and type plus a result string. All three fields
 * start null and change only through the setters, since only the default constructor exists.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * 反馈信息
 */
public class StatisticsSurveyParam implements Serializable{

	
	private Long m_memberId;
	private String m_memberType;
	private String m_result;




	public Long getMemberId() {
		return m_memberId;
	}




	public String getMemberType() {
		return m_memberType;
	}




	public String getResult() {
		return m_result;
	}




	public void setMemberId(Long memberId) {
		m_memberId = memberId;
	}




	public void setMemberType(String memberType) {
		m_memberType = memberType;
	}




	public void setResult(String result) {
		m_result = result;
	}

	

	

	
}
