/*
 * Holds two survey tallies, the noExpect count and the expect count, as boxed Integers; with the
 * no-argument constructor both stay null until set, and a null here is not the same as a count of
 * zero.
 */
package com.galretix.dscp.model;

import java.io.Serializable;

/**
 * 满意度统计调查表
 */
public class StatisticsSurvey implements Serializable{

	private Integer m_noExpectCount;
	private Integer m_expectCount;
	

	public StatisticsSurvey(){
	}
	
	public StatisticsSurvey(Integer noExpectCount,Integer expectCount){
		m_noExpectCount = noExpectCount;
		m_expectCount = expectCount;
	}
	
	public Integer getExpectCount() {
		return m_expectCount;
	}

	public Integer getNoExpectCount() {
		return m_noExpectCount;
	}

	public void setExpectCount(Integer expectCount) {
		m_expectCount = expectCount;
	}

	public void setNoExpectCount(Integer noExpectCount) {
		m_noExpectCount = noExpectCount;
	}

	
}
