/*
 * Groups an id, an earnings string, a student tally and count data.
 */
package com.galretix.dscp.model;

/**
 * 用于管理学员trainPool
 */
public class AdminStudentEarningCountInfo
{
	private Long id ; //教练或者学员的id
	private String EarningMoney;
	private int studentStatistics;
	private String countData;
	
}
